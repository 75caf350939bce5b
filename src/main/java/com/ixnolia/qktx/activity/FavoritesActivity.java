package com.ixnolia.qktx.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.HistoryRecordAdapter;
import com.ixnolia.qktx.lib.common.http.models.HistoryListBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.utils.ToastUtils;

import static com.ixnolia.qktx.activity.HistoryRecordActivity.PAGE_SIZE;
import static com.ixnolia.qktx.activity.HistoryRecordActivity.showPage;

/**
 * 我的收藏 (/activity/collectionList): the user's collected articles and videos, one tab each,
 * listed a page at a time as the list reaches its end; a tap opens the item.
 */
public class FavoritesActivity extends BaseActivity {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private HistoryRecordAdapter adapter;
    /**
     * The request of the page being loaded; a tab switch cancels it, so the old tab's answer is dropped.
     */
    private NetworkSubscriber<HistoryListBean> request;
    private int pageNo;
    private boolean hasMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        setTitleText("我的收藏");
    }

    @Override
    public void findViews() {
        super.findViews();
        tabLayout = findViewById(R.id.tab_favorites);
        recyclerView = findViewById(R.id.recycler_favorites);
        tvEmpty = findViewById(R.id.tv_favorites_empty);
    }

    @Override
    public void bindData() {
        super.bindData();
        tabLayout.addTab(tabLayout.newTab().setText("文章"));
        tabLayout.addTab(tabLayout.newTab().setText("视频"));
        adapter = new HistoryRecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        load(1);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                load(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The last page came full and the list's end shows: the next page follows.
                if (dy > 0 && hasMore && request == null && !view.canScrollVertically(1)) {
                    load(pageNo + 1);
                }
            }
        });
    }

    private void load(int page) {
        if (request != null) {
            request.unsubscribe();
        }
        request = new NetworkSubscriber<HistoryListBean>(this) {
            @Override
            public void onNext(HistoryListBean bean) {
                request = null;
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
                request = null;
            }
        };
        if (tabLayout.getSelectedTabPosition() == 0) {
            HttpClient.getInstance().getConnArticle(page, PAGE_SIZE, request);
        } else {
            HttpClient.getInstance().getConnVedio(page, PAGE_SIZE, request);
        }
    }
}
