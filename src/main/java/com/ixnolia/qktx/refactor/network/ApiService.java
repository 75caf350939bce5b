/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method names a path relative to
 * the client's base URL and returns an RxJava Single, which emits the parsed response body once or
 * an error. The endpoints cover article and video feeds, comments, login and account binding,
 * rewards and red packets, ads, search, and uploads of device, location and app data. GET methods
 * send their arguments as query parameters, and form methods send them as url-encoded body fields;
 * a few methods also pass a per-call owner header.
 */
package com.ixnolia.qktx.refactor.network;

import com.ixnolia.qktx.comment.NewCommentBean;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.models.AdBean;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.models.AddSeachCoinBean;
import com.ixnolia.qktx.models.AddStorySeachCoinBean;
import com.ixnolia.qktx.models.AdStoryBean;
import com.ixnolia.qktx.models.AnswerVideoDetailBean;
import com.ixnolia.qktx.models.AnswerVideoInfoBean;
import com.ixnolia.qktx.lib.common.http.model.AdvOpenScreeBean;
import com.ixnolia.qktx.models.ArticleListBean;
import com.ixnolia.qktx.models.ArticleNewListBean;
import com.ixnolia.qktx.models.BaseMessageEntity;
import com.ixnolia.qktx.models.BindMobileBean;
import com.ixnolia.qktx.models.CateNameBean;
import com.ixnolia.qktx.models.CommentBean;
import com.ixnolia.qktx.models.CommentListBean;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonBean;
import com.ixnolia.qktx.lib.common.http.models.HistoryListBean;
import com.ixnolia.qktx.lib.common.http.model.HomeGoldBean;
import com.ixnolia.qktx.models.HomeRedPackageBean;
import com.ixnolia.qktx.models.HomeRedPackageDoubleBean;
import com.ixnolia.qktx.models.HotWordsBean;
import com.ixnolia.qktx.models.IsConnBean;
import com.ixnolia.qktx.models.NeedShowHomePackageBean;
import com.ixnolia.qktx.models.NoviceWelfareBean;
import com.ixnolia.qktx.models.PersonBean;
import com.ixnolia.qktx.models.PersonRedPackageBean;
import com.ixnolia.qktx.models.PhotoBean;
import com.ixnolia.qktx.models.ReplyListBean;
import com.ixnolia.qktx.models.SearchAssociationBean;
import com.ixnolia.qktx.models.SerchConfigBean;
import com.ixnolia.qktx.models.TaskShareBean;
import com.ixnolia.qktx.models.UserAppInfo;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.models.UserFirstBean;
import com.ixnolia.qktx.models.UserPointAdvert;
import com.ixnolia.qktx.models.VirtualBean;
import com.ixnolia.qktx.models.location.LocationBean;
import com.ixnolia.qktx.refactor.main_module.model.AdDataModel;
import com.ixnolia.qktx.refactor.model.NewBaseEntity;
import com.ixnolia.qktx.refactor.model.comment.CommentNumModel;
import com.ixnolia.qktx.refactor.model.share.ShareListDataModel;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * These parameter rules hold for every method. A null Integer or String query or field value is
 * left out of the request, so getProvinceAndCity with a null cityId sends no cityId at all. Array
 * arguments such as shieldTypes or appIds are sent as one repeated field per element. Fields
 * marked encoded = true go out without further URL encoding, so callers must encode them first.
 * The avatar part name embeds quotes, so the multipart header also carries filename image.jpg.
 * Several paths are declared twice with different response models, and a change on the server must
 * be reflected in both.
 */
public interface ApiService {

    /**
     * 获取任务列表
     */
    @GET("task/getPageTasks.do")
    Single<ArticleNewListBean> getFindPageNew(@Query("refreshType") int refreshType,
                                              @Query("tCate") String articleType,
                                              @Query("articleType") String channel);

    /**
     * 获取任务列表
     */
    @GET("task/findPageTasks.do")
    Single<ArticleListBean> getFindPage(@Query("refreshType") int refreshType,
                                        @Query("tCate") String articleType,
                                        @Query("articleType") String channel,
                                        @Query("pageNo") int pageNo,
                                        @Query("pageSize") int pageSize
    );

    /**
     * 获取任务搜索列表
     */
    @GET("task/searchTasks.do")
    Single<ArticleListBean> getsearchTasks(@Query("type") int type,
                                           @Query("title") String title,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize
    );

    /**
     * 任务转发任务统计
     */
    @GET("task/taskShare.do")
    Single<CommentBean> taskShare(@Query("shareMode") int shareMode);

