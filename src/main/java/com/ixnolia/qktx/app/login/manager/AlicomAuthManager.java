/*
 * Wraps the one-click phone-number authentication SDK behind a single shared instance obtained
 * with get. Every entry point needs the phone-state permission. Without it, the call stores its
 * callback and asks the Activity for the permission. With it, the answer comes from the InitResult
 * captured at initialization. When the grant arrives, onPermissionsGranted initializes the SDK and
 * replays the stored number, token and 4G requests. Token results travel asynchronously from the
 * SDK through tokenListener to the last AliAuthCallBack registered.
 */
package com.ixnolia.qktx.app.login.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper;
import com.alicom.phonenumberauthsdk.gatewayauth.TokenResultListener;
import com.alicom.phonenumberauthsdk.gatewayauth.model.InitResult;
import com.ixnolia.qktx.lib.common.utils.StringUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AlicomAuthManager implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * One request code is shared by all three permission requests, so the grant and deny handlers
     * can recognise them.
     */
    private final int mrequestCode=10019;
    private Context context;
    private static AlicomAuthManager alicomAuthManager;
    private AlicomAuthHelper alicomAuthHelper;
    private AliAuthCallBack callBack;
    private AliIsCanAuthCallBack aliIsCanAuthCallBack;
    private InitResult autInitResult;
    private ObtainNumberCallBack obtainNumberCallBack;

    public static final String[] PERMS_LIST = new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * 没有读取手机状态权限时先申请权限，否则直接初始化阿里云登录
     * @param context
     */
    public AlicomAuthManager(Context context){
        this.context=context;
        // The context must be an Activity whenever the permission is missing, or the cast throws.
        if(!EasyPermissions.hasPermissions(context,PERMS_LIST))
            EasyPermissions.requestPermissions((Activity)context, "获取IMEI权限", mrequestCode, PERMS_LIST);
        else
            InitAliAuth();
    }

    public static AlicomAuthManager get(Context context){
        // Later calls replace the kept context with their argument.
        if(alicomAuthManager==null)
            alicomAuthManager=new AlicomAuthManager(context);
        else
            alicomAuthManager.context=context;

        return alicomAuthManager;
    }

    /**
     * 初始化阿里云登录配置
     */
    private void InitAliAuth(){
        // The helper reports tokens to tokenListener, which forwards them to the callBack field,
        // so the callback must be stored before a token is requested.
        alicomAuthHelper= AlicomAuthHelper.getInstance(context,tokenListener);
        autInitResult= alicomAuthHelper.init();
        alicomAuthHelper.setDebugMode(true);

    }




    /**
     * 此方法用于获取阿里云登录token
     * @param callBack
     */
    public void getAuthToken(AliAuthCallBack callBack){
        // Stored even when the helper is not yet created, so a later permission grant can fetch
        // the token for it.
        this.callBack=callBack;
        if(alicomAuthHelper!=null)
         alicomAuthHelper.getAuthToken(3000);
    }

    public void getCan4GAuth(AliIsCanAuthCallBack aliIsCanAuthCallBack){
        this.aliIsCanAuthCallBack=aliIsCanAuthCallBack;
        if(!EasyPermissions.hasPermissions(context,PERMS_LIST)) {
            EasyPermissions.requestPermissions((Activity) context, "获取IMEI权限", mrequestCode, PERMS_LIST);
            return;
        }
        // Without an init result, the callback simply gets no answer.
        if(autInitResult!=null)
        aliIsCanAuthCallBack.isCanCallBack(autInitResult.isCan4GAuth());

    }


    /**
     * 此方法用于获取阿里云sdk版本号
     * @return
     */
    public String getAliVersion(){
        // The version is read statically, yet an empty string is returned until the SDK has been
        // initialized.
        if(alicomAuthHelper!=null)
            return AlicomAuthHelper.getVersion();

        return "";
    }

    /**
     * 此方法用于获取sim卡手机号
     * @param obtainNumberCallBack
     */

    public void getAliSimPhoneNumber(ObtainNumberCallBack obtainNumberCallBack){
        this.obtainNumberCallBack=obtainNumberCallBack;
        if(!EasyPermissions.hasPermissions(context,PERMS_LIST)) {
            EasyPermissions.requestPermissions((Activity) context, "获取IMEI权限", mrequestCode, PERMS_LIST);
            return;
        }
        // Only an 11-character number is reported; any other value leaves the callback without
        // either success or failure.
        if(autInitResult!=null
                &&!TextUtils.isEmpty(autInitResult.getSimPhoneNumber())
                &&autInitResult.getSimPhoneNumber().length()==11)
            obtainNumberCallBack.onNumberSuccess(autInitResult.getSimPhoneNumber());

    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if(mrequestCode==requestCode){
            InitAliAuth();
            // Nothing is replayed unless a 4G-check callback was registered, so a pending number
            // or token request on its own is dropped here.
            if(autInitResult==null||alicomAuthHelper==null||aliIsCanAuthCallBack==null)
                return;


            if(obtainNumberCallBack!=null
                    &&!TextUtils.isEmpty(autInitResult.getSimPhoneNumber())
                    &&autInitResult.getSimPhoneNumber().length()==11)
                obtainNumberCallBack.onNumberSuccess(autInitResult.getSimPhoneNumber());

            // The token callback is already stored, so only the request is repeated; its result
            // still arrives through tokenListener.
            if(callBack!=null)
                alicomAuthHelper.getAuthToken(3000);

            aliIsCanAuthCallBack.isCanCallBack(autInitResult.isCan4GAuth());

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if(mrequestCode==requestCode&&obtainNumberCallBack!=null)
            obtainNumberCallBack.onNumberFailed();
        // Reports false for any denial, whatever the request code.
        if(aliIsCanAuthCallBack!=null)
        aliIsCanAuthCallBack.isCanCallBack(false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(aliIsCanAuthCallBack!=null)
            aliIsCanAuthCallBack.isCanCallBack(autInitResult.isCan4GAuth());
    }

    TokenResultListener tokenListener=new TokenResultListener() {
        @Override
        public void onTokenSuccess(String token) {
            // An empty token or message is dropped, leaving the caller without any callback.
            if(!StringUtils.isEmpty(token)){
               callBack.onTokenSuccess(token);
            }
        }

        @Override
        public void onTokenFailed(String token) {
            if(!StringUtils.isEmpty(token)){
                callBack.onTokenFailed(token);
            }

        }
    };


}
