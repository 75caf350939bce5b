/*
 * Keeps two process-wide reading timers, one for news and one for video, that count elapsed
 * milliseconds toward a target. startTimer runs a 50 ms interval on the io scheduler; each tick
 * advances mTime and hands the instance to the consumer set by setOnNext on the main thread.
 * mState guards the start, pause and stop transitions. Pausing disposes the stream but keeps
 * mTime, and stopping also resets it to 0. The news instance is an auto-pause subclass: each start
 * arms a 7 second timer that pauses counting and runs the action set by setDoOnDisposeAction, and
 * pausing or stopping cancels that timer.
 */
package com.example.readtimer.manager;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 计时器工具类
 */

public class TimerManager {

	// 新闻计时器
	public static final int NEWS = 0;

	// 视频计时器
	public static final int VIDEO = 1;

	// 停止计时
	public static final int STOPED = 0;

	// 正在计时
	public static final int RUNING = 1;

	// 暂停计时
	public static final int PAUSED = 2;

	/**
	 * Source-only marker for int parameters meant to hold NEWS or VIDEO; it lists no values, so
	 * nothing is checked.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PARAMETER)
	public @interface PageType {}

	/**
	 * Tick interval in milliseconds and also the amount added to mTime per tick, so mTime tracks
	 * elapsed milliseconds.
	 */
	private final long STEP = 50; // 计时的步长

	// 计时任务的状态，线程安全
	protected final AtomicInteger mState = new AtomicInteger();
	/**
	 * Subscription of the current tick stream; startTimer returns it, and pause and stop dispose
	 * it.
	 */
	protected Disposable mDisposable;
	// 计时的时间累加
	private volatile int mTime = 0;
	// 到达计时的目标
	private int mTargetTime = 0;
	/**
	 * Views re-laid out by requestLayoutAll; the list allows duplicates and removeView drops only
	 * the first match.
	 */
	private List<View> mViews = new ArrayList<>();
	/**
	 * Read only when startTimer subscribes, so a consumer set while running takes effect on the
	 * next start.
	 */
	private Consumer<TimerManager> mOnNext;

	private Rect mPosation;

	/**
	 * Instances come only from the lazily loaded holder below.
	 */
	private TimerManager() {

	}

	public void addViews(View view) {
		mViews.add(view);
	}

	public void removeView(View view) {
		mViews.remove(view);
	}

	public void requestLayoutAll() {
		for (View view : mViews) {
			view.requestLayout();
		}
	}

	public void setOnNext(Consumer<TimerManager> onNext) {
		mOnNext = onNext;
	}

	/**
	 * 开始计时
	 */
	public Disposable startTimer() {
		// 如果已经开始了，就直接返回这个对象
		if (mState.get() == RUNING)
			return mDisposable;

		// Ends any earlier stream before creating a new one, so a single stream advances mTime.
		if (mDisposable != null) {
			if (!mDisposable.isDisposed())
				mDisposable.dispose();
		}

		// Set before subscribing, so a second call returns the existing disposable instead of
		// starting a parallel stream.
		mState.set(RUNING);

		// Zero initial delay makes the first tick fire at once; counting runs on the io thread and
		// delivery switches to the main thread.
		Observable<TimerManager> observable =
				Observable.interval(0, STEP, TimeUnit.MILLISECONDS, Schedulers.io())
						.map(new Function<Long, TimerManager>() {

							@Override
							public TimerManager apply(Long aLong) throws Exception {
								// With mTime 0 and target 1000, ticks raise it 50, 100 … 1050,
								// since 1000 still passes the test, and the next tick sets it to
								// -1.
								if (mTime <= mTargetTime) {
									mTime += STEP;
									return TimerManager.this;
								}
								mTime = -1;
								return TimerManager.this;
							}
						})
						.observeOn(AndroidSchedulers.mainThread());
		// With no consumer the stream still runs and still advances mTime.
		if (mOnNext == null) {
			mDisposable = observable.subscribe();
		} else {
			mDisposable = observable.subscribe(mOnNext);
		}

		return mDisposable;
	}

	/**
	 * These three are no-ops here; only the auto-pause subclass gives them behavior.
	 */
	public void setDoOnDisposeAction(Action doOnDisposeAction) {

	}

	public void startPuseTimer() {

	}

	public void stopPauseTimer() {

	}

