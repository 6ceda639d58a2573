/*
 * Lazy fragment whose content is a vertical RecyclerView with a LoadingRecyclerAdapter. The list
 * is set up only once the content stub has been inflated and bound.
 */
package com.selmetia.selmetia.base;

import android.support.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.recycler.LoadingRecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerEmptyHolder;

@PBLazyFragment.Configuration(contentLayout = R.layout.layout_recycler)
public abstract class PBRecyclerLazyFragment extends PBLazyFragment {
    @BindView(R.id.recycler)
    protected RecyclerView mRecycler;

    protected LoadingRecyclerAdapter mAdapter;

    @CallSuper
    @Override
    public void initContent(View view) {
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycler.setAdapter(mAdapter = new LoadingRecyclerAdapter(this));
    }

    @Override
    public void onDestroy() {
        // mRecycler is bound only when the content is loaded, so a fragment destroyed before it
        // was ever shown still has null here.
        if (mRecycler != null)
            mRecycler.setAdapter(null);
        super.onDestroy();
    }

    public abstract class RecyclerFragmentObserver<T> extends FragmentObserver<T> {

        @Override
        public void onFailure(String msg) {
            // The list is cleared and replaced with a single retry item showing the message and a
            // retry prompt.
            mAdapter.clear().add(RecyclerEmptyHolder.class, new RecyclerEmptyHolder.Bean(msg + "\n点击重试") {
                @Override
                public void onClick(ImageView img, TextView msg, TextView option) {
                    // Puts the adapter back into its loading state before the subclass fetches the
                    // data again.
                    mAdapter.reLoading();
                    reload();
                }
            });
        }

        public abstract void reload();
    }
}
