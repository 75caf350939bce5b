/*
 * A JzvdStd video player that reports a reward once counted playback passes 70% of the video's
 * duration. It also forwards playing, pause, error and completion events to optional listeners. A
 * java.util.Timer adds 1000 ms to currentTime every second while playing, but only when
 * shouldTimerRun is true. Pausing, errors, completion, dragging the seek bar and detaching cancel
 * that timer; playing again or releasing the seek bar restarts it. currentTime only grows, so time
 * counted before a pause carries over. Full-screen state lives in a static flag shared by all
 * instances.
 */
package com.ixnolia.qktx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public  class MyJZVideoPlayerStandardView extends JzvdStd {

    /**
     * Milliseconds counted by timer ticks, not the player's position; seeking does not change it.
     */
    private long currentTime;
    private Timer timer;
    private TimerTask task;
    private AddCoinListener listener;
    /**
     * Static, so every instance reads the same value: set true by startWindowFullscreen, false
     * when any instance detaches.
     */
    private static  boolean myCurrentScreen = false;
    private OnStatePlayingListener mPlayingListener;
    private OnStatePauseListener mPauseListener;
    private OnStateErrorListener mErroeListener;
    private OnStateAutoCompleteListener mAutoCompleteListener;
    /**
     * Gate for startTimer; setting it false also stops a running timer immediately.
     */
    private boolean shouldTimerRun = false; // Timer是否执行

    private Context context;
    public MyJZVideoPlayerStandardView(Context context) {
        super(context);
        this.context = context;
    }

    public MyJZVideoPlayerStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setListener(AddCoinListener listener){
        this.listener = listener;
    }
    @Override
    public void init(Context context) {
        super.init(context);
        this.context = context;

        // Only a placeholder; startTimer always replaces it with a fresh task before scheduling.
        task = newTask();
        LogUtil.e( "init");
    }

    // 累计播放时间，超过时长的70%时加金币
    private TimerTask newTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, so addCoin is called off the main
                // thread.
                currentTime += 1000;  // 单位:毫秒
                if(getDuration()!=0){
                // Example: for a 60000 ms video the limit is 42000 ms; tick 42 reaches 42000,
                // which is not greater, and tick 43 reaches 43000 and fires addCoin.
                if (currentTime > getDuration()*(0.7f)){
                    // Without a listener the timer keeps ticking and currentTime keeps growing
                    // past the limit.
                    if(listener!=null){
                          listener.addCoin();
                        // After the reward currentTime is above 70%, so startTimer's check blocks
                        // any restart and, for the same duration, addCoin fires at most once.
                        cancelTimer();
                    }
                 }
                }
            }
        };
    }

    public void setShouldTimerRun(boolean shouldTimerRun) {
        this.shouldTimerRun = shouldTimerRun;
        if(!this.shouldTimerRun) {
            cancelTimer();
        }
    }
    /**
     * Does nothing unless shouldTimerRun is true or once counted time has passed 70% of the
     * duration.
     */
    private void startTimer(){
        if (!shouldTimerRun) {
            return;
        }
       try {
           // With duration still 0 the check passes (0 <= 0), and the task then skips its reward
           // test until a duration is known.
           if(currentTime<=getDuration()*(0.7f)){
               // Cancelling first keeps a single timer ticking, so repeated onStatePlaying calls
               // do not count twice as fast.
               cancelTimer();
               timer = new Timer();
               // 已取消的TimerTask不能再次调度
               task = newTask();
               timer.schedule(task, 0, 1000);
           }
       }catch (Exception e){

       }

    }
    /**
     * Safe to call repeatedly: a null timer is skipped and the field is always reset to null.
     */
    public void cancelTimer(){
      try {
          if (timer!=null){
              timer.cancel();
          }
          timer = null;

      }catch (Exception e){

      }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen) {
            int currentScreen = this.currentScreen;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v,event);
    }



    @Override
    public void startVideo() {
        super.startVideo();
        LogUtil.e( "startVideo");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e( "onDetachedFromWindow");
        myCurrentScreen = false;
        cancelTimer();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        LogUtil.e( "onStateNormal");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        LogUtil.e( "onStartTrackingTouch");
        // Dragging the seek bar pauses counting; releasing it restarts counting through
        // startTimer, subject to the same gate.
        cancelTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        LogUtil.e( "onStopTrackingTouch");
        startTimer();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        LogUtil.e( "onScreenStateChanged");
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        LogUtil.e("onStatePreparing");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtil.e( "onStatePlaying");
        // Counting resumes on every transition into playing, subject to shouldTimerRun and the 70%
        // check.
        startTimer();
        if(mPlayingListener != null){
            mPlayingListener.onStatePlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtil.e( "onStatePause");
        cancelTimer();
        if(mPauseListener != null){
            mPauseListener.onStatePause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        LogUtil.e( "onStateError");
        cancelTimer();
        if(mErroeListener != null){
            mErroeListener.onStateError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtil.e( "onStateAutoComplete");
        cancelTimer();
        if(mAutoCompleteListener != null){
            mAutoCompleteListener.onStateAutoComplete();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        LogUtil.e( "onInfo");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtil.e( "onError");
       cancelTimer();
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        myCurrentScreen = true;
        MyApplication.getInstance().removeDialogUtils(context);
        LogUtil.e( "startWindowFullscreen");
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
        LogUtil.e( "startWindowTiny");
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }


    public interface AddCoinListener{
        void addCoin();
    }
    public interface OnStatePlayingListener{
        void onStatePlaying();
    }


    public interface OnStatePauseListener{
        void onStatePause();
    }

    public interface OnStateErrorListener{
        void onStateError();
    }

    public interface OnStateAutoCompleteListener{
        void onStateAutoComplete();
    }

    public void setPlayingListener(OnStatePlayingListener playingListener){
        mPlayingListener = playingListener;
    }

    public void setPauseListener(OnStatePauseListener pauseListener){
        mPauseListener = pauseListener;
    }

    public void setErroeListener(OnStateErrorListener erroeListener){
        mErroeListener = erroeListener;
    }

    public void setAutoCompleteListener(OnStateAutoCompleteListener autoCompleteListener){
        mAutoCompleteListener = autoCompleteListener;
    }

    /**
     * Reflects the shared static flag, not this instance: true after any instance enters full
     * screen until some instance detaches.
     */
    public boolean isCurrentFullScreen(){
       return  myCurrentScreen;
    }

}
