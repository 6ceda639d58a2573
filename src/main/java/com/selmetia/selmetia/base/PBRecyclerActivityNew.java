/*
 * Base activity that shows a RecyclerView list, with the item animator, adapter, layout manager
 * and padding each taken from an overridable obtain method. Its failure observer replaces the list
 * contents with a retry item.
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
import com.selmetia.selmetia.utils.recycler.LoadingRecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerEmptyHolder;

@PBActivityNew.Configuration(title = "", contentLayout = R.layout.layout_recycler)
public class PBRecyclerActivityNew extends PBActivityNew {

    @BindView(R.id.recycler)                                           //绑定RecyclerView
    protected RecyclerView mRecycler;

    protected RecyclerAdapter mAdapter;                   //通用适配器
    protected RecyclerView.LayoutManager mLayoutManager;               //布局管理器

    protected RecyclerView.ItemAnimator obtainHolderAnimator() {
        return new DefaultItemAnimator();
    }

    protected RecyclerView.LayoutManager obtainLayoutManager() {
        return new LinearLayoutManager(this); //默认纵向
    }

    /**
     * The default is a loading adapter; the retry item's click works only with that adapter type.
     */
    protected RecyclerAdapter obtainRecyclerAdapter() {
        return new LoadingRecyclerAdapter(this);
    }

    /**
     * Return a positive value to pad all four sides equally.
     */
    protected int obtainPadding() {
        return 0;
    }

    @CallSuper
    @Override
    protected void initView() {
        mRecycler.setItemAnimator(obtainHolderAnimator());          //默认动画
        mRecycler.setAdapter(mAdapter = obtainRecyclerAdapter());                   //设置适配器
        mRecycler.setLayoutManager(mLayoutManager = obtainLayoutManager());
        int padding = obtainPadding();
        // Zero or a negative value leaves the layout's own padding in place.
        if (padding > 0)
            mRecycler.setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDestroy() {
        mRecycler.setAdapter(null);
        super.onDestroy();
    }

    public abstract class RecyclerActivityObserver<T> extends ActivityObserver<T> {

        @Override
        public void onFailure(String msg) {
            // The list is cleared first, so the retry item replaces whatever was shown, not only
            // an empty list.
            mAdapter.clear().add(RecyclerEmptyHolder.class, new RecyclerEmptyHolder.Bean(msg + "\n点击重试") {
                @Override
                public void onClick(ImageView img, TextView msg, TextView option) {
                    // With any other adapter type the click does nothing, and reload is not
                    // called.
                    if (mAdapter instanceof LoadingRecyclerAdapter) {
                        ((LoadingRecyclerAdapter)mAdapter).reLoading();
                        reload();
                    }
                }
            });
        }

        /**
         * Subclasses must say how to fetch the data again after the retry item is clicked.
         */
        public abstract void reload();
    }


}
