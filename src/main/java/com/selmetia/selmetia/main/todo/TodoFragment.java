/*
 * Base page for a list of T shown through a recycler adapter. update either renders the list now
 * or, when loadContent() is false, keeps it in mData until onPreShow replays it. An empty list
 * shows an empty holder. A non-empty list is filtered on a computation thread, then written to the
 * adapter on the main thread, followed by the updateComplete hook.
 */
package com.selmetia.selmetia.main.todo;

import android.support.annotation.CallSuper;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBLazyFragment;
import com.selmetia.selmetia.base.PBRecyclerLazyFragment;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerEmptyHolder;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@PBLazyFragment.Configuration(contentLayout = R.layout.layout_recycler)
public abstract class TodoFragment<T> extends PBRecyclerLazyFragment {

    /**
     * Protected so subclasses can swap the predicate; a list it rejects never reaches the adapter
     * or updateComplete.
     */
    protected Predicate<List<T>> mDataFilter = new DepthEqualsFilter<>();

    /**
     * List held back while content is not loaded; null means nothing is pending.
     */
    private List<T> mData;

    /**
     * data must be non-null because isEmpty is called on it; subclasses overriding this must call
     * super.
     */
    @CallSuper
    public void update(List<T> data) {
        DebugUtil.log("TodoFragment#update @ %s", "NEW~~~~~~C");
        if (loadContent()) {
            if (data.isEmpty()) {
                updateEmpty();
            } else {
                DebugUtil.log("TodoFragment#update @ %s", "NEW~~~~~~F");
                Observable.just(data)
                        .filter(mDataFilter)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<T>>() {
                            @Override
                            public void accept(@NonNull List<T> data) throws Exception {
                                DebugUtil.log("TodoFragment#accept @ %s", "NEW~~~~~~E");
                                // Adds or replaces the entry at adapter index 0 with the
                                // subclass's holder type and the whole list.
                                mAdapter.addOrChange(0, obtainHolderType(), data);
                                updateComplete(data);
                            }
                        });
            }
        } else {
            mData = data;
        }
    }

    /**
     * Replaces all adapter content with a single empty holder showing the image and the subclass's
     * message.
     */
    protected void updateEmpty() {
        mAdapter.clear()
                .add(RecyclerEmptyHolder.class, new RecyclerEmptyHolder.Bean(R.drawable.img_empty_0, obtainEmptyMsg()));
    }

    /**
     * Hook that does nothing by default; it runs only after a non-empty list passes mDataFilter.
     */
    protected void updateComplete(List<T> data) {
    }

    protected abstract String obtainEmptyMsg();

    protected abstract Class<? extends RecyclerAdapter.Holder<T>> obtainHolderType();

    @Override
    protected void onPreShow() {
        // Replays the held list through update, then clears it.
        if (null != mData) {// 有延迟更新数据
            update(mData);
            mData = null;
        }
        DebugUtil.log("TodoFragment#onPreShow @ %s", "NEW~~~~~~D");
    }
}
