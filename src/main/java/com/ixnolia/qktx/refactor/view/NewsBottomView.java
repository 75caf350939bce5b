/*
 * A bottom-bar view that only inflates its layout and looks up its child views once, in the
 * constructor, then exposes them through getters. All behaviour is added by a controller that
 * receives this view in attachView and wires the children. Unlike the other views, it keeps no
 * reference to the controller it is bound to.
 */
package com.ixnolia.qktx.refactor.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.viewcontroller.BaseViewController;

/**
 * Function:纯视图类，视图统一查找逻辑处理
 */
public class NewsBottomView extends ConstraintLayout {

    private ImageView webViewEtImg, imgNewsMessage, imgShare;
    private TextView tvNewsMessageNum;
    private View viewComment, viewNewsMessage, viewShare;
    private CollectionView collectionView;

    public NewsBottomView(Context context) {
        this(context, null);
    }

    public NewsBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel into this one, so init runs exactly once whichever
     * constructor the inflater uses.
     */
    public NewsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 1,视图初始化
     * ---2,layoutInflater inflate
     */
    private void init(Context context) {
        // With clipping off, children may draw outside their own bounds inside this bar instead of
        // being cut at their edges.
        setClipChildren(false);
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_news_bottom_layout, this);
        findViews();
    }

    /**
     * Only the controller keeps the link; this view does not store the controller.
     */
    public void bindViewController(BaseViewController controller) {
        controller.attachView(this);
    }

    /**
     * The casts assume each id in the layout has the matching widget type; an id missing from the
     * layout leaves its getter returning null.
     */
    private void findViews() {
        viewComment = findViewById(R.id.view_news_bottom_comment_box);
        webViewEtImg = (ImageView) findViewById(R.id.web_view_et_img);
        imgNewsMessage =  (ImageView) findViewById(R.id.img_news_message);
        tvNewsMessageNum = (TextView) findViewById(R.id.tv_news_message_num);
        viewNewsMessage = findViewById(R.id.view_news_message);
        // This child must be a CollectionView in the layout, because the controller later calls
        // setState and bindViewController on it.
        collectionView =  (CollectionView) findViewById(R.id.collection_view);
        imgShare =  (ImageView) findViewById(R.id.img_share);
        viewShare = findViewById(R.id.view_share);
    }

    public ImageView getWebViewEtImg() {
        return webViewEtImg;
    }

    public View getViewComment() {
        return viewComment;
    }

    public ImageView getImgNewsMessage() {
        return imgNewsMessage;
    }

    public TextView getTvNewsMessageNum() {
        return tvNewsMessageNum;
    }

    public View getViewNewsMessage() {
        return viewNewsMessage;
    }

    public CollectionView getCollectionView() {
        return collectionView;
    }

    public ImageView getImgShare() {
        return imgShare;
    }

    public View getViewShare() {
        return viewShare;
    }
}
