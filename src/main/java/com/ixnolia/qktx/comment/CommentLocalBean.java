package com.ixnolia.qktx.comment;

import com.ixnolia.qktx.models.CommentBean;

import java.util.ArrayList;

/**
 * A row of the bottom comment dialog: a comment, or a tag row (local type 1) with its title.
 * Local types of comments: 2 hot, 3 newest or reply, 4 the first comment of a reply list.
 */
public class CommentLocalBean extends NewCommentBean.DataBean {
    private int localType;
    private String localTag;
    private String oldContent;
    private String address;
    private ArrayList<ListBean> list;

    public CommentLocalBean() {
    }

    public CommentLocalBean(String localTag) {
        this.localType = 1;
        this.localTag = localTag;
    }

    public CommentLocalBean(int localType, CommentBean.DataBean bean) {
        this.localType = localType;
        address = bean.getAddress();
        setCommentId(bean.getCommentId());
        setAnswerCommentId(bean.getAnswerCommentId());
        setComments(bean.getComments());
        setContext(bean.getContext());
        setTaskId(bean.getTaskId());
        setUserId(bean.getUserId());
        setAnswerUserId(bean.getAnswerUserId());
        setAnswerUserName(bean.getAnswerUserName());
        setCtime(bean.getCtime());
        setUps(bean.getUps());
        setStatus(bean.getStatus());
        setStrCtime(bean.getStrCtime());
        setCommentIds(bean.getCommentIds());
        setHeadUrl(bean.getHeadUrl());
        setName(bean.getName());
        setIsUp(bean.getIsUp());
        setIsBest(bean.getIsBest());
        if (bean.getList() != null) {
            list = new ArrayList<ListBean>(bean.getList());
        }
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public String getLocalTag() {
        return localTag;
    }

    public String getOldContent() {
        return oldContent;
    }

    public void setOldContent(String oldContent) {
        this.oldContent = oldContent;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * A reply under a comment.
     */
    public static class ListBean extends NewCommentBean.DataBean {
    }
}
