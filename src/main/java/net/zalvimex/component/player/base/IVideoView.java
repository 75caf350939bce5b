package net.zalvimex.component.player.base;

import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * Engine-neutral video player placed into a container view.
 */
public interface IVideoView {

    void init(ViewGroup parent);

    void prepare(String url, String title);

    void startVideo();

    void stopVideo();

    void setPlayingListener(OnPlayingListener listener);

    void setPauseListener(OnPauseListener listener);

    void setAutoCompleteListener(OnAutoCompleteListener listener);

    void setProgressChanged(OnProgressChangedListener listener);

    interface OnPlayingListener {
        void onPlaying();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnAutoCompleteListener {
        void onAutoComplete();
    }

    /**
     * progress is in percent of the duration.
     */
    interface OnProgressChangedListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
