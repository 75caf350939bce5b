/*
 * Wraps a NewsItemModel as a list-adapter entry and derives its view type from the model's
 * contents each time a model is set. The no-arg constructor yields a PLACE_HOLDER entry with no
 * model, whose getObject returns null.
 */
package com.ixnolia.qktx.refactor.main_module.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixnolia.qktx.lib.adv.dataflow.task.tencent.TencentAdDataWrapper;

public class NewsListMultiItem implements MultiItemEntity {

    public static final int PLACE_HOLDER = 0;

    public static final int PLAIN_TEXT = 1;

    public static final int SINGLE_PIC = 2;

    public static final int SINGLE_PIC_LONG_TITLE = 10;

    public static final int THREE_PIC = 3;

    public static final int VIDEO = 4;

    public static final int LOCAL_REFRESH = 5;

    public static final int AD_TENCENT = 6;

    public static final int AD_BAIDU = 7;

    public static final int AD_TTMANAGER = 8;

    public static final int AD_TTMANAGER_THIRD = 9;

    /**
     * Layout code returned by getItemType; it stays at PLACE_HOLDER, which is 0, until initType
     * assigns another value.
     */
    private int type;

    private NewsItemModel newsItemModel;

    public NewsListMultiItem(NewsItemModel item) {
        setObject(item);
    }

    public NewsListMultiItem() {
        this.type = PLACE_HOLDER;
    }

    /**
     * Replaces the model and recomputes type; item must be non-null, because initType dereferences
     * it.
     */
    public void setObject(NewsItemModel item) {
        this.newsItemModel = item;
        initType(item);
    }

    /**
     * Checks run in priority order: refresh entries first, then Tencent ads, then videos
     * (articleType 2), then image count. So a Tencent wrapper with three images still becomes
     * AD_TENCENT.
     */
    private void initType(NewsItemModel item) {
        if (item.getType() == NewsItemModel.TYPE_REFRESH) {
            this.type = LOCAL_REFRESH;
            return;
        }
        if (item.getOriginal() != null && item.getOriginal() instanceof TencentAdDataWrapper) {
            this.type = AD_TENCENT;
            return;
        }
        if (item.getArticleType() == 2) {
            this.type = VIDEO;
            return;
        }
        if (item.getStrImages() == null) {
            this.type = PLAIN_TEXT;
            return;
        }
        // Two images map to SINGLE_PIC, the same as one. Counts above three match no case and
        // leave type unchanged, which is PLACE_HOLDER for a new instance.
        switch (item.getStrImages().size()) {
            case 0:
                this.type = PLAIN_TEXT;
                break;
            case 1:
                this.type = SINGLE_PIC;
                break;
            case 2:
                this.type = SINGLE_PIC;
                break;
            case 3:
                this.type = THREE_PIC;
                break;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NewsListMultiItem) {
            NewsListMultiItem item = (NewsListMultiItem) obj;
            if (getObject() != null && (getObject().getTitle() != null
                    && item.getObject() !=null)) {
                return getObject().getTitle().equals(item.getObject().getTitle());
            }
        }
        return super.equals(obj);
    }

    @Override
    public int getItemType() {
        return this.type;
    }

    public NewsItemModel getObject() {
        return newsItemModel;
    }
}
