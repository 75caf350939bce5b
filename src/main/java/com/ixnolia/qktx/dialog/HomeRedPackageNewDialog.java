/*
 * Shows a new-user red packet dialog that steps through a spinning "open" button, a reward panel,
 * a loading panel and a doubled-reward panel, tracked in the state field. Opening first asks the
 * server whether the packet should still be shown, then requests the packet with the money value
 * taken from install attribution data. A share click on the reward panel posts to the WeChat
 * timeline, waits a few seconds and then requests the doubled reward. Most closing goes through
 * PopManager by container id, which in turn calls qkDismiss to close the window and unregister
 * from EventBus. A bus event can also trigger opening while the dialog is visible.
 */
package com.ixnolia.qktx.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.share.ShareCenter;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.HomeRedPackageBean;
import com.ixnolia.qktx.models.HomeRedPackageDoubleBean;
import com.ixnolia.qktx.models.NeedShowHomePackageBean;
import com.ixnolia.qktx.models.OpenInstalBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.DialogWindowInterface;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.utils.BuriedPointUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import net.zalvimex.component.share.base.SharePlatform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeRedPackageNewDialog extends Dialog implements View.OnClickListener, DialogWindowInterface {

    /**
     * Current step of the dialog: 0 first panel, 1 spinning while the packet request runs, 3
     * reward panel, 4 loading after sharing, 5 doubled-reward panel; these are the values this
     * class sets.
     */
    int state = 0;
    /**
     * Created once on the first open and reused; show, reset and the failure paths only cancel it.
     */
    ValueAnimator rotateAnim;
    private View viewBg;
    private Group groupFirst;
    private Group groupSecond;
    Group groupThird;
    ImageView imgOpen;
    Group groupLoading;
    /**
     * Time the packet request started, used by openAction to hold the spin for at least one
     * second.
     */
    long startTime;
    private TextView tvSecondTitle;
    private TextView tvSecondNumber;
    private TextView tvSecondTipOne;
    private TextView tvSecondTipTwo;
    private TextView tvSecondShare;
    private TextView tvSecondNumberTipContent;
    TextView tvThirdTitle;
    TextView tvThirdNumber;
    TextView tvThirdTipOne;
    TextView tvThirdTipTwo;
    TextView tvThirdShare;
    TextView tvThirdNumberTipContent;
    /**
     * The constructor's context cast to Activity; it supplies display metrics, the share target
     * and the web page launcher.
     */
    Activity mActivity;
    //处理后携带的数据
    ActivityDataBean activityDataBean ;

    /**
     * Lets callers read the current step number listed on the state field.
     */
    public int getState() {
        return state;
    }

    /**
     * Share text, image and link from the last successful packet response; the share click
     * handlers read it, so it is null until requestSuccess has run.
     */
    private HomeRedPackageBean.DataBean1 shareTypes;

    /**
     * Opens the packet when event code 30009 arrives while the dialog is visible; events arrive on
     * the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabCurrent(BusEvent busEvent) {
        if (busEvent.what == 30009 && isShowing())
            open();
    }


    /**
     * Filled asynchronously by the install callback with the attributed amount, or with an empty
     * string if there is none or an error occurs; it is passed to getNovicePacket on each open.
     */
    private String money;

    /**
     * Without activityDataBean, dismiss closes the window directly instead of going through
     * PopManager.
     */
    public HomeRedPackageNewDialog(Context context) {
        this(context, null);
    }
    /**
     * The context must be an Activity because of the cast. Registration with EventBus here is
     * undone only in qkDismiss.
     */
    public HomeRedPackageNewDialog(Context context,ActivityDataBean activityDataBean) {
        super(context, R.style.RedPackageDialog);
        mActivity= (Activity) context;
        EventBus.getDefault().register(this);
        this.activityDataBean=activityDataBean;
        // The install callback runs later, so money may not be set yet when the constructor logs
        // it below.
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData bindData, com.fm.openinstall.model.Error error) {
                //获取携带的渠道参数信息
                if (null == error) {

                    if (bindData == null || bindData.isEmpty()) {

                    } else {
                        // Parses the attribution payload as JSON; a non-empty money value is kept
                        // and the method returns before the empty-string fallback at the end.
                        OpenInstalBean openInstalBean = new Gson().fromJson(bindData.getData(), OpenInstalBean.class);
                        if (!TextUtils.isEmpty(openInstalBean.getMoney())) {

                            money = openInstalBean.getMoney();
                            return;
                        }
                    }
                    if (bindData != null) {
                        Logger.e("OpenInstall", "getInstall : bindData = " + bindData.getData());
                        Logger.e("OpenInstall", "getInstall : channelCode = " + bindData.getChannel());
                    }

                } else {
                    Logger.e("OpenInstall", "getInstall : errorMsg = " + error.toString());
                }
                money = "";
            }
        });
        Logger.e("HomeRedPackageNewDialog", "money 构造函数:" + money);
        // Feature 1 removes the title bar; it has to be requested before setContentView runs in
        // onCreate.
        this.requestWindowFeature(1);
    }

    @Override
    public void dismiss() {
        // Closing is routed through PopManager by container id instead of closing the window here.
        // The window itself is closed in qkDismiss. Without activityDataBean, as with the
        // one-argument constructor, the window is closed here directly.
        if (activityDataBean == null) {
            super.dismiss();
            return;
        }
        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_red_package_new);
        if (getWindow() != null) {
            // A transparent background lets the layout's own drawable define the visible shape.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics displayMetrics = new DisplayMetrics() ;
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Sizes the window from the display, for example 1080x2160 pixels gives 842 by 1188.
            getWindow().setLayout((int) (displayMetrics.widthPixels * 0.78f), (int) (displayMetrics.heightPixels * 0.55f));
            getWindow().setGravity(Gravity.CENTER);
        }
        // Only the close button or a server result can end the dialog; outside taps are ignored.
        setCanceledOnTouchOutside(false);
        viewBg = findViewById(R.id.view_bg);
        groupFirst = findViewById(R.id.group_first);
        groupSecond = findViewById(R.id.group_second);
        groupThird = findViewById(R.id.group_third);
        groupLoading = findViewById(R.id.group_loading);

        imgOpen = findViewById(R.id.img_open);
        tvSecondTitle = findViewById(R.id.tv_second_title);
        tvSecondNumber = findViewById(R.id.tv_second_number);
        tvSecondTipOne = findViewById(R.id.tv_second_tip_one);
        tvSecondTipTwo = findViewById(R.id.tv_second_tip_two);
        tvSecondShare = findViewById(R.id.tv_second_share);
        tvSecondNumberTipContent = findViewById(R.id.tv_second_number_tip_content);

        tvThirdTitle = findViewById(R.id.tv_third_title);
        tvThirdNumber = findViewById(R.id.tv_third_number);
        tvThirdTipOne = findViewById(R.id.tv_third_tip_one);
        tvThirdTipTwo = findViewById(R.id.tv_third_tip_two);
        tvThirdShare = findViewById(R.id.tv_third_share);
        tvThirdNumberTipContent = findViewById(R.id.tv_third_number_tip_content);

        // Puts the views into the first-panel step once they have been bound.
        reset();

    }

    /**
     * Returns to step 0: stops the spin, resets the flip angle, restores the first background and
     * shows only the first group.
     */
    private void reset() {
        state = 0;
        if (rotateAnim != null)
            rotateAnim.cancel();
        if (imgOpen != null) {
            imgOpen.setRotationY(0);
            imgOpen.setOnClickListener(this);
        }
        viewBg.setBackgroundResource(R.drawable.dialog_home_red_package_first_bg);
        groupFirst.setVisibility(View.VISIBLE);
        groupSecond.setVisibility(View.GONE);
        groupThird.setVisibility(View.GONE);
        groupLoading.setVisibility(View.GONE);

        imgOpen.setOnClickListener(this);


        // Throttling keeps only the first click in each second, so a double tap does not close the
        // dialog twice.
        RxView.clicks(findViewById(R.id.img_close)).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            dismiss();
            reset();
        }, Throwable::printStackTrace);
        // This share handler calls doubling after 5 seconds; requestSuccess adds its own handler
        // on the same button with a 4-second delay.
        RxView.clicks(tvSecondShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            state = 4;
            groupSecond.setVisibility(View.GONE);
            groupLoading.setVisibility(View.VISIBLE);
            ShareCenter.toShare(mActivity, SharePlatform.WX_TIMELINE, shareTypes.getTitle(),
                    shareTypes.getContent(), shareTypes.getImgUrl(), shareTypes.getJumpUrl(), null);
            new Handler(Looper.getMainLooper()).postDelayed(() -> doubling(), 5000);
        }, Throwable::printStackTrace);

    }

    /**
     * After showing, posts event 40006 to the bus. If a spin has ever started, the animation is
     * stopped, and any step other than 0 returns to the first panel so a re-shown dialog starts
     * over.
     */
    @Override
    public void show() {
        super.show();
        EventBus.getDefault().post(new BusEvent(40006, 1));
        if (rotateAnim != null) {
            rotateAnim.cancel();
            if (state != 0) {
                reset();
            }
        }
    }

    /**
     * Requests the doubled reward. On success it fills and shows the third panel at step 5. On
     * failure or error it returns to the reward panel at step 3 so the user can share again.
     */
    private void doubling() {

        HttpClient.getInstance().doubling(new NetworkSubscriber<HomeRedPackageDoubleBean>() {
            @Override
            public void onNext(HomeRedPackageDoubleBean model) {
                if (model.isOKResult()) {
                    tvThirdNumberTipContent.setText(model.getData().getYuan());
                    tvThirdTitle.setText(model.getData().getTitle());
                    tvThirdNumber.setText(model.getData().getMoney());
                    tvThirdTipOne.setText(model.getData().getMoneyBottom());
                    tvThirdTipTwo.setText(model.getData().getContent());
                    tvThirdShare.setText(model.getData().getButtonContent());
                    String url = model.getData().getSkipUrl();
                    groupLoading.setVisibility(View.GONE);
                    groupThird.setVisibility(View.VISIBLE);
                    state = 5;
                    // The third button closes the container without the flag passed on the close
                    // paths and opens the returned skip URL with the user token and the stored
                    // voice setting, which defaults to 0.
                    RxView.clicks(tvThirdShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
                        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
                        PersonProcessWebViewActivity.startActivity(mActivity, url, UserStore.get().getUserToken(),
                                SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                    }, Throwable::printStackTrace);
                } else {
                    groupLoading.setVisibility(View.GONE);
                    groupSecond.setVisibility(View.VISIBLE);
                    state = 3;
                    // For the listed result codes the panel goes back without a toast; any other
                    // code shows the retry message.
                    if (model.result.equals("10000") || model.result.equals("10001") || model.result.equals("10010") || model.result.equals("10011") || model.result.equals("10012") || model.result.equals("10013") || model.result.equals("10014") || model.result.equals("10015") || model.result.equals("10016")) {
                    } else {
                        ToastUtils.showToast("网络错误,请重新翻倍");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                groupLoading.setVisibility(View.GONE);
                groupSecond.setVisibility(View.VISIBLE);
                state = 3;
                ToastUtils.showToast("网络异常,请重新翻倍");
            }
        });
    }

    /**
     * Stops the spin and clears the flip angle when the window goes away, so a later show does not
     * start half-turned.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imgOpen.setRotationY(0);
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_open) {
            open();
        }
    }

    /**
     * Asks the server whether the packet should still be offered. A true status closes the
     * container, false goes on to openAction, and the listed result codes stop the spin, re-enable
     * the button and start the login check.
     */
    public void open() {

        HttpClient.getInstance().needShowRedPackage(new NetworkSubscriber<NeedShowHomePackageBean>() {
            @Override
            public void onNext(NeedShowHomePackageBean model) {

                if (model.isOKResult()) {
                    if (model.getData().isStatus()) {
                        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(),true);
                    } else {
                        openAction();
                    }
                } else {
                    if (model.result.equals("10000") || model.result.equals("10001") || model.result.equals("10010") || model.result.equals("10011") || model.result.equals("10012") || model.result.equals("10013") || model.result.equals("10014") || model.result.equals("10015") || model.result.equals("10016")) {
                        if (rotateAnim != null)
                            rotateAnim.cancel();
                        imgOpen.setRotationY(0);
                        imgOpen.setOnClickListener(HomeRedPackageNewDialog.this);
                        LoginHelp.checkLogin(mActivity);
                    }
                }
            }
        });

    }

    /**
     * Removes the click listener first so repeated taps cannot start a second request while this
     * one runs. Each failure path puts it back.
     */
    private void openAction() {
        imgOpen.setOnClickListener(null);
        startTime = System.currentTimeMillis();
        startRotate();
        state = 1;
        Logger.e("HomeRedPackageNewDialog", "money" + money);
        HttpClient.getInstance().getNovicePacket(money, new NetworkSubscriber<HomeRedPackageBean>() {
            @Override
            public void onNext(HomeRedPackageBean model) {
                if (model.isOKResult()) {
                    // Keeps the spin visible for at least one second: a response after 300 ms
                    // posts requestSuccess 700 ms later, while one after 1200 ms applies it at
                    // once.
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1000) {
                        requestSuccess(model.getData());
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> requestSuccess(model.getData()), 1000 - duration);
                    }
                } else {
                    // The listed codes only stop the spin and re-enable the button, leaving the
                    // dialog open; 20027, 20026 and any other code also close the container, and
                    // 20026 first shows the server message.
                    if (model.result.equals("10000") || model.result.equals("10001") || model.result.equals("10010") || model.result.equals("10011") || model.result.equals("10012") || model.result.equals("10013") || model.result.equals("10014") || model.result.equals("10015") || model.result.equals("10016")) {
                        if (rotateAnim != null)
                            rotateAnim.cancel();
                        imgOpen.setRotationY(0);
                        imgOpen.setOnClickListener(HomeRedPackageNewDialog.this);
                    } else if (model.result.equals("20027")) {
                        if (rotateAnim != null)
                            rotateAnim.cancel();
                        imgOpen.setRotationY(0);
                        imgOpen.setOnClickListener(HomeRedPackageNewDialog.this);
                        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(),true);
                    } else if (model.result.equals("20026")) {
                        if (rotateAnim != null)
                            rotateAnim.cancel();
                        ToastUtils.showToast(model.mes);
                        imgOpen.setRotationY(0);
                        imgOpen.setOnClickListener(HomeRedPackageNewDialog.this);
                        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(),true);
                    } else {
                        if (rotateAnim != null)
                            rotateAnim.cancel();
                        imgOpen.setRotationY(0);
                        imgOpen.setOnClickListener(HomeRedPackageNewDialog.this);
                        PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(),true);
                    }
                }
            }

            // A network error keeps the dialog open with the button usable again and shows the
            // exception message in a toast.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络超时 " + e.getMessage());
                if (rotateAnim != null)
                    rotateAnim.cancel();
                imgOpen.setRotationY(0);
                imgOpen.setOnClickListener(HomeRedPackageNewDialog.this);
            }
        });
    }

    /**
     * Moves to step 3: fills the reward panel, stores shareTypes for the share handlers and swaps
     * the background. It also adds a share handler that chooses between sharing and doubling when
     * isDoubling is 1, or opening the skip URL otherwise.
     */
    final void requestSuccess(HomeRedPackageBean.DataBean data) {
        if (rotateAnim != null) {
            rotateAnim.cancel();
        }
        state = 3;
        tvSecondNumberTipContent.setText(data.getYuan());
        tvSecondTitle.setText(data.getTitle());
        tvSecondNumber.setText(data.getMoney());
        tvSecondTipOne.setText(data.getContent());
        tvSecondTipTwo.setText(data.getShareContent());
        tvSecondShare.setText(data.getButtonContent());
        shareTypes = data.getShareTypes();
        viewBg.setBackgroundResource(R.drawable.dialog_home_red_package_second_bg);
        groupFirst.setVisibility(View.GONE);
        groupSecond.setVisibility(View.VISIBLE);
        RxView.clicks(tvSecondShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (data.getIsDoubling() == 1) {
                state = 4;
                groupSecond.setVisibility(View.GONE);
                groupLoading.setVisibility(View.VISIBLE);
                ShareCenter.toShare(mActivity, SharePlatform.WX_TIMELINE, shareTypes.getTitle(),
                        shareTypes.getContent(), shareTypes.getImgUrl(), shareTypes.getJumpUrl(), null);
                // Waits 4 seconds after starting the share before requesting the doubled reward,
                // while the loading group is shown.
                new Handler(Looper.getMainLooper()).postDelayed(() -> doubling(), 4000);
            } else {
                // Closes the container with false before opening the skip URL in the web activity.
                PopManager.getInstance().destory(activityDataBean.getContainerIdentifier(), false);
                PersonProcessWebViewActivity.startActivity(mActivity, data.getSkipUrl(),
                        UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Spins the open button around its vertical axis: integer angles 0 to 359 every 600 ms, linear
     * and repeating until cancelled. It does nothing if the spin is already running.
     */
    private void startRotate() {
        if (rotateAnim == null) {
            rotateAnim = ValueAnimator.ofInt(0, 359);
            rotateAnim.setDuration(600);
            rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnim.setInterpolator(new LinearInterpolator());
            // The view is looked up on each frame rather than through the imgOpen field.
            rotateAnim.addUpdateListener((v) -> findViewById(R.id.img_open).setRotationY((int) v.getAnimatedValue()));
        }
        if (rotateAnim.isRunning()) return;
        rotateAnim.start();
    }

    @Override
    public ActivityDataBean getActivityData() {
        return activityDataBean;
    }

    @Override
    public Context getQkContext() {
        return mActivity;
    }

    /**
     * The one place the window really closes and the EventBus registration from the constructor is
     * removed.
     */
    @Override
    public void qkDismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean qkIsShowing() {
        return isShowing();
    }

    @Override
    public void qkClick(ActivityDataBean activityData) {

    }

    /**
     * For an activity with id 12, logs page view event "qk_act_12_pv" under the same page name,
     * then asks the server to add one to the popup count.
     */
    @Override
    public void qkLoadAction() {
        if (activityDataBean!=null) {
            //pv埋点
            String pageName = "qk_act_" + activityDataBean.getActivityId() + "_pv";
            String eventName = "qk_act_" + activityDataBean.getActivityId() + "_pv";
            BuriedPointUtils.onLoadEvent(getContext(), eventName, pageName, "");
            //请求活动数量+1
            HttpClient.getInstance().addPopupCount(String.valueOf(activityDataBean.getActivityId()));
        }
    }

    /**
     * Closes only when the dialog is visible, so unregister is not reached for a dialog that is
     * not showing.
     */
    @Override
    public void qkDialogDestory() {
        if(isShowing()){
            qkDismiss();
        }
    }

    @Override
    public void qkDialogPause() {

    }

    @Override
    public void qkDialogResume() {

    }

}
