/*
 * Base activity that shows a RecyclerView list through a UniversalRecyclerAdapter. Its failure
 * callback puts a retry item into the list when the list is empty.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

@Layout(R.layout.layout_recycler)                                      //格式化Activity布局
public class PBRecyclerActivity extends PBActivity {

    @BindView(R.id.recycler)                                           //绑定RecyclerView
    protected RecyclerView mRecycler;

    protected UniversalRecyclerAdapter mAdapter;                   //通用适配器
    protected RecyclerView.LayoutManager mLayoutManager;               //布局管理器

    /**
     * Override to change the layout; the default is a vertical list.
     */
    public RecyclerView.LayoutManager obtainLayoutManager() {
        return new LinearLayoutManager(this); //默认纵向
    }

    /**
     * Passed to the adapter's constructor in initView.
     */
    public boolean obtainSettingForShowLoading() {
        return true;
    }

    @CallSuper
    @Override
    protected void initView() {
        // Subclasses that override initView must call super so that mLayoutManager and mAdapter
        // are set.
        mRecycler.setItemAnimator(new DefaultItemAnimator());          //默认动画
        mRecycler.setLayoutManager(mLayoutManager = obtainLayoutManager());
        mRecycler.setAdapter(mAdapter = new UniversalRecyclerAdapter(this, obtainSettingForShowLoading()));                   //设置适配器
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached before the base class tears down.
        mRecycler.setAdapter(null);
        super.onDestroy();
    }

    public abstract class RecyclerActivityCallBack<T> extends ActivityCallBack<T> {

        @Override
        public void onFailure(String msg) {
            // Only an empty list gets the retry item, so a failure leaves items already shown in
            // place.
            if (mAdapter.isEmpty()) {
                // The item shows the message followed by a retry prompt on a new line. Clicking it
                // calls reLoading on the adapter and then reload, which does nothing unless
                // overridden.
                mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(0, msg + "\n点击重试") {
                    @Override
                    public void onClick() {
                        mAdapter.reLoading();
                        reload();
                    }
                });
            }
        }

        public void reload() { /*do something*/ }
    }


}
