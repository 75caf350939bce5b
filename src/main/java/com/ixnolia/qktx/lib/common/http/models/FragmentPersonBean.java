/*
 * Turns the personal-page response, parsed by Gson, into a flat list of FragmentPersonLocalBean
 * rows for display. tranlste drives the work. With no data it parses the JSON cached under
 * FRAGMENT_PERSON_DATA, or the bundled DEFAULT_VALUE, and calls itself on that result. With data
 * it emits a user header row built by getHeaderUserData, then walks featureGroups in order,
 * turning each group into either one row carrying the whole item list or, through change, one row
 * per item, chosen by groupType. getHeaderUserData and change read the nested DataBean, so data
 * must be set before they run.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureGroups;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.FeatureItemsBean;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.MessageInfoBean;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.SettingInfoBean;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.UserInfoBean;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: FragmentPerson 解析bean类
 */
public class FragmentPersonBean extends BaseEntity {
    /**
     * Fallback JSON shaped like a complete response: a data object with seven feature groups,
     * settingInfo and userInfo but no messageInfo, plus code, mes and result. tranlste passes it
     * as the default to the preference lookup, so its keys must keep matching the field names of
     * DataBean and the featureGroups models for Gson to fill them.
     */
    public static final String DEFAULT_VALUE = "{\"data\":{\"featureGroups\":[{\"featureItems\":[{\"QQKey\":\"\",\"accessable\":0,\"featureId\":\"withdraw\",\"imageUrl\":\"https://images.newsapp.example/53e6ed0d-6f82-4c39-8990-bf73467ad3e4.png\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/withdraw.html\",\"nativeIdentifier\":\"common\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"5元提现秒到账\",\"subTitleColor\":\"#000000\",\"title\":\"兑换提现\"},{\"QQKey\":\"\",\"accessable\":0,\"featureId\":\"income\",\"imageUrl\":\"https://images.newsapp.example/9da8247e-9da9-4551-aa91-b05188e33736.png\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/mywallets.html\",\"nativeIdentifier\":\"common\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"查看收益、排行榜\",\"subTitleColor\":\"#000000\",\"title\":\"我的钱包\"},{\"QQKey\":\"\",\"accessable\":0,\"featureId\":\"noviceHelp\",\"imageUrl\":\"https://images.newsapp.example/6bd7ce98-185b-4c13-8f0d-171eb053d8a4.png\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"\",\"nativeIdentifier\":\"collectionList\",\"needLogin\":true,\"routeType\":0,\"routeUrl\":\"\"},\"subTitle\":\"\",\"subTitleColor\":\"#000000\",\"title\":\"我的收藏\"},{\"QQKey\":\"\",\"accessable\":0,\"featureId\":\"message\",\"imageUrl\":\"https://images.newsapp.example/0001a328-68e8-44d1-ada8-83abbafab93a.png\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/mynews.html\",\"nativeIdentifier\":\"common\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitleColor\":\"#000000\",\"title\":\"我的消息\"}],\"groupName\":\"常用菜单\",\"groupType\":0},{\"featureItems\":[{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"inviteApprentice\",\"imageUrl\":\"http://statics.newsapp-net.example/12.gif\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/invite.html\",\"nativeIdentifier\":\"common\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"徒弟每天阅读，都能向您进贡金币\",\"subTitleColor\":\"#FF1E0D\",\"title\":\"每收一名徒弟奖励4元\"}],\"groupName\":\"收徒菜单\",\"groupType\":1},{\"featureItems\":[{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"inviteCode\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/invitation.html\",\"nativeIdentifier\":\"common\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"再领取0.5元\",\"subTitleColor\":\"#FFAE00\",\"title\":\"输入邀请码\"},{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"binding\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"\",\"nativeIdentifier\":\"bindWx\",\"needLogin\":true,\"routeType\":0,\"routeUrl\":\"\"},\"subTitle\":\"首次绑定+300金币\",\"subTitleColor\":\"#FFAE00\",\"title\":\"绑定微信\"},{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"bindingMobile\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"\",\"nativeIdentifier\":\"bindPhone\",\"needLogin\":true,\"routeType\":0,\"routeUrl\":\"\"},\"subTitle\":\"绑定手机号\",\"subTitleColor\":\"#FFAE00\",\"title\":\"绑定手机号\"}],\"groupName\":\"新手菜单\",\"groupType\":2},{\"featureItems\":[{\"QQKey\":\"\",\"accessable\":0,\"featureId\":\"banner\",\"imageUrl\":\"https://images.newsapp.example/15b15349-bd0b-4acd-a408-ff043cc863b5.png\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"http://statics.newsapp.example/html/h5/app_html/index.html#/award\",\"nativeIdentifier\":\"common\",\"needLogin\":false,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"\",\"subTitleColor\":\"\",\"title\":\"1\"}],\"groupName\":\"bannner菜单\",\"groupType\":3},{\"featureItems\":[{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"activity\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/task.html\",\"nativeIdentifier\":\"common\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"签到领金币、开宝箱\",\"subTitleColor\":\"#FF1E0D\",\"title\":\"每日金币\"},{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"game\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"\",\"nativeIdentifier\":\"gameCenter\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"赚百万金币\",\"subTitleColor\":\"#FF1E0D\",\"title\":\"游戏中心\"}],\"groupName\":\"任务菜单\",\"groupType\":2},{\"featureItems\":[{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"help\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/help.html\",\"nativeIdentifier\":\"common\",\"needLogin\":false,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"示例资讯怎么玩？\",\"subTitleColor\":\"#6A6A6A\",\"title\":\"常见问题\"},{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"historyRecords\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"\",\"nativeIdentifier\":\"historyList\",\"needLogin\":true,\"routeType\":0,\"routeUrl\":\"\"},\"subTitleColor\":\"#6A6A6A\",\"title\":\"历史记录\"}],\"groupName\":\"常见问题\",\"groupType\":2},{\"featureItems\":[{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"comment\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/comment.html\",\"nativeIdentifier\":\"common\",\"needLogin\":true,\"routeType\":1,\"routeUrl\":\"\"},\"subTitleColor\":\"#333333\",\"title\":\"我的评论\"},{\"QQKey\":\"YOUR_QQ_GROUP_KEY\",\"accessable\":1,\"featureId\":\"qq\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"\",\"nativeIdentifier\":\"QQ\",\"needLogin\":false,\"routeType\":0,\"routeUrl\":\"\"},\"subTitle\":\"100000001\",\"subTitleColor\":\"#333333\",\"title\":\"官方QQ群\"},{\"QQKey\":\"\",\"accessable\":1,\"featureId\":\"service\",\"redPoint\":0,\"routeAction\":{\"extParams\":\"\",\"h5Url\":\"https://html.newsapp.example/html/h5/app_html/newsServer.html\",\"nativeIdentifier\":\"common\",\"needLogin\":false,\"routeType\":1,\"routeUrl\":\"\"},\"subTitle\":\"一对一贴心客服\",\"subTitleColor\":\"#333333\",\"title\":\"微信客服\"}],\"groupName\":\"官网菜单\",\"groupType\":2}],\"redPointFlag\":0,\"settingInfo\":{\"aboutUs\":\"https://html.newsapp.example/html/h5/app_html/about.html\",\"fontSize\":\"https://html.newsapp.example/html/h5/app_html/changefont.html\",\"privateLicense\":\"https://html.newsapp.example/html/h5/app_html/agreement.html\"},\"userInfo\":{\"headUrl\":\"\",\"inviteCode\":\"\",\"mobile\":\"\",\"money\":0.0,\"moneyRecordsMenu\":\"https://html.newsapp.example/html/h5/app_html/mywallets.html#/mywallets?changeTab\\u003dcoin\",\"name\":\"\",\"packetCount\":0,\"page\":\"0\",\"point\":0,\"pointRecordsMenu\":\"https://html.newsapp.example/html/h5/app_html/mywallets.html#/mywallet\",\"sex\":\"男\",\"userId\":\"\"}},\"code\":0,\"mes\":\"获取成功\",\"result\":\"1\"}";
    /**
     * Parsed response body; when null, tranlste falls back to cached or default JSON instead of
     * building rows from this object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirror of the JSON data object; Gson fills each field from the key of the same name, so
     * renaming a field breaks parsing of both live responses and DEFAULT_VALUE.
     */
    public static class DataBean {
        private List<FeatureGroups> featureGroups;
        /**
         * Absent from DEFAULT_VALUE, so after a fallback parse this stays null and
         * getHeaderUserData leaves the message URL unset.
         */
        private MessageInfoBean messageInfo;
        /**
         * Parsed from the response but not consulted by the row building in this class.
         */
        private int redPointFlag;
        private SettingInfoBean settingInfo;
        private UserInfoBean userInfo;

