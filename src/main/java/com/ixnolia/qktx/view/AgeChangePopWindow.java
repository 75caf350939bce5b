/*
 * Bottom-anchored popup with year, month and day wheels for picking a birth date, plus a label
 * showing the resulting age. Construction inflates the layout, dims the host activity and fills
 * the wheels. Each wheel selection updates the shared year, month and day fields. A month or year
 * change also refills the day wheel for that month's length. Commit substitutes defaults for any
 * unpicked field and passes the date and the label text to the callback. Both buttons then dismiss
 * the popup and restore the activity's opacity.
 */
package com.ixnolia.qktx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.network.WheelPickerAgeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 年龄选择窗口
 */
public class AgeChangePopWindow extends PopupWindow implements WheelPicker.OnItemSelectedListener, View.OnClickListener {
    private View mView;
    private Button bt_cancle, bt_commit;
    /**
     * Each field stays 0 until its wheel reports a selection, and the 0 is how the code tells that
     * no choice has been made yet.
     */
    private int year, month, day;
    public WheelPicker mpicker_day, mpicker_month, mpicker_year;
    private Activity activity;
    private WheelPickerAgeCallBack callback;
    private TextView tv_age_context;

    /**
     * Everything is wired at construction, so the activity window is already dimmed before show()
     * is called.
     */
    public AgeChangePopWindow(Context mContext, Activity activity, WheelPickerAgeCallBack callBack) {
        super(mContext);
        this.activity = activity;
        this.callback = callBack;
        initView(activity);
        bindData();
    }

    private void initView(Activity mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_age_change_pop, null);
        mpicker_year = (WheelPicker) mView.findViewById(R.id.age_pop_year);
        mpicker_month = (WheelPicker) mView.findViewById(R.id.age_pop_month);
        mpicker_day = (WheelPicker) mView.findViewById(R.id.age_pop_day);
        bt_cancle = (Button) mView.findViewById(R.id.age_cancle);
        bt_commit = (Button) mView.findViewById(R.id.age_commit);
        tv_age_context = (TextView) mView.findViewById(R.id.tv_age_context);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x11111111));
        this.backgroundAlpha(mContext, 0.5f); //activity弹出后窗口域父窗口的比重
        // Restores full opacity however the popup closes, including outside touches, so the
        // activity is not left dimmed.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });
    }

    /**
     * 事件绑定
     */
    public void bindData() {
        mpicker_year.setOnItemSelectedListener(this);
        mpicker_month.setOnItemSelectedListener(this);
        mpicker_day.setOnItemSelectedListener(this);
        bt_commit.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);
        setDate();
    }

    /**
     * Guarded so a second call while showing does nothing; the popup sits at the bottom centre of
     * the parent's window.
     */
    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 设置窗口域外背景
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window rather than drawing a separate overlay:
        // 0.5 while the popup is up and 1 when it closes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.age_cancle:
                this.dismiss();
                backgroundAlpha(activity, 1f);
                break;
            case R.id.age_commit:
                // Unpicked fields fall back to 2019-1-1, the same defaults the day wheel was first
                // filled for.
                if (year == 0)
                    year = 2019;
                if (month == 0)
                    month = 1;
                if (day == 0)
                    day = 1;
                // The label text is only updated once a year has been picked; before that it still
                // holds whatever the layout gave it.
                callback.onselectAgeSuccess(year,month,day,tv_age_context.getText().toString());
                this.dismiss();
                backgroundAlpha(activity, 1f);
                break;
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (picker.getId()) {
            case R.id.age_pop_day:
                // The label is refreshed before day is stored, but the age depends only on year,
                // so the text comes out the same.
                setTextAge(year,month,day);
                day = Integer.parseInt(String.valueOf(data));
                break;
            case R.id.age_pop_month:
                month = Integer.parseInt(String.valueOf(data));
                setTextAge(year,month,day);
                // With no year picked, 2019 is assumed for the day count, matching the commit
                // default.
                if (year == 0) {
                    calDays(2019, month);
                } else {
                    calDays(year, month);
                }
                break;
            case R.id.age_pop_year:
                year = Integer.parseInt(String.valueOf(data));
                setTextAge(year,month,day);
                // With no month picked, January is assumed, so the day wheel shows 31 days.
                if (month == 0) {
                    calDays(year, 1);
                } else {
                    calDays(year, month);
                }
                break;
        }
    }

    /**
     * Years run newest first from 2019 down to 1948, which is 72 entries. The day wheel starts
     * with January 2019's 31 days.
     */
    public void setDate() {
        List<String> year_data = new ArrayList<>();
        List<String> mouth_data = new ArrayList<>();
        for (int i = 2019; i >= 1948; i--) {
            year_data.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            mouth_data.add(String.valueOf(i));
        }
        mpicker_year.setData(year_data);
        mpicker_month.setData(mouth_data);
        calDays(2019, 1);

    }

    /**
     * 计算天数
     */
    public void calDays(int year, int mouth) {
        boolean isLeap = false;
        int day = 0;
        // Gregorian leap rule: 2016 and 2000 are leap years, 1900 is not.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            isLeap = true;
        }
        for (int i = 1; i <= 12; i++) {
            // A month outside 1 to 12 leaves day at 0, which gives an empty day list.
            switch (mouth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day = 31;
                    break;
                case 2:
                    if (isLeap) {
                        day = 29;
                    } else {
                        day = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    day = 30;
                    break;
            }
        }
        List<String> day_data = new ArrayList<>();
        for (int i = 1; i <= day; i++) {
            day_data.add(String.valueOf(i));
        }
        mpicker_day.setData(day_data);
        // Clamps an earlier day choice to the new month's length. For example, day 31 followed by
        // a switch to February 2019 becomes 28. A day of 0, meaning none picked, stays 0.
        this.day = Math.min(this.day, day);
    }


    /**
     * 根据所选年份显示年龄
     */
    public void setTextAge(int year, int month, int day) {
        // Age is 2019 minus the year, so 1990 shows 29. With no year picked, the label is left as
        // it is.
        if (year != 0)
            tv_age_context.setText(""+(2019-year) );
    }

}
