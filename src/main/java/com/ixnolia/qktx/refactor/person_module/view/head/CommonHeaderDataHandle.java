/*
 * Fills the personal-page header for an ordinary user from a FragmentPersonLocalBean: login link,
 * avatar and name, an invitation-code or status line, a red-packet badge and three coin, money and
 * income menu cells. setRootView binds the views first. updateHeaderData then swaps in a new bean
 * and listener and runs the five process methods in order, which set visibility and text and
 * subscribe throttled click handlers. processMoneyMenu edits one shared ConstraintSet to size the
 * tap areas and place the tip badges around their counts. Red-packet state is kept in
 * packageCount, a lazily created dialog and one shake animator that later calls reuse.
 */
package com.ixnolia.qktx.refactor.person_module.view.head;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.dialog.PersonRedPackageDialog;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.lib.common.http.models.featureGroups.UserMenuBean;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.processweb.PersonProcessWebViewActivity;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.utils.UIUtils;
import com.ixnolia.qktx.view.CleanHistoryDialog;
import com.ixnolia.qktx.view.CongealDialogView;

import java.util.concurrent.TimeUnit;

/**
 * 普通用户 头部view
 */
public class CommonHeaderDataHandle implements HeaderDataHandle {
    /**
     * View references are filled only by setRootView. processMoneyMenu, for one, calls measure on
     * several of them outside any try, so setRootView must run before updateHeaderData.
     */
    private TextView tvLogin, messageTip, tvCoinTip, tvMoneyTip, tvIncomeTip,
            tvUserName, tvCoinCount, tvMoneyCount, tvIncomeCount,
            tvMyCoin, tvMyMoney, tvMyIncome, viewNameBottotmext;
    private ImageView imgMessage, imgSetting, imgUserLogo, imgWarning, imgBackDetails;
    private View viewClickCoin, viewClickMoney, viewClickIncome, viewClickNameBottom;
    /**
     * Single ConstraintSet shared by processMoneyMenu and calcTipPosition. Each processMoneyMenu
     * call re-clones it from the live layout before editing, so constraints from an earlier call
     * are replaced.
     */
    private ConstraintSet viewClickCoinSet = new ConstraintSet();
    private Group groupRedPackage;
    private ImageView imgRedPackagePic;
    private TextView tvRedPackageCount;
    private View viewRedPackageClick;

    /**
     * Current red-packet count. A badge click overwrites it from the bean, setRedPackage sets it,
     * and a single-open result from the dialog decrements it.
     */
    private int packageCount;

    /**
     * Header view whose first child is cast to ConstraintLayout in processMoneyMenu.
     */
    private PersonHeaderView rootView;
    /**
     * Null until the first showPackageDialog call creates it; reused after that.
     */
    public PersonRedPackageDialog personRedPackageDialog;

    /**
     * Replaced on every updateHeaderData. The click lambdas read this field when tapped, so they
     * see the latest bean.
     */
    private FragmentPersonLocalBean bean;
    /**
     * May be null, and every use checks for that. refresh() is called when a web page launch
     * throws or a single packet is opened.
     */
    private PersonAdapterJumpListener listener;

    /**
     * Only stores the bean; the views stay null until setRootView.
     */
    public CommonHeaderDataHandle(FragmentPersonLocalBean bean) {
        this.bean = bean;
    }

