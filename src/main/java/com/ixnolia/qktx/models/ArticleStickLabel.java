/*
 * Describes a pinned label's text, color, flags, comment count and show time, and offers two
 * matching equality checks. compare tests the same six fields as equals but takes an
 * ArticleStickLabel directly. equals and hashCode follow the usual contract, so labels work in
 * sets, maps and list comparisons.
 */
package com.ixnolia.qktx.models;

import android.text.TextUtils;

public class ArticleStickLabel {
    //	content : 置顶内容
    //	color : 颜色
    //	isComment : 1 评论下的固定置顶
    //	commentCount : 列表上面评论的评论数量
    //  isBorder : 1 是否显示边框
    //  showTime : 显示时间
    private String content;
    private String color;
    private int isComment;
    private int commentCount;
    private int isBorder;
    private long showTime;

    /**
     * 逐字段比较
     */
    public boolean compare(ArticleStickLabel label) {
        if (!TextUtils.equals(this.content, label.getContent())) {
            return false;
        }
        if (!TextUtils.equals(this.color, label.getColor())) {
            return false;
        }
        if (this.isComment != label.getIsComment()) {
            return false;
        }
        if (this.commentCount != label.getCommentCount()) {
            return false;
        }
        if (this.isBorder != label.getIsBorder()) {
            return false;
        }
        if (this.showTime != label.getShowTime()) {
            return false;
        }
        return true;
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

        if (!(obj instanceof ArticleStickLabel)) {
            return false;
        }

        ArticleStickLabel newVal = (ArticleStickLabel) obj;

        // Checks the same six fields as compare, written as "no field differs". The ints and the
        // long are compared directly and the strings with TextUtils.equals.
        return !(this.getIsComment() != newVal.getIsComment()
                || this.getCommentCount() != newVal.getCommentCount()
                || this.getIsBorder() != newVal.getIsBorder()
                || this.getShowTime() != newVal.getShowTime()
                || !TextUtils.equals(this.getContent(), newVal.getContent())
                || !TextUtils.equals(this.getColor(), newVal.getColor()));

    }

    @Override
    public int hashCode() {
        // Combines every field that equals compares, using factor 31, so equal labels hash alike;
        // a null string adds 0.
        int result = content != null ? content.hashCode() : 0;
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + isComment;
        result = 31 * result + commentCount;
        result = 31 * result + isBorder;
        // Folds the 64-bit showTime into 32 bits by XORing its high half into its low half. For
        // example, showTime 1 gives 1, and 2^32 also gives 1.
        result = 31 * result + (int) (showTime ^ (showTime >>> 32));
        return result;
    }
}
