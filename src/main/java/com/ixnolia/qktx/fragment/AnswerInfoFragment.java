/*
 * Shows one quiz question with up to four answer options as a page of a ViewPager. Clicking an
 * option colours it red or green against the 1-based correct answer, makes sure the correct option
 * is green, disables the options and moves the pager on. On the last question a finish control
 * appears, which posts a BusEvent and closes the host activity. The question, its number, the
 * adapter and the pager come in through the constructor. findViews must bind the views before
 * bindData fills them.
 */
package com.ixnolia.qktx.fragment;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.AnswerFragmentAdapter;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.models.AnswerVideoInfoBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class AnswerInfoFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_add_view1;
    private TextView tv_add_view2;
    private TextView tv_add_view3;
    private TextView tv_add_view4;
    private TextView tv_index;
    private TextView tv_isfinsh;
    private LinearLayout linner_add_view;
    private AnswerVideoInfoBean.DataBean.VideoLearningQuestionInfoBean videoLearningQuestionInfoBean;
    /**
     * 1-based question number, shown in the label; because pager positions are 0-based, it is also
     * the position of the next page.
     */
    private int index;

    private AnswerFragmentAdapter answerFragmentAdapter;
    private ViewPager viewPager;
    private TextView tv_add_view_title;
    private List<AnswerVideoInfoBean> answerVideoInfoBeanList;

    /**
     * Data arrives through this constructor instead of fragment arguments, which is why the
     * ValidFragment lint check is suppressed.
     */
    public AnswerInfoFragment(AnswerVideoInfoBean.DataBean.VideoLearningQuestionInfoBean videoLearningQuestionInfoBean,int index, AnswerFragmentAdapter answerFragmentAdapter, ViewPager viewPager) {
        this.videoLearningQuestionInfoBean = videoLearningQuestionInfoBean;
        this.answerFragmentAdapter = answerFragmentAdapter;
        this.index = index;
        this.viewPager = viewPager;
    }

    @Override
    public void findViews() {
        super.findViews();
        tv_title = (TextView) mRoomView.findViewById(R.id.tv_title);
        linner_add_view = (LinearLayout) mRoomView.findViewById(R.id.linner_add_answer_view);
        tv_add_view1 = mRoomView.findViewById(R.id.tv_add_view1);
        tv_add_view2 = mRoomView.findViewById(R.id.tv_add_view2);
        tv_add_view3 = mRoomView.findViewById(R.id.tv_add_view3);
        tv_add_view4 = mRoomView.findViewById(R.id.tv_add_view4);
        tv_index = mRoomView.findViewById(R.id.tv_index);
        tv_isfinsh = mRoomView.findViewById(R.id.tv_finsh);
        tv_add_view1.setOnClickListener(this);
        tv_add_view2.setOnClickListener(this);
        tv_add_view3.setOnClickListener(this);
        tv_add_view4.setOnClickListener(this);
        tv_isfinsh.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        super.bindData();
        // Without a question nothing is filled in, and the option views keep their layout state.
        if (videoLearningQuestionInfoBean == null) return;
        tv_title.setText(videoLearningQuestionInfoBean.getTitle());
        // The label is built from index alone, so it shows the number exactly as the caller passed
        // it.
        tv_index.setText("第" + index + "题");
        setTvAddView();
    }

    public void setTvAddView() {
        // The option count decides how many of the four fixed views are shown and filled, in
        // order. A size outside 1 to 4 matches no case, so no option is made visible or filled
        // here. A null option list throws.
        switch (videoLearningQuestionInfoBean.getOptionList().size()) {
            case 1:
                tv_add_view1.setVisibility(View.VISIBLE);
                tv_add_view1.setText(videoLearningQuestionInfoBean.getOptionList().get(0));
                break;
            case 2:
                tv_add_view1.setVisibility(View.VISIBLE);
                tv_add_view2.setVisibility(View.VISIBLE);
                tv_add_view1.setText(videoLearningQuestionInfoBean.getOptionList().get(0));
                tv_add_view2.setText(videoLearningQuestionInfoBean.getOptionList().get(1));
                break;
            case 3:
                tv_add_view1.setVisibility(View.VISIBLE);
                tv_add_view2.setVisibility(View.VISIBLE);
                tv_add_view3.setVisibility(View.VISIBLE);
                tv_add_view1.setText(videoLearningQuestionInfoBean.getOptionList().get(0));
                tv_add_view2.setText(videoLearningQuestionInfoBean.getOptionList().get(1));
                tv_add_view3.setText(videoLearningQuestionInfoBean.getOptionList().get(2));
                break;
            case 4:
                tv_add_view1.setVisibility(View.VISIBLE);
                tv_add_view2.setVisibility(View.VISIBLE);
                tv_add_view3.setVisibility(View.VISIBLE);
                tv_add_view4.setVisibility(View.VISIBLE);
                tv_add_view1.setText(videoLearningQuestionInfoBean.getOptionList().get(0));
                tv_add_view2.setText(videoLearningQuestionInfoBean.getOptionList().get(1));
                tv_add_view3.setText(videoLearningQuestionInfoBean.getOptionList().get(2));
                tv_add_view4.setText(videoLearningQuestionInfoBean.getOptionList().get(3));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each option case compares its 1-based position with getAnswer. A miss turns the option
        // red and lets setTvBg mark the right one green and disable the options; a hit turns it
        // green and disables them directly. Either way the pager then advances.
        switch (v.getId()) {
            case R.id.tv_add_view1:
                if (videoLearningQuestionInfoBean.getAnswer() != 1) {
                    tv_add_view1.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_red_bg));
                    setTvBg(videoLearningQuestionInfoBean.getAnswer());
                } else {
                    tv_add_view1.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                    setButtonClick();
                }
                isFinshPager();
                break;
            case R.id.tv_add_view2:
                if (videoLearningQuestionInfoBean.getAnswer() != 2) {
                    tv_add_view2.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_red_bg));
                    setTvBg(videoLearningQuestionInfoBean.getAnswer());
                } else {
                    tv_add_view2.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                    setButtonClick();
                }
                isFinshPager();
                break;
            case R.id.tv_add_view3:
                if (videoLearningQuestionInfoBean.getAnswer() != 3) {
                    tv_add_view3.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_red_bg));
                    setTvBg(videoLearningQuestionInfoBean.getAnswer());
                } else {
                    tv_add_view3.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                    setButtonClick();
                }
                isFinshPager();
                break;
            case R.id.tv_add_view4:
                if (videoLearningQuestionInfoBean.getAnswer() != 4) {
                    tv_add_view4.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_red_bg));
                    setTvBg(videoLearningQuestionInfoBean.getAnswer());
                } else {
                    tv_add_view4.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                    setButtonClick();

                }
                isFinshPager();
                break;
            case R.id.tv_finsh:
            // The event is posted through the default EventBus before the host activity is
            // finished.
            BusEvent busEvent =new BusEvent(50000);
            EventBus.getDefault().post(busEvent);
            getActivity().finish();
            break;
        }
    }

    /**
     * Here index is the correct answer, not the question number. An answer outside 1 to 4
     * highlights nothing and leaves the options enabled after a wrong pick.
     */
    public void setTvBg(int index) {
        switch (index) {
            case 1:
                tv_add_view1.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                setButtonClick();
                break;
            case 2:
                tv_add_view2.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                setButtonClick();
                break;
            case 3:
                tv_add_view3.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                setButtonClick();
                break;
            case 4:
                tv_add_view4.setBackground(getResources().getDrawable(R.drawable.shape_answer_info_green_bg));
                setButtonClick();
                break;
        }
    }

    /**
     * Selects page index, which is the following page because index is 1-based; for question 2 of
     * 3 it selects the third page. When index equals the adapter count this is the last question,
     * so the finish control is shown.
     */
    private void isFinshPager() {
        viewPager.setCurrentItem(index);
        if (index == viewPager.getAdapter().getCount()) {
            tv_isfinsh.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Disabling all four options blocks a second answer on this page; views hidden for shorter
     * option lists are disabled too.
     */
    public void setButtonClick() {
        tv_add_view1.setEnabled(false);
        tv_add_view2.setEnabled(false);
        tv_add_view3.setEnabled(false);
        tv_add_view4.setEnabled(false);
    }

    /**
     * Layout id for this fragment; findViews looks up its option, index and finish views in
     * mRoomView.
     */
    @Override
    protected int provideContentViewId() {

        return R.layout.fragment_answer_info;
    }
}
