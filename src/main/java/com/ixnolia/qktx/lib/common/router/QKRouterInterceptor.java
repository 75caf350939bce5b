/*
 * ARouter interceptor, registered by annotation at priority 1, that looks up each navigation's
 * path in QKRouterConfigTable. Paths not in the table pass through. Routes flagged needLogin while
 * no user is logged in go through LoginHelp.checkLogin first, then continue or are interrupted by
 * its result.
 */
package com.ixnolia.qktx.lib.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.ixnolia.qktx.lib.common.application.QkApplication;
import com.ixnolia.qktx.lib.common.help.login.CheckLoginCallBack;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.store.user.UserStore;

/**
 * 路由拦截器
 */
@Interceptor(priority = 1)
public class QKRouterInterceptor implements IInterceptor {

    Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        QKRouterModel model = QKRouterConfigTable.get().getModelByPath(postcard.getPath());
        if(model == null ){
            callback.onContinue(postcard);
        }else{
            // Every branch ends in exactly one call to onContinue or onInterrupt, because ARouter
            // holds the navigation until one of them arrives.
            if( model.needLogin && !UserStore.get().isLogin() ){
                LoginHelp.checkLogin(QkApplication.getInstance(), new CheckLoginCallBack() {
                    @Override
                    public void callback(boolean isLogin) {
                        if( isLogin ){
                            callback.onContinue(postcard);
                        }else{
                            // A refused login interrupts the navigation with an exception naming
                            // the path.
                            callback.onInterrupt(new RuntimeException("login required: " + postcard.getPath()));
                        }
                    }
                });
            }else{
                callback.onContinue(postcard);
            }
        }

    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }
}
