/*
 * Container of public mutable fields with no methods; the is-prefixed fields are ints rather than
 * booleans, and every number defaults to zero.
 */
package com.ixnolia.qktx.models.route;

public class ExtParams {
    public String taskId;
    public int videoSeconde;
    public int videoSize;
    public String articleType;
    public String videoUrl;
    public String url;

    public String source;

    public int addCoinPageIndex;

    public int addCoinTimeInterval;
    public String toastText;
    public int toastPageIndex;

    public int isMoney;
    public int isComment;
    public int isForward;
    public int isCollect;

    public String taskUrl;
}
