/*
 * Shows the categories fetched from the Selmetia API as coloured square tiles and hands the tapped
 * one back to the caller. A caller opens it with start, which sends a Parcel callback through
 * Courier. onParcelDelivery stores that callback, and a tile click calls it before the activity
 * finishes. initView starts requestCategory. On success the adapter is refilled with one
 * CategoryHolder per category and the grid switches to three columns; reload runs the same request
 * again.
 */
package com.selmetia.selmetia.main.common.selmetia;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.api2.bean.Value;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBRecyclerActivityNew;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.recycler.RecyclerSquareViewHolder;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 选择分类
 */
@PBActivityNew.Configuration(title = "选择分类", contentLayout = R.layout.layout_recycler)
public class CategorySelectorActivity extends PBRecyclerActivityNew
        implements Courier.Listener<CategorySelectorActivity.Parcel> {

    public static void start(Context context, Parcel parcel) {
        // Courier.post builds the launch Intent carrying the parcel, which this activity, as a
        // Courier.Listener, receives in onParcelDelivery.
        context.startActivity(Courier.post(context, CategorySelectorActivity.class, parcel));
    }

    /**
     * Tile background palette indexed by adapter position modulo its 11 entries, so the tile at
     * position 11 reuses the first colour.
     */
    public static final int[] COLORS =
            {-7233093, -8815728, -4212851, -8402565, -8930353, -4075307, -5588822, -5125775,
                    -5974894, -6249099, -4078423};

    @Override
    protected int obtainPadding() {
        // 11dp converted to pixels for the current screen density.
        return DisplayUtils.dp2px(11.0F);
    }

    @Override
    protected RecyclerView.LayoutManager obtainLayoutManager() {
        // The grid starts with one span; requestCategory sets three on success and one again on
        // failure.
        return new GridLayoutManager(this, 1);
    }

    @Override
    protected void initView() {
        super.initView();
        // The category request is issued as soon as the view is set up.
        requestCategory();
    }


    private void requestCategory() {
        // Only emissions that DepthEqualsFilter accepts reach the observer, and they are observed
        // on the main thread because the callbacks change the layout manager and adapter.
        API.ask(Selmetia.class)
           .getCategories()
           .filter(new DepthEqualsFilter<>())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new RecyclerActivityObserver<List<Value>>() {

               @Override
               public void reload() {
                   // A retry repeats the whole request chain with a fresh observer.
                   requestCategory();
               }

               @Override
               public void onSuccess(List<Value> data) {
                   ((GridLayoutManager)mLayoutManager).setSpanCount(3);
                   // Clearing first makes a reload replace the tiles rather than append to them.
                   mAdapter.clear()
                           .add(CategoryHolder.class, data);
               }

               @Override
               public void onFailure(String msg) {
                   ((GridLayoutManager)mLayoutManager).setSpanCount(1);
                   // The span is reset to one before the observer's own failure handling runs.
                   super.onFailure(msg);
               }
           });
    }

    /**
     * Caller's selection callback, set in onParcelDelivery and used when a tile is clicked.
     */
    private Parcel mParcel;

    public interface Parcel {
        void onSelected(Value category);
    }

    @Override
    public void onParcelDelivery(Parcel parcel) {
        mParcel = parcel;
    }


    public class CategoryHolder extends RecyclerSquareViewHolder<Value> implements View.OnClickListener {

        private TextView mTextView;

        public CategoryHolder(ViewGroup parent) {
            // The itemView is this plain TextView, which is why the cast below holds.
            super(parent, new TextView(parent.getContext()), DisplayUtils.width);
            itemView.setOnClickListener(this);
            mTextView = (TextView)itemView;
            mTextView.setTextColor(0xFFFFFFFF);
            mTextView.setGravity(Gravity.CENTER);
        }

        @Override
        protected void bindData(int position, Value data) {
            // Colour depends only on position, so tile 3 is always COLORS[3] whatever category it
            // shows.
            mTextView.setBackgroundColor(COLORS[position % COLORS.length]);
            mTextView.setText(data.name);
        }

        @Override
        public void onClick(View v) {
            // Reports the chosen category to the caller, then closes the selector.
            mParcel.onSelected(data);
            finish();
        }
    }

}
