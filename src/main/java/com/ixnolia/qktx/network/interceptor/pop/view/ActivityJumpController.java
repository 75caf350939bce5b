/*
 * Turns a click on an activity popup into navigation. jump() first stops for login when the route
 * needs it, closes the popup through PopManager when closeWhenLeave is 1, and records a click
 * event. Native content identified as "integralPointAlert" then opens the main-activity intent
 * with a dialog action and ends there; otherwise the route type chooses between a native action,
 * which may open the main activity, show a red-packet popup or swap in a nested popup, and an H5
 * page.
 */
package com.ixnolia.qktx.network.interceptor.pop.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.ExtDataBean1;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.utils.BuriedPointUtils;

public class ActivityJumpController {

    /**
     * Holder-class singleton: the instance is created when INSTANCE is first loaded by
     * getInstance, with no explicit locking.
     */
    public static ActivityJumpController getInstance() {
        return INSTANCE.instance;
    }

    private static class INSTANCE {
        public static ActivityJumpController instance = new ActivityJumpController();
    }

    public void jump(Context context, ActivityDataBean activityDataBean, DialogWindowInterface dialogWindowInterface) {

        // When login is needed and the user is logged out, only the login check runs and the popup
        // stays open.
        if (activityDataBean.getRouteAction().getNeedLogin() == 1) {
            if (!UserStore.get().isLogin()) {
                LoginHelp.checkLogin(context);
                return;
            }
        }


        // Closing happens before navigation, and only when a window interface was passed.
        if (activityDataBean.getCloseWhenLeave() == 1) {
            if (dialogWindowInterface != null) {
                PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
            }
        }
        // For activity id 12 this records label "qk_act_12_pv" with base label "qk_act_12_ck".
        String label = "qk_act_" + activityDataBean.getActivityId() + "_pv";
        String baseLabel = "qk_act_" + activityDataBean.getActivityId() + "_ck";
        BuriedPointUtils.onClickEvent(context, label, baseLabel, "");


        // Content type 2 with identifier "integralPointAlert" always ends the jump here, even when
        // extData is null; any other identifier falls through to the route handling below.
        if (activityDataBean.getContentType() == 2) {  //原生内容
            switch (activityDataBean.getContentData().getNativeIdentifier()) {
                case "integralPointAlert":  //积分提示弹框
                    if (activityDataBean.getContentData().getExtData() != null) {
                        try {
                            ExtDataBean1 extDataBean = new Gson().fromJson(activityDataBean.getContentData().getExtData(), ExtDataBean1.class);

                            // Implicit intent by action name; NEW_TASK lets it start from a
                            // context that is not an Activity.
                            Intent intent = new Intent("com.ixnolia.qktx.mainactivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                // Button actions 1 to 4 map to dialog actions 0 to 3, so 3 sends
                                // 2; any other value adds no extra and the intent still starts.
                                switch (extDataBean.getButtonAction()) {
                                    case 1:
                                        intent.putExtra(Constant.BASE_DIALOG_ACTION, 0);
                                        break;
                                    case 2:
                                        intent.putExtra(Constant.BASE_DIALOG_ACTION, 1);
                                        break;
                                    case 3:
                                        intent.putExtra(Constant.BASE_DIALOG_ACTION, 2);
                                        break;
                                    case 4:
                                        intent.putExtra(Constant.BASE_DIALOG_ACTION, 3);
                                        break;
                                }
                            } catch (Exception e) {
                            }
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
            }
        }


        // Route type 0 is native and 1 opens the H5 URL; any other type does nothing beyond the
        // steps above.
        switch (activityDataBean.getRouteAction().getRouteType()) {
            case 0:  // 原生
                String type = activityDataBean.getRouteAction().getNativeIdentifier();
                // An unknown identifier stays -1 and matches no case; "warning" maps to 3, whose
                // case does nothing.
                int action = -1;//未知
                switch (type) {
                    case "memberCenter":  //会员中心
                        action = 0;
                        break;
                    case "newUserRedPacket":  //新人红包
                        action = 1;
                        break;
                    case "activity":  //弹框 用于嵌套
                        action = 2;
                        break;
                    case "warning":
                        action = 3;
                        break;
                }
                switch (action) {
                    case 0:  //会员中心
                        Intent intent = new Intent("com.ixnolia.qktx.mainactivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Member centre reuses the main-activity intent with dialog action 3.
                        intent.putExtra(Constant.BASE_DIALOG_ACTION, 3);
                        context.startActivity(intent);
                        break;
                    case 1:  //新人红包
                        Activity activity = null;
                        // The red-packet popup is shown only from an Activity context; otherwise
                        // jump returns without it.
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                        }
                        if (activity == null) {
                            return;
                        }

                        try {
                            // translateRedPackageData builds the bean for PopManager; a failure
                            // here is logged and the jump ends.
                            PopManager.getInstance().process(activityDataBean.translateRedPackageData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:  //弹框  用于嵌套
                        Gson gson = new Gson();
                        try {
                            // Nested popup: extParams is parsed first, then the current one
                            // closes and the parsed popup is shown. If parsing fails, the
                            // current popup stays open and the error is logged.
                            ActivityDataBean activityDataBean1 = gson.fromJson(activityDataBean.getRouteAction().getExtParams(), ActivityDataBean.class);
                            PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);

                            PopManager.getInstance().process(activityDataBean1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:

                        break;
                }
                break;
            case 1:     // h5页面
                QKRouter.navigationH5WebView(activityDataBean.getRouteAction().getH5Url());
                break;
        }
    }

}