        public MessageInfoBean getMessageInfo() {
            return messageInfo;
        }

        public void setMessageInfo(MessageInfoBean messageInfo) {
            this.messageInfo = messageInfo;
        }

        public int getRedPointFlag() {
            return redPointFlag;
        }

        public void setRedPointFlag(int redPointFlag) {
            this.redPointFlag = redPointFlag;
        }

        public SettingInfoBean getSettingInfo() {
            return settingInfo;
        }

        public void setSettingInfo(SettingInfoBean settingInfo) {
            this.settingInfo = settingInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public List<FeatureGroups> getFeatureGroups() {
            return featureGroups;
        }

        public void setFeatureGroups(List<FeatureGroups> featureGroups) {
            this.featureGroups = featureGroups;
        }

    }

    /**
     * Expands one group into one row per feature item, appended to list in item order. The first
     * row is marked top and the last bottom, so a one-item group gets a single row marked both,
     * and a group with no items adds nothing.
     */
    private void change(List<FragmentPersonLocalBean> list, FeatureGroups item, int type) {
        for (int i = 0; i < item.getFeatureItems().size(); i++) {
            FragmentPersonLocalBean localBean = new FragmentPersonLocalBean();
            if (i == 0) {
                localBean.setTop(true);
            }
            if (i == item.getFeatureItems().size() - 1) {
                localBean.setBottom(true);
            }
            // Each item must carry a routeAction, since its jump URL, route type, native
            // identifier and login flag are read from it without a null check.
            FeatureItemsBean itemsBean = item.getFeatureItems().get(i);
            localBean.setFeatureId(itemsBean.getFeatureId());
            // Only the value 1 counts as true for both accessable and redPoint; 0 or any other
            // number gives false.
            localBean.setAccessable(itemsBean.getAccessable() == 1);
            localBean.setHasRedPoint(itemsBean.getRedPoint() == 1);
            localBean.setQqkey(itemsBean.getQQKey());
            localBean.setTitle(itemsBean.getTitle());
            localBean.setDescription(itemsBean.getSubTitle());
            localBean.setDescriptionColor(itemsBean.getSubTitleColor());
            localBean.setImgUrl(itemsBean.getImageUrl());
            // Only h5Url is kept as the jump target; routeUrl and extParams from the route action
            // are not copied.
            localBean.setJumpUrl(itemsBean.getRouteAction().getH5Url());
            localBean.setJumpType(itemsBean.getRouteAction().getRouteType());
            // The caller-supplied row type, 2 for groupType 1 and 3 for groupType 2, is shared by
            // every row of the group.
            localBean.setType(type);
            localBean.setAction(itemsBean.getRouteAction().getNativeIdentifier());
            localBean.setNeedLogin(itemsBean.getRouteAction().isNeedLogin());
            list.add(localBean);
        }
    }

