/*
 * NewsBottomView builds a white bottom bar for news pages entirely in code, positioning each child
 * with ConstraintLayout constraints. The constructor reads a style type and a default hint from
 * XML attributes, then initView always adds a top split line and a comment box with an edit icon
 * and hint text. Type 1 also adds a gold icon and a back button, while type 2 adds comment,
 * count-badge, collect and share views. Every clickable child is wired through
 * setDelayClickListener, which ignores further clicks for one second and then forwards to the
 * matching listener field if one is set. The collect and comment-count setters act only when their
 * views exist, which is only in type 2.
 */
package com.ixnolia.qktx.refactor.comment.botview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnBackImgClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCollectImgClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCommentBoxClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCommentImgClickListener;
import com.ixnolia.qktx.refactor.comment.botview.interfaces.OnCommentShareClickListener;
import com.ixnolia.qktx.refactor.viewcontroller.BaseViewController;
import com.ixnolia.qktx.utils.UIUtils;

/**
 * 新闻评论底部视图
 */

public class NewsBottomView extends ConstraintLayout {

  // 三种不同样式的类型
  public static final int COMMNET_TYPE_NONE_IMAGE = 0;
  /**
   * Type 1 adds a gold icon and a back button beside the comment box; type 2 adds comment, collect
   * and share icons instead.
   */
  public static final int COMMNET_TYPE_ONE_IMAGE = 1;
  public static final int COMMNET_TYPE_THREE_IMAGE = 2;

  /**
   * Falls back to a built-in string when the attribute is missing or empty; initView overwrites it
   * for types 0, 1 and 2, so it stays visible only for other type values.
   */
  private String defaultText;

  /** 新闻评论布局 回退按钮 */
  private ImageView imgRightBack;

  /** 收藏 */
  private ImageView imgRightCollect;

  /** 收藏状态 选择或者取消 */
  private boolean isCollect;

  /**
   * Bound to the main looper; setDelayClickListener posts the one-second re-arm of click listeners
   * through it.
   */
  private Handler mainHandler;

  /** 评论点击区域文本提示 */
  private TextView tvCommentClickBgTip;

  /** 评论栏 */
  private View viewCommentClickBg;

  /** 图标 */
  private ImageView imageCommentClickBgLeftIcon;

  /**
   * Badge placed on a circle around the comment icon; created only for type 2 and starts GONE.
   */
  private TextView tvRightCommentNum;

  /**
   * Created only for type 2, so it is null in the other types.
   */
  private ImageView imgRightComment;

  /**
   * Created only for type 2, so it is null in the other types.
   */
  private ImageView imgRightShare;

  /** 点击评论按钮 */
  private OnCommentImgClickListener onCommentImgClickListener;

  /** 收藏按钮点击事件 */
  private OnCollectImgClickListener onCollectImgClickListener;

  /**
   * May be null; each click wrapper checks the field at click time before calling it.
   */
  private OnCommentShareClickListener onCommentShareClickListener;

  private OnBackImgClickListener onBackImgClickListener;

  private OnCommentBoxClickListener onCommentBoxClickListener;

  // 样式类型: COMMNET_TYPE_NONE_IMAGE, COMMNET_TYPE_ONE_IMAGE, COMMNET_TYPE_THREE_IMAGE
  private int type;

  /**
   * Delegates with null attributes, so the styled attributes fall back to their defaults: type 0
   * and the built-in hint.
   */
  public NewsBottomView(Context context) {
    this(context, null);
  }

