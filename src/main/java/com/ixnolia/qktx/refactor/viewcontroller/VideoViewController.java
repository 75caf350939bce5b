package com.ixnolia.qktx.refactor.viewcontroller;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.model.NewsConfigModel;
import com.ixnolia.qktx.lib.common.model.event.BusEvent;
import com.ixnolia.qktx.view.DialogView;

import net.zalvimex.component.player.base.IVideoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Controls laid over the video of a video detail page (the activity's video_frame): a share
 * button (video_share) that the page shows when the video ends, and a pause with a notice when
 * the phone switches to mobile data (BusEvent 10002 from NetBroadcastReceiver).
 */
public class VideoViewController extends BaseViewController<View> {
    private final Activity mActivity;
    private final IVideoView mVideoView;
    private final ShareGridViewController mShareController;
    private View mControllerFrame;

    public VideoViewController(Activity activity, IVideoView videoView, NewsConfigModel configModel) {
        super(activity);
        mActivity = activity;
        mVideoView = videoView;
        mShareController = new ShareGridViewController(activity, configModel);
    }

    @Override
    public void attachView(View view) {
        mControllerFrame = view;
    }

    public void initControllerFrame() {
        FrameLayout frame = new FrameLayout(mActivity);
        TextView share = new TextView(mActivity);
        share.setId(R.id.video_share);
        share.setText("分享");
        share.setTextColor(Color.WHITE);
        share.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        share.setBackgroundColor(0x99000000);
        int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        share.setPadding(padding * 2, padding, padding * 2, padding);
        share.setVisibility(View.GONE);
        share.setOnClickListener(v -> mShareController.showShareGridView());
        frame.addView(share, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) mActivity.findViewById(R.id.video_frame)).addView(frame,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        attachView(frame);
    }

    public View getControllerFrame() {
        return mControllerFrame;
    }

    /**
     * Called when the video has played to its end. The app configures no ad for that moment
     * (neither the news config nor the app config names one), so the end panel is the share
     * button alone.
     */
    public void showAd() {
        mControllerFrame.findViewById(R.id.video_share).setVisibility(View.VISIBLE);
    }

    public void startVideo(boolean first) {
        mVideoView.startVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(BusEvent event) {
        if (event.what == 10002) {
            mVideoView.stopVideo();
            new DialogView(mActivity).show();
        }
    }

    public void onDestroy() {
        ((ViewGroup) mControllerFrame.getParent()).removeView(mControllerFrame);
        destroy();
    }
}