    /***
     * 接口的数据解析,变成现在的自己的对象
     * @return List<FragmentPersonLocalBean>
     */
    public List<FragmentPersonLocalBean> tranlste() {
        // No parsed body, so the rows are rebuilt from the cached JSON, or from DEFAULT_VALUE when
        // the preference lookup falls back to its default.
        if (getData() == null) {
            String str = SharedPreferencesMgr.getString("FRAGMENT_PERSON_DATA", DEFAULT_VALUE);
            FragmentPersonBean bean = new Gson().fromJson(str, FragmentPersonBean.class);
            if (bean != null && bean.getData() != null) {
                // The reparsed bean has data, so this recursive call takes the building branch and
                // the recursion stops after one level.
                return bean.tranlste();
            }
            // Reached when parsing produced no bean or one without a data object, so callers must
            // handle a null list.
            return null;
        } else {
            List<FragmentPersonLocalBean> list = new ArrayList<>();
            //1.添加user
            FragmentPersonLocalBean localBean = new FragmentPersonLocalBean();
            localBean.setFeatureId("user");
            localBean.setUserData(getHeaderUserData());
            localBean.setType(0);
            list.add(localBean);
            //2.添加其他菜单栏选项
            for (FeatureGroups item : getData().getFeatureGroups()) {
                FragmentPersonLocalBean bean = new FragmentPersonLocalBean();
                switch (item.getGroupType()) {
                    case 0:
                        //1.运营
                        bean.setType(1);
                        bean.setFeatureId("topmenu");
                        // The whole item list rides on this single row, so unlike groups 1 and 2
                        // the top menu items are not expanded into separate rows.
                        bean.setTopData(item.getFeatureItems());
                        //添加头部的运营
                        list.add(bean);
                        break;
                    case 1:
                        //2.收徒
                        change(list, item, 2);
                        break;
                    case 2:
                        //3.新手,任务,常见问题,官网
                        change(list, item, 3);
                        break;
                    case 3:
                        //4.banner
                        bean.setFeatureId("viewpager");
                        bean.setViewPager(item.getFeatureItems());
                        bean.setType(4);
                        list.add(bean);
                        break;
                    case 4:
                        //5.view_pager_card
                        bean.setFeatureId("pager_card");
                        bean.setType(5);
                        bean.setView_pager_card(item.getFeatureItems());
                        list.add(bean);
                        break;
                }
            }
            return list;
        }
    }

