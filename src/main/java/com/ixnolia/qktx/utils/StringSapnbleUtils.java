package com.ixnolia.qktx.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class StringSapnbleUtils {

    /**
     * The text with each occurrence of keyword in color (red when color is empty).
     */
    public static CharSequence getNewForegroundColorSpan(String keyword, String text, String color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(keyword) || text == null) {
            return spannable;
        }
        int value = TextUtils.isEmpty(color) ? Color.RED : Color.parseColor(color);
        for (int start = text.indexOf(keyword); start >= 0; start = text.indexOf(keyword, start + keyword.length())) {
            spannable.setSpan(new ForegroundColorSpan(value), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
