/*
 * Public-field bag of extra route parameters: toast text and page, coin-award page and interval,
 * task, article and video data, and flags. Ints start at 0 and strings at null.
 */
package com.ixnolia.qktx.lib.common.http.models.route;

public class ExtParams {
    public String toastText; //土司提示的文字
    public int toastPageIndex; //土司显示页面索引
    public int addCoinPageIndex; //加金币的页面索引
    public int addCoinTimeInterval; //加金币的时间间隔
    public String source;
    public String articleType;
    public String taskId;
    public String taskUrl;
    public String url;
    public String videoUrl;
    public int videoSize;
    public int videoSeconde;
    public int isComment;
    public int isForward;
    public int isCollect;
    public  int isMoney;
}
