package com.ixnolia.qktx.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.network.interceptor.pop.listener.PopPageInterface;
import com.ixnolia.qktx.web.swipe.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Puts a top bar (back arrow and title) above the layout given to setContentView, then runs
 * findViews, bindData and bindListener in that order. It also hosts the server pop-ups through
 * PopManager, as AutoLoadingErrorActivity does.
 */
public class BaseActivity extends SwipeBackActivity implements PopPageInterface {
    private FrameLayout mTopBar;
    private ImageView mBackLeft;
    private TextView mTitleText;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTopBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        findViews();
        bindData();
        bindListener();
    }

    private View createTopBar() {
        mTopBar = new FrameLayout(this);
        mTopBar.setBackgroundColor(Color.WHITE);
        mBackLeft = new ImageView(this);
        mBackLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mBackLeft.setImageResource(R.drawable.icon_left_back_black);
        mBackLeft.setOnClickListener(v -> onBackPressed());
        mTopBar.addView(mBackLeft, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleText = new TextView(this);
        mTitleText.setTextColor(Color.BLACK);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleText.setSingleLine(true);
        mTopBar.addView(mTitleText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return mTopBar;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void findViews() {
    }

    public void bindData() {
    }

    public void bindListener() {
    }

    public void setGoneTopBar() {
        mTopBar.setVisibility(View.GONE);
    }

    public void setTopBarColor(int colorRes) {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setTitleTextColor(int colorRes) {
        mTitleText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public void setBackLeft(int drawableRes) {
        mBackLeft.setImageResource(drawableRes);
    }

    public void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * The app's bus events for a screen that registers; a screen that acts on them overrides this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
    }

    @Override
    public boolean isActivity() {
        return true;
    }

    @Override
    public ViewGroup getFragmentRootView() {
        return null;
    }

    @Override
    public String getOwner() {
        return getClass().getSimpleName();
    }

    @Override
    public void qkRefresh() {
    }

    @Override
    public String getCurrentOwner() {
        return null;
    }

    private String popOwner() {
        return TextUtils.isEmpty(getCurrentOwner()) ? getOwner() : getCurrentOwner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PopManager.getInstance().resume(popOwner());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PopManager.getInstance().pause(popOwner());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PopManager.getInstance().destory(popOwner(), false);
    }
}