	/**
	 * 暂停计时
	 */
	public void pauseTimer() {
		// 如果已经暂停或停止了，就不再执行
		if (mState.get() == PAUSED || mState.get() == STOPED)
			return;

		// 设置状态为暂停
		mState.set(PAUSED);
		// State becomes PAUSED even if no stream exists; mTime is left as is, so the next start
		// resumes from it.
		if (mDisposable == null)
			return;
		if (!mDisposable.isDisposed())
			mDisposable.dispose();

	}

	/**
	 * 停止计时
	 */
	public void stopTimer() {
		// 如果已经停止了，就不再执行
		if (mState.get() == STOPED)
			return;

		// 设置状态为停止
		mState.set(STOPED);
		if (mDisposable == null) {
			return;
		}
		if (!mDisposable.isDisposed()) {
			mDisposable.dispose();
		}
		// Reached only when a stream was created, so the early return above leaves mTime untouched
		// otherwise.
		mTime = 0;
	}

	/**
	 * 静态内部类 实例化单例对象
	 */
	private static class TimerManagerInner {
		// 新闻计时器
		private static TimerManager newsInstance = new AutoPauseTimerManager();

		// 视频计时器
		private static TimerManager videoInstance = new TimerManager();
	}

	/**
	 * 根据不同类型 获取单例对象  注意：未知类型返回 null
	 *
	 * @param type 计时器类型  {@link PageType}
	 * @return
	 */
	public static TimerManager getInstance(@NonNull int type) {
		// Any type other than NEWS or VIDEO returns null; the news singleton is the auto-pause
		// subclass.
		switch (type) {
			case NEWS:
				return TimerManagerInner.newsInstance;
			case VIDEO:
				return TimerManagerInner.videoInstance;
			default:
				return null;
		}
	}

	public static TimerManager getVideoInstance() {
		return TimerManagerInner.videoInstance;
	}

	public static TimerManager getNewsInstance() {
		return TimerManagerInner.newsInstance;
	}

	public Rect getPosation() {
		return mPosation;
	}

	public void setPosation(Rect posation) {
		mPosation = posation;
	}

	public long getTime() {
		return mTime;
	}

	/**
	 * Converts seconds to milliseconds, e.g. 3 becomes 3000.
	 */
	public void setTime(int time) {
		mTime = time * 1000;
	}

	public void setTimeMilli(int milli) {
		mTime = milli;
	}

	public int getTargetTime() {
		return mTargetTime;
	}

	public void setTargetTime(int time) {
		mTargetTime = time * 1000;
	}

	public void setTargetTimeMilli(int milli) {
		mTargetTime = milli;
	}

	/**
	 * 自动暂停计时器
	 */
	private static class AutoPauseTimerManager extends TimerManager {

		private Observable<Long> mPauseTimer;

		/**
		 * Seconds the pause timer waits after a start before pausing.
		 */
		private Long mMax = 7L; // 自动暂停前的秒数

		private Disposable mPauseTimerDisposable;

		private Action mDoOnDisposeAction;

		@Override
		public void setDoOnDisposeAction(Action doOnDisposeAction) {
			mDoOnDisposeAction = doOnDisposeAction;
		}

		/**
		 * 开始的时候准备定时器
		 */
		@Override
		public void startPuseTimer() {
			// Cancels any pending auto-pause first, so each call restarts the full 7 second
			// window.
			stopPauseTimer();
			mPauseTimer = Observable.timer(mMax, TimeUnit.SECONDS, Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());
			mPauseTimerDisposable = mPauseTimer.subscribe(new Consumer<Long>() {
				@Override
				public void accept(Long aLong) throws Exception {
					// Resolves to the overriding pauseTimer, which also disposes this timer; the
					// action runs afterwards on the main thread.
					pauseTimer();
					if (mDoOnDisposeAction != null) {
						mDoOnDisposeAction.run();
					}
				}

			});
		}

		/*
			停止自动暂停定时器
		 */
		@Override
		public void stopPauseTimer() {
			if (mPauseTimerDisposable == null)
				return;
			if (!mPauseTimerDisposable.isDisposed())
				mPauseTimerDisposable.dispose();
		}

		@Override
		public Disposable startTimer() {
			Disposable disposable = super.startTimer();
			// Runs even when super returns early because the timer is already running, so calling
			// start again pushes the auto-pause back.
			startPuseTimer();
			return disposable;
		}

		@Override
		public void pauseTimer() {
			super.pauseTimer();
			stopPauseTimer();
		}

		@Override
		public void stopTimer() {
			super.stopTimer();
			stopPauseTimer();
		}
	}
}
