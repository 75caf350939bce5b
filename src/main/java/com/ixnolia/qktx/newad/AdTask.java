package com.ixnolia.qktx.newad;

/**
 * Description
 * 广告任务接口
 *
 */

public interface AdTask {

    /**
     * 描述在广告列表的位置的id
     * @return
     */
    long getKey();

    /**
     * 广告通知对应的类型
     * @return
     */
    int getType();

    /**
     * 最大重新获取广告的次数
     * @return
     */
    int getMaxRetryCount();


    /**
     * <p>
     * 将广告数据分发给广告ui展示
     * *
     * @param task     广告实现的实例，用于之后比较
     * @param data 广告的实体
     * @param adName 广告名称
     * @param position  广告位置
     *
     * @return 是否成功通知广告实体
     */
    boolean sendAd(AdTask task, Object data, String adName, String position);


    /**
     * 加载广告
     */
    void load();


    /**
     * 广告加载成功
     *
     * @param data 广告
     */
    void loadCompleted(Object data);

    /**
     * 广告加载失败
     */
    void loadFailed(Exception e);

    /**
     * 重新获取广告
     * @param tag
     */
    void retryLoad(String tag);

    /**
     *
     * 取消一个广告任务的加载
     */
    void cancel();

    /**
     * 是否已经达到最大重试次数
     * @return
     */
    boolean reachMaxRetryCount();

    /**
     * 广告的位置属性
     * @param key
     */
    void setKey(long key);

    /**
     * 获取广告的获取成功之后ui回调接口
     * @return
     */
    TaskProcessInterface getTarget();

}
