/*
 * Models one row of a multi-type list adapter, where getItemType selects the row layout. A row is
 * a news item, whose type comes from its NewsLocalDataBean, a refresh row, or an ad slot. An ad
 * slot holds a key, adName, position and whichever SDK ad object is set on it. adTypeChange maps a
 * server ad type and wfpId to the slot-specific constants that AdQueueManager switches on when
 * creating load tasks.
 */
package com.ixnolia.qktx.newad;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 定义 MultiItemEntity 支持多种视图
 */


public class MultipleItem implements MultiItemEntity {
    /**
     * ITEM 新闻类型
     */
    // 服务器返回详情封面为空,只显示标题
    public static final int SERVER_NO_TITLE = 0;
    // 腾讯广告
    public static final int AD_TENCENT = 1;
    // 服务器返回 一张图
    public static final int SERVER_ONE_PIC = 100;
    // 服务器返回 三张图
    public static final int SERVER_THREE_PIC = 2;
    // 服务器返回 一张视频
    public static final int SERVER_VIDEO = 3;
    // 本地 关键词广告或者 广告刷新
    public static final int LOCAL_REFRESH = 4;
    // 头条广告
    public static final int AD_TTMANAGER = 5;
    /**
     * Slot-specific types for TTAdNative ads, used by AdQueueManager.getAd and adTypeChange.
     * Loaded ads arrive tagged with AD_TTMANAGER instead.
     */
    public static final int AD_TTMANAGER_ONE = 14;
    public static final int AD_TTMANAGER_BIG = 15;
    public static final int AD_TTMANAGER_THIRD = 16;
    // 百度广告
    public static final int AD_DDU = 9;
    /**
     * Slot-specific types for BaiduNative ads, produced by adTypeChange and switched on in
     * AdQueueManager.getAd. Delivered ads carry AD_DDU instead.
     */
    public static final int AD_DDU_ONE = 10;
    public static final int AD_DDU_BIG = 11;
    public static final int AD_DDU_THREE = 12;

    // 广告的识别名称
    private String adName;
    // 腾讯广告的实体
    private NativeExpressADView adTencent;
    // 广告出现的位置
    private String position;
    // 百度广告的实体
    private NativeResponse skyDexFeed;
    // 头条广告
    private TTFeedAd ttFeedAd;

    /**
     * Default type, kept by the news-bean constructor whenever none of its branches assigns one.
     */
    private int itemType = SERVER_NO_TITLE;

    /**
     * 第一次请求boolean
     */
    private boolean isFirst = true;

    // 界面位置属性
    private long key;

    // 新闻本地bean
    private NewsLocalDataBean bean;


    /**
     * Creates a refresh row, for which isRefreshType returns true.
     */
    public MultipleItem() {
        this.itemType = LOCAL_REFRESH;
    }

    /**
     * Sets the type directly, together with the slot key; no bean is attached.
     */
    public MultipleItem(int itemType, long key) {
        this.itemType = itemType;
        this.key = key;
    }

    /**
     * For article type 1 the image count decides. None or a null list gives SERVER_NO_TITLE, one
     * gives SERVER_ONE_PIC and three gives SERVER_THREE_PIC. Two, or four or more, keep the
     * SERVER_NO_TITLE default. Any other article type becomes SERVER_VIDEO whatever its images.
     * The bean must be non-null.
     */
    public MultipleItem(NewsLocalDataBean bean) {
        if (bean.getArticleType() == 1) {
            if (bean.getStrImages() == null || bean.getStrImages().size() == 0) {
                itemType = SERVER_NO_TITLE;
            } else if (bean.getStrImages().size() == 1) {
                itemType = SERVER_ONE_PIC;
            } else if (bean.getStrImages().size() == 3) {
                itemType = SERVER_THREE_PIC;
            }
        } else {
            itemType = SERVER_VIDEO;
        }
        this.bean = bean;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public NewsLocalDataBean getBean() {
        return bean;
    }

    public void setBean(NewsLocalDataBean bean) {
        this.bean = bean;
    }

    public NativeExpressADView getAdTencent() {
        return adTencent;
    }

    public void setAdTencent(NativeExpressADView adTencent) {
        this.adTencent = adTencent;
    }

    /**
     * Holds the NativeResponse, the object type that DDuAdTaskImpl forwards to its target.
     */
    public NativeResponse getskyDexFeed_native() {
        return skyDexFeed;
    }

    public void setskyDexFeed_native(NativeResponse skyDexFeed) {
        this.skyDexFeed = skyDexFeed;
    }

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void setTtFeedAd(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public boolean isRefreshType() {
        return itemType == LOCAL_REFRESH;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * 类型转换
     *
     * @param adType 5：头条，  9：百度
     * @param wfpId  1：单个feed流，2：多个feed流，3：综合排重
     * @return -1：不出广告
     */
    public static int adTypeChange(int adType, int wfpId) {
        // The literals 5 and 9 equal AD_TTMANAGER and AD_DDU. For example, adType 5 with wfpId 3
        // gives 15 (AD_TTMANAGER_BIG), and adType 9 with wfpId 2 gives 12 (AD_DDU_THREE). Any
        // other adType or wfpId leaves -1.
        int index = -1;
        switch (adType) {
            // 头条
            case 5:
                if (wfpId == 3) {
                    index = AD_TTMANAGER_BIG;
                } else if (wfpId == 1) {
                    index = AD_TTMANAGER_ONE;
                } else if (wfpId == 2) {
                    index = AD_TTMANAGER_THIRD;
                }
                break;
            // 百度广告
            case 9:
                if (wfpId == 3) {
                    index = AD_DDU_BIG;
                } else if (wfpId == 1) {
                    index = AD_DDU_ONE;
                } else if (wfpId == 2) {
                    index = AD_DDU_THREE;
                }
                break;
        }
        return index;
    }
}
