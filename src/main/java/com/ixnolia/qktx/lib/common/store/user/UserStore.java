/*
 * Keeps the signed-in user as one JSON string under a single shared-preferences key and answers
 * login, token and user id questions from it. mergeUserInfo moves user fields kept under older
 * separate keys into that JSON and then deletes the old keys. getUserToken falls back to a device
 * identifier from MobileUtils when no token is stored.
 */
package com.ixnolia.qktx.lib.common.store.user;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

public class UserStore {

    private final String USER_INFO_STORE  = "user_info_store";

    /**
     * Older separate keys, read only by mergeUserInfo.
     */
    static final String USER_INFO_USERID = "USER_ID";
    static final String USER_INFO_TOKEN = "USER_TOKEN";
    static final String USER_INFO_MOBILE = "USER_MONBILE";
    static final String USER_INFO_AGE = "USER_AGE";
    static final String USER_INFO_HANDURL = "USER_HANDURL";
    static final String USER_INFO_NAME = "USER_NAME";



    /**
     * Built when the class loads, so get always returns this same instance.
     */
    private static UserStore userStore = new UserStore();
    private UserStore(){ gson = new Gson(); }
    public static UserStore get(){
        return userStore;
    }

    private Gson gson;

    /**
     * Blank or null strings are ignored, so an existing stored user is kept.
     */
    public void setUserStore(String userStore) {
        if(!StringUtils.isEmpty(userStore))
            SharedPreferencesMgr.setString(USER_INFO_STORE , userStore);
    }


    public void setUserStore(UserModel userModel) {
        String appConfigStore = gson.toJson(userModel);
        SharedPreferencesMgr.setString(USER_INFO_STORE , appConfigStore);
    }

    /**
     * Returns a default UserModel, never null, when nothing is stored, the text is blank or
     * parsing fails.
     */
    public UserModel getUserModel(){
        UserModel appConfigModel = null;
        String appConfigStoreStr = SharedPreferencesMgr.getString(USER_INFO_STORE, null);
        try {
            if(!StringUtils.isEmpty(appConfigStoreStr)){
                appConfigModel = new Gson().fromJson(appConfigStoreStr, UserModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(appConfigModel == null){
            appConfigModel = new UserModel();
        }
        return appConfigModel;
    }


    /**
     * 迁移之前的userS数据
     */
    public void mergeUserInfo(){
        // A blank legacy token means there is nothing to move, or the move already ran and removed
        // the keys.
        String token = SharedPreferencesMgr.getString(USER_INFO_TOKEN,"");
        if(StringUtils.isEmpty(token)){
            return;
        }
        int id = SharedPreferencesMgr.getInt(USER_INFO_USERID,0);
        String name = SharedPreferencesMgr.getString(USER_INFO_NAME,"");
        String handUrl = SharedPreferencesMgr.getString(USER_INFO_HANDURL,"");
        String age = SharedPreferencesMgr.getString(USER_INFO_AGE,"");
        String monile = SharedPreferencesMgr.getString(USER_INFO_MOBILE,"");
        UserModel userModel = new UserModel();
        userModel.setToken(token);
        userModel.setUserId(id);
        userModel.setName(name);
        userModel.setHeadUrl(handUrl);
        userModel.setAge(age);
        userModel.setMobile(monile);
        // The JSON record is written before the old keys are removed, so the old values are still
        // there if the process stops between the two steps.
        setUserStore(userModel);

        SharedPreferencesMgr.removeKey(USER_INFO_TOKEN);
        SharedPreferencesMgr.removeKey(USER_INFO_USERID);
        SharedPreferencesMgr.removeKey(USER_INFO_NAME);
        SharedPreferencesMgr.removeKey(USER_INFO_HANDURL);
        SharedPreferencesMgr.removeKey(USER_INFO_AGE);
        SharedPreferencesMgr.removeKey(USER_INFO_MOBILE);
    }

    /**
     * Removing this key also makes isLogin return false.
     */
    public void clearAllUserStore(){
        if(!StringUtils.isEmpty(SharedPreferencesMgr.getString(USER_INFO_STORE, null)))
            SharedPreferencesMgr.removeKey(USER_INFO_STORE);


    }

    /**
     * Uses the stored token when it is non-blank; otherwise it returns the device identifier from
     * MobileUtils.getIMEI.
     */
    public String getUserToken(){

        UserModel userModel = get().getUserModel();
        if(userModel!=null&&!StringUtils.isEmpty(userModel.getToken()))
            return userModel.getToken();

        return MobileUtils.getIMEI();
    }


    /**
     * Returns 0 when no user is stored, because the default model is returned in that case.
     */
    public int getUserId() {
        UserModel user = get().getUserModel();
        if (user == null) {
            return 0;
        }
        return user.getUserId();
    }

    /**
     * Only checks that some non-blank text is stored under the user key; it does not parse it or
     * look at the token.
     */
    public boolean isLogin(){
        String userStores = SharedPreferencesMgr.getString(USER_INFO_STORE, null);
        return !StringUtils.isEmpty(userStores);
    }
}
