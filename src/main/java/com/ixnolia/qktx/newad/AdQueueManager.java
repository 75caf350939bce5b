/*
 * Keeps one process-wide manager that turns a batch of ad slot requests into ad loading tasks.
 * getAd reads each entry's AD_TYPE and builds a DDuAdTaskImpl or AdTManagerTaskImpl with the
 * activity last passed to setActivity. It starts that task's load at once and offers it to a
 * bounded, fair queue of 20 tasks. Loaded ads and failures reach the caller through the
 * TaskProcessInterface, not through the queue. setActivity therefore has to come before getAd.
 */
package com.ixnolia.qktx.newad;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Description 广告任务队列管理类，单例保证全局唯一（不要在多个界面同时使用此类，有广告任务队列冲突）
 * <p>
 * 使用说明：1> 初始化AdQueueManager activity 全局唯一
 * 2>   AdQueueManager.getInstance().getAd(Map<Long, Map<String, Object>> map, TaskProcessInterface tpi)
 */

public class AdQueueManager {
    /**
     * Keys read from each per-slot params map in getAd; AD_KEY is not read there.
     */
    public static final String AD_CODE_ID = "AD_CODE_ID";
    public static final String AD_KEY = "key";
    public static final String AD_NAME = "adName";
    public static final String AD_POSITION = "position";
    public static final String AD_TYPE = "AD_TYPE";

    /**
     * Passed to every task created afterwards. Each task keeps the activity it was built with, so
     * a later setActivity call does not affect tasks already made.
     */
    private Activity activity;
    // 广告请求队列
    private ArrayBlockingQueue<AdTask> taskQueue = new ArrayBlockingQueue<>(20, true);

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily under the JVM's class-initialization guarantees.
     */
    private static class SingletonHolder {
        private static final AdQueueManager INSTANCE = new AdQueueManager();
    }

    public static final AdQueueManager getInstance() {
        return AdQueueManager.SingletonHolder.INSTANCE;
    }

    private AdQueueManager() {}

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each map key becomes the task key handed back with the ad. AD_TYPE must hold an Integer,
     * since a missing value fails when unboxed; any type other than the six listed is skipped.
     * offer does not block: once 20 tasks are held it returns false and the task is not queued,
     * though its load has already started.
     */
    public void getAd(Map<Long, Map<String, Object>> map, TaskProcessInterface tpi) {
        for (Long key : map.keySet()) {
            Map<String, Object> params = map.get(key);
            switch ((Integer) params.get(AD_TYPE)) {
                // 百度广告
                case MultipleItem.AD_DDU_ONE:
                case MultipleItem.AD_DDU_BIG:
                case MultipleItem.AD_DDU_THREE:
                    taskQueue.offer(getADduManager(key.longValue(), (String) params.get(AD_NAME),
                            (String) params.get(AD_CODE_ID), (String) params.get(AD_POSITION), tpi));
                    break;
                // 头条广告
                case MultipleItem.AD_TTMANAGER_ONE:
                case MultipleItem.AD_TTMANAGER_BIG:
                case MultipleItem.AD_TTMANAGER_THIRD:
                    // getTTManager takes position before codeId, the reverse of getADduManager,
                    // and the arguments here follow that order.
                    taskQueue.offer(getTTManager(key.longValue(), (String) params.get(AD_NAME),
                            (String) params.get(AD_POSITION), (String) params.get(AD_CODE_ID), tpi));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * load is called before the task is returned, so the request is already running when the task
     * is offered to the queue.
     */
    private AdTask getADduManager(long key, String adName, String codeId, String position, TaskProcessInterface tpi) {
        DDuAdTaskImpl task = new DDuAdTaskImpl(this, codeId, activity, tpi, key, adName, position);
        task.load();
        return task;
    }

    private AdTask getTTManager(long key, String adName, String position, String codeId, TaskProcessInterface tpi) {
        AdTManagerTaskImpl task = new AdTManagerTaskImpl(this, activity, tpi, key, adName, position, codeId);
        task.load();
        return task;
    }

}
