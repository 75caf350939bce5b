/*
 * Response model whose data field holds the history records as a list of TaskDataBean entries,
 * alongside what BaseEntity carries.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.models.TaskDataBean;

import java.util.List;

/**
 * @Description: 历史记录
 */
public class HistoryListBean extends BaseEntity {

    private List<TaskDataBean> data;

    public List<TaskDataBean> getData() {
        return data;
    }

    public void setData(List<TaskDataBean> data) {
        this.data = data;
    }
}
