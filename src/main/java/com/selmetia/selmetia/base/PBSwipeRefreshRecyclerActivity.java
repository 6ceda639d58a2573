/*
 * Base activity with a pull-to-refresh recycler layout: onCreate installs the subclass's layout
 * manager and a universal adapter on the bound RecyclerView, and onDestroy detaches that adapter.
 */
package com.selmetia.selmetia.base;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

@Layout(R.layout.layout_recycler)
public abstract class PBSwipeRefreshRecyclerActivity extends PBSwipeRefreshAcitivty {

    @BindView(R.id.recycler)
    protected RecyclerView mRecycler;

    protected UniversalRecyclerAdapter mAdapter;

    /**
     * Override this to use another manager; the default lists items vertically.
     */
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化LayoutManager
        mRecycler.setLayoutManager(initLayoutManager());
        //初始化Adapter
        mAdapter = new UniversalRecyclerAdapter(this);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 关闭动画
     * 延迟1s关闭动画
     */
    protected void closeRecyclerViewAnimation() {
        // Runs after a 1000 ms delay on the RecyclerView's queue, so item changes in that first
        // second still animate.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycler.setItemAnimator(null);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter after the parent's cleanup so the view no longer holds it.
        mRecycler.setAdapter(null);
    }
}
