/*
 * Fills in the person-page header views from a FragmentPersonLocalBean and wires their click
 * handlers to login checks, web pages, activities and dialogs. setRootView must run first, because
 * it looks up every view field that the process methods later use. updateHeaderData then replaces
 * the bean and runs the five process steps in a fixed order; each step reads the current bean and
 * the login state from UserStore. Several steps rebuild constraints by cloning the
 * ConstraintLayout that is the root view's first child, so that child must hold all the referenced
 * ids. The red-packet count lives in packageCount and is shared by the click handler, the dialog
 * callback and the shake animation.
 */
package com.ixnolia.qktx.view.person.header;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.FragmentPersonAdapter;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.dialog.PersonRedPackageDialog;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.utils.UIUtils;
import com.ixnolia.qktx.view.CleanHistoryDialog;
import com.ixnolia.qktx.view.CongealDialogView;

import java.util.concurrent.TimeUnit;

/**
 * Header handler for the common layout; it keeps no data of its own beyond the bean, the shared
 * red-packet count and the animation and constraint objects below.
 */
public class CommonHeaderDataHandle implements HeaderDataHandle {
    private TextView tvLogin;
    private ImageView imgMessage, imgSetting;
    private TextView messageTip;
    private TextView tvSettingMoney;
    private Group groupSettingMoney;
    private ImageView imgUserLogo;
    private TextView tvUserName, viewNameBottotmext;
    private ImageView imgBackDetails;
    private View viewClickNameBottom;
    private ImageView imgRedPackagePic;
    private TextView tvRedPackageCount;
    private View viewRedPackageClick;
    private Group groupRedPackage;
    private View viewClickCoin;
    private TextView tvCoinCount;
    private TextView tvMyCoin;
    private View viewClickMoney;
    private TextView tvMoneyCount;
    private TextView tvMyMoney;
    private View viewClickIncome;
    private TextView tvIncomeCount;
    private TextView tvMyIncome;
    private TextView tvCoinTip;
    private TextView tvMoneyTip;
    private TextView tvIncomeTip;
    /**
     * Its first child is cast to ConstraintLayout by every constraint rebuild in this class.
     */
    private PersonHeaderView rootView;

    /**
     * Replaced on each updateHeaderData call; click lambdas read the field at click time, so they
     * see the latest bean.
     */
    private FragmentPersonLocalBean bean;
    /**
     * Created once, lazily, in startRotateAnim and then reused; later starts reuse its pivot and
     * settings.
     */
    private ValueAnimator shakAnim;
    /**
     * Current red-packet count; it is reset from the bean on each click, decremented by the dialog
     * callback and overwritten by setRedPackage.
     */
    private int packageCount;
    /**
     * Reused by processMoneyMenu and calcTipPosition; clone() resets it from the live layout at
     * the start of each rebuild.
     */
    private ConstraintSet viewClickCoinSet = new ConstraintSet();
    /**
     * Receives refresh() when a page fails to open or a red packet is consumed; it may be null,
     * and each use checks for that.
     */
    private FragmentPersonAdapter.JumpListener listener;

    /**
     * Only stores the bean; nothing is drawn until setRootView and updateHeaderData are called.
     */
    public CommonHeaderDataHandle(FragmentPersonLocalBean bean) {
        this.bean = bean;

    }

