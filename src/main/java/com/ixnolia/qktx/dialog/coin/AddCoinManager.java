package com.ixnolia.qktx.dialog.coin;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Queue of the transient coin pop-ups: one shows at a time, the newest waits as next, and the
 * shown one is dismissed when its time runs out. A pop-up is known by its Callback. Call from the
 * main thread.
 */
public class AddCoinManager {
    private static final int LENGTH_INDEFINITE = -2;
    private static final int LENGTH_SHORT = -1;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    private static final int DISMISS_EVENT_CONSECUTIVE = 4;

    private static AddCoinManager sInstance;

    public interface Callback {
        void show();

        void dismiss(int event);
    }

    private static class Record {
        final WeakReference<Callback> callback;
        int duration;
        boolean paused;

        Record(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean is(Callback other) {
            return other != null && callback.get() == other;
        }
    }

    private Record mCurrent;
    private Record mNext;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        Record record = (Record) message.obj;
        if (mCurrent == record || mNext == record) {
            cancel(record, DISMISS_EVENT_TIMEOUT);
        }
        return true;
    });
    public static AddCoinManager getInstance() {
        if (sInstance == null) {
            sInstance = new AddCoinManager();
        }
        return sInstance;
    }

    public void show(int duration, Callback callback) {
        if (isCurrent(callback)) {
            mCurrent.duration = duration;
            mHandler.removeCallbacksAndMessages(mCurrent);
            scheduleTimeout(mCurrent);
            return;
        }
        if (isNext(callback)) {
            mNext.duration = duration;
        } else {
            mNext = new Record(duration, callback);
        }
        if (mCurrent != null && cancel(mCurrent, DISMISS_EVENT_CONSECUTIVE)) {
            return;
        }
        mCurrent = null;
        showNext();
    }

    public void dismiss(Callback callback, int event) {
        if (isCurrent(callback)) {
            cancel(mCurrent, event);
        } else if (isNext(callback)) {
            cancel(mNext, event);
        }
    }

    /**
     * The pop-up reports it has been hidden: the next one shows.
     */
    public void onDismissed(Callback callback) {
        if (isCurrent(callback)) {
            mCurrent = null;
            if (mNext != null) {
                showNext();
            }
        }
    }

    /**
     * The pop-up reports it is on screen: its time starts.
     */
    public void onShown(Callback callback) {
        if (isCurrent(callback)) {
            scheduleTimeout(mCurrent);
        }
    }

    public void pauseTimeout(Callback callback) {
        if (isCurrent(callback) && !mCurrent.paused) {
            mCurrent.paused = true;
            mHandler.removeCallbacksAndMessages(mCurrent);
        }
    }

    public void restoreTimeoutIfPaused(Callback callback) {
        if (isCurrent(callback) && mCurrent.paused) {
            mCurrent.paused = false;
            scheduleTimeout(mCurrent);
        }
    }

    public boolean isCurrentOrNext(Callback callback) {
        return isCurrent(callback) || isNext(callback);
    }

    private boolean isCurrent(Callback callback) {
        return mCurrent != null && mCurrent.is(callback);
    }

    private boolean isNext(Callback callback) {
        return mNext != null && mNext.is(callback);
    }

    private void showNext() {
        mCurrent = mNext;
        mNext = null;
        Callback callback = mCurrent.callback.get();
        if (callback != null) {
            callback.show();
        } else {
            mCurrent = null;
        }
    }

    private boolean cancel(Record record, int event) {
        Callback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        mHandler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    private void scheduleTimeout(Record record) {
        if (record.duration == LENGTH_INDEFINITE) {
            return;
        }
        int duration = record.duration > 0 ? record.duration
                : record.duration == LENGTH_SHORT ? SHORT_DURATION_MS : LONG_DURATION_MS;
        mHandler.removeCallbacksAndMessages(record);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, record), duration);
    }
}
