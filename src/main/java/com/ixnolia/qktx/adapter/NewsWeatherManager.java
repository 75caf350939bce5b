/*
 * Builds the header shown above a RecyclerView's quick adapter: with weather data it inflates a
 * weather card and fills in today's and tomorrow's values, and without data it inflates a location
 * bar. addWeatherView is the entry point. It stores the bean in mWeatherData, which initView and
 * bindData then read, so those two must only run after a non-null bean has been stored. Both
 * header variants post a FragmentHome.OpenLocationEvent on the default EventBus when tapped. Each
 * call inflates a fresh view and replaces whatever header was there before.
 */
package com.ixnolia.qktx.adapter;

import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.fragment.FragmentHome;
import com.ixnolia.qktx.lib.common.imageloader.ImageLoad;
import com.ixnolia.qktx.models.TaskWeatherDataBean;

import org.greenrobot.eventbus.EventBus;

public class NewsWeatherManager {
    private final RecyclerView mRecyclerView;
    private final BaseQuickAdapter mAdapter;
    /**
     * Last bean passed to addWeatherView; bindData reads every displayed value from it, and null
     * selects the location bar.
     */
    private TaskWeatherDataBean mWeatherData;
    private ConstraintLayout mLocationBar;
    private ImageView mCurrWeatherIcon;
    private TextView mCurrAir;
    private TextView mAvg;
    private TextView mMax;
    private TextView mMin;
    private TextView mWeather;
    private TextView mTomorrowAir;
    private ImageView mTomorrowWeatherIcon;
    private TextView mTommorrowMax;
    private TextView mTomorrowMin;
    private TextView mTomrrowWeather;
    private ConstraintLayout mWeatherView;

    public NewsWeatherManager(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    /**
     * Headers are cleared before adding, so repeated calls swap the header rather than stacking
     * cards and bars.
     */
    public void addWeatherView(TaskWeatherDataBean bean) {
        mWeatherData = bean;
        if (mWeatherData != null) {
            initView();
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(mWeatherView);
        } else {
            initLocationBar();
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(mLocationBar);
        }
    }

    private void initLocationBar() {
        mLocationBar = (ConstraintLayout) LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.location_bar_layout, null);
        mLocationBar.setOnClickListener(view -> EventBus.getDefault().post(new FragmentHome.OpenLocationEvent()));
    }

    private void initView() {
        // Guard against dereferencing a null bean in bindData; addWeatherView only reaches this on
        // its non-null branch.
        if (mWeatherData == null) throw new IllegalArgumentException("this method must be invoked when mWeatherData not null");
        // Child views are looked up once per inflation and cached in fields so bindData can fill
        // them directly.
        mWeatherView = (ConstraintLayout) LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.news_weather_item, null);
        mWeatherView.findViewById(R.id.show_location)
                .setOnClickListener(view -> EventBus.getDefault().post(new FragmentHome.OpenLocationEvent()));
        mCurrWeatherIcon = (ImageView) mWeatherView.findViewById(R.id.current_weather_icon);
        mCurrAir = (TextView) mWeatherView.findViewById(R.id.current_air);
        mAvg = (TextView) mWeatherView.findViewById(R.id.avg);
        mMax = (TextView) mWeatherView.findViewById(R.id.max);
        mMin = (TextView) mWeatherView.findViewById(R.id.min);
        mWeather = (TextView) mWeatherView.findViewById(R.id.current_weather);
        mTomorrowAir = (TextView) mWeatherView.findViewById(R.id.tomorrow_air);
        mTomorrowWeatherIcon = (ImageView) mWeatherView.findViewById(R.id.tomorrow_weather_icon);
        mTommorrowMax = (TextView) mWeatherView.findViewById(R.id.tomorrow_max);
        mTomorrowMin = (TextView) mWeatherView.findViewById(R.id.tomorrow_min);
        mTomrrowWeather = (TextView) mWeatherView.findViewById(R.id.tomorrow_weather);
        bindData();
    }

    private void bindData() {
        Resources resources = mRecyclerView.getContext().getResources();
        ImageLoad.into(mRecyclerView.getContext(), mWeatherData.getTodayIconUrl(), mCurrWeatherIcon);
        // When a grade string is present it follows the value. Otherwise appendLevel derives a
        // label from the number, e.g. value "75" with an empty grade becomes "75" plus the 51–100
        // label.
        String airStr = !TextUtils.isEmpty(mWeatherData.getTodayAirGrade()) ? mWeatherData.getTodayAirValue() + " " + mWeatherData.getTodayAirGrade()
                : appendLevel(mWeatherData.getTodayAirValue());
        mCurrAir.setText(airStr);
        mAvg.setText(mWeatherData.getTodayTemp());
        // R.string.temperature is a format pattern taking the temperature string as its single
        // argument; the same pattern formats all four min/max fields.
        mMax.setText(String.format(resources.getString(R.string.temperature), mWeatherData.getTodayHighestTemp()));
        mMin.setText(String.format(resources.getString(R.string.temperature), mWeatherData.getTodayLowestTemp()));

        // Today's line joins condition and wind direction with a middle dot; tomorrow's line
        // further down shows the condition alone.
        mWeather.setText(mWeatherData.getTodayCondition()+ "·" +mWeatherData.getTodayWindDir());
        String tmrAirStr = !TextUtils.isEmpty(mWeatherData.getMornAirGrade()) ? mWeatherData.getMornAirValue() + " " + mWeatherData.getMornAirGrade()
                : appendLevel(mWeatherData.getMornAirValue());
        mTomorrowAir.setText(tmrAirStr);
        ImageLoad.into(mRecyclerView.getContext(), mWeatherData.getMornIconUrl(), mTomorrowWeatherIcon);
        mTommorrowMax.setText(String.format(resources.getString(R.string.temperature), mWeatherData.getMornHighestTemp()));
        mTomorrowMin.setText(String.format(resources.getString(R.string.temperature), mWeatherData.getMornLowestTemp()));

        mTomrrowWeather.setText(mWeatherData.getMornCondition());
    }

    /**
     * Maps a numeric air value to a label by range: 1–50, 51–100, 101–200, 201–300 and above 300.
     * Null or empty input returns an empty string, and non-numeric text makes Integer.valueOf
     * throw NumberFormatException. Zero or negative values match no range and come back unchanged,
     * so "0" returns "0".
     */
    private String appendLevel(String data) {
        if (TextUtils.isEmpty(data)) return "";
        Integer value = Integer.valueOf(data);
        if (value > 0 && value <= 50) {
            return data + " 优";
        } else if (value > 50 && value <= 100) {
            return data + " 良";
        } else if (value > 100 && value <= 200) {
            return data + " 轻度";
        } else if (value > 200 && value <= 300) {
            return data + " 中度";
        } else if (value > 300) {
            return data + " 重度";
        }
        return data;

    }
}
