/*
 * Shows a video quiz intro screen for the item in the "id" extra. findViews creates a player
 * inside a frame layout. bindData fetches the item's detail; on an OK result it prepares the
 * video, fills in the title and the correct and participant counts, and lists the numbered
 * question titles in a horizontal RecyclerView. The start button opens AnswerInfoActivity with the
 * same id. While the screen is registered on the event bus, a BusEvent whose what is 50000 closes
 * it, and onDestroy stops the player.
 */
package com.ixnolia.qktx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.AnSwerVideolistAdapter;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.models.AnSwerDetailAdapterBean;
import com.ixnolia.qktx.models.AnswerVideoDetailBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.refactor.person_module.view.PersonHorizontalRecyclerView;
import com.ixnolia.qktx.view.answervideo.AnswervideoLlistMultipleItem;

import java.util.ArrayList;
import java.util.List;

import net.zalvimex.component.player.base.IVideoView;
import net.zalvimex.component.player.factory.VideoViewFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Descibe:视频回答
 */
public class AnswerVideoActivity extends BaseActivity {


    private FrameLayout answer_video_frame;

    private TextView tv_title;

    private TextView tv_answer_time;

    private TextView tv_allCorrectNum;

    private TextView tv_answer_size;

    private PersonHorizontalRecyclerView recyclerView;

    private AnSwerVideolistAdapter anSwerVideolistAdapter;

    private TextView bt_answer_start;

    private IVideoView mIVideoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_video);
        setTopBarColor(R.color.white);
        setTitleTextColor(R.color.black);
        setTitleText("视频答题");
    }

    public static void startActivity(Context activity, String id) {
        activity.startActivity(new Intent(activity, AnswerVideoActivity.class).putExtra("id", id));
    }


    @Override
    public void findViews() {
        super.findViews();
        answer_video_frame = (FrameLayout) findViewById(R.id.answer_video_frame);
        tv_title = (TextView) findViewById(R.id.tv_answer_title);
        tv_answer_time = (TextView) findViewById(R.id.tv_answer_timer);
        tv_allCorrectNum = (TextView) findViewById(R.id.tv_allCorrectNum);
        tv_answer_size = (TextView) findViewById(R.id.tv_answer_size);
        recyclerView = (PersonHorizontalRecyclerView) findViewById(R.id.answer_video_horizontal_recycleview);
        bt_answer_start = (TextView) findViewById(R.id.bt_answer_start);

        // bindData's network callback calls prepare on this player, so it has to be created and
        // attached to answer_video_frame before that response is handled.
        mIVideoView = VideoViewFactory.create();
        mIVideoView.init(answer_video_frame);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        bt_answer_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击开始回答 进入详情
                AnswerInfoActivity.startActivity(AnswerVideoActivity.this, getIntent().getStringExtra("id"));

            }
        });
    }


    @Override
    public void bindData() {
        super.bindData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // The list is final because the anonymous subscriber below captures it and fills it once
        // the response arrives.
        final List<AnswervideoLlistMultipleItem> multipleItems = new ArrayList<>();

        HttpClient.getInstance().getAanswerVideoDetail(getIntent().getStringExtra("id"),
                new NetworkSubscriber<AnswerVideoDetailBean>() {
                    @Override
                    public void onNext(AnswerVideoDetailBean answerVideoDetailBean) {
                        super.onNext(answerVideoDetailBean);
                        if (answerVideoDetailBean.isOKResult()) {
                            // prepare is called only for a non-empty URL; with an empty one the
                            // player stays unprepared while the text fields are still filled.
                            if (!StringUtils.isEmpty(answerVideoDetailBean.getData().videoLearningInfo.getUrl())) {
                                mIVideoView.prepare(answerVideoDetailBean.getData().videoLearningInfo.getUrl(), "");
                            }
                            // Whatever the field names say, tv_answer_time shows the all-correct
                            // count and tv_allCorrectNum shows the participation count.
                            tv_answer_time.setText(answerVideoDetailBean.getData().getVideoLearningInfo().getAllCorrectNum() + "人答对");
                            tv_allCorrectNum.setText(answerVideoDetailBean.getData().getVideoLearningInfo().getParticipateNum() + "人参与");
                            tv_title.setText(answerVideoDetailBean.getData().getVideoLearningInfo().getTitle());

                            // Appending "" turns the int count into a String. setText with a bare
                            // int would be read as a string resource id.
                            tv_answer_size.setText(answerVideoDetailBean.getData().getTitles().size() + "");
                            for (int i = 0; i < answerVideoDetailBean.getData().titles.size(); i++) {
                                AnSwerDetailAdapterBean adapterBean = new AnSwerDetailAdapterBean();
                                // Titles are numbered from 1, so a second title "Foo" is shown as
                                // "2.Foo".
                                adapterBean.setTitle((i + 1) + "." + answerVideoDetailBean.getData().getTitles().get(i));
                                multipleItems.add(new AnswervideoLlistMultipleItem(adapterBean));
                            }
                            // The adapter is built only once; setNewData then swaps in the new
                            // items. If a response arrives again, the captured list already holds
                            // the earlier items and gets the new ones appended.
                            if (anSwerVideolistAdapter == null) {
                                anSwerVideolistAdapter = new AnSwerVideolistAdapter(multipleItems);
                            }
                            anSwerVideolistAdapter.setNewData(multipleItems);
                            recyclerView.setAdapter(anSwerVideolistAdapter);
                        }
                    }
                });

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
        // The player is stopped only if findViews created it.
        if (mIVideoView != null) {
            mIVideoView.stopVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
        // Only events with what equal to 50000 close this screen; all other BusEvents are ignored.
        if (event.what == 50000) {
            finish();
        }
    }

}
