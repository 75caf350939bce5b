package com.ixnolia.qktx.models;

import com.ixnolia.qktx.comment.CommentLocalBean;
import com.ixnolia.qktx.comment.NewCommentBean;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * Comment list response; each comment carries its replies in list.
 */
public class CommentBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends NewCommentBean.DataBean {
        private String address;
        private List<ListBean> list;

        public String getAddress() {
            return address;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends CommentLocalBean.ListBean {
        }
    }
}