    @Override
    public void processSetting() {
        // Taps are throttled to one per second. This handler checks isLogin(), which looks at the
        // bean's user id, while the message handler below asks UserStore instead.
        RxView.clicks(imgSetting)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (isLogin()) {
                        // Any exception while building or launching the settings intent, such as
                        // null user data, is swallowed and the tap does nothing.
                        try {
                            // The settings screen is reached through an intent action string. The
                            // license and about urls, font size and user id, name and head url are
                            // passed as extras.
                            imgSetting.getContext().startActivity(new Intent("com.ixnolia.qktx.setting_activity")
                                    .putExtra("protocol_url", bean.getUserData().getPrivateLicense())
                                    .putExtra("about_url", bean.getUserData().getAboutUs())
                                    .putExtra("change_size", bean.getUserData().getFontSize())
                                    .putExtra("USER_ID", bean.getUserData().getUserId())
                                    .putExtra("USER_NAME", bean.getUserData().getName())
                                    .putExtra("USER_HANDURL", bean.getUserData().getHeadUrl()));
                        } catch (Exception e) {
                        }
                    } else {
                        LoginHelp.checkLogin(imgSetting.getContext());
                    }
                }, Throwable::printStackTrace);

        RxView.clicks(imgMessage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            // Opens the message page in the web activity with the user token and
                            // the saved JINBI_VOICE int (default 0). If anything throws, the
                            // listener is asked to refresh instead.
                            PersonProcessWebViewActivity.startActivity(MyApplication.getContext(), bean.getUserData().getMessageInfo(), UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            if (listener != null)
                                listener.refresh();
                        }
                    } else {
                        LoginHelp.checkLogin(imgMessage.getContext());
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void processUserInfo() {
        // setGone(v, true) shows a view and false hides it with GONE, while setVisible hides the
        // avatar with INVISIBLE so its space is kept. Menu entries 0 to 2 are read outside any
        // try, so a menu with fewer than three items throws out of this method. A non-zero status
        // shows imgWarning and status 0 shows imgBackDetails; the two are never shown together.
        setVisible(imgUserLogo, isLogin())
                .setGone(tvUserName, isLogin())
                .setText(tvMyCoin, bean.getUserData().getUserMenu().get(0).getTitle())
                .setText(tvMyMoney, bean.getUserData().getUserMenu().get(1).getTitle())
                .setText(tvMyIncome, bean.getUserData().getUserMenu().get(2).getTitle())
                .setText(tvCoinCount, bean.getUserData().getUserMenu().get(0).getSubTitle())
                .setText(tvMoneyCount, bean.getUserData().getUserMenu().get(1).getSubTitle())
                .setText(tvIncomeCount, bean.getUserData().getUserMenu().get(2).getSubTitle())
                .setText(tvUserName, bean.getUserData().getName())
                .setGone(imgWarning, isLogin() && bean.getUserData().getUserStatus() != 0)
                .setGone(viewNameBottotmext, isLogin())
                .setGone(imgBackDetails, isLogin() && bean.getUserData().getUserStatus() == 0);

        // A tip badge is shown only when its tip text is non-empty. Each badge has its own try, so
        // one bad entry doesn't skip the others; a failing entry keeps its previous text and
        // visibility.
        try {
            if (!TextUtils.isEmpty(bean.getUserData().getUserMenu().get(0).getTip())) {
                tvCoinTip.setText(bean.getUserData().getUserMenu().get(0).getTip());
                tvCoinTip.setVisibility(View.VISIBLE);
            } else {
                tvCoinTip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            if (!TextUtils.isEmpty(bean.getUserData().getUserMenu().get(1).getTip())) {
                tvMoneyTip.setText(bean.getUserData().getUserMenu().get(1).getTip());
                tvMoneyTip.setVisibility(View.VISIBLE);
            } else {
                tvMoneyTip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        try {
            if (!TextUtils.isEmpty(bean.getUserData().getUserMenu().get(2).getTip())) {
                tvIncomeTip.setText(bean.getUserData().getUserMenu().get(2).getTip());
                tvIncomeTip.setVisibility(View.VISIBLE);
            } else {
                tvIncomeTip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Color.parseColor throws on a null or malformed string. The exception is swallowed and
        // the count keeps its previous color.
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

        // The avatar tap checks UserStore rather than the bean, then opens the user info screen by
        // action string.
        RxView.clicks(imgUserLogo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        imgUserLogo.getContext().startActivity(new Intent("com.ixnolia.qktx.UserInfoActivity"));
                    } else {
                        LoginHelp.checkLogin(imgUserLogo.getContext());
                    }
                }, Throwable::printStackTrace);
        // Logged-in users get the bean's head url loaded with the default drawable passed along.
        // Logged-out users get the default drawable set directly in the else branch.
        if (isLogin()) {
            ImageLoad.intoUserPhoto(imgUserLogo.getContext(), bean.getUserData().getHeadUrl(), imgUserLogo, R.drawable.icon_avatar_default);
            if (bean.getUserData().getUserStatus() == 0) {
                // Status 0 shows the invitation code. The prefix "我的邀请码: " is 7 characters long,
                // so for user id "12345" the gray span covers 0 to 7 and the dark span covers 7 to
                // 12.
                SpannableString spannableString = new SpannableString("我的邀请码: " + bean.getUserData().getUserId());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#939393")), 0, "我的邀请码: ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), "我的邀请码: ".length(), ("我的邀请码: " + bean.getUserData().getUserId()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewNameBottotmext.setText(spannableString);

                // Tapping the line opens the invitation page. If the launch throws, the listener
                // is asked to refresh.
                RxView.clicks(viewClickNameBottom)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            if (UserStore.get().isLogin()) {
                                try {
                                    PersonProcessWebViewActivity.startActivity(viewClickNameBottom.getContext(), bean.getUserData().getInvitationCodeMenu(), UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                                } catch (Exception e) {
                                    if (listener != null)
                                        listener.refresh();
                                }
                            } else {
                                LoginHelp.checkLogin(imgUserLogo.getContext());
                            }
                        }, Throwable::printStackTrace);
            } else {
                // A non-zero status turns the line red and shows the text from getUserCongeal.
                // Tapping it shows CongealDialogView with getCongealInfo, and any exception there
                // is swallowed.
                viewNameBottotmext.setTextColor(Color.parseColor("#FF5645"));
                viewNameBottotmext.setText(bean.getUserData().getUserCongeal());
                RxView.clicks(viewClickNameBottom)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            try {
                                CongealDialogView.getInstent(viewClickNameBottom.getContext(), bean.getUserData().getCongealInfo()).show();
                            } catch (Exception e) {
                            }
                        }, Throwable::printStackTrace);
            }
        } else
            imgUserLogo.setImageResource(R.drawable.icon_avatar_default);
    }

    @Override
    public void processRedPackage() {
        // The badge group is visible only for a logged-in user with a non-zero count. The raw
        // count is written first; setRedPackage then caps the shown text at 99 and starts the
        // shake.
        setGone(groupRedPackage, isLogin() && bean.getUserData().getPacketCount() != 0)
                .setText(tvRedPackageCount, String.valueOf(bean.getUserData().getPacketCount()));
        if (isLogin() && bean.getUserData().getPacketCount() != 0) {
            setRedPackage(bean.getUserData().getPacketCount(), groupRedPackage, tvRedPackageCount, imgRedPackagePic);
        }
        // The count is read again from the bean when tapped, so single opens in the dialog count
        // down from the current value.
        RxView.clicks(viewRedPackageClick)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(view -> {
                    packageCount = bean.getUserData().getPacketCount();
                    // With 10 or more packets and PERSON_RED_PACKAGE_NOT_ONE_KEY still true (its
                    // default), a prompt is shown first. Its first callback opens the dialog in
                    // mode 1. The second sets the preference to false, so the prompt is never
                    // offered again, and opens mode 0. With 9 or fewer, mode 0 opens directly.
                    if (packageCount >= 10 && SharedPreferencesMgr.getBoolean(Constant.PERSON_RED_PACKAGE_NOT_ONE_KEY, true)) {
                        new CleanHistoryDialog(viewRedPackageClick.getContext(), "提示信息", "当前红包过多，是否一键开启", "一键拆开", "单个拆开",
                                view1 -> showPackageDialog(1, groupRedPackage, tvRedPackageCount, imgRedPackagePic, bean),
                                view12 -> {
                                    SharedPreferencesMgr.setBoolean(Constant.PERSON_RED_PACKAGE_NOT_ONE_KEY, false);
                                    showPackageDialog(0, groupRedPackage, tvRedPackageCount, imgRedPackagePic, bean);
                                }).show();
                    } else {
                        showPackageDialog(0, groupRedPackage, tvRedPackageCount, imgRedPackagePic, bean);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void processLogin() {
        // The login link is visible only while isLogin() is false. Its tap always goes to
        // LoginHelp.checkLogin.
        setGone(tvLogin, !isLogin());
        RxView.clicks(tvLogin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> LoginHelp.checkLogin(tvLogin.getContext()), Throwable::printStackTrace);
    }

    @Override
    public void processMoneyMenu() {
        // Entries 0, 1 and 2 feed the coin, money and income cells. The counts are set again here
        // because the measurements below depend on the current text.
        String coinCount = bean.getUserData().getUserMenu().get(0).getSubTitle();
        String moneyCount = bean.getUserData().getUserMenu().get(1).getSubTitle();
        String incomeCount = bean.getUserData().getUserMenu().get(2).getSubTitle();

        setText(tvCoinCount, coinCount)
                .setText(tvMoneyCount, moneyCount)
                .setText(tvIncomeCount, incomeCount);
        // clone copies the current constraints of the header's ConstraintLayout, so the edits
        // below start from the live layout. Nothing changes on screen until applyTo.
        viewClickCoinSet.clone((ConstraintLayout) rootView.getChildAt(0));
        // Vertically, each tap area runs from the top of its count to the bottom of its label.
        viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.TOP, R.id.tv_coin_count, ConstraintSet.TOP);
        viewClickCoinSet.connect(R.id.view_click_coin, ConstraintSet.BOTTOM, R.id.tv_my_coin, ConstraintSet.BOTTOM);
        viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.TOP, R.id.tv_money_count, ConstraintSet.TOP);
        viewClickCoinSet.connect(R.id.view_click_money, ConstraintSet.BOTTOM, R.id.tv_my_money, ConstraintSet.BOTTOM);
        viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.TOP, R.id.tv_income_count, ConstraintSet.TOP);
        viewClickCoinSet.connect(R.id.view_click_income, ConstraintSet.BOTTOM, R.id.tv_my_income, ConstraintSet.BOTTOM);

        // measure(0, 0) passes UNSPECIFIED specs, since 0 encodes size 0 with mode UNSPECIFIED.
        // This gives each text its natural width and height before layout, which calcTipPosition
        // and the width comparisons below read.
        tvCoinTip.measure(0, 0);
        tvMoneyTip.measure(0, 0);
        tvIncomeTip.measure(0, 0);
        tvCoinCount.measure(0, 0);
        tvMoneyCount.measure(0, 0);
        tvIncomeCount.measure(0, 0);
        tvMyCoin.measure(0, 0);
        tvMyMoney.measure(0, 0);
        tvMyIncome.measure(0, 0);
        // Must come after the measure calls above, because calcTipPosition uses measured sizes.
        calcTipPosition(tvCoinCount, R.id.tv_coin_count, tvCoinTip, R.id.tv_coin_tip);
        calcTipPosition(tvMoneyCount, R.id.tv_money_count, tvMoneyTip, R.id.tv_money_tip);
        calcTipPosition(tvIncomeCount, R.id.tv_income_count, tvIncomeTip, R.id.tv_income_tip);

        // Horizontally, each tap area copies the left and right edges of whichever is wider, its
        // count or its label. For example, a 120px count over a 90px label makes the area follow
        // the count; a tie follows the label.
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

        // Writes every connection and circle constraint back to the layout in one step.
        viewClickCoinSet.applyTo((ConstraintLayout) rootView.getChildAt(0));

        // Each cell opens its menu entry's routeAction H5 url with the user token. A null
        // routeAction throws, and the listener is asked to refresh instead.
        RxView.clicks(viewClickCoin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            PersonProcessWebViewActivity.startActivity(MyApplication.getContext(), bean.getUserData().getUserMenu().get(0).getRouteAction().getH5Url(), UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            if (listener != null)
                                listener.refresh();
                        }
                    } else {
                        LoginHelp.checkLogin(viewClickCoin.getContext());
                    }
                }, Throwable::printStackTrace);

        RxView.clicks(viewClickMoney)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            PersonProcessWebViewActivity.startActivity(MyApplication.getContext(), bean.getUserData().getUserMenu().get(1).getRouteAction().getH5Url(), UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            if (listener != null)
                                listener.refresh();
                        }
                    } else {
                        LoginHelp.checkLogin(viewClickMoney.getContext());
                    }
                }, Throwable::printStackTrace);

        RxView.clicks(viewClickIncome)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (UserStore.get().isLogin()) {
                        try {
                            PersonProcessWebViewActivity.startActivity(MyApplication.getContext(), bean.getUserData().getUserMenu().get(2).getRouteAction().getH5Url(), UserStore.get().getUserToken(), SharedPreferencesMgr.getInt(Constant.JINBI_VOICE, 0));
                        } catch (Exception e) {
                            if (listener != null)
                                listener.refresh();
                        }
                    } else {
                        LoginHelp.checkLogin(viewClickIncome.getContext());
                    }
                }, Throwable::printStackTrace);
    }

    private void calcTipPosition(TextView tvMain, int idMain, TextView tvTip, int idTip) {
        // Horizontal distance between the two centers if the tip sat right next to the main text;
        // both halves use integer division.
        int cx = tvMain.getMeasuredWidth() / 2 + tvTip.getMeasuredWidth() / 2;
        // The line heights use font metrics (descent minus the negative top) rather than measured
        // heights, so the vertical offset follows the glyphs.
        int tMainLineHeight = (int) Math.ceil(tvMain.getPaint().getFontMetrics().descent - tvMain.getPaint().getFontMetrics().top);
        int tTipLineHeight = (int) Math.ceil(tvTip.getPaint().getFontMetrics().descent - tvTip.getPaint().getFontMetrics().top);
        int cy = tMainLineHeight / 2 + tTipLineHeight / 2;
        // Distance from the main text's center to the tip's center, rounded down.
        int radius = (int) Math.sqrt(Math.pow(cx, 2) + Math.pow(cy, 2));
        // ConstraintLayout measures circle angles clockwise from straight up. So width over height
        // is the tangent of that angle, and it points toward the upper right.
        float tan = ((tvMain.getMeasuredWidth() + tvTip.getMeasuredWidth()) * 1f / (tvMain.getMeasuredHeight() + tvTip.getMeasuredHeight()));
        float angle = (float) Math.atan(tan);
        float degree = (float) Math.toDegrees(angle);
        // Example: widths 60 and 40 with heights 30 and 20 give tan 2, about 63.4°, so 68.4° after
        // the +5. With line heights 28 and 18, cx 50 and cy 23 give radius 55, which is then
        // reduced by UIUtils.dip2Px(5).
        viewClickCoinSet.constrainCircle(idTip, idMain, radius - UIUtils.dip2Px(5), degree + 5);
    }

    /**
     * Null-safe and returns this so calls can be chained. It is public, unlike the two visibility
     * helpers.
     */
    public CommonHeaderDataHandle setText(TextView v, CharSequence text) {
        if (v != null) v.setText(text);
        return this;
    }

    /**
     * A false value uses INVISIBLE, so the view keeps its space in the layout.
     */
    private CommonHeaderDataHandle setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    /**
     * True makes the view VISIBLE and false makes it GONE.
     */
    private CommonHeaderDataHandle setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Logged in means the bean's user id is neither null, empty nor "0". UserStore is not
     * consulted here, although several click handlers use it.
     */
    @Override
    public boolean isLogin() {
        if (TextUtils.isEmpty(bean.getUserData().getUserId()) || TextUtils.equals(bean.getUserData().getUserId(), "0")) {
            return false;
        }
        return true;
    }

    /**
     * processUserInfo runs before processMoneyMenu, so tip texts and visibility are set before
     * they are measured. Each call subscribes all the click handlers again.
     */
    @Override
    public void updateHeaderData(FragmentPersonLocalBean bean, PersonAdapterJumpListener listener) {
        this.bean = bean;
        this.listener = listener;

        processSetting();
        processUserInfo();
        processRedPackage();
        processLogin();
        processMoneyMenu();
    }

    @Override
    public void setRootView(PersonHeaderView view, PersonAdapterJumpListener listener) {
        // Views are looked up under the given header view. The listener stored here is replaced by
        // later updateHeaderData calls.
        this.rootView = view;
        this.listener = listener;
        //消息
        tvLogin = view.findViewById(R.id.tv_login);
        imgMessage = view.findViewById(R.id.img_message);
        imgSetting = view.findViewById(R.id.img_setting);
        messageTip = view.findViewById(R.id.message_tip);
        //用户信息
        imgUserLogo = view.findViewById(R.id.img_user_logo);
        tvUserName = view.findViewById(R.id.tv_user_name);
        viewNameBottotmext = view.findViewById(R.id.view_name_bottom_text);
        imgBackDetails = view.findViewById(R.id.img_back_details);
        viewClickNameBottom = view.findViewById(R.id.view_click_name_bottom);
        //红包
        imgRedPackagePic = view.findViewById(R.id.img_red_package_pic);
        tvRedPackageCount = view.findViewById(R.id.tv_red_package_count);
        viewRedPackageClick = view.findViewById(R.id.view_red_package_click);
        groupRedPackage = view.findViewById(R.id.group_red_package);

        //金额区域
        viewClickCoin = view.findViewById(R.id.view_click_coin);
        tvCoinCount = view.findViewById(R.id.tv_coin_count);
        tvMyCoin = view.findViewById(R.id.tv_my_coin);
        viewClickMoney = view.findViewById(R.id.view_click_money);
        tvMoneyCount = view.findViewById(R.id.tv_money_count);
        tvMyMoney = view.findViewById(R.id.tv_my_money);
        viewClickIncome = view.findViewById(R.id.view_click_income);
        tvIncomeCount = view.findViewById(R.id.tv_income_count);
        tvMyIncome = view.findViewById(R.id.tv_my_income);
        tvCoinTip = view.findViewById(R.id.tv_coin_tip);
        tvMoneyTip = view.findViewById(R.id.tv_money_tip);
        tvIncomeTip = view.findViewById(R.id.tv_income_tip);

        imgWarning = view.findViewById(R.id.img_warning);
    }


    /**
     * i is passed to the dialog's show: 1 from the bulk choice, 0 otherwise. The dialog and its
     * success listener are created once, so the views and bean captured by the listener are those
     * of the first call; later calls only show the dialog.
     */
    private void showPackageDialog(int i, View view, TextView textView, ImageView imageView, FragmentPersonLocalBean bean) {
        if (personRedPackageDialog == null) {
            personRedPackageDialog = new PersonRedPackageDialog(view.getContext());
            personRedPackageDialog.setRequestSuccessListener(result -> {
                // Result 1 sets the count to 0, which hides the badge. Any other result counts as
                // one packet opened: packageCount drops by one, for example from 12 to 11, the
                // bean's count follows, and the listener refreshes.
                if (result == 1) {
                    //一键拆开
                    setRedPackage(0, view, textView, imageView);
                } else {
                    //单个拆开
                    packageCount--;
                    setRedPackage(packageCount, view, textView, imageView);
                    try {
                        if (bean != null && bean.getUserData() != null) {
                            bean.getUserData().setPacketCount(bean.getUserData().getPacketCount() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.refresh();
                    }
                }
            });
        }
        personRedPackageDialog.show(i);
    }

    /**
     * 设置红包状态
     */
    private void setRedPackage(int packageCount, View view, TextView textView, ImageView imageView) {
        // Badge visibility follows the count: GONE at zero or below, VISIBLE above. The shake is
        // started or stopped to match, and the passed views become the animation targets.
        this.packageCount = packageCount;
        view.setVisibility(packageCount <= 0 ? View.GONE : View.VISIBLE);
        if (view.getVisibility() == View.VISIBLE) {
            imgRedPackagePic = imageView;
            tvRedPackageCount = textView;
            startRotateAnim();
        } else {
            stopRotateAnim(false);
        }
        // Counts of 99 or more show "99", so 150 shows "99" and 7 shows "7". The text is set even
        // when the badge is hidden.
        textView.setText(packageCount >= 99 ? "99" : String.valueOf(packageCount));
    }

    //动画
    private ValueAnimator shakAnim;

    public void startRotateAnim() {
        if (imgRedPackagePic != null && tvRedPackageCount != null) {
            // Posting waits until the image has been laid out, so getWidth, getLeft and getTop
            // return real values.
            imgRedPackagePic.post(() -> {
                // The animator is built only once. Later calls just restart it, keeping the pivot
                // computed the first time.
                if (null == shakAnim) {
                    // The pivot is the center of the count text, converted into the image's own
                    // coordinates by subtracting the image's left and top.
                    imgRedPackagePic.setPivotX(tvRedPackageCount.getWidth() / 2 + tvRedPackageCount.getLeft() - imgRedPackagePic.getLeft());
                    imgRedPackagePic.setPivotY(tvRedPackageCount.getHeight() / 2 + tvRedPackageCount.getTop() - imgRedPackagePic.getTop());
                    shakAnim = ValueAnimator.ofFloat(-4f, 4f);
                    shakAnim.addUpdateListener(animation -> {
                        // Both views swing between -4 and 4 degrees together; the text rotates
                        // about its own default pivot.
                        imgRedPackagePic.setRotation((Float) animation.getAnimatedValue());
                        tvRedPackageCount.setRotation((Float) animation.getAnimatedValue());
                    });
                    //往返播放
                    shakAnim.setRepeatMode(ValueAnimator.REVERSE);
                    //无限重复
                    shakAnim.setRepeatCount(-1);
                    //循环时长
                    shakAnim.setDuration(200);
                    //插值器为线性匀速
                    shakAnim.setInterpolator(new LinearInterpolator());
                }
                shakAnim.start();
            });
        }
    }

    public void stopRotateAnim(boolean clearStop) {
        if (shakAnim != null && imgRedPackagePic != null && tvRedPackageCount != null) {
            // cancel stops the shake at its current angle and does nothing if the animator was
            // never created. With clearStop, removeAllListeners also clears listeners added with
            // addListener, which is separate from the update listener list.
            shakAnim.cancel();
            if (clearStop) {
                shakAnim.removeAllListeners();
            }
        }
    }
}
