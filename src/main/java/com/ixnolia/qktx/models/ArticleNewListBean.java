package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

/**
 * One page of a channel's feed: the articles and the sticky articles.
 */
public class ArticleNewListBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TaskDataBean> taskData;
        private List<TaskDataBean> stickData;

        public List<TaskDataBean> getTaskData() {
            return taskData;
        }

        public List<TaskDataBean> getStickData() {
            return stickData;
        }
    }
}
