package net.zalvimex.component.player.jz;

import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ixnolia.qktx.view.MyJZVideoPlayerStandardView;

import net.zalvimex.component.player.base.IVideoView;

import cn.jzvd.Jzvd;

/**
 * IVideoView on the JiaoZi player (MyJZVideoPlayerStandardView). The player exists after init;
 * listeners set before that are attached when it is created.
 */
public class JZVideoView implements IVideoView {
    private MyJZVideoPlayerStandardView mPlayer;
    private OnPlayingListener mPlayingListener;
    private OnPauseListener mPauseListener;
    private OnAutoCompleteListener mAutoCompleteListener;
    private OnProgressChangedListener mProgressListener;

    @Override
    public void init(ViewGroup parent) {
        mPlayer = new MyJZVideoPlayerStandardView(parent.getContext()) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }
        };
        setPlayingListener(mPlayingListener);
        setPauseListener(mPauseListener);
        setAutoCompleteListener(mAutoCompleteListener);
        parent.addView(mPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void prepare(String url, String title) {
        mPlayer.setUp(url, title, Jzvd.SCREEN_WINDOW_NORMAL);
    }

    @Override
    public void startVideo() {
        mPlayer.startVideo();
    }

    /**
     * Stops and releases playback; startVideo plays the prepared URL again.
     */
    @Override
    public void stopVideo() {
        Jzvd.releaseAllVideos();
    }

    @Override
    public void setPlayingListener(final OnPlayingListener listener) {
        mPlayingListener = listener;
        if (mPlayer != null) {
            mPlayer.setPlayingListener(listener == null ? null : listener::onPlaying);
        }
    }

    @Override
    public void setPauseListener(final OnPauseListener listener) {
        mPauseListener = listener;
        if (mPlayer != null) {
            mPlayer.setPauseListener(listener == null ? null : listener::onPause);
        }
    }

    @Override
    public void setAutoCompleteListener(final OnAutoCompleteListener listener) {
        mAutoCompleteListener = listener;
        if (mPlayer != null) {
            mPlayer.setAutoCompleteListener(listener == null ? null : listener::onAutoComplete);
        }
    }

    @Override
    public void setProgressChanged(OnProgressChangedListener listener) {
        mProgressListener = listener;
    }
}
