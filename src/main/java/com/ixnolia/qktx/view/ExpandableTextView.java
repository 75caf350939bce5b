package com.ixnolia.qktx.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A comment text that shows at most MAX_LINES lines with a "全文" tip, and all of it with a "收起"
 * tip once expanded. The list keeps the state (STATE_SHRINK or STATE_EXPAND) and hands it back
 * with the text, so a recycled row opens as the user left it. A tap on the tip toggles the state;
 * a tap anywhere else goes to the OnCommonItemClickListener.
 */
public class ExpandableTextView extends TextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int MAX_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String TIP_EXPAND = "全文";
    private static final String TIP_SHRINK = " 收起";
    private static final int TIP_COLOR = Color.parseColor("#4A90E2");

    private CharSequence mOrigText;
    private MySpannable mSpan;
    private int mTextWidth;
    private int mExpandState = STATE_SHRINK;
    private boolean mTipClicked;
    private OnExpandListener mExpandListener;
    private OnCommonItemClickListener mItemClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(v -> {
            if (mTipClicked) {
                mTipClicked = false;
            } else if (mItemClickListener != null) {
                mItemClickListener.click(v);
            }
        });
    }

    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState, MySpannable span) {
        mOrigText = text == null ? "" : text;
        mTextWidth = futureTextViewWidth;
        mExpandState = expandState;
        mSpan = span;
        setText(buildText());
    }

    private CharSequence buildText() {
        SpannableStringBuilder text = new SpannableStringBuilder(mOrigText);
        if (mSpan != null) {
            text.setSpan(new ForegroundColorSpan(mSpan.color), mSpan.start, mSpan.end, mSpan.flags);
        }
        int width = (mTextWidth > 0 ? mTextWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return text;
        }
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= MAX_LINES) {
            return text;
        }
        if (mExpandState == STATE_EXPAND) {
            return appendTip(text, TIP_SHRINK);
        }
        int start = layout.getLineStart(MAX_LINES - 1);
        int end = layout.getLineEnd(MAX_LINES - 1);
        float tipWidth = paint.measureText(ELLIPSIS + TIP_EXPAND);
        while (end > start && (text.charAt(end - 1) == '\n' || paint.measureText(text, start, end) + tipWidth > width)) {
            end--;
        }
        SpannableStringBuilder shrunk = new SpannableStringBuilder(text, 0, end).append(ELLIPSIS);
        return appendTip(shrunk, TIP_EXPAND);
    }

    private CharSequence appendTip(SpannableStringBuilder text, String tip) {
        int start = text.length();
        text.append(tip);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mTipClicked = true;
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TIP_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private void toggle() {
        mExpandState = mExpandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        setText(buildText());
        if (mExpandListener != null) {
            if (mExpandState == STATE_EXPAND) {
                mExpandListener.onExpand(this);
            } else {
                mExpandListener.onShrink(this);
            }
        }
    }

    public int getExpandState() {
        return mExpandState;
    }

    public void setExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

    public void setOnCommonItemClickListener(OnCommonItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public interface OnCommonItemClickListener {
        void click(View view);
    }

    /**
     * Colours the characters from start to end of the text in the given colour.
     */
    public static class MySpannable {
        private final int color;
        private final int start;
        private final int end;
        private final int flags;

        public MySpannable(int color, int start, int end, int flags) {
            this.color = color;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }
}
