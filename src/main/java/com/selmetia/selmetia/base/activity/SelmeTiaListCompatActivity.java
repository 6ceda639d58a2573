/*
 * Builds a paged list screen in steps: bindView finds the refresh layout and recycler,
 * initViewBeforeDataIntent gives the recycler a layout manager and adapter and hands the refresh
 * layout to SmartRefreshHelper, and initBaseData asks that helper for the first page. The helper
 * drives loading through the Callback methods here. ListObserver subclasses deliver each page and
 * report its size back to the helper, and they share its current page number.
 */
package com.selmetia.selmetia.base.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.APIRegister;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;
import com.selmetia.selmetia.tools.view.SmartRefreshHelper;
import com.selmetia.selmetia.tools.view.SmartRefreshHelper$Callback;

import java.util.List;

/**
 * 列表页基类：R.id.refresh的SmartRefreshLayout包着R.id.recycler的RecyclerView，
 * 列表用CommonRecyclerAdapter，分页交给SmartRefreshHelper。
 * <p>
 * 子类在doRequest里请求一页数据，用ListObserver接收，结果数量决定是否还有下一页。
 * 默认不开下拉刷新和加载更多，只在initBaseData时请求一次。
 */
public abstract class SelmeTiaListCompatActivity extends SelmeTiaActivity implements SmartRefreshHelper$Callback {

    /**
     * Filled by bindView from the ids refresh and recycler; they stay null until then.
     */
    public SmartRefreshLayout mSmartRefreshLayout;
    public RecyclerView mRecycler;
    public CommonRecyclerAdapter mAdapter;
    public SmartRefreshHelper mSmartRefreshHelper;

    @Override
    public int getLayoutRes() {
        return R.layout.selmetia_list_compat;
    }

    @Override
    public void bindView() {
        super.bindView();
        mSmartRefreshLayout = findViewById(R.id.refresh);
        mRecycler = findViewById(R.id.recycler);
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        // createLayoutManager is called here, so an override must not depend on state set in
        // initBaseData.
        mRecycler.setLayoutManager(createLayoutManager());
        mAdapter = new CommonLoadingRecyclerAdapter(this);
        mRecycler.setAdapter(mAdapter);
        // The helper exists only from here on; calling refresh before this step would find
        // mSmartRefreshHelper null.
        mSmartRefreshHelper = new SmartRefreshHelper(this);
        mSmartRefreshHelper.initView(mSmartRefreshLayout);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // The first page is requested once the data intent has been handled.
        mSmartRefreshHelper.initRequest();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 从第一页重新请求
     */
    public void refresh() {
        mSmartRefreshHelper.refresh();
    }

    @Override
    public void doRequest(int requestPage, int pageSize, boolean refresh) {
    }

    @Override
    public int getRequestPageStart() {
        // Pages count from 1, so the first request asks for page 1.
        return 1;
    }

    @Override
    public int getRequestPageSize() {
        return 20;
    }

    @Override
    public boolean isRefreshAble() {
        return false;
    }

    @Override
    public boolean isLoadMoreAble() {
        return false;
    }

    @Override
    public boolean isOverScrollAble() {
        return true;
    }

    /**
     * 接收一页数据：先交给onRequestSuccess，再按这一页的数量结束刷新或加载更多。
     * 页码在创建时记下，刷新之后才到的旧页结果不会改动分页状态。
     */
    public abstract static class ListObserver<T> extends APIObserver<List<T>> {

        public final SelmeTiaListCompatActivity activity;
        public final int requestPage;

        public ListObserver(SelmeTiaListCompatActivity activity) {
            this.activity = activity;
            // The page number is read when the observer is built, so it has to be built while its
            // page's request is being made.
            this.requestPage = activity.mSmartRefreshHelper.mCurrentRequestPage;
        }

        protected abstract void onRequestSuccess(List<T> data);

        protected void onRequestComplete(boolean state) {
        }

        @Override
        public APIRegister register() {
            return activity.mAPIRegister;
        }

        @Override
        public boolean discarded() {
            // Becomes true once the activity is destroyed, tying the observer to the activity's
            // lifetime.
            return activity.isDestroyed();
        }

        @Override
        public void onSuccess(List<T> data) {
            // The page reaches onRequestSuccess before finishRequest, so subclasses can add it
            // before the helper updates its state; a null list counts as zero items.
            onRequestSuccess(data);
            activity.mSmartRefreshHelper.finishRequest(requestPage, data == null ? 0 : data.size());
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
            // A negative size stops both indicators as failed.
            activity.mSmartRefreshHelper.finishRequest(requestPage, -1);
        }

        @Override
        public void onComplete(boolean success) {
            super.onComplete(success);
            // Subclasses see the same success flag, after the base class has handled it.
            onRequestComplete(success);
        }
    }
}
