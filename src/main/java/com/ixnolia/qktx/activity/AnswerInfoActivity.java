/*
 * Shows the questions for the item named by the "id" extra as pages of a ViewPager. bindData asks
 * the server for that item's question info and, when the result code is 1, builds one
 * AnswerInfoFragment per question before setting the adapter on the pager. Each fragment gets its
 * 1-based question number, the shared adapter and the pager. The activity registers on the event
 * bus in onStart and unregisters in onDestroy.
 */
package com.ixnolia.qktx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.AnswerFragmentAdapter;
import com.ixnolia.qktx.fragment.AnswerInfoFragment;
import com.ixnolia.qktx.fragment.BaseFragment;
import com.ixnolia.qktx.models.AnswerVideoInfoBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;

import java.util.ArrayList;

public class AnswerInfoActivity extends BaseActivity {

    private ViewPager viewPager_answer_info;

    private AnswerFragmentAdapter answerFragmentAdapter;

    /**
     * Fragments are only ever appended here, so each successful bindData response adds its pages
     * after any already in the list.
     */
    private ArrayList<BaseFragment> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_info);
        setTopBarColor(R.color.white);
        setTitleTextColor(R.color.black);
        setTitleText("答题赢经验");
    }

    /**
     * The id goes in as the "id" extra, and bindData reads it back to request the questions.
     */
    public static void startActivity(Context activity, String id) {
        activity.startActivity(new Intent(activity, AnswerInfoActivity.class).putExtra("id", id));
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }


    @Override
    public void findViews() {
        super.findViews();
        viewPager_answer_info = (ViewPager) findViewById(R.id.vp_answer_info_view);
    }

    @Override
    public void bindData() {
        super.bindData();
        HttpClient.getInstance().getAnswerQuestInfo(getIntent().getStringExtra("id"),
                new NetworkSubscriber<AnswerVideoInfoBean>() {
                    @Override
                    public void onNext(AnswerVideoInfoBean answerVideoInfoBean) {
                        super.onNext(answerVideoInfoBean);
                        // Only result 1 builds pages; any other code leaves the pager without an
                        // adapter.
                        if (answerVideoInfoBean.getResult() == 1) {
                            answerFragmentAdapter =
                                    new AnswerFragmentAdapter(getSupportFragmentManager(), viewPager_answer_info);
                            for (int i = 0; i < answerVideoInfoBean.getData().size(); i++) {
                                // i + 1 makes the numbering 1-based, so the third question gets
                                // number 3.
                                list.add(new AnswerInfoFragment(answerVideoInfoBean.getData().get(i)
                                        .getVideoLearningQuestionInfo(), i + 1, answerFragmentAdapter,
                                        viewPager_answer_info));
                            }
                            answerFragmentAdapter.setData(list);
                            viewPager_answer_info.setAdapter(answerFragmentAdapter);
                            // The limit is the full question count, which covers every page on
                            // either side of the current one. With 5 questions and a limit of 5,
                            // no page is ever destroyed while swiping.
                            viewPager_answer_info.setOffscreenPageLimit(answerVideoInfoBean.getData().size());//预加载

                        }

                    }
                });
    }

    @Override
    public void bindListener() {
        super.bindListener();
    }

}
