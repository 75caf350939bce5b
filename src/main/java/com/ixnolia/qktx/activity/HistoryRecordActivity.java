package com.ixnolia.qktx.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.HistoryRecordAdapter;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.http.models.HistoryListBean;
import com.ixnolia.qktx.models.TaskDataBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.CleanHistoryDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录 (/activity/historyList): the articles and videos the user has read, newest first, a page
 * at a time as the list reaches its end; a tap opens the item. The bottom button clears the
 * history after CleanHistoryDialog confirms it.
 */
public class HistoryRecordActivity extends BaseActivity {
    static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private TextView tvClean;
    private HistoryRecordAdapter adapter;
    private int pageNo;
    private boolean loading;
    private boolean hasMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        setTitleText("历史记录");
    }

    @Override
    public void findViews() {
        super.findViews();
        recyclerView = findViewById(R.id.recycler_history);
        tvEmpty = findViewById(R.id.tv_history_empty);
        tvClean = findViewById(R.id.tv_clean_history);
    }

    @Override
    public void bindData() {
        super.bindData();
        adapter = new HistoryRecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        load(1);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The last page came full and the list's end shows: the next page follows.
                if (dy > 0 && hasMore && !loading && !view.canScrollVertically(1)) {
                    load(pageNo + 1);
                }
            }
        });
        tvClean.setOnClickListener(v -> new CleanHistoryDialog(this, "提示", "确定清空全部历史记录吗？", "清空", "取消",
                view -> clean(), null).show());
    }

    private void load(int page) {
        loading = true;
        HttpClient.getInstance().getReadRecord("", page, PAGE_SIZE, new NetworkSubscriber<HistoryListBean>(this) {
            @Override
            public void onNext(HistoryListBean bean) {
                loading = false;
                if (!bean.isOKResult()) {
                    ToastUtils.showToast(bean.mes);
                    return;
                }
                hasMore = showPage(bean.getData(), page, adapter, tvEmpty);
                pageNo = page;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loading = false;
            }
        });
    }

    /**
     * Shows one page of a list answer (the first page replaces the list) and the empty text when
     * nothing is listed; returns whether the page came full, so another may follow.
     */
    static boolean showPage(List<TaskDataBean> data, int page, HistoryRecordAdapter adapter, TextView empty) {
        List<TaskDataBean> list = data != null ? data : new ArrayList<>();
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return list.size() >= PAGE_SIZE;
    }

    private void clean() {
        HttpClient.getInstance().getDeleteHist(new NetworkSubscriber<BaseEntity>(this) {
            @Override
            public void onNext(BaseEntity entity) {
                ToastUtils.showToast(entity.mes);
                if (entity.isOKResult()) {
                    adapter.setData(new ArrayList<>());
                    hasMore = false;
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