    /**
     * The expected-income link is shown only when its title, coin count and URL are all non-empty;
     * otherwise its group is hidden and the icons are re-anchored.
     */
    @Override
    public void processSetting() {
        //判断是否隐藏预期赚多少
        if (!TextUtils.isEmpty(bean.getUserData().getExpectedIncomeTitle()) && !TextUtils.isEmpty(bean.getUserData().getExpectedIncomeCoinCount()) && !TextUtils.isEmpty(bean.getUserData().getExpectedIncomeH5Url())) {
            groupSettingMoney.setVisibility(View.VISIBLE);
            // With the income text visible, setting is pinned to the parent start with a 21.4dp
            // margin and bias 0, and message sits 29.4dp after it, so both icons hug the left
            // edge.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) rootView.getChildAt(0));
            constraintSet.connect(R.id.img_setting, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.img_setting, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setMargin(R.id.img_setting, ConstraintSet.START, UIUtils.dip2Px(21.4f));
            constraintSet.setHorizontalBias(R.id.img_setting, 0f);

            constraintSet.connect(R.id.img_message, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(R.id.img_message, ConstraintSet.START, R.id.img_setting, ConstraintSet.END, UIUtils.dip2Px(29.4f));
            constraintSet.setHorizontalBias(R.id.img_message, 0f);
            constraintSet.applyTo((ConstraintLayout) rootView.getChildAt(0));
            tvSettingMoney.setText(String.format("%s %s", bean.getUserData().getExpectedIncomeTitle(), bean.getUserData().getExpectedIncomeCoinCount()));
            // throttleFirst passes only the first click in each one-second window, which blocks
            // repeated launches from fast taps; the same throttle guards every click handler here.
            RxView.clicks(tvSettingMoney).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                if (isLogin()) {
                    try {
                        PersonProcessWebViewActivity.startActivity(MyApplication.getContext(),
                                bean.getUserData().getExpectedIncomeH5Url(),
                                UserStore.get().getUserToken(),
                                SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                    } catch (Exception e) {
                    }
                } else LoginHelp.checkLogin(imgSetting.getContext());
            }, Throwable::printStackTrace);

        } else {
            // Mirror layout: setting hugs the right edge with a 21.4dp end margin and bias 1, and
            // message sits 27.5dp before it, so the pair moves to the right side.
            groupSettingMoney.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) rootView.getChildAt(0));
            constraintSet.connect(R.id.img_setting, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.img_setting, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setMargin(R.id.img_setting, ConstraintSet.END, UIUtils.dip2Px(21.4f));
            constraintSet.setHorizontalBias(R.id.img_setting, 1f);

            constraintSet.connect(R.id.img_message, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(R.id.img_message, ConstraintSet.END, R.id.img_setting, ConstraintSet.START);
            constraintSet.setMargin(R.id.img_message, ConstraintSet.END, UIUtils.dip2Px(27.5f));
            constraintSet.setHorizontalBias(R.id.img_message, 1f);
            constraintSet.applyTo((ConstraintLayout) rootView.getChildAt(0));
        }

        // Opens the settings screen through an implicit intent action, carrying the URLs, font
        // size and user identity from the bean as extras; an exception from startActivity is
        // ignored.
        RxView.clicks(imgSetting).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (isLogin()) {
                try {
                    imgSetting.getContext().startActivity(new Intent("com.ixnolia.qktx.setting_activity").
                            putExtra("protocol_url", bean.getUserData().getPrivateLicense()).
                            putExtra("about_url", bean.getUserData().getAboutUs()).
                            putExtra("change_size", bean.getUserData().getFontSize()).
                            putExtra("USER_ID", bean.getUserData().getUserId()).
                            putExtra("USER_NAME", bean.getUserData().getName()).
                            putExtra("USER_HANDURL", bean.getUserData().getHeadUrl()));
                } catch (Exception e) {
                }
            } else LoginHelp.checkLogin(imgSetting.getContext());
        }, Throwable::printStackTrace);
        // Opens the message page in the web activity with the user token and the stored voice
        // setting; logged-out users are sent to the login check instead.
        RxView.clicks(imgMessage).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            PersonProcessWebViewActivity.startActivity(MyApplication.getContext(),
                                    bean.getUserData().getMessageInfo(),
                                    UserStore.get().getUserToken(),
                                    SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            // If the page cannot be opened, the owner is asked to refresh,
                            // presumably to reload data for the header.
                            if (listener != null) listener.refresh();
                        }

                    } else LoginHelp.checkLogin(imgMessage.getContext());
                }, Throwable::printStackTrace
        );

    }

    /**
     * Menu entries are indexed 0 for coin, 1 for money and 2 for income; the chained calls run
     * outside any try, so the user menu needs at least three entries.
     */
    @Override
    public void processUserInfo() {
        // setVisible keeps the avatar's space when hidden (INVISIBLE), while setGone removes a
        // view from layout. The warning icon shows only for a logged-in user with a non-zero
        // status, and the back-details arrow only for status 0.
        setVisible(imgUserLogo, isLogin())
                .setGone(tvUserName, isLogin()).
                setText(tvMyCoin, bean.getUserData().getUserMenu().get(0).getTitle()).
                setText(tvMyMoney, bean.getUserData().getUserMenu().get(1).getTitle()).
                setText(tvMyIncome, bean.getUserData().getUserMenu().get(2).getTitle()).

                setText(tvCoinCount, bean.getUserData().getUserMenu().get(0).getSubTitle()).
                setText(tvMoneyCount, bean.getUserData().getUserMenu().get(1).getSubTitle()).
                setText(tvIncomeCount, bean.getUserData().getUserMenu().get(2).getSubTitle()).
                setText(tvUserName, bean.getUserData().getName()).setGone(imgWarning, isLogin() && bean.getUserData().getUserStatus() != 0).

                setGone(viewNameBottotmext, isLogin()).
                setGone(imgBackDetails, isLogin() && bean.getUserData().getUserStatus() == 0);
        // Each tip badge is shown with its text only when that text is non-empty; any exception,
        // such as a short menu list, is ignored and that badge is left as it was.
        try {
            if (!TextUtils.isEmpty(bean.getUserData().getUserMenu().get(0).getTip())) {
                tvCoinTip.setText(bean.getUserData().getUserMenu().get(0).getTip());
                tvCoinTip.setVisibility(View.VISIBLE);
            } else tvCoinTip.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        try {
            if (!TextUtils.isEmpty(bean.getUserData().getUserMenu().get(1).getTip())) {
                tvMoneyTip.setText(bean.getUserData().getUserMenu().get(1).getTip());
                tvMoneyTip.setVisibility(View.VISIBLE);
            } else tvMoneyTip.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        try {
            if (!TextUtils.isEmpty(bean.getUserData().getUserMenu().get(2).getTip())) {
                tvIncomeTip.setText(bean.getUserData().getUserMenu().get(2).getTip());
                tvIncomeTip.setVisibility(View.VISIBLE);
            } else tvIncomeTip.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // Color.parseColor throws on a null or malformed string; the catch leaves the previous
        // text color in place.
        try {
            tvCoinCount.setTextColor(Color.parseColor(bean.getUserData().getUserMenu().get(0).getSubTitleColor()));
        } catch (Exception e) {
        }
        try {
            tvMoneyCount.setTextColor(Color.parseColor(bean.getUserData().getUserMenu().get(1).getSubTitleColor()));
        } catch (Exception e) {
        }
        try {
            tvIncomeCount.setTextColor(Color.parseColor(bean.getUserData().getUserMenu().get(2).getSubTitleColor()));
        } catch (Exception e) {
        }

        // The avatar opens the user-info screen for logged-in users and the login check otherwise.
        RxView.clicks(imgUserLogo).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (UserStore.get().isLogin())
                imgUserLogo.getContext().startActivity(new Intent("com.ixnolia.qktx.UserInfoActivity"));
            else LoginHelp.checkLogin(imgUserLogo.getContext());
        }, Throwable::printStackTrace);
        // A logged-in user gets the remote avatar with a default placeholder; a logged-out user
        // gets the default drawable directly.
        if (isLogin()) {
            ImageLoad.intoUserPhoto(imgUserLogo.getContext(), bean.getUserData().getHeadUrl(), imgUserLogo, R.drawable.icon_avatar_default);
            if (bean.getUserData().getUserStatus() == 0) {
                // Status 0 shows a two-color line: the fixed label prefix (7 characters) in grey
                // and the user id in dark text. For an id of "12345" the spans cover 0..7 and
                // 7..12.
                SpannableString spanText = new SpannableString("我的邀请码: " + bean.getUserData().getUserId());
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#939393")), 0, "我的邀请码: ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), "我的邀请码: ".length(), ("我的邀请码: " + bean.getUserData().getUserId()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewNameBottotmext.setText(spanText);
                // The line under the name opens the invitation-code page for a logged-in user.
                RxView.clicks(viewClickNameBottom).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            PersonProcessWebViewActivity.startActivity(viewClickNameBottom.getContext(),
                                    bean.getUserData().getInvitationCodeMenu(),
                                    UserStore.get().getUserToken(),
                                    SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            if (listener != null) listener.refresh();
                        }

                    } else LoginHelp.checkLogin(imgUserLogo.getContext());
                }, Throwable::printStackTrace);
            } else {
                // A non-zero status replaces the line with red text from getUserCongeal, and
                // tapping it shows the congeal dialog built from getCongealInfo.
                viewNameBottotmext.setTextColor(Color.parseColor("#FF5645"));
                viewNameBottotmext.setText(bean.getUserData().getUserCongeal());
                RxView.clicks(viewClickNameBottom).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    try {
                        CongealDialogView.getInstent(viewClickNameBottom.getContext(), bean.getUserData().getCongealInfo()).show();
                    } catch (Exception e) {
                    }
                }, Throwable::printStackTrace);

            }
        } else imgUserLogo.setImageResource(R.drawable.icon_avatar_default);
    }

    /**
     * Shows the red-packet badge only when logged in with a non-zero count; the badge is then set
     * to the count and starts shaking.
     */
    @Override
    public void processRedPackage() {
        // The text set here is the raw count; setRedPackage then overwrites it with a value capped
        // at 99.
        setGone(groupRedPackage, isLogin() && bean.getUserData().getPacketCount() != 0).
                setText(tvRedPackageCount, String.valueOf(bean.getUserData().getPacketCount()));
        if (isLogin() && bean.getUserData().getPacketCount() != 0)
            setRedPackage(bean.getUserData().getPacketCount(), groupRedPackage, tvRedPackageCount, imgRedPackagePic);
        // packageCount is re-read from the bean on every click so the dialog starts from the
        // latest server count.
        RxView.clicks(viewRedPackageClick).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {

            packageCount = bean.getUserData().getPacketCount();
            // With 10 or more packets, and while the stored flag is still true (it defaults to
            // true), the user is offered a choice between opening all packets at once (type 1) and
            // one at a time (type 0).
            if (packageCount >= 10 && SharedPreferencesMgr.getBoolean(Constant.PERSON_RED_PACKAGE_NOT_ONE_KEY, true)) {
                // Choosing one at a time stores false under the flag, so later clicks skip this
                // prompt and go straight to type 0 for as long as the flag stays false.
                new CleanHistoryDialog(viewRedPackageClick.getContext(), "提示信息", "当前红包过多，是否一键开启", "一键拆开", "单个拆开", view -> showPackageDialog(1, groupRedPackage, tvRedPackageCount, imgRedPackagePic, bean), view -> {
                    SharedPreferencesMgr.setBoolean(Constant.PERSON_RED_PACKAGE_NOT_ONE_KEY, false);
                    showPackageDialog(0, groupRedPackage, tvRedPackageCount, imgRedPackagePic, bean);
                }).show();
            } else
                showPackageDialog(0, groupRedPackage, tvRedPackageCount, imgRedPackagePic, bean);
        }, Throwable::printStackTrace);

    }

    /**
     * The login prompt is shown only when logged out, and tapping it always runs the login check.
     */
    @Override
    public void processLogin() {
        setGone(tvLogin, !isLogin());
        RxView.clicks(tvLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> LoginHelp.checkLogin(tvLogin.getContext()), Throwable::printStackTrace);
    }

    /**
     * Sets the three menu values, then rebuilds constraints so that each tip badge circles its
     * value and each invisible click area covers the wider of the value and its label.
     */
    @Override
    public void processMoneyMenu() {
        String coinCount = bean.getUserData().getUserMenu().get(0).getSubTitle();
        String moneyCount = bean.getUserData().getUserMenu().get(1).getSubTitle();
        String incomeCount = bean.getUserData().getUserMenu().get(2).getSubTitle();
        setText(tvCoinCount, coinCount).
                setText(tvMoneyCount, moneyCount).
                setText(tvIncomeCount, incomeCount);

        // Each click area is pinned vertically from the top of the value text to the bottom of its
        // label, so it spans both rows.
        viewClickCoinSet.clone((ConstraintLayout) rootView.getChildAt(0));
        viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.TOP, R.id.tv_coin_count, ConstraintSet.TOP);
        viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.BOTTOM, R.id.tv_my_coin, ConstraintSet.BOTTOM);


        viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.TOP, R.id.tv_money_count, ConstraintSet.TOP);
        viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.BOTTOM, R.id.tv_my_money, ConstraintSet.BOTTOM);


        viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.TOP, R.id.tv_income_count, ConstraintSet.TOP);
        viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.BOTTOM, R.id.tv_my_income, ConstraintSet.BOTTOM);
        // measure(0, 0) passes MeasureSpec UNSPECIFIED, giving each text its natural size for the
        // new content before layout runs; calcTipPosition and the width comparisons below depend
        // on these measured sizes.
        tvCoinTip.measure(0, 0);
        tvMoneyTip.measure(0, 0);
        tvIncomeTip.measure(0, 0);
        tvCoinCount.measure(0, 0);
        tvMoneyCount.measure(0, 0);
        tvIncomeCount.measure(0, 0);
        tvMyCoin.measure(0, 0);
        tvMyMoney.measure(0, 0);
        tvMyIncome.measure(0, 0);
        // Tip positions are added to the same constraint set, so they are applied together with
        // the click-area bounds in one applyTo.
        calcTipPosition(tvCoinCount, R.id.tv_coin_count, tvCoinTip, R.id.tv_coin_tip);
        calcTipPosition(tvMoneyCount, R.id.tv_money_count, tvMoneyTip, R.id.tv_money_tip);
        calcTipPosition(tvIncomeCount, R.id.tv_income_count, tvIncomeTip, R.id.tv_income_tip);

        // Example: a value measuring 90px next to a label of 60px makes the click area match the
        // value's left and right edges. On a tie the label's edges are used.
        if (tvCoinCount.getMeasuredWidth() > tvMyCoin.getMeasuredWidth()) {
            viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.LEFT, R.id.tv_coin_count, ConstraintSet.LEFT);
            viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.RIGHT, R.id.tv_coin_count, ConstraintSet.RIGHT);
        } else {
            viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.LEFT, R.id.tv_my_coin, ConstraintSet.LEFT);
            viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.RIGHT, R.id.tv_my_coin, ConstraintSet.RIGHT);
        }
        if (tvMoneyCount.getMeasuredWidth() > tvMyMoney.getMeasuredWidth()) {
            viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.LEFT, R.id.tv_money_count, ConstraintSet.LEFT);
            viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.RIGHT, R.id.tv_money_count, ConstraintSet.RIGHT);
        } else {
            viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.LEFT, R.id.tv_my_money, ConstraintSet.LEFT);
            viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.RIGHT, R.id.tv_my_money, ConstraintSet.RIGHT);
        }
        if (tvIncomeCount.getMeasuredWidth() > tvMyIncome.getMeasuredWidth()) {
            viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.LEFT, R.id.tv_income_count, ConstraintSet.LEFT);
            viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.RIGHT, R.id.tv_income_count, ConstraintSet.RIGHT);
        } else {
            viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.LEFT, R.id.tv_my_income, ConstraintSet.LEFT);
            viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.RIGHT, R.id.tv_my_income, ConstraintSet.RIGHT);
        }
        // Applying once at the end avoids intermediate layouts, and the cloned set carries all
        // constraints not touched here unchanged.
        viewClickCoinSet.applyTo((ConstraintLayout) rootView.getChildAt(0));

        // Each of the three menu areas opens the H5 URL from its entry's route action; a failure
        // asks the owner to refresh.
        RxView.clicks(viewClickCoin).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (UserStore.get().isLogin()) {
                try {
                    PersonProcessWebViewActivity.startActivity(MyApplication.getContext(),
                            bean.getUserData().getUserMenu().get(0).getRouteAction().getH5Url(),
                            UserStore.get().getUserToken(),
                            SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                } catch (Exception e) {
                    if (listener != null) listener.refresh();
                }
            } else LoginHelp.checkLogin(viewClickCoin.getContext());

        }, Throwable::printStackTrace);
        RxView.clicks(viewClickMoney).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            PersonProcessWebViewActivity.startActivity(MyApplication.getContext(),
                                    bean.getUserData().getUserMenu().get(1).getRouteAction().getH5Url(),
                                    UserStore.get().getUserToken(),
                                    SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            if (listener != null) listener.refresh();
                        }
                    } else LoginHelp.checkLogin(viewClickMoney.getContext());
                }, Throwable::printStackTrace
        );
        RxView.clicks(viewClickIncome).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            PersonProcessWebViewActivity.startActivity(MyApplication.getContext(),
                                    bean.getUserData().getUserMenu().get(2).getRouteAction().getH5Url(),
                                    UserStore.get().getUserToken(),
                                    SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            if (listener != null) listener.refresh();
                        }

                    } else LoginHelp.checkLogin(viewClickIncome.getContext());
                }, Throwable::printStackTrace
        );

    }

    /**
     * Places the tip on a circular constraint around the value text, with the radius taken from
     * the half-widths and half font heights and the angle from the ratio of combined widths to
     * combined heights.
     */
    private void calcTipPosition(TextView tvCount, int countId, TextView tvTip, int tipId) {
        // Horizontal leg of the radius: half the value width plus half the tip width, for example
        // 60/2 + 40/2 = 50px.
        int rightValue = tvCount.getMeasuredWidth() / 2 + tvTip.getMeasuredWidth() / 2;
        // Font height is taken as descent minus top, which covers the tallest glyph extent,
        // rounded up to whole pixels.
        int height1 = (int) Math.ceil(tvCount.getPaint().getFontMetrics().descent - tvCount.getPaint().getFontMetrics().top);
        int height2 = (int) Math.ceil(tvTip.getPaint().getFontMetrics().descent - tvTip.getPaint().getFontMetrics().top);
        int distanceValue = height1 / 2 + height2 / 2;
        // Radius as a hypotenuse: with legs 50 and 18 (heights 20 and 16 halved), sqrt(2500 + 324)
        // is about 53.1, truncated to 53.
        int distance = (int) Math.sqrt(Math.pow(rightValue, 2) + Math.pow(distanceValue, 2));
        // Ratio of the sum of widths to the sum of measured heights, for example (60 + 40) / (24 +
        // 20) ≈ 2.27. atan gives about 66.3 degrees, and adding 5 gives about 71.3.
        float f = (tvCount.getMeasuredWidth() + tvTip.getMeasuredWidth()) * 1.0f / ((tvCount.getMeasuredHeight() + tvTip.getMeasuredHeight()));
        float f2 = (float) Math.atan(f);
        float angle = (float) Math.toDegrees(f2);
        // ConstraintLayout measures circle angles in degrees clockwise from the top, so about 71
        // degrees puts the tip up and to the right. The radius is pulled in by 5dp so the badge
        // overlaps the value slightly.
        viewClickCoinSet.constrainCircle(tipId, countId, distance - UIUtils.dip2Px(5), angle + 5);
    }

    /**
     * Null-tolerant setter that returns this, so that updates can be chained; a missing view is
     * skipped silently.
     */
    public CommonHeaderDataHandle setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text);
        return this;
    }

    /**
     * Hides with INVISIBLE, which keeps the view's space in the layout.
     */
    private CommonHeaderDataHandle setVisible(View view, boolean isVisi) {
        if (view != null) view.setVisibility(isVisi ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Hides with GONE, which collapses the view so constraints attached to it reflow.
     */
    private CommonHeaderDataHandle setGone(View view, boolean isVisi) {
        if (view != null) view.setVisibility(isVisi ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public boolean isLogin() {
        return UserStore.get().isLogin();
    }

    /**
     * The bean is swapped in before the process steps so each one reads the new data; the setting
     * and user-info steps must run before the money menu, which measures text set by those earlier
     * steps.
     */
    @Override
    public void updateHeaderData(FragmentPersonLocalBean bean) {
        this.bean = bean;
        processSetting();
        processUserInfo();
        processRedPackage();
        processLogin();
        processMoneyMenu();
    }

    /**
     * Must run before any process method, because every view field is resolved here from the
     * header view; an id missing from the layout leaves its field null.
     */
    @Override
    public void setRootView(PersonHeaderView rootView, FragmentPersonAdapter.JumpListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        tvLogin = rootView.findViewById(R.id.tv_login);
        imgMessage = rootView.findViewById(R.id.img_message);
        imgSetting = rootView.findViewById(R.id.img_setting);
        messageTip = rootView.findViewById(R.id.message_tip);
        tvSettingMoney = rootView.findViewById(R.id.tv_setting_money);
        groupSettingMoney = rootView.findViewById(R.id.group_setting_money);
        imgUserLogo = rootView.findViewById(R.id.img_user_logo);
        tvUserName = rootView.findViewById(R.id.tv_user_name);
        viewNameBottotmext = rootView.findViewById(R.id.view_name_bottom_text);
        imgBackDetails = rootView.findViewById(R.id.img_back_details);
        viewClickNameBottom = rootView.findViewById(R.id.view_click_name_bottom);
        imgRedPackagePic = rootView.findViewById(R.id.img_red_package_pic);
        tvRedPackageCount = rootView.findViewById(R.id.tv_red_package_count);
        viewRedPackageClick = rootView.findViewById(R.id.view_red_package_click);
        groupRedPackage = rootView.findViewById(R.id.group_red_package);
        viewClickCoin = rootView.findViewById(R.id.view_click_coin);
        tvCoinCount = rootView.findViewById(R.id.tv_coin_count);
        tvMyCoin = rootView.findViewById(R.id.tv_my_coin);
        viewClickMoney = rootView.findViewById(R.id.view_click_money);
        tvMoneyCount = rootView.findViewById(R.id.tv_money_count);
        tvMyMoney = rootView.findViewById(R.id.tv_my_money);
        viewClickIncome = rootView.findViewById(R.id.view_click_income);
        tvIncomeCount = rootView.findViewById(R.id.tv_income_count);
        tvMyIncome = rootView.findViewById(R.id.tv_my_income);
        tvCoinTip = rootView.findViewById(R.id.tv_coin_tip);
        tvMoneyTip = rootView.findViewById(R.id.tv_money_tip);
        tvIncomeTip = rootView.findViewById(R.id.tv_income_tip);
        imgWarning = rootView.findViewById(R.id.img_warning);
    }

    /**
     * Created on first use by showPackageDialog and reused afterwards.
     */
    public PersonRedPackageDialog personRedPackageDialog;
    private ImageView imgWarning;

    /**
     * type 1 opens all packets at once and type 0 opens a single one, matching the choice made in
     * processRedPackage.
     */
    private void showPackageDialog(int type, View groupRedPackage, TextView tvRedPackageCount, ImageView imgRedPackagePic, FragmentPersonLocalBean bean) {
        // The success listener is attached only when the dialog is first created, so it keeps the
        // views and the bean passed on that first call.
        if (personRedPackageDialog == null) {
            personRedPackageDialog = new PersonRedPackageDialog(groupRedPackage.getContext());
            // flag 1 means all packets were opened, so the count drops straight to 0. Any other
            // flag consumes one packet: the local count and the bean's count are each reduced by
            // one, and the owner is asked to refresh.
            personRedPackageDialog.setRequestSuccessListener(flag -> {
                if (flag == 1) {
                    setRedPackage(0, groupRedPackage, tvRedPackageCount, imgRedPackagePic);
                } else {
                    // This decrement uses packageCount, which the click handler reloads from the
                    // bean before each dialog is shown.
                    packageCount--;
                    setRedPackage(packageCount, groupRedPackage, tvRedPackageCount, imgRedPackagePic);
                    if (bean != null) {
                        try {
                            if (bean.getUserData() != null)
                                bean.getUserData().setPacketCount(bean.getUserData().getPacketCount() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (listener != null) listener.refresh();

                }
            });
        }
        // Runs on every call, including the first, after the lazy setup above.
        personRedPackageDialog.show(type);
    }

    /**
     * Central update for the badge: it stores the count, toggles visibility, and starts or stops
     * the shake to match.
     */
    private void setRedPackage(int count, View groupRedPackage, TextView tvRedPackageCount, ImageView imgRedPackagePic) {
        packageCount = count;
        // Zero or negative counts hide the group; the visibility just set then decides whether the
        // animation starts or stops.
        groupRedPackage.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        if (groupRedPackage.getVisibility() == View.VISIBLE) {
            this.imgRedPackagePic = imgRedPackagePic;
            this.tvRedPackageCount = tvRedPackageCount;
            startRotateAnim();
        } else stopRotateAnim(false);
        // Counts of 99 and above display as "99", so 120 shows as 99 and 5 shows as 5.
        tvRedPackageCount.setText(count >= 99 ? "99" : String.valueOf(count));
    }

    /**
     * Does nothing until both red-packet views are known.
     */
    public void startRotateAnim() {
        if (imgRedPackagePic == null || tvRedPackageCount == null) return;
        // Posting defers the work until after layout, so getWidth, getLeft and getTop return real
        // positions for the pivot calculation.
        imgRedPackagePic.post(() -> {
            if (shakAnim == null) {

                // The pivot is set to the center of the count text, expressed in the picture's own
                // coordinates, so the picture and the text swing around the same point.
                imgRedPackagePic.setPivotX(tvRedPackageCount.getWidth() / 2 + tvRedPackageCount.getLeft() - imgRedPackagePic.getLeft());
                imgRedPackagePic.setPivotY(tvRedPackageCount.getHeight() / 2 + tvRedPackageCount.getTop() - imgRedPackagePic.getTop());

                // Swings between -4 and 4 degrees and reverses forever; each half swing takes
                // 200ms at constant speed.
                shakAnim = ValueAnimator.ofFloat(-4.0f, 4.0f);
                shakAnim.addUpdateListener(animation -> {
                    imgRedPackagePic.setRotation((Float) animation.getAnimatedValue());
                    tvRedPackageCount.setRotation((Float) animation.getAnimatedValue());
                });
                shakAnim.setRepeatMode(ValueAnimator.REVERSE);
                shakAnim.setRepeatCount(ValueAnimator.INFINITE);
                shakAnim.setDuration(200);
                shakAnim.setInterpolator(new LinearInterpolator());
            }
            shakAnim.start();
        });
    }

    /**
     * Cancelling leaves the animator in place, so a later startRotateAnim restarts it without
     * rebuilding it.
     */
    public void stopRotateAnim(boolean isStop) {
        if (shakAnim == null || imgRedPackagePic == null || tvRedPackageCount == null) return;
        // cancel() stops the animation on the rotation it last set; isStop additionally detaches
        // the animator's lifecycle listeners.
        shakAnim.cancel();
        if (isStop) {
            shakAnim.removeAllListeners();
        }

    }


}