  public NewsBottomView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * mainHandler and defaultText must be assigned before initView runs, because createComment reads
   * defaultText.
   */
  public NewsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mainHandler = new Handler(Looper.getMainLooper());
    // Lets children draw beyond their own bounds instead of being clipped to them.
    setClipChildren(false);
    setBackgroundColor(Color.WHITE);
    TypedArray typedArray =
        context
            .getTheme()
            .obtainStyledAttributes(attrs, R.styleable.StyleNewsBottomView, defStyleAttr, 0);
    // Any value other than 0, 1 or 2 matches no branch in initView, leaving only the split line
    // and an unconstrained comment box.
    type = typedArray.getInt(R.styleable.StyleNewsBottomView_newsBottomComment_type, 0);
    defaultText = typedArray.getString(R.styleable.StyleNewsBottomView_defaultCommentBoxText);
   if (TextUtils.isEmpty(defaultText)) {
        defaultText="评论领金币";
   }
    // Recycled only after both attributes have been read, since a recycled TypedArray must not be
    // used again.
    typedArray.recycle();
    initView();
  }

  /**
   * Hands this view to the controller's attachView; a null controller throws NullPointerException.
   */
  public void bindViewController(BaseViewController viewController) {
    viewController.attachView(this);
  }

  /**
   * The split line and comment box come first in every type. The box's params are 0x0, meaning its
   * size comes from the constraints that each branch below fills in on that same params object.
   */
  private void initView() {
    createSplitLine();
    viewCommentClickBg = createComment();
    LayoutParams commentBoxLayoutParam = new LayoutParams(0, 0);
    viewCommentClickBg.setLayoutParams(commentBoxLayoutParam);
    // Type 0: the box spans the whole bar and only the margins inset it.
    if (type == COMMNET_TYPE_NONE_IMAGE) {
      tvCommentClickBgTip.setText("回复...");
      commentBoxLayoutParam.topToTop = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.leftToLeft = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.rightToRight = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.bottomToBottom = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.leftMargin = UIUtils.dip2Px(15f);
      commentBoxLayoutParam.rightMargin = UIUtils.dip2Px(13.2f);
      commentBoxLayoutParam.topMargin = UIUtils.dip2Px(5.8f);
      commentBoxLayoutParam.bottomMargin = UIUtils.dip2Px(6.2f);
    } else if (type == COMMNET_TYPE_ONE_IMAGE) {
      View goldPicView = createGoldPic();
      // -2 is WRAP_CONTENT, so the gold icon keeps its drawable's size.
      LayoutParams goldPicParam = new LayoutParams(-2, -2);
      goldPicParam.topToTop = LayoutParams.PARENT_ID;
      goldPicParam.bottomToBottom = LayoutParams.PARENT_ID;
      goldPicParam.leftToRight = tvCommentClickBgTip.getId();
      goldPicParam.leftMargin = UIUtils.dip2Px(3f);
      addView(goldPicView, goldPicParam);
      imgRightBack = createRightImageBack();
      LayoutParams rightBackLayoutParam = new LayoutParams(-2, -2);
      rightBackLayoutParam.rightToRight = LayoutParams.PARENT_ID;
      rightBackLayoutParam.topToTop = LayoutParams.PARENT_ID;
      rightBackLayoutParam.bottomToBottom = LayoutParams.PARENT_ID;
      // The box's right edge is pinned to this button and the button's left edge to the box, so
      // the two form a horizontal chain. The zero-width box then takes whatever space the
      // wrap-content button leaves.
      rightBackLayoutParam.leftToRight = viewCommentClickBg.getId();
      rightBackLayoutParam.rightMargin = UIUtils.dip2Px(17.3f);
      rightBackLayoutParam.leftMargin = UIUtils.dip2Px(12.3f);
      // Padding of 10dp on every side enlarges the button's tap area without moving the icon's
      // visual position.
      int rightBackPadding = UIUtils.dip2Px(10f);
      imgRightBack.setPadding(
          rightBackPadding, rightBackPadding, rightBackPadding, rightBackPadding);
      addView(imgRightBack, rightBackLayoutParam);
      tvCommentClickBgTip.setText("评论得金币");
      commentBoxLayoutParam.topToTop = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.leftToLeft = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.rightToLeft = imgRightBack.getId();
      commentBoxLayoutParam.bottomToBottom = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.leftMargin = UIUtils.dip2Px(15f);
      commentBoxLayoutParam.topMargin = UIUtils.dip2Px(5.8f);
      commentBoxLayoutParam.bottomMargin = UIUtils.dip2Px(6.2f);
    } else if (type == COMMNET_TYPE_THREE_IMAGE) {
      // Type 2: all four views are added before any constraint is set, because each one's params
      // reference a sibling's id through getId(), which needs that sibling's object to exist.
      int imagePadding = UIUtils.dip2Px(10f);
      imgRightComment = createRightImgComment();
      LayoutParams rightCommentLayoutParam = new LayoutParams(-2, -2);
      addView(imgRightComment, rightCommentLayoutParam);
      tvRightCommentNum = createRightTextComment();
      LayoutParams rightTextCommentLayoutParam = new LayoutParams(-2, -2);
      addView(tvRightCommentNum, rightTextCommentLayoutParam);
      imgRightCollect = createRightImgCollect();
      LayoutParams rightCollectLayoutParam = new LayoutParams(-2, -2);
      addView(imgRightCollect, rightCollectLayoutParam);
      imgRightShare = createRightImgShare();
      LayoutParams rightShareLayoutParam = new LayoutParams(-2, -2);
      addView(imgRightShare, rightShareLayoutParam);
      View goldPicView = createGoldPic();
      LayoutParams goldPicParam = new LayoutParams(-2, -2);
      goldPicParam.topToTop = LayoutParams.PARENT_ID;
      goldPicParam.bottomToBottom = LayoutParams.PARENT_ID;
      goldPicParam.leftToRight = tvCommentClickBgTip.getId();
      goldPicParam.leftMargin = UIUtils.dip2Px(3f);
      addView(goldPicView, goldPicParam);
      tvCommentClickBgTip.setText("评论得金币");
      commentBoxLayoutParam.topToTop = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.bottomToBottom = LayoutParams.PARENT_ID;
      commentBoxLayoutParam.leftToLeft = LayoutParams.PARENT_ID;
      // Together with the comment, collect and share constraints below, this links box → comment →
      // collect → share → parent right into one horizontal chain.
      commentBoxLayoutParam.rightToLeft = imgRightComment.getId();
      commentBoxLayoutParam.leftMargin = UIUtils.dip2Px(15f);
      commentBoxLayoutParam.topMargin = UIUtils.dip2Px(5.8f);
      commentBoxLayoutParam.bottomMargin = UIUtils.dip2Px(6.2f);
      imgRightComment.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
      rightCommentLayoutParam.topToTop = LayoutParams.PARENT_ID;
      rightCommentLayoutParam.bottomToBottom = LayoutParams.PARENT_ID;
      rightCommentLayoutParam.leftToRight = viewCommentClickBg.getId();
      rightCommentLayoutParam.rightToLeft = imgRightCollect.getId();
      rightCommentLayoutParam.leftMargin = UIUtils.dip2Px(4f);
      rightCommentLayoutParam.verticalBias = 0.5f;
      // Circle constraint: the badge's center sits 13dp from the comment icon's center at 50
      // degrees clockwise from the top, which puts it at the icon's upper right.
      rightTextCommentLayoutParam.circleAngle = 50f;
      rightTextCommentLayoutParam.circleConstraint = imgRightComment.getId();
      rightTextCommentLayoutParam.circleRadius = UIUtils.dip2Px(13f);
      imgRightCollect.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
      rightCollectLayoutParam.topToTop = LayoutParams.PARENT_ID;
      rightCollectLayoutParam.bottomToBottom = LayoutParams.PARENT_ID;
      rightCollectLayoutParam.leftToRight = imgRightComment.getId();
      rightCollectLayoutParam.rightToLeft = imgRightShare.getId();
      // A bias of 0.4 moves the collect icon slightly above vertical center; share is aligned top
      // and bottom to collect, so it follows the same offset.
      rightCollectLayoutParam.verticalBias = 0.4f;
      rightShareLayoutParam.topToTop = imgRightCollect.getId();
      rightShareLayoutParam.bottomToBottom = imgRightCollect.getId();
      rightShareLayoutParam.leftToRight = imgRightCollect.getId();
      rightShareLayoutParam.rightToRight = LayoutParams.PARENT_ID;
      rightShareLayoutParam.rightMargin = UIUtils.dip2Px(12f);
      rightShareLayoutParam.verticalBias = 0.5f;
    }
  }

  private ImageView createRightImgComment() {
    ImageView imgRightComment = new ImageView(getContext());
    imgRightComment.setId(R.id.img_news_bottom_right_img_comment);
    imgRightComment.setImageResource(R.drawable.icon_news_bottom_right_img_comment);
    setDelayClickListener(
        imgRightComment,
        new Runnable() {
          @Override
          public void run() {
            if (onCommentImgClickListener != null) {
              onCommentImgClickListener.onClick();
            }
          }
        });
    return imgRightComment;
  }

  /**
   * The 8sp white text sits on a shape background. It stays GONE until setCommentNum receives a
   * positive count.
   */
  private TextView createRightTextComment() {
    TextView textRightComment = new TextView(getContext());
    textRightComment.setId(R.id.img_news_bottom_right_text_comment);
    textRightComment.setTextSize(8f);
    textRightComment.setVisibility(GONE);
    textRightComment.setGravity(Gravity.CENTER);
    int paddingValue = UIUtils.dip2Px(2f);
    textRightComment.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
    textRightComment.setTextColor(Color.WHITE);
    textRightComment.setBackgroundResource(R.drawable.shape_news_bottom_right_text_comment);
    return textRightComment;
  }

  /**
   * 创建右侧收藏图片
   */
  private ImageView createRightImgCollect() {
    ImageView imgRightCollect = new ImageView(getContext());
    imgRightCollect.setId(R.id.img_news_bottom_right_img_collect);
    imgRightCollect.setImageResource(R.drawable.icon_news_bottom_right_img_collect_unselect);
    // Resets the state together with the unselected drawable so the flag and the image start out
    // in agreement.
    this.isCollect = false;
    setDelayClickListener(
        imgRightCollect,
        new Runnable() {
          @Override
          public void run() {
            if (onCollectImgClickListener != null) {
              // Passes the state from before the click. The view never toggles itself, so the
              // listener must call setCollect to change the icon.
              onCollectImgClickListener.onClick(isCollect());
            }
          }
        });
    return imgRightCollect;
  }

  /**
   * 创建右侧分享按钮
   */
  private ImageView createRightImgShare() {
    ImageView imgRightShare = new ImageView(getContext());
    imgRightShare.setId(R.id.img_news_bottom_right_img_share);
    imgRightShare.setImageResource(R.drawable.icon_news_bottom_right_img_share);
    setDelayClickListener(
        imgRightShare,
        new Runnable() {
          @Override
          public void run() {
            if (onCommentShareClickListener != null) {
              onCommentShareClickListener.onClick();
            }
          }
        });
    return imgRightShare;
  }

  /**
   * Decorative only: no click listener is attached.
   */
  private View createGoldPic() {
    ImageView commentBoxGoldFlg = new ImageView(getContext());
    commentBoxGoldFlg.setId(R.id.img_news_bottom_comment_box_gold);
    commentBoxGoldFlg.setImageResource(R.drawable.icon_news_bottom_comment_box_gold);
    return commentBoxGoldFlg;
  }

  /**
   * 创建回退按钮
   */
  private ImageView createRightImageBack() {
    ImageView imgRightBack = new ImageView(getContext());
    imgRightBack.setId(R.id.img_news_bottom_right_img_back);
    imgRightBack.setImageResource(R.drawable.icon_news_bottom_right_img_back);
    setDelayClickListener(
        imgRightBack,
        new Runnable() {
          @Override
          public void run() {
            if (onBackImgClickListener != null) {
              onBackImgClickListener.onClick();
            }
          }
        });
    return imgRightBack;
  }

  /**
   * Example: a click at t=0 removes the listener, schedules a re-arm 1000 ms later, then runs the
   * callback. Further clicks before about t=1000 do nothing, and after that the same view gets a
   * fresh wrapper.
   */
  private void setDelayClickListener(View view, Runnable runnable) {
    if (view == null) {
      return;
    }
    view.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // The listener is removed before the callback runs, so a second click arriving while
            // the callback is still working is not delivered.
            view.setOnClickListener(null);
            mainHandler.postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                    // Re-registers through the same method, so every later click goes through the
                    // same one-second lockout.
                    setDelayClickListener(view, runnable);
                  }
                },
                1000);
            runnable.run();
          }
        });
  }

  private void createSplitLine() {
    View splitLineView = new View(getContext());
    splitLineView.setId(R.id.split_line);
    splitLineView.setBackgroundColor(Color.parseColor("#E4E4E4"));
    // Zero width between the parent's left and right spans the full bar; the height is 0.5dp
    // converted to pixels.
    LayoutParams commentBgLayoutParam = new LayoutParams(0, UIUtils.dip2Px(0.5f));
    commentBgLayoutParam.leftToLeft = LayoutParams.PARENT_ID;
    commentBgLayoutParam.rightToRight = LayoutParams.PARENT_ID;
    commentBgLayoutParam.topToTop = LayoutParams.PARENT_ID;
    addView(splitLineView, commentBgLayoutParam);
  }

  /**
   * 创建输入框
   */
  private View createComment() {
    // The box is an ImageView with a shape background; initView replaces the default params given
    // by addView right after this returns.
    ImageView viewCommentClickBg = new ImageView(getContext());
    viewCommentClickBg.setId(R.id.view_news_bottom_comment_box);
    viewCommentClickBg.setBackgroundResource(R.drawable.shape_news_bottom_comment_bg);
    addView(viewCommentClickBg);
    setDelayClickListener(
        viewCommentClickBg,
        new Runnable() {
          @Override
          public void run() {
            if (onCommentBoxClickListener != null) {
              onCommentBoxClickListener.onClick();
            }
          }
        });
    imageCommentClickBgLeftIcon = new ImageView(getContext());
    imageCommentClickBgLeftIcon.setId(R.id.img_comment_box_left_icon);
    imageCommentClickBgLeftIcon.setImageResource(R.drawable.icon_news_bottom_commnet_box_edit);
    LayoutParams imageLayoutParam = new LayoutParams(-2, -2);
    imageLayoutParam.topToTop = LayoutParams.PARENT_ID;
    imageLayoutParam.bottomToBottom = LayoutParams.PARENT_ID;
    // Constrained by the box's resource id, which createComment set on the box just above.
    imageLayoutParam.leftToLeft = R.id.view_news_bottom_comment_box;
    imageLayoutParam.leftMargin = UIUtils.dip2Px(11f);
    addView(imageCommentClickBgLeftIcon, imageLayoutParam);
    tvCommentClickBgTip = new TextView(getContext());
    tvCommentClickBgTip.setId(R.id.tv_news_bottom_comment_box);
    //设置最多多少行
    tvCommentClickBgTip.setMaxLines(4);
    tvCommentClickBgTip.setTextSize(14f);
    tvCommentClickBgTip.setTextColor(Color.parseColor("#2D2E30"));
    // Overwritten in initView for types 0, 1 and 2.
    tvCommentClickBgTip.setText(defaultText);
    LayoutParams textCommentParam = new LayoutParams(-2, -2);
    textCommentParam.topToTop = LayoutParams.PARENT_ID;
    textCommentParam.bottomToBottom = LayoutParams.PARENT_ID;
    // Anchors the text to the edit icon, and the gold icon in types 1 and 2 is anchored to this
    // text's right edge.
    textCommentParam.leftToRight = R.id.img_comment_box_left_icon;
    textCommentParam.leftMargin = UIUtils.dip2Px(9.7f);
    addView(tvCommentClickBgTip, textCommentParam);
    return viewCommentClickBg;
  }

  /**
   * 设置输入框提示文本
   */
  public void setCommentBoxText(String commentBoxText) {
    if (tvCommentClickBgTip != null) {
      tvCommentClickBgTip.setText(commentBoxText);
    }
  }

  /**
   * 设置收藏状态
   *
   * @param collect true为收藏 false为取消收藏
   */
  public void setCollect(boolean collect) {
    // Does nothing unless type 2 created the icon, and it does not notify
    // onCollectImgClickListener.
    if (imgRightCollect != null) {
      this.isCollect = collect;
      imgRightCollect.setImageResource(
          collect
              ? R.drawable.icon_news_bottom_right_img_collect_selected
              : R.drawable.icon_news_bottom_right_img_collect_unselect);
    }
  }

  /**
   * 设置评论数量
   */
  public void setCommentNum(int commentNum) {
    if (tvRightCommentNum != null) {
      // Zero or negative counts hide the badge without changing its text; e.g. 12 shows "12".
      if (commentNum <= 0) {
        tvRightCommentNum.setVisibility(GONE);
      } else {
        tvRightCommentNum.setVisibility(VISIBLE);
        tvRightCommentNum.setText(String.valueOf(commentNum));
      }
    }
  }

  /**
   * 获取评论数
   */
  public int getCommentNum() {
    // Returns 0 when no badge exists (any type other than 2) or nothing was set yet.
    if (tvRightCommentNum == null || TextUtils.isEmpty(tvRightCommentNum.getText().toString())) {
      return 0;
    } else {
      // The text is written only by setCommentNum through String.valueOf, so it holds a decimal
      // integer.
      return Integer.valueOf(tvRightCommentNum.getText().toString());
    }
  }

  /**
   * 获取是否收藏 true为已收藏 false为没收藏
   */
  public boolean isCollect() {
    // False at creation; changes only through setCollect.
    return isCollect;
  }

  /**
   * 返回按钮监听
   */
  public void setOnBackImgClickListener(OnBackImgClickListener onBackImgClickListener) {
    this.onBackImgClickListener = onBackImgClickListener;
  }

  /**
   * Replaces any earlier listener. The click wrappers read the field when a click happens, so a
   * listener set after construction still takes effect.
   */
  public void setOnCollectImgClickListener(OnCollectImgClickListener onCollectImgClickListener) {
    this.onCollectImgClickListener = onCollectImgClickListener;
  }

  public void setOnCommentBoxClickListener(OnCommentBoxClickListener onCommentBoxClickListener) {
    this.onCommentBoxClickListener = onCommentBoxClickListener;
  }

  public void setOnCommentImgClickListener(OnCommentImgClickListener onCommentImgClickListener) {
    this.onCommentImgClickListener = onCommentImgClickListener;
  }

  public void setOnCommentShareClickListener(OnCommentShareClickListener onCommentShareClickListener) {
    this.onCommentShareClickListener = onCommentShareClickListener;
  }

  /**
   * The value read from XML, which may lie outside the three named constants.
   */
  public int getType() {
    return type;
  }
}
