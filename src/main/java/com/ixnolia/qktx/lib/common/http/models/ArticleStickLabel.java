/*
 * Describes one stick label (text, color, comment and border switches, comment count, show time)
 * and defines value equality over all six fields. compare and equals check the same fields in the
 * same way, with TextUtils.equals treating two null strings as equal, and hashCode mixes those
 * same fields so equal labels hash alike.
 */
package com.ixnolia.qktx.lib.common.http.models;

import android.text.TextUtils;

public class ArticleStickLabel {
    /**
     * 置顶文字内容
     */
    private String content;

    /**
     * 置顶文字颜色
     */
    private String color;

    /**
     * 评论开关
     */
    private int isComment;

    /**
     * 评论数量
     */
    private int commentCount;

    /**
     * 边框开关
     */
    private int isBorder;

    private long showTime;

    /**
     * Returns false at the first differing field; other must be non-null, since its getters are
     * called without a check.
     */
    public boolean compare(ArticleStickLabel other) {
        boolean quality = true;
        if (!TextUtils.equals(this.content, other.getContent())) {
            return false;
        }

        if (!TextUtils.equals(this.color, other.getColor())) {
            return false;
        }

        if (isComment != other.getIsComment()) {
            return false;
        }

        if (commentCount != other.getCommentCount()) {
            return false;
        }

        if (isBorder != other.getIsBorder()) {
            return false;
        }

        if (showTime != other.getShowTime()) {
            return false;
        }

        // quality is never changed, so reaching here means all six fields matched.
        return quality;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsBorder() {
        return isBorder;
    }

    public void setIsBorder(int isBorder) {
        this.isBorder = isBorder;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false rather than throwing, unlike
        // compare.
        if (!(obj instanceof ArticleStickLabel)) {
            return false;
        }

        ArticleStickLabel other = (ArticleStickLabel) obj;
        return getIsComment() == other.getIsComment() && getCommentCount() == other.getCommentCount() &&
                getIsBorder() == other.getIsBorder() && getShowTime() == other.getShowTime() &&
                TextUtils.equals(getContent(), other.getContent()) && TextUtils.equals(getColor(), other.getColor());
    }

    @Override
    public int hashCode() {
        // Null strings count as 0 so they agree with the null-tolerant TextUtils.equals checks.
        int result = content != null ? content.hashCode() : 0;
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + isComment;
        result = 31 * result + commentCount;
        result = 31 * result + isBorder;
        // Folds the 64-bit showTime into an int by XORing its high half into its low half; for
        // showTime 0x100000005 that gives 0x100000004, which the cast cuts to 4.
        result = 31 * result + (int) (showTime ^ (showTime >>> 32));
        return result;
    }
}
