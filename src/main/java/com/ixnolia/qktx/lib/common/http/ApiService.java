/*
 * Declares the backend HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each call returns an RxJava Observable that performs the request when
 * subscribed. Paths without a leading slash resolve relative to the base URL, while
 * /video/getList.do and /activityConfig/addPopupCount start with a slash, so they resolve from the
 * host root and drop any path in the base URL. Form-encoded POST methods send their @Field values
 * as a form body, which is the kind of body AddCommOnParamter.sign(Request) appends its fields to,
 * and GET methods send @Query values in the URL.
 */
package com.ixnolia.qktx.lib.common.http;

import com.ixnolia.qktx.lib.common.http.model.AdvOpenScreeBean;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.model.ConfigBean;
import com.ixnolia.qktx.lib.common.http.model.HomeGoldBean;
import com.ixnolia.qktx.lib.common.http.model.QuestionVideoList;
import com.ixnolia.qktx.lib.common.http.model.login.UserBean;
import com.ixnolia.qktx.lib.common.http.model.login.UserDetecBean;
import com.ixnolia.qktx.lib.common.http.models.AddCoinBean;
import com.ixnolia.qktx.models.ArticleNewListBean;
import com.ixnolia.qktx.models.CateNameBean;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonBean;
import com.ixnolia.qktx.models.HomeRedPackageBean;
import com.ixnolia.qktx.lib.common.http.models.UserPointAdvert;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @GET("common/config.do")
    Observable<ConfigBean> getConfig();

    /**
     * Each map entry becomes a query parameter, and Retrofit rejects a null key or value in the
     * map with an exception. The token goes in an "owner" header, not in the query.
     */
    @GET("addCoin.json")
    Observable<AddCoinBean> addCoin(@QueryMap Map<String, Object> apiMap, @Header("owner") String token);

    @GET("addCoin.json")
    Observable<AddCoinBean> addCoin(@Query("taskId") String taskId, @Query("enterCount") String enterCount, @Query("touchCount") int touchCount, @Header("owner") String token);

    @GET
    Observable<String> anyGetRequest(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<String> anyPostRequest(@Url String url, @Field("a") int a);

    @GET("task/getCate.do")
    Observable<CateNameBean> getCate(@Query("cityName") String cityName);

    /**
     * First-page load of the task list; a null tCate, articleType or cityId is left out of the
     * URL.
     */
    @GET("task/getPageTasks.do")
    Observable<ArticleNewListBean> getFindPageNew(@Query("refreshType") int refreshType, @Query("tCate") String label, @Query("articleType") String article, @Query("cityId") String cityId);

    /**
     * Same endpoint for later pages: it adds pageNo and pageSize but sends no cityId.
     */
    @GET("task/getPageTasks.do")
    Observable<ArticleNewListBean> getFindPageMore(@Query("refreshType") int refreshType, @Query("tCate") String label, @Query("articleType") String article,@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("userCenter/userLogin")
    Observable<UserBean> getUserLogin(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("sceneCode") String sceneCode,@Field("accessCode") String accessCode,@Field("authType") int authType,@Field("wxUserInfo") String wxUserInfo,@Field("opData") String opData,@Field("shumeiDeviceId") String shumeiDeviceId,@Field("tdBlackBox") String tdBlackBox);

    /**
     * 检测
     */
    @GET("userCenter/detectingUser")
    Observable<UserDetecBean> getDetectUser(@Query("sceneCode") String sceneCode,@Query("sdkVersion") String sdkVersion,@Query("mobile") String mobile,@Query("bizType") int bizType,@Query("authType") int authType);


    @GET("user/userPoint.do")
    Observable<FragmentPersonBean> refreshFragmentPerson();

    /**
     * 上传广告统计
     * @param advName
     * @param event
     * @param type
     * @return
     */
    @GET("task/adsReport.do")
    Observable<BaseEntity> setAdsReport(@Query("adName") String advName, @Query("eventType") String event,@Query("position") String type);

    @GET("user/getVerificationCode")
    Observable<BaseEntity> getMsgCode(@Query("mobile") String mobile);


    /**
     * 上传推送信息
     * @return
     */
    @FormUrlEncoded
    @POST("appLog/cidRequest.do")
    Observable<BaseEntity> uploadPushToken(@Field("status") int status, @Field("cidOrLog") String content);

    /**
     * 绑定手机号
     * @param phone
     * @param msgcode
     * @param type
     * @param sceneCode
     * @param accessToken
     * @param outId
     * @return
     */
    @FormUrlEncoded
    @POST("userCenter/bindMobilePhone")
    Observable<BaseEntity> getbindMobilePhone(@Field("mobile") String phone,@Field("smsCode") String msgcode, @Field("authType") int type, @Field("sceneCode") String sceneCode,@Field("accessCode") String accessToken,@Field("outId") String outId);
    /**
     * 合并
     * @return
     */
    @FormUrlEncoded
    @POST("user/wxMerger.do")
    Observable<BaseEntity> getWxMerger(@Field("openId") String openId,@Field("unionId") String unionId);

    /**
     * Sends only the mobile number, whereas getWxMerger sends openId and unionId.
     */
    @FormUrlEncoded
    @POST("userCenter/mobilePhoneMerger")
    Observable<BaseEntity> getMobileMerger(@Field("mobile") String mobile);

    /**
     * 开屏广告
     * @param apiAdvertData
     * @return
     */
    @FormUrlEncoded
    @POST("task/getOpenScreeAdvert.do")
    Observable<AdvOpenScreeBean> getOpenScreeAdvert(@Field("appType") int appType,@Field("apiAdvertData") String apiAdvertData);

    /**
     * 获取用户金币页广告
     * @param apiAdvertData
     * @return
     */
    @FormUrlEncoded
    @POST("advert/getUserPointAdvert")
    Observable<UserPointAdvert> userPointAdvert(@Field("apiAdvertData") String apiAdvertData);


    /**
     * @param isClick
     * @param apiAdvertData
     * @return
     */
    @FormUrlEncoded
    @POST("task/addAdvertClick.do")
    Observable<BaseEntity> addAdvertClick(@Field("type") int type);

    /**
     * Both fields are plain strings, so the caller must turn any structured advert payload into
     * text first.
     */
    @FormUrlEncoded
    @POST("currency/currencySign")
    Observable<HomeGoldBean> getCurrency(@Field("isClick") String isClick, @Field("apiAdvertData") String apiAdvertData);

    /**
     * 获取视频信息
     * @return
     */
    @GET("/video/getList.do")
    Observable<QuestionVideoList> getQuestionVideoList();

    /**
     * 添加弹框次数
     * @param activityId
     * @return
     */
    @FormUrlEncoded
    @POST("/activityConfig/addPopupCount")
    Observable<BaseEntity>  addPopupCount(@Field("activityId") String activityId);

    /**
     * 收集设备信息
     * @param shumeiDeviceId
     * @param type 1.wx 2.移动
     * @param tdBlackBox 同盾
     * @return
     */
    @FormUrlEncoded
    @POST("user/IshumeiLogin.do")
    Observable<BaseEntity>  getShumeiLogin(@Field("shumeiDeviceId") String shumeiDeviceId,@Field("type") String type,@Field("tdBlackBox") String tdBlackBox);

    /**
     * The path has no leading slash, so it resolves under the base URL's path like most endpoints
     * here.
     */
    @FormUrlEncoded
    @POST("qktx-idss/pageEvent")
    Observable<HomeRedPackageBean> pageEvent(@Field("eventId") String eventId, @Field("eventType") String eventType, @Field("pageId") String pageId, @Field("uid") String uid,@Field("sourceId") String sourceId);
}
