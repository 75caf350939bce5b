/*
 * Builds the list of items a PersonView shows and hands it to that view. refresh takes two
 * observables from getHttp(): the refreshFragmentPerson result, turned into a list by
 * FragmentPersonBean::tranlste, and the userPointAdvert result, whose data becomes a list of zero
 * or one item. combineLatest joins them by appending the second list's items after the first.
 * updateView then clears the refreshing state and passes the joined list to the view. The only
 * shared state is mPersonView, so bindView has to run before refresh, or refresh throws on a null
 * view.
 */
package com.ixnolia.qktx.refactor.person_module.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonBean;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.refactor.person_module.AbsPresenter;
import com.ixnolia.qktx.refactor.person_module.view.PersonView;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter half of a presenter/view pair. The generic arguments tie it to PersonView and let
 * bindView return this class's own type. It keeps no list of its own: each refresh builds a fresh
 * result and pushes it straight into the view.
 */
public class PersonPresenter extends AbsPresenter<PersonPresenter, PersonView> {

    /**
     * View set by bindView. It is null until bindView runs, and refresh, the success path and the
     * error path all dereference it, so each of them reads whichever view is bound at that moment.
     */
    private PersonView mPersonView;

    /**
     * Starts one load of the person page by building the two source observables, switching the
     * view into the refreshing state and subscribing to their combination. The method returns once
     * the subscription is set up, and the result reaches the view through the subscriber
     * callbacks, so whether that is immediate depends on how the getHttp() observables emit. Each
     * call builds a new pair of sources and a new combined stream, independent of earlier calls.
     */
    public void refresh() {
        // A Gson instance with default settings, used only for the parse below.
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the full generic type
        // List<FragmentPersonLocalBean> to Gson. With a raw List.class, Gson would fill the list
        // with its own map objects instead of FragmentPersonLocalBean instances. The text is a
        // JSON array, so the result is a List in the same order as the array elements.
        List<FragmentPersonLocalBean> testdata = gson.fromJson("[" +
                "{\n" +
                "  \"accessable\":false,\n" +
                "  \"featureId\":\"user\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":0,\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"type\":0,\n" +
                "  \"userInfo\":{\n" +
                "    \"aboutUs\":\"http://www.h5pages.example/html/h5/qktx_html/about.html\",\n" +
                "    \"age\":\"0\",\n" +
                "    \"congealInfo\":\"\",\n" +
                "    \"fontSize\":\"http://www.h5pages.example/html/h5/qktx_html/changefont.html\",\n" +
                "    \"headUrl\":\"\",\n" +
                "    \"historyMoney\":0,\n" +
                "    \"invitationCodeMenu\":\"http://www.h5pages.example/html/h5/qktx_html/invitationCode.html\",\n" +
                "    \"inviteCode\":\"\",\n" +
                "    \"messageInfo\":\"http://www.h5pages.example/html/h5/qktx_html/mynews.html\",\n" +
                "    \"mobile\":\"\",\n" +
                "    \"money\":0,\n" +
                "    \"name\":\"\",\n" +
                "    \"packetCount\":0,\n" +
                "    \"page\":\"0\",\n" +
                "    \"point\":0,\n" +
                "    \"privateLicense\":\"http://www.h5pages.example/html/h5/qktx_html/agreement.html\",\n" +
                "    \"sex\":\"男\",\n" +
                "    \"userCongeal\":\"\",\n" +
                "    \"userId\":\"\",\n" +
                "    \"userMenu\":[\n" +
                "      {\n" +
                "        \"accessable\":0,\n" +
                "        \"featureId\":\"pointRecords\",\n" +
                "        \"imageUrl\":\"\",\n" +
                "        \"menuId\":24,\n" +
                "        \"qqKey\":\"\",\n" +
                "        \"redPoint\":0,\n" +
                "        \"routeAction\":{\n" +
                "          \"extParams\":\"\",\n" +
                "          \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/mywallets.html\",\n" +
                "          \"nativeIdentifier\":\"common\",\n" +
                "          \"needLogin\":1,\n" +
                "          \"routeType\":1,\n" +
                "          \"routeUrl\":\"\"\n" +
                "        },\n" +
                "        \"subTitle\":\"0\",\n" +
                "        \"subTitleColor\":\"#000000\",\n" +
                "        \"tip\":\"约0元\",\n" +
                "        \"title\":\"我的金币\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"accessable\":0,\n" +
                "        \"featureId\":\"todayPoints\",\n" +
                "        \"imageUrl\":\"\",\n" +
                "        \"menuId\":33,\n" +
                "        \"qqKey\":\"\",\n" +
                "        \"redPoint\":0,\n" +
                "        \"routeAction\":{\n" +
                "          \"extParams\":\"\",\n" +
                "          \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/mywallets.html?type\\u003d2\",\n" +
                "          \"nativeIdentifier\":\"common\",\n" +
                "          \"needLogin\":1,\n" +
                "          \"routeType\":1,\n" +
                "          \"routeUrl\":\"\"\n" +
                "        },\n" +
                "        \"subTitle\":\"0\",\n" +
                "        \"subTitleColor\":\"#000000\",\n" +
                "        \"tip\":\"\",\n" +
                "        \"title\":\"今日金币\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"accessable\":0,\n" +
                "        \"featureId\":\"todayReadTime\",\n" +
                "        \"imageUrl\":\"\",\n" +
                "        \"menuId\":31,\n" +
                "        \"qqKey\":\"\",\n" +
                "        \"redPoint\":0,\n" +
                "        \"routeAction\":{\n" +
                "          \"extParams\":\"\",\n" +
                "          \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/mywallets.html?type\\u003d2\",\n" +
                "          \"nativeIdentifier\":\"common\",\n" +
                "          \"needLogin\":1,\n" +
                "          \"routeType\":1,\n" +
                "          \"routeUrl\":\"\"\n" +
                "        },\n" +
                "        \"subTitle\":\"0\",\n" +
                "        \"subTitleColor\":\"#000000\",\n" +
                "        \"tip\":\"\",\n" +
                "        \"title\":\"今日阅读（分钟）\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"userStatus\":0\n" +
                "  }\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":false,\n" +
                "  \"featureId\":\"topmenu\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":0,\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"topData\":[\n" +
                "    {\n" +
                "      \"accessable\":0,\n" +
                "      \"buttonTitleFontSize\":0,\n" +
                "      \"featureId\":\"withdraw\",\n" +
                "      \"imageUrl\":\"http://images.cdn-a.example/222.png\",\n" +
                "      \"redPoint\":0,\n" +
                "      \"routeAction\":{\n" +
                "        \"extParams\":\"\",\n" +
                "        \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/drawmoney.html\",\n" +
                "        \"nativeIdentifier\":\"common\",\n" +
                "        \"needLogin\":1,\n" +
                "        \"routeType\":1,\n" +
                "        \"routeUrl\":\"\"\n" +
                "      },\n" +
                "      \"subTitle\":\"1元提现\",\n" +
                "      \"subTitleColor\":\"#000000\",\n" +
                "      \"subTitleFontSize\":0,\n" +
                "      \"title\":\"兑换提现\",\n" +
                "      \"titleFontSize\":0,\n" +
                "      \"unitTitleFontSize\":0\n" +
                "    },\n" +
                "    {\n" +
                "      \"accessable\":0,\n" +
                "      \"buttonTitleFontSize\":0,\n" +
                "      \"featureId\":\"exchange\",\n" +
                "      \"imageUrl\":\"http://images.cdn-a.example/111.png\",\n" +
                "      \"redPoint\":0,\n" +
                "      \"routeAction\":{\n" +
                "        \"extParams\":\"\",\n" +
                "        \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/exchange.html\",\n" +
                "        \"nativeIdentifier\":\"common\",\n" +
                "        \"needLogin\":1,\n" +
                "        \"routeType\":1,\n" +
                "        \"routeUrl\":\"\"\n" +
                "      },\n" +
                "      \"subTitle\":\"\",\n" +
                "      \"subTitleColor\":\"#000000\",\n" +
                "      \"subTitleFontSize\":0,\n" +
                "      \"title\":\"提现记录\",\n" +
                "      \"titleFontSize\":0,\n" +
                "      \"unitTitleFontSize\":0\n" +
                "    },\n" +
                "    {\n" +
                "      \"accessable\":1,\n" +
                "      \"buttonTitleFontSize\":0,\n" +
                "      \"featureId\":\"inviteApprentice\",\n" +
                "      \"imageUrl\":\"http://images.cdn-a.example/444.png\",\n" +
                "      \"redPoint\":0,\n" +
                "      \"routeAction\":{\n" +
                "        \"extParams\":\"\",\n" +
                "        \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/invites.html\",\n" +
                "        \"nativeIdentifier\":\"common\",\n" +
                "        \"needLogin\":1,\n" +
                "        \"routeType\":1,\n" +
                "        \"routeUrl\":\"\"\n" +
                "      },\n" +
                "      \"subTitle\":\"立赚7元\",\n" +
                "      \"subTitleColor\":\"#FF1E0D\",\n" +
                "      \"subTitleFontSize\":0,\n" +
                "      \"title\":\"收徒赚钱\",\n" +
                "      \"titleFontSize\":0,\n" +
                "      \"unitTitleFontSize\":0\n" +
                "    },\n" +
                "    {\n" +
                "      \"accessable\":0,\n" +
                "      \"buttonTitleFontSize\":0,\n" +
                "      \"featureId\":\"income\",\n" +
                "      \"imageUrl\":\"http://images.cdn-a.example/333.png\",\n" +
                "      \"redPoint\":0,\n" +
                "      \"routeAction\":{\n" +
                "        \"extParams\":\"\",\n" +
                "        \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/mywallets.html\",\n" +
                "        \"nativeIdentifier\":\"common\",\n" +
                "        \"needLogin\":1,\n" +
                "        \"routeType\":1,\n" +
                "        \"routeUrl\":\"\"\n" +
                "      },\n" +
                "      \"subTitle\":\"\",\n" +
                "      \"subTitleColor\":\"#000000\",\n" +
                "      \"subTitleFontSize\":0,\n" +
                "      \"title\":\"我的钱包\",\n" +
                "      \"titleFontSize\":0,\n" +
                "      \"unitTitleFontSize\":0\n" +
                "    }\n" +
                "  ],\n" +
                "  \"type\":1\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":false,\n" +
                "  \"featureId\":\"viewpager\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":0,\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"type\":4,\n" +
                "  \"viewPager\":[\n" +
                "    {\n" +
                "      \"QQKey\":\"\",\n" +
                "      \"accessable\":0,\n" +
                "      \"buttonTitleFontSize\":0,\n" +
                "      \"featureId\":\"banner8\",\n" +
                "      \"imageUrl\":\"http://images.cdn-b.example/7da6e834-37ba-4095-b90e-8d8da6016cc4.gif\",\n" +
                "      \"redPoint\":0,\n" +
                "      \"routeAction\":{\n" +
                "        \"extParams\":\"\",\n" +
                "        \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/anniversary.html\",\n" +
                "        \"nativeIdentifier\":\"common\",\n" +
                "        \"needLogin\":1,\n" +
                "        \"routeType\":1,\n" +
                "        \"routeUrl\":\"\"\n" +
                "      },\n" +
                "      \"subTitle\":\"\",\n" +
                "      \"subTitleColor\":\"\",\n" +
                "      \"subTitleFontSize\":0,\n" +
                "      \"title\":\"1\",\n" +
                "      \"titleFontSize\":0,\n" +
                "      \"unitTitleFontSize\":0\n" +
                "    },\n" +
                "    {\n" +
                "      \"QQKey\":\"\",\n" +
                "      \"accessable\":0,\n" +
                "      \"buttonTitleFontSize\":0,\n" +
                "      \"featureId\":\"banner29\",\n" +
                "      \"imageUrl\":\"http://images.cdn-a.example/5eea882d-6931-462c-8fc5-3cc67f5464f2.png\",\n" +
                "      \"redPoint\":0,\n" +
                "      \"routeAction\":{\n" +
                "        \"extParams\":\"\",\n" +
                "        \"h5Url\":\"http://www.h5pages.example/html/h5/qktx_html/anniversary.html\",\n" +
                "        \"nativeIdentifier\":\"common\",\n" +
                "        \"needLogin\":1,\n" +
                "        \"routeType\":1,\n" +
                "        \"routeUrl\":\"\"\n" +
                "      },\n" +
                "      \"subTitle\":\"\",\n" +
                "      \"subTitleColor\":\"\",\n" +
                "      \"subTitleFontSize\":0,\n" +
                "      \"title\":\"11111\",\n" +
                "      \"titleFontSize\":0,\n" +
                "      \"unitTitleFontSize\":0\n" +
                "    }\n" +
                "  ]\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":false,\n" +
                "  \"action\":\"common\",\n" +
                "  \"description\":\"\",\n" +
                "  \"descriptionColor\":\"#000000\",\n" +
                "  \"featureId\":\"yqm\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":true,\n" +
                "  \"jumpType\":1,\n" +
                "  \"jumpUrl\":\"http://www.h5pages.example/html/h5/qktx_html/invitation.html\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":1,\n" +
                "  \"title\":\"邀请码\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"common\",\n" +
                "  \"description\":\"领大量金币\",\n" +
                "  \"descriptionColor\":\"#FF1E0D\",\n" +
                "  \"featureId\":\"activity\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":1,\n" +
                "  \"jumpUrl\":\"http://www.h5pages.example/html/h5/qktx_html/task.html\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":1,\n" +
                "  \"title\":\"每日金币\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"common\",\n" +
                "  \"description\":\"赚百万金币\",\n" +
                "  \"descriptionColor\":\"#FF1E0D\",\n" +
                "  \"featureId\":\"game\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":1,\n" +
                "  \"jumpUrl\":\"\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":1,\n" +
                "  \"title\":\"游戏中心\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"common\",\n" +
                "  \"description\":\"领取奖励\",\n" +
                "  \"descriptionColor\":\"#FF1E0D\",\n" +
                "  \"featureId\":\"gamegame\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":1,\n" +
                "  \"jumpUrl\":\"http://www.h5pages.example/html/h5/qktx_html/ad.html\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"title\":\"红包福利\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"common\",\n" +
                "  \"description\":\"趣看天下怎么玩？\",\n" +
                "  \"descriptionColor\":\"#6A6A6A\",\n" +
                "  \"featureId\":\"help\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":1,\n" +
                "  \"jumpUrl\":\"http://www.h5pages.example/html/h5/qktx_html/help.html\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"title\":\"常见问题\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"historyList\",\n" +
                "  \"description\":\"\",\n" +
                "  \"descriptionColor\":\"#6A6A6A\",\n" +
                "  \"featureId\":\"historyRecords\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":0,\n" +
                "  \"jumpUrl\":\"\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":1,\n" +
                "  \"title\":\"历史记录\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"common\",\n" +
                "  \"description\":\"\",\n" +
                "  \"descriptionColor\":\"#333333\",\n" +
                "  \"featureId\":\"comment\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":1,\n" +
                "  \"jumpUrl\":\"http://www.h5pages.example/html/h5/qktx_html/comment.html\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":1,\n" +
                "  \"title\":\"我的评论\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"collectionList\",\n" +
                "  \"description\":\"\",\n" +
                "  \"descriptionColor\":\"#000000\",\n" +
                "  \"featureId\":\"noviceHelp\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":0,\n" +
                "  \"jumpUrl\":\"\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":1,\n" +
                "  \"title\":\"我的收藏\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"QQ\",\n" +
                "  \"description\":\"123456789\",\n" +
                "  \"descriptionColor\":\"#333333\",\n" +
                "  \"featureId\":\"qq\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":0,\n" +
                "  \"jumpUrl\":\"\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"title\":\"官方QQ群\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"common\",\n" +
                "  \"description\":\"一对一贴心客服\",\n" +
                "  \"descriptionColor\":\"#333333\",\n" +
                "  \"featureId\":\"service\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"imgUrl\":\"\",\n" +
                "  \"isBottom\":true,\n" +
                "  \"isTop\":false,\n" +
                "  \"jumpType\":1,\n" +
                "  \"jumpUrl\":\"http://www.h5pages.example/html/h5/qktx_html/newsServer.html\",\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"title\":\"微信客服\",\n" +
                "  \"type\":3\n" +
                "},\n" +
                "{\n" +
                "  \"accessable\":true,\n" +
                "  \"action\":\"switchEnvironment\",\n" +
                "  \"description\":\"http://test3.app.staging.example\",\n" +
                "  \"featureId\":\"-1\",\n" +
                "  \"hasRedPoint\":false,\n" +
                "  \"isBottom\":false,\n" +
                "  \"isTop\":true,\n" +
                "  \"jumpType\":0,\n" +
                "  \"localType\":0,\n" +
                "  \"needLogin\":0,\n" +
                "  \"title\":\"环境切换\",\n" +
                "  \"type\":3\n" +
                "}]", new TypeToken<List<FragmentPersonLocalBean>>(){}.getType());

        // First source: the refreshFragmentPerson response mapped through
        // FragmentPersonBean::tranlste into the list that forms the head of the combined result.
        // The list object it emits is also the one the combiner appends to and returns.
        Observable<List<FragmentPersonLocalBean>> listObservable = getHttp().refreshFragmentPerson().map(FragmentPersonBean::tranlste);

        // Second source: the userPointAdvert response, called with an empty string argument,
        // reduced to a list of at most one item. The combiner can then treat a response without
        // data as an empty list instead of a null.
        Observable<List<FragmentPersonLocalBean>> listObservable1 = getHttp().userPointAdvert("").map(normalAdvertDataBeanListBaseResponse -> {

            // A new list per emission, so each response yields its own list object.
            List<FragmentPersonLocalBean> fragmentPersonLocalBeans = new ArrayList<>();
            // When getData() returns null the list stays empty. That empty list still counts as an
            // emission, and combineLatest needs one from each source before it produces any
            // combined value.
            if (normalAdvertDataBeanListBaseResponse.getData() != null) {
                // The single item comes from translatePersonLocalBean on the response's data
                // object.
                fragmentPersonLocalBeans.add(normalAdvertDataBeanListBaseResponse.getData().translatePersonLocalBean());
            }
            // Size is 0 or 1: a response with data gives [item], one with null data gives [].
            return fragmentPersonLocalBeans;
        });
        // The indicator turns on before subscribing. setRefreshing(false) is called in
        // updateView or on error, so it stays on until a combined list is delivered or a request fails.
        mPersonView.setRefreshing(true);
        // Local reference to this presenter, read by the success lambda below to reach updateView.
        PersonPresenter presenter = this;
        // combineLatest waits until both sources have emitted at least once, then calls the
        // combiner with the latest list from each. If either source signals an error, the combined
        // stream ends with that error and the error callback passed to subscribe runs instead of
        // the success one.
        Observable.combineLatest(listObservable, listObservable1, new BiFunction<List<FragmentPersonLocalBean>, List<FragmentPersonLocalBean>, List<FragmentPersonLocalBean>>() {

            // Appends the second list onto the first in place and returns the first list object,
            // so the first source's items come first, in order, followed by the second's. Example:
            // 5 items from the first source and 1 from the second give a 6-item list with that
            // item at index 5. With an empty second list, the same 5 items come back unchanged.
            @Override
            public List<FragmentPersonLocalBean> apply(List<FragmentPersonLocalBean> personLocalBeans, List<FragmentPersonLocalBean> personLocalBeans2) throws Exception {
                // The append runs only when the second list holds an item.
                if (personLocalBeans2.size() > 0) {
                    // addAll adds the second list's item references, so the same item objects now
                    // sit in both lists.
                    personLocalBeans.addAll(personLocalBeans2);
                }
                // The returned list is the object the first source emitted, possibly longer now,
                // not a copy of it.
                return personLocalBeans;
            }
        }).subscribe(fragmentPersonLocalBeans -> {
            // The success path hands the merged list to updateView. The error callback only clears
            // the refreshing state and never calls setData, so after a failure the view keeps
            // whatever list it showed before.
            presenter.updateView(fragmentPersonLocalBeans);
        }, throwable -> mPersonView.setRefreshing(false));

    }

    /**
     * Final step of a successful refresh, run from the subscriber once for each combined list the
     * stream emits.
     */
    private void updateView(List<FragmentPersonLocalBean> fragmentPersonLocalBeans) {
        // Runs on every emission, so if the combined stream emits more than once, the refreshing
        // state is cleared each time, not just after the first result.
        mPersonView.setRefreshing(false);
        // The view receives the list object built by the combiner. The presenter keeps no
        // reference to it, so later changes to the list are up to the view.
        mPersonView.setData(fragmentPersonLocalBeans);
    }


    /**
     * Attaches the view that refresh and updateView write to. Returns this, typed as
     * PersonPresenter through AbsPresenter's first type argument, so a call such as refresh can be
     * chained after binding. Binding again replaces the earlier view, and later callbacks go to
     * the new one, including callbacks from a refresh that was already running.
     */
    @Override
    public PersonPresenter bindView(PersonView view) {
        // Plain assignment with no null check: binding null makes the next refresh throw a
        // NullPointerException at setRefreshing(true), before anything is subscribed.
        mPersonView = view;
        return this;
    }
}
