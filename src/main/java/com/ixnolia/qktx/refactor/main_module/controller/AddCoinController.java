/*
 * Drives an AddCoinButton that claims coins from the server. A click, or a getGold call, sends one
 * currency request through QkHttp. The reply either shows the claimable gold with a claim label or
 * shows a countdown to the next claim. attachView must run first, because every reply writes to
 * the stored button. isGettingGold blocks overlapping requests and is cleared on both the success
 * and the error path. The argument "1" marks a user click, which may open dialogs; "-1" marks a
 * silent refresh and is sent as "0".
 */
package com.ixnolia.qktx.refactor.main_module.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import com.google.gson.Gson;
import com.ixnolia.qktx.dialog.coin.AddCoinDialog;
import com.ixnolia.qktx.dialog.coin.AddCoinWatingDialog;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.common.http.model.HomeGoldBean;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.network.AddCommOnParamter;
import com.ixnolia.qktx.refactor.main_module.widget.AddCoinButton;
import com.ixnolia.qktx.refactor.viewcontroller.BaseViewController;
import com.ixnolia.qktx.utils.ToastUtils;

public class AddCoinController extends BaseViewController<AddCoinButton> {

    AddCoinButton mButton;
    private AddCoinWatingDialog addCoinWatingDialog;
    private QkHttp mQkHttp;
    private HomeGoldBean mData;
    /**
     * True from the start of a request until its first result or error reaches a handler.
     */
    private boolean isGettingGold = false;

    public AddCoinController(Context context) {
        super(context);
    }

    @Override
    public void attachView(@NonNull AddCoinButton view) {
        this.mButton = view;
        initController();
    }

    private void initController() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click clears this stored preference before any login check.
                SharedPreferencesMgr.setBoolean("HOME_COUNT_DOWN_TIP", false);
                if (!UserStore.get().isLogin()) {
                    LoginHelp.checkLogin(getContext());
                } else {
                    getGold("1");
                }
            }
        });
    }

    public void getGold() {
        getGold("-1");
    }

    public void getGold(String isAutoJump) {
        // A call made while a request is pending is dropped, not queued.
        if (isGettingGold) {
            return;
        }
        isGettingGold = true;
        if (mQkHttp == null) {
            mQkHttp = new QkHttp(getContext());
        }
        // Only "-1" is rewritten, to "0"; any other flag is sent unchanged, together with the ad
        // parameters serialized to JSON.
        mQkHttp.getCurrency(TextUtils.equals("-1", isAutoJump) ? "0" : isAutoJump, new Gson().toJson(AddCommOnParamter.getAdvertData()))
                .map(s -> {
                    // Cleared as soon as a result arrives, so a later getGold can run even if this
                    // result ends in an error.
                    isGettingGold = false;
                    if (s.isOKResult())
                        return s;
                    else {
                        // These result codes count as "not logged in": the button is reset to
                        // claim 50 and, except on a silent refresh, the login check runs. Any
                        // other failure shows the server message. Either way the throw sends
                        // control to the error handler, which adds its own retry toast.
                        if (s.result.equals("10000") ||
                                s.result.equals("10001") ||
                                s.result.equals("10010") ||
                                s.result.equals("10011") ||
                                s.result.equals("10012") ||
                                s.result.equals("10013") ||
                                s.result.equals("10014") ||
                                s.result.equals("10015") ||
                                s.result.equals("10016")) {
                            //没登录
                            changeToGet("50");
                            if (!TextUtils.equals("-1", isAutoJump)) {
                                LoginHelp.checkLogin();
                            }
                        } else {
                            ToastUtils.showToast(s.mes + "");
                        }
                        throw new Exception();
                    }
                })
                .subscribe(t -> {
                    mData = t;
                    // A rest time of 0 means gold can be claimed now. After a click with no
                    // activity data, the dialog shows the amount and a follow-up request is sent
                    // with "0", which opens no dialog itself.
                    if (t.getData().getRestTime() == 0) {
                        changeToGet(t.getData().getGold());
                        if ("1".equals(isAutoJump) && t.getActivityData() == null) {
                            AddCoinDialog.make(mButton)
                                    .setText(t.getData().getGold())
                                    .show();
                            getGold("0");
                        }
                    } else {
                        if ("1".equals(isAutoJump) && t.getActivityData() == null) {
                            // The waiting dialog is built once with the first content; later shows
                            // pass the current content.
                            if (addCoinWatingDialog == null) {
                                addCoinWatingDialog = new AddCoinWatingDialog(getContext(), t.getData().getContent());
                            }
                            addCoinWatingDialog.show(t.getData().getContent());
                        }
                        mButton.cancelRotation();
                        changeToUnget(t.getData().getRestTime(), t.getData().getContent());
                    }
                }, e -> {
                    // Also reached when the map step throws for a failed result.
                    isGettingGold = false;
                    ToastUtils.showToast("请重新领取");
                });
    }

    private void changeToUnget(int restTime, String content) {
        // The int is read as milliseconds. For example, 90000 shows "01:30", and an
        // hour or more wraps around.
        mButton.setTime(String.format(Locale.US, "%02d:%02d", (restTime / 60000) % 60, (restTime / 1000) % 60));
    }

    /**
     * The button shows the gold amount and the claim label instead of a countdown.
     */
    private void changeToGet(String gold) {
        mButton.setNum(gold);
        mButton.setTime("领取");
    }
}
