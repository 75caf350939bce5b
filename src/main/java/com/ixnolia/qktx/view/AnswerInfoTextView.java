/*
 * TextView preset as a centred answer cell with black 16sp text and the white answer background.
 * All three constructors funnel into the three-argument one, so this styling applies however the
 * view is created.
 */
package com.ixnolia.qktx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ixnolia.qktx.R;

public class AnswerInfoTextView extends TextView{

    public AnswerInfoTextView(Context context) {
        this(context,null);
    }

    public AnswerInfoTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnswerInfoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(getResources().getColor(R.color.black));
        setTextSize(16);
        setGravity(Gravity.CENTER);
        // setHeight takes raw pixels, unlike the sp text size above, so this 50 is not scaled by
        // screen density.
        setHeight(50);
        setBackground(getResources().getDrawable(R.drawable.shape_answer_info_white));
    }
}