    /***
     *  获取头部的其他的数据,在这边直接封装好
     */
    public FragmentPersonLocalBean.HeaderUserData getHeaderUserData() {
        // Gathers settings, user and message details from data into one HeaderUserData for the
        // header row. data must be non-null, which tranlste ensures before calling. settingInfo,
        // userInfo and messageInfo are each copied only when present, so a missing part leaves its
        // fields unset.
        FragmentPersonLocalBean.HeaderUserData data = new FragmentPersonLocalBean.HeaderUserData();
        if (getData().getSettingInfo() != null) {
            data.setAboutUs(getData().getSettingInfo().getAboutUs());
            data.setFontSize(getData().getSettingInfo().getFontSize());
            data.setPrivateLicense(getData().getSettingInfo().getPrivateLicense());
        }
        if (getData().getUserInfo() != null) {
            data.setUserMenu(getData().getUserInfo().getUserMenu());
            data.setPacketCount(getData().getUserInfo().getPacketCount());
            data.setPoint(getData().getUserInfo().getPoint());
            data.setSex(getData().getUserInfo().getSex());
            data.setPage(getData().getUserInfo().getPage());
            data.setUserId(getData().getUserInfo().getUserId());
            data.setName(getData().getUserInfo().getName());
            data.setAge(getData().getUserInfo().getAge());
            data.setMoney(getData().getUserInfo().getMoney());
            data.setInviteCode(getData().getUserInfo().getInviteCode());
            data.setHeadUrl(getData().getUserInfo().getHeadUrl());
            data.setNotice(getData().getUserInfo().getNotice());
            data.setMobile(getData().getUserInfo().getMobile());
            data.setUserStatus(getData().getUserInfo().getUserStatus());
            data.setCongealInfo(getData().getUserInfo().getCongealInfo());
            data.setUserCongeal(getData().getUserInfo().getUserCongeal());
            data.setHistoryMoney(getData().getUserInfo().getHistoryMoney());
            data.setInvitationCodeMenu(getData().getUserInfo().getInvitationCodeMenu());
        }
        // Only the message URL is kept from messageInfo, stored through setMessageInfo.
        if (getData().getMessageInfo() != null) {
            data.setMessageInfo(getData().getMessageInfo().getMessageUrl());
        }
        return data;
    }

}
