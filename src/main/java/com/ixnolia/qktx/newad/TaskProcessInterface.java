package com.ixnolia.qktx.newad;

/**
 * 广告任务处理
 */
public interface TaskProcessInterface {
    /**
     * @param source 广告来源
     * @param taskId 任务Id
     * @param clickUrl 广告点击地址
     * @param deeplink 深链接
     */
    void processAdTask(int source, Object entry, long taskId, String clickUrl, String deeplink);

    /**
     * Failures are keyed by the same long taskId given to processAdTask.
     */
    void notifyFail(long taskId, Exception e);

    void cancel(long taskId);
}
