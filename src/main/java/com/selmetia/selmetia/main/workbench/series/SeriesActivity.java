/*
 * Shows the user's series in a swipe-to-refresh list that can be reordered by dragging and sends
 * the new order to the server. requestSeriesList fills mSeriesList, the same list instance given
 * to SeriesAdapter, then notifies the adapter. It runs on create, on restart, on pull-to-refresh
 * and on event type 3000. The sort button turns drag mode on and off, and turning it off posts the
 * positions of mSeriesList as the saved order. Network callbacks switch to the UI thread with
 * runOnUiThread before touching views.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.Series;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.event.IEventHandler;
import com.selmetia.selmetia.main.guide.SeriesManageGuideFragment;
import com.selmetia.selmetia.ui.activity.series.adapter.SeriesAdapter;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.ResourceUtil;
import com.selmetia.selmetia.util.StringUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 展示所有套系
 */
public class SeriesActivity extends BaseActivity
        implements IEventHandler {
    /**
     * True while sort mode is on; long-press drag is enabled only in this state.
     */
    boolean isSort = false;

    private SwipeRefreshLayout srSeries;

    private RecyclerViewDragDropManager dragMgr;

    private SeriesAdapter mAdapter;

    /**
     * Shared with SeriesAdapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<Series> mSeriesList = new ArrayList<>();

    private TextView tv_sort;
    private TextView ibInfo;

    /**
     * Null until the first empty result inflates the stub; after that the inflated view is only
     * shown or hidden.
     */
    private View mStubEmpty;


    public static void start(Activity from) {
        Intent intent = new Intent(from, SeriesActivity.class);
        from.startActivity(intent);
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, SeriesActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered under the key "SeriesActivity" so handleEvent receives event 3000. The first
        // request starts before super.onCreate, and the response paths allow for a null mAdapter
        // and srSeries.
        EventManager.getInstance().register("SeriesActivity", this);
        requestSeriesList();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Shows the spinner and reloads so the list matches changes made while the activity was
        // stopped.
        srSeries.setRefreshing(true);
        requestSeriesList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series;
    }

    @Override
    protected void initWidget() {

        ibInfo = (TextView) findById(R.id.ib_info);
        // Converts the view's text into its icon-font glyph.
        IconFontUtil.font2Icon(this, ibInfo);

        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_add_series);

        tv_sort = (TextView) setOnClick(R.id.tv_sort);
        IconFontUtil.font2Icon(this, tv_sort);

        setOnClick(R.id.ib_info);

        RecyclerView rvSeries = (RecyclerView) findById(R.id.rl_series);
        rvSeries.setLayoutManager(new LinearLayoutManager(this));

        dragMgr = new RecyclerViewDragDropManager();
        // Both drag triggers start disabled, so no item can be dragged until sort mode turns long
        // press on.
        dragMgr.setInitiateOnMove(false);
        dragMgr.setInitiateOnLongPress(false);
        dragMgr.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));

        mAdapter = new SeriesAdapter(this, mSeriesList);
        rvSeries.setAdapter(dragMgr.createWrappedAdapter(mAdapter));

        dragMgr.attachRecyclerView(rvSeries);

        // Pauses image loading while the list moves and resumes it at idle; the isDestroyed check
        // skips this once the activity is gone.
        rvSeries.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isDestroyed()) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        ImageUtil.pause(SeriesActivity.this);
                    } else {
                        ImageUtil.resume(SeriesActivity.this);
                    }
                }
            }
        });

        srSeries = (SwipeRefreshLayout) findById(R.id.swipeRefreshLayout);
        srSeries.setColorSchemeColors(ResourceUtil.getColor(this, R.color.colorPrimary));
        srSeries.setOnRefreshListener(() -> requestSeriesList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;

            case R.id.ib_info:
                GetUserActionUtil.getUserAction("【套系管理】点击灯泡");
                SeriesManageGuideFragment.show(getSupportFragmentManager());
                break;

            case R.id.tv_add_series:
                SeriesEditorActivity.start(this, new SeriesEditorActivity.Parcel());
                break;

            case R.id.tv_sort:
                // Entering sort mode hides the info button, replaces the sort icon with a text
                // label, and lets long press start a drag.
                if (!isSort) {
                    ibInfo.setVisibility(View.GONE);
                    tv_sort.setText("完成");
                    tv_sort.setTextSize(14);
                    isSort = true;
                    mAdapter.isSorting(isSort);
                    dragMgr.setInitiateOnLongPress(true);
                } else {
                    ibInfo.setVisibility(View.VISIBLE);
                    // Restoring the icon needs both the icon string and a second font2Icon call,
                    // because setText alone would show the raw string at the label's font.
                    tv_sort.setText(R.string.icon_sort);
                    tv_sort.setTextSize(18.5f);
                    IconFontUtil.font2Icon(this, tv_sort);
                    isSort = false;
                    mAdapter.isSorting(isSort);
                    dragMgr.setInitiateOnLongPress(false);
                    //保存排序
                    requestSaveSort();
                }
                break;
        }
    }


    /**
     * 请求套系列表
     */
    private void requestSeriesList() {
        NetworkUtil.post("https://api.photoapp.example/api/p/user/series/list",
                new NetworkCallBack<Result<List<Series>>>() {
                    @Override
                    public void onSuccess(Result<List<Series>> result) {
                        if (result.isSuccess()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears the list before adding, so a null datas still empties
                                    // the list instead of leaving stale entries.
                                    mSeriesList.clear();
                                    if (result.datas != null) {
                                        mSeriesList.addAll(result.datas);
                                    }
                                    // Toggles the empty view. For example, the first empty result
                                    // inflates the stub, a later result with 3 items hides it, and
                                    // another empty result shows it again without inflating a
                                    // second time.
                                    if (result.datas == null || result.datas.isEmpty()) {
                                        if (mStubEmpty == null) {
                                            mStubEmpty = ((ViewStub) findById(R.id.stub_empty)).inflate();
                                            TextView tvContent = (TextView) mStubEmpty.findViewById(R.id.tv_content);
                                            // Recolors the fixed substring "61%" of the stub's
                                            // existing text in the primary color.
                                            tvContent.setText(StringUtil.changeTextColor(
                                                    tvContent.getText().toString(),
                                                    "61%", getResources().getColor(R.color.colorPrimary)));
                                        } else {
                                            mStubEmpty.setVisibility(View.VISIBLE);
                                        }
                                    } else if (mStubEmpty != null) {
                                        mStubEmpty.setVisibility(View.GONE);
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        } else {
                            // A result that is not a success leaves the list unchanged and only
                            // stops the spinner.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    srSeries.setRefreshing(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("获取套系列表失败");
                            }
                        });
                    }

                    @Override
                    public void onAfterExecute() {
                        super.onAfterExecute();
                        // Stops the spinner on the UI thread. The null check covers a request that
                        // finishes before initWidget has assigned srSeries.
                        SeriesActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != srSeries) {
                                    srSeries.setRefreshing(false);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 请求保存排序
     */
    private void requestSaveSort() {
        Map<String, Object> args = new HashMap<>();
        // Gson serializes the SeriesOrder private fields by name, so the body is
        // {"ids":[{"id":...,"sequence":...},...]}.
        args.put("ids", getSeriesOrder());
        NetworkUtil.post("https://api.photoapp.example/api/p/series/modifySequence",
                new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // A successful save is silent; only a result that is not a success shows a
                        // toast.
                        if (!result.isSuccess()) {
                            ToastUtil.show("修改排序失败");
                        }
                    }
                });
    }


    /**
     * Read only through Gson reflection, so renaming id or sequence changes the JSON keys sent to
     * the server.
     */
    private class SeriesOrder {
        private int id;
        private int sequence;

        public SeriesOrder(int id, int sequence) {
            this.id = id;
            this.sequence = sequence;
        }
    }

    /**
     * Sequence numbers start at 1 and follow list position. For example, a list [A(id 7), B(id 3)]
     * gives [{id:7,sequence:1},{id:3,sequence:2}], and an empty list sends an empty array.
     */
    private ArrayList<SeriesOrder> getSeriesOrder() {
        ArrayList<SeriesOrder> orders = new ArrayList<>();
        for (int i = 0; i < mSeriesList.size(); i++) {
            SeriesOrder order = new SeriesOrder(mSeriesList.get(i).getId(), i + 1);
            orders.add(order);
        }
        return orders;
    }

    @Override
    public boolean handleEvent(int type, Bundle bundle) {
        switch (type) {
            // 刷新套系列表
            case 3000:
                requestSeriesList();
                break;
        }

        // Returns true for every type, including types this switch ignores.
        return true;
    }
}
