/*
 * Registers four layouts and ViewHolder classes under item types 0 to 3. convert casts the holder
 * to the class registered for the item's type and passes it the item index as a string. Each
 * item's type comes from ArticleListMultipleItem.getItemType.
 */
package com.ixnolia.qktx.view.homeitemview;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.adapter.QkBaseMultiItemQuickAdapter;

import java.util.List;

public class ArticleListAdapter extends QkBaseMultiItemQuickAdapter<ArticleListMultipleItem, BaseViewHolder> {

    public ArticleListAdapter(List<ArticleListMultipleItem> data) {
        super(data);
        // Each type number is paired here with a holder class, and convert casts to the same class
        // for that type. These pairs, getItemType's return values and the switch cases must stay
        // in step.
        addItemType(0, R.layout.item_article_three_pic_adapter_view, ThreePicViewHolder.class);
        addItemType(1, R.layout.item_article_right_pic_adapter_view, RightPicViewHolder.class);
        addItemType(2, R.layout.item_article_title_adapter_view, TitleViewHolder.class);
        addItemType(3, R.layout.item_article_video_adapter_view, VideoViewHolder.class);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListMultipleItem item) {
        switch (item.getItemType()) {
            case 0:
                ThreePicViewHolder threePicViewHolder = (ThreePicViewHolder) helper;
                threePicViewHolder.bindViewData("" + item.getIndex());
                break;
            case 1:
                RightPicViewHolder rightPicViewHolder = (RightPicViewHolder) helper;
                rightPicViewHolder.bindViewData("" + item.getIndex());
                break;
            case 2:
                TitleViewHolder titleViewHolder = (TitleViewHolder) helper;
                titleViewHolder.bindViewData("" + item.getIndex());
                break;
            case 3:
                VideoViewHolder videoViewHolder = (VideoViewHolder) helper;
                videoViewHolder.bindViewData("" + item.getIndex());
                break;
            // getItemType returns only 0 to 3, so this branch is not reached by
            // ArticleListMultipleItem.
            default:
                break;
        }
    }

    public static class ThreePicViewHolder extends BaseViewHolder {

        ArticleThreePicItemView articleThreePicItemView;

        public ThreePicViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null if the layout for this type lacks the id, and binding
            // would then fail.
            articleThreePicItemView = (ArticleThreePicItemView) itemView.findViewById(R.id.item_article_three_pic_view);
        }

        /**
         * The string argument is ignored and the view is bound with null, so
         * ArticleThreePicItemView.bindViewData must accept a null model.
         */
        public void bindViewData(String s) {
            articleThreePicItemView.bindViewData(null);
        }
    }

    public static class RightPicViewHolder extends BaseViewHolder {

        ArticleRightPicItemView articleRightPicItemView;

        public RightPicViewHolder(View itemView) {
            super(itemView);
            articleRightPicItemView = (ArticleRightPicItemView) itemView.findViewById(R.id.item_article_right_pic_view);
        }

        public void bindViewData(String s) {

        }
    }

    public static class TitleViewHolder extends BaseViewHolder {

        ArticleTitleItemView articleTitleItemView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            articleTitleItemView = (ArticleTitleItemView) itemView.findViewById(R.id.item_article_title_view);
        }

        public void bindViewData(String s) {

        }
    }

    public static class VideoViewHolder extends BaseViewHolder {

        ArticleVideoItemView articleVideoItemView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            articleVideoItemView = (ArticleVideoItemView) itemView.findViewById(R.id.item_article_video_view);
        }

        public void bindViewData(String s) {

        }
    }
}