    /**
     * 获取服务协议，APP 首页链接等地址
     */
    @POST("user/getUserFirst.html")
    @Headers({
            "Accept: application/json, text/javascript, */*; q=0.01",
            "Content-Type: application/x-www-form-urlencoded; charset=UTF-8",
    })
    Single<UserFirstBean> getUserFirst();

    /**
     * 广告行为统计
     */
    @GET("task/adsReport.do")
    Single<BaseEntity> setadsReport(@Query("adName") String adName,
                                    @Query("eventType") String eventType,
                                    @Query("position") String position);

    /**
     * 获取默认配置
     */
    @GET("defaultdials-0.json")
    Single<VirtualBean> getdefaultdials();

    /**
     * 获取绑定手机验证码
     */
    @GET("user/bindingGetCode.do")
    Single<BaseEntity> getBindCode(@Query("mobile") String mobile);

    /**
     * 获取验证码
     */
    @GET("user/getCodeCount.do")
    Single<BaseEntity> getCodeCount(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * 校验验证码
     */
    @GET("user/validateCode.do")
    Single<BaseEntity> getvalidateCode(@Query("mobile") String mobile, @Query("code") String code);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bindingMobile.do")
    Single<BindMobileBean> getBindMobile(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("user/binding.json")
    Single<BaseEntity> getbindingwx(@Field("openId") String openId, @Field("unionId") String unionId,
                                    @Field("headUrl") String headUrl, @Field("nickname") String nickname,
                                    @Field("sex") String sex, @Field("city") String city,
                                    @Field("province") String province);

    /**
     * 获取用户积分信息
     */
    @GET("user/point.do")
    Single<PersonBean> getPointUnLogin();

    /**
     * Requests the .json form of the point path and parses the reply into the same PersonBean as
     * getPointUnLogin. It takes no arguments, so the request carries nothing beyond what the
     * Retrofit client adds to every call.
     */
    @GET("user/point.json")
    Single<PersonBean> getPoint();

    /**
     * 获取首页活动信息
     */
    @GET("activityConfig/getHomeActivity")
    Single<BaseEntity> getHomeActivity(@Header("owner") String isHome);

    /**
     * 获取文章详情数据
     */
    @GET("task/getArticleInfo.do")
    Single<IsConnBean> getArticleInfo(@Query("taskId") int taskId);

    /**
     * 获取文章详情数据
     */
    @GET("task/getArticleInfo.do")
    Single<NewBaseEntity<CommentNumModel>> getNewArticleInfo(@Query("taskId") int taskId);

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("user/updateUserHead.json")
    Single<PhotoBean> getUpdateHead(@Part("img\"; filename=\"image.jpg") RequestBody file,
                                    @Part("token") String token,
                                    @Part("timestamp") Long timestamp,
                                    @Part("sign") String sign);

    /**
     * 更新用户名称年龄性别数据
     */
    @FormUrlEncoded
    @POST("user/updateUserInfo.json")
    Single<BaseEntity> getUpdateInfo(@Field("name") String name,
                                     @Field("headUrl") String headUrl,
                                     @Field("age") String age,
                                     @Field("sex") String sex);

    /**
     * 合并手机号账户
     */
    @FormUrlEncoded
    @POST("user/mobileMerger.do")
    Single<BaseEntity> getMobileMerger(@Field("mobile") String mobile);

    /**
     * 用户忘记密码
     */
    @FormUrlEncoded
    @POST("user/forgetPwd.do")
    Single<BaseEntity> getForgetPwd(@Field("mobile") String mobile,
                                    @Field("pwd") String pwd,
                                    @Field("code") String code);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("user/wxLogin.do")
    Single<UserBean> getLoginWx(@Field("openId") String openId, @Field("unionId") String unionId,
                                @Field("headUrl") String headUrl, @Field("nickname") String nickname,
                                @Field("sex") String sex, @Field("city") String city,
                                @Field("province") String province, @Field("punionId") String punionId,
                                @Field("shumeiDeviceId") String shumeiDeviceId, @Field("tdBlackBox") String tdBlackBox,
                                @Field("opData") String opData);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("user/mobileLogin.do")
    Single<UserBean> getLogin(@Field("mobile") String mobile,
                              @Field("pwd") String pwd,
                              @Field("punionId") String punionId);

    /**
     * 登出接口
     */
    @GET("user/loginOut.json")
    Single<BaseEntity> getLogOut();

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user/registerUser.do")
    Single<UserBean> getRegister(@Field("mobile") String mobile,
                                 @Field("pwd") String pwd,
                                 @Field("code") String code, @Field("punionId") String punionId
            , @Field("shumeiDeviceId") String shumeiDeviceId, @Field("tdBlackBox") String tdBlackBox
            , @Field("opData") String opData);

    /**
     * 合并微信账户
     */
    @FormUrlEncoded
    @POST("user/wxMerger.do")
    Single<BaseEntity> getWxMerger(@Field("openId") String openId, @Field("unionId") String unionId);

    /**
     * 保存用户更新的分类
     */
    @FormUrlEncoded
    @POST("task/updateUserCate.json")
    Single<BaseEntity> getUpdataUserCate(@Field("cateIds") String cateIds);

    /**
     * 增加积分
     */
    @GET("addCoin.json")
    Single<AddCoinBean> addCoin(@Query("taskId") String taskId,
                                @Query("enterCount") String enterCount, @Header("owner") String owner);

    /**
     * 广告点击统计
     */
    @FormUrlEncoded
    @POST("task/addAdvertClick.do")
    Single<BaseEntity> addAdvertClick(@Field("type") int type);


    /**
     * Posts a comment as three form fields. sendComment further down posts the same three fields
     * to the same path but parses the reply as NewBaseEntity instead of CommentResultBean, so a
     * change to the path or to the field names must be made in both. A null context or address is
     * dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("comment/addComment.json")
    Single<CommentResultBean> getAddComment(@Field("taskId") int taskId,
                                            @Field("context") String context, @Field("address") String address);

    /**
     * 资金面板获取金币
     */
    @GET("user/userPoint.do")
    Single<FragmentPersonBean> getFragmentPersonData(@Header("owner") String isHome);


    /**
     * 增加文章收藏/取消收藏
     */
    @FormUrlEncoded
    @POST("task/addConnection.json")
    Single<BaseEntity> getAddConnection(@Field("taskId") int taskId, @Field("type") int type);

    /**
     * 获取文章分类信息
     */
    @GET("task/getCate.do")
    Single<CateNameBean> getCate();

    /**
     * 获取省份及其城市列表，cityId 为空时返回省份
     */
    @GET("task/getProvinceAndCity.do")
    Single<LocationBean> getProvinceAndCity(@Query("cityId") Integer cityId);

    /**
     * 获取信息流广告
     */
    @FormUrlEncoded
    @POST("task/getInformationFlowStickAdvert.do")
    Single<AdDataModel> getNewAdList(@Field("articleType") int articleNum,
                                     @Field("appType") int type,
                                     @Field("apiAdvertData") String posid);

    /**
     * 获取信息流广告
     */
    @FormUrlEncoded
    @POST("task/getInformationFlowStickAdvert.do")
    Single<AdBean> getAdList(@Field("articleType") int articleNum,
                             @Field("appType") int type,
                             @Field("apiAdvertData") String posid);

    /**
     * 获取小视频分类
     */
    @GET("task/getVedioCate.do")
    Single<CateNameBean> getVedioCate();

    /**
     * 获取答题视频详情
     */
    @GET("video/getAnswerVideoDetail.do")
    Single<AnswerVideoDetailBean> getAanswerVideoDetail(@Query("id") String id);

    /**
     * 获取答题视频的题目
     */
    @GET("video/getAnswerQuestInfo.do")
    Single<AnswerVideoInfoBean> getAnswerQuestInfo(@Query("id") String id);

    /**
     * 删除阅读历史记录
     */
    @GET("task/deleteReadHistory.json")
    Single<BaseEntity> getDeleteHist();

    /**
     * 获取收藏的视频
     */
    @GET("task/getConnVedio.json")
    Single<HistoryListBean> getConnVedio(@Query("pageNo") int pageNo,
                                         @Query("pageSize") int pageSize);

    /**
     * 获取收藏的文章
     */
    @GET("task/getConnArticle.json")
    Single<HistoryListBean> getConnArticle(@Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("task/deleteConnection.json")
    Single<BaseEntity> getDeleteConnection(@Field("taskId") int taskId);

    /**
     * 屏蔽文章
     */
    @FormUrlEncoded
    @POST("task/addTaskShield.do")
    Single<BaseEntity> deleteItem(@Field("taskId") long taskId, @Field("shieldType") Integer[] shieldTypes);

    /**
     * 获取阅读记录
     */
    @GET("task/getReadRecord.json")
    Single<HistoryListBean> getReadRecord(@Query("clearLastTime") String clearLastTime,
                                          @Query("pageNo") int pageNo,
                                          @Query("pageSize") int pageSize);

    /**
     * 获取评论列表
     */
    @GET("comment/getComments.do")
    Single<NewCommentBean> getNewVersionComments(@Query("taskId") int taskId,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

    /**
     * 获取评论列表（优质评论与最新评论，带广告设备参数）
     */
    @GET("comment/getComments.do")
    Single<CommentListBean> getCommentList(@Query("taskId") long taskId,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize,
                                           @Query("apiAdvertData") String apiAdvertData);

    /**
     * 获取最新评论
     */
    @GET("comment/getNewComments.do")
    Single<CommentBean> getNewComments(@Query("taskId") int taskId,
                                       @Query("pageNo") int pageNo,
                                       @Query("pageSize") int pageSize);


    /**
     * 获取热门评论
     */
    @GET("comment/getHotComments.do")
    Single<CommentBean> getHotComments(@Query("taskId") int taskId);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("comment/addUps.json")
    Single<BaseEntity> getAddups(@Field("commentId") int commentId, @Field("taskId") int taskId);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("comment/addUserComment.json")
    Single<CommentResultBean> getAddUserComment(@Field("groupCommentId") int groupCommentId,
                                                @Field("taskId") int taskId,
                                                @Field("answerUserId") int answerUserId,
                                                @Field("context") String context,
                                                @Field("answerCommentId") int answerCommentId, @Field("address") String address);

    /**
     * 获取评论下的全部回复
     */
    @GET("comment/getCommentsByCommentId.do")
    Single<CommentBean> getShowAllComments(@Query("groupCommentId") int groupCommentId,
                                           @Query("taskId") int taskId,
                                           @Query("commentId") int commentId,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    /**
     * 获取评论下的全部回复（回复弹窗）
     */
    @GET("comment/getCommentsByCommentId.do")
    Single<ReplyListBean> getReplyComments(@Query("groupCommentId") int groupCommentId,
                                           @Query("taskId") int taskId,
                                           @Query("commentId") int commentId,
                                           @Query("pageNo") int pageNo,
                                           @Query("pageSize") int pageSize);

    /**
     * 推送，发送cid
     */
    @FormUrlEncoded
    @POST("appLog/cidRequest.do")
    Single<BaseEntity> uploadPushToken(@Field("status") int status, @Field("cidOrLog") String cidOrLog);

    /******给数美增加数据**/
    @FormUrlEncoded
    @POST("user/IshumeiLogin.do")
    Single<BaseEntity> getShumeiLogin(@Field("shumeiDeviceId") String shumeiDeviceId,
                                      @Field("type") String type, @Field("tdBlackBox") String tdBlackBox);

    /**
     * 上传捕获到的错误信息
     */
    @FormUrlEncoded
    @POST("appLog/addAppLog.do")
    Single<BaseEntity> uploadError(@Field("logDetails") String logDetails);

    /**
     * 获取验证码
     */
    @GET("common/get_code")
    Single<BaseMessageEntity> getCode(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * 获取验证码
     */
    @GET("user/getCode.do")
    Single<BaseEntity> getMsgCode(@Query("mobile") String mobile, @Query("graphCode") String graphCode);

    /**
     * 设备激活
     */
    @FormUrlEncoded
    @POST("common/deviceActive.do")
    Single<BaseEntity> getdeviceActive(@Field("opData") String opData);

    /**
     * 获取开屏广告
     */
    @FormUrlEncoded
    @POST("task/getOpenScreeAdvert.do")
    Single<AdvOpenScreeBean> getAdopenScreeAdvert(@Field("appType") int appType, @Field("apiAdvertData") String apiAdvertData);

    /**
     * 获取搜索热词
     */
    @GET("search/hotWords.do")
    Single<HotWordsBean> hotWords(@Query("token") String token);

    /**
     * 获取搜索配置
     */
    @GET("search/searchConfig.do")
    Single<SerchConfigBean> getsearchConfig();


    /**
     * 搜索联想词
     */
    @GET("search/searchAssociation.do")
    Single<SearchAssociationBean> searchAssociation(@Query("token") String token, @Query("words") String words);


    /**************************
     * 现金红包
     *******************/

    /**
     * 获取红包信息
     */
    @GET("packet/rewardStatus.json")
    Single<NoviceWelfareBean> getNovicefWelfare();


    /**
     * 搜索奖励任务
     *******/

    @FormUrlEncoded
    @POST("search/addCoinSearch.json")
    Single<AddSeachCoinBean> getAddSearchCoin(@Field("b") String b);

    /**
     * 阅读小说广告任务：提示、阅读时长与小说/广告页域名
     */
    @GET("search/getNovelAdsReadTask.json")
    Single<AdStoryBean> getNovelAdsReadTask();

    /**
     * 领取阅读小说金币
     */
    @GET("search/addStorySearchCoin.json")
    Single<AddStorySeachCoinBean> getAddStorySearchCoin();


    /**
     *
     * 获取红包配置信息
     *******/
    @GET("packet/receiveRegisterPacket.json")
    Single<NeedShowHomePackageBean> needShowRedPackage(@Query("aaa") String aaa);

    /**
     *
     * 获取新手提现信息
     *******/
    @FormUrlEncoded
    @POST("packet/getNovicePacket.json")
    Single<HomeRedPackageBean> getNovicePacket(@Field("money") String money);


    /**
     * 获取个人红包信息
     */
    @FormUrlEncoded
    @POST("packet/updatePacketStatus.do")
    Single<PersonRedPackageBean> getPersonRedPackage(@Field("type") int type);


    /**
     * 获取用户首页广告位
     */
    @FormUrlEncoded
    @POST("advert/getUserPointAdvert")
    Single<UserPointAdvert> userPointAdvert(@Field("apiAdvertData") String apiAdvertData);


    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("currency/currencySign")
    Single<HomeGoldBean> getCurrency(@Field("isClick") String isClick, @Field("apiAdvertData") String apiAdvertData);


    /**
     *
     * 获取翻倍的奖励金币
     *******/
    @FormUrlEncoded
    @POST("packet/double.json")
    Single<HomeRedPackageDoubleBean> doubling(@Field("aaa") String aaa);


    /**
     *
     * 上报用户行为数据
     *******/
    @FormUrlEncoded
    @POST("qktx-datacenter/userRealtimeInfo/addUserRealtimeInfo")
    Single<BaseEntity> reportUserBehaviorData(@Field("longitudePosition") String longitudePosition,
                                              @Field("latitudePosition") String latitudePosition,
                                              @Field("province") String province,
                                              @Field("city") String city,
                                              @Field("district") String district,
                                              @Field("street") String street,
                                              @Field("stepCount") int stepCount,
                                              @Field("batteryPercen") int batteryPercen,
                                              @Field("chargeStatus") int chargeStatus,
                                              @Field("phoneAzimuth") String phoneAzimuth,
                                              @Field("ipv4") String ipv4,
                                              @Field("deviceBreak") int deviceBreak);

    /**
     *
     * 页面事件上报
     *******/
    @FormUrlEncoded
    @POST("qktx-idss/pageEvent")
    Single<HomeRedPackageBean> pageEvent(@Field("eventId") String eventId,
                                         @Field("eventType") String eventType,
                                         @Field("pageId") String pageId,
                                         @Field("uid") String uid,
                                         @Field("sourceId") String sourceId);

    /**
     *
     * post一个任意的地址
     *******/
    @FormUrlEncoded
    @POST
    Single<String> anyPostRequest(@Url String url, @Field("a") int source);

    /**
     *
     * get一个任意的地址
     *******/
    @GET
    Single<String> anyGetRequest(@Url String url);


    /**
     *
     * 获取应用列表信息
     *******/
    @GET("qktx-datacenter/appInfo/getAppInfoList")
    Single<UserAppInfo> getAppInfoList();

    /**
     *
     * 上报用户应用信息
     *******/
    @FormUrlEncoded
    @POST("qktx-datacenter/appInfo/addUserAppInfo")
    Single<UserAppInfo> addUserAppInfo(
            @Field(encoded = true, value = "phoneMode") String phoneMode,
            @Field(encoded = true, value = "systemVersion") String systemVersion,
            @Field(encoded = true, value = "appIds") Integer appIds[]
    );

    /**
     * 发表评论
     */
    @FormUrlEncoded
    @POST("comment/addComment.json")
    Single<NewBaseEntity> sendComment(@Field("taskId") int taskId,
                                      @Field("context") String context, @Field("address") String address);


    /**
     * 获取分享渠道信息
     */
    @GET("task/getTaskSharePage.do")
    Single<NewBaseEntity<ShareListDataModel>> getTaskShareListInfo(@Query("taskId") int taskId);

    /**
     * 获取分享信息
     */
    @GET("task/getTaskShareInfo.do")
    Single<TaskShareBean> getTaskShareInfo(@Query("taskId") int taskId);

}
