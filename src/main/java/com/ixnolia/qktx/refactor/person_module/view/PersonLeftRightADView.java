/*
 * Row view for an ad entry in a RecyclerView list, inflated from person_left_right_ad_view.
 * bindData sets the top margin, title, description colour, red-dot tip, arrow and divider from a
 * FragmentPersonLocalBean. A touch listener detects a quick tap, fires the item's click-tracking
 * URLs with the tap coordinates filled in, reports the ad, and opens its jump URL in
 * ADWebViewActivity. A throttled click subscription separately routes native and H5 jumps to the
 * listener.
 */
package com.ixnolia.qktx.refactor.person_module.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.http.models.FragmentPersonLocalBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpListener;
import com.ixnolia.qktx.refactor.person_module.PersonAdapterJumpType;
import com.ixnolia.qktx.utils.AdsReportUtils;
import com.ixnolia.qktx.utils.Logger;
import com.ixnolia.qktx.utils.UIUtils;

import java.util.concurrent.TimeUnit;

/**
 * 左右侧的item view
 *
 */

public class PersonLeftRightADView extends ConstraintLayout {

    private TextView title;
    private TextView tvTip;
    private TextView description;
    private ImageView imgBack;
    private View splitLine;
    /**
     * Time of the last ACTION_DOWN in milliseconds, read on ACTION_UP to measure how long the
     * press lasted.
     */
    private long tempTime = 0L;
    /**
     * downX and downY hold the ACTION_DOWN position in pixels relative to this view, used for the
     * movement check and the tracking URLs.
     */
    int downX = 0;
    int downY = 0;

    public PersonLeftRightADView(Context context) {
        this(context, null);
    }

    public PersonLeftRightADView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //图标 title 副标题 描述信息 键头
    public PersonLeftRightADView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.person_left_right_ad_view, this);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        description = (TextView) findViewById(R.id.tv_description);
        imgBack = (ImageView) findViewById(R.id.img_back);
        splitLine = findViewById(R.id.split_line);
    }

    public void bindData(FragmentPersonLocalBean item, PersonAdapterJumpListener listener) {

        // The cast requires a RecyclerView parent. The first row of a group gets a 10dp gap above
        // it, and every other row gets 0, which resets margins left over from recycling.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        if(item.isTop()) {
            params.topMargin = UIUtils.dip2Px(10);
        } else {
            params.topMargin = 0;
        }

        splitLine.setVisibility(item.isBottom() ? View.GONE : View.VISIBLE);
        imgBack.setVisibility(item.isAccessable() ? View.VISIBLE : View.GONE);
        tvTip.setVisibility(item.isHasRedPoint() ? View.VISIBLE : View.GONE);

        title.setText(item.getTitle());
        description.setText(item.getDescription());
        // For example, empty or "red" gives black, "#FF0000" gives red, and "#GGG" makes
        // parseColor throw, which also gives black.
        if(TextUtils.isEmpty(item.getDescriptionColor()) || !item.getDescriptionColor().startsWith("#")) {
            description.setTextColor(Color.BLACK);
        } else {
            try {
                description.setTextColor(Color.parseColor(item.getDescriptionColor()));
            } catch (IllegalArgumentException e) {
                description.setTextColor(Color.BLACK);
            }
        }
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true on DOWN makes the view receive the matching UP event.
                        tempTime = System.currentTimeMillis();
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getX();
                        int upY = (int) event.getY();

                        // A tap means under 200 ms and under 200 px of movement on each axis. For
                        // example, down (10,10) and up (50,30) after 150 ms counts as a tap, while
                        // the same move after 250 ms falls through to return false.
                        if(System.currentTimeMillis() - tempTime < 200
                                && (Math.abs(downX - upX) < 200 && Math.abs(downY - upY) < 200)){
                            if (item.getClkTracking() != null && item.getClkTracking().size() > 0) {
                                for (String clkurl : item.getClkTracking()) {
                                    // Each placeholder is replaced with an integer pixel
                                    // coordinate. The patterns contain only letters and
                                    // underscores, so replaceAll treats them literally.
                                    String url = clkurl.replaceAll("__CLICK_DOWN_X__", downX + "")
                                            .replaceAll("__CLICK_DOWN_Y__", downY + "")
                                            .replaceAll("__CLICK_UP_X__", upX + "")
                                            .replaceAll("__CLICK_UP_Y__", upY + "");
                                    // Only "get" or "GET" sends a GET request; any other request
                                    // type, including null, sends a POST.
                                    if("get".equals(item.getRequestType()) || "GET".equals(item.getRequestType())) {
                                        HttpClient.getInstance().anyGetRequest(url);
                                    } else {
                                        HttpClient.getInstance().anyPostRequest(url);
                                    }
                                }
                            }
                            // Each tap first reports the ad, then opens the jump URL from the
                            // application context.
                            AdsReportUtils.setadsReport(item.getAdName(),"load",item.getPosition());
                            ADWebViewActivity.startActivity(MyApplication.getContext(),item.getJumpUrl());
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

        // Only the first click in each second passes, and errors are logged rather than crashing
        // the stream.
        RxView.clicks(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if(listener != null) {
                        // The jump type is compared with the enum ordinals, so any other value
                        // does nothing.
                        if(item.getJumpType() == (PersonAdapterJumpType.TYPE_NATIVE.ordinal())) {
                            listener.jumpNative(item.getAction(), item.getQqkey(), item.getFeatureId(), item.isNeedLogin());
                        }else if (item.getJumpType() == (PersonAdapterJumpType.TYPE_HTML.ordinal())){
                            listener.jumpH5(item.getAction(), item.getJumpUrl(), item.getFeatureId(), item.isNeedLogin());
                        }
                    }
                }, e -> Logger.e("FragmentPersonNewAdapter", "报错"));
    }
}
