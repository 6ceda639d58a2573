/*
 * Shows the merchant's series as a draggable list, lets the user narrow it by category, and sends
 * the chosen order to the server. `initBaseData` loads every series once into `mSeriesList`, and
 * `refreshList` copies all of it, or one category's share, into the shared adapter.
 * `mItemTouchHelper` reorders the adapter during a drag and mirrors each step into `mSeriesList`,
 * so the full list stays in the order the user sees. The save menu item numbers that full list
 * from 1 and posts it. The category button fetches counts into `mFilterCategory` before opening
 * `mFilterDialog`, which fills itself back through `onUpdateFilter` with one `FilterHolder` per
 * category.
 */
package com.selmetia.selmetia.pages.series.center;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.Sequence;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity.LoadingActivityObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity.ListObserver;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonFilterDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter.Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.text.impl.DrawableTextView;
import component.ui.util.IcoMoon;
import component.ui.widget.toolbar.ToolbarView$Menu;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.CharsKt;

import org.dranetix.openid.a;
import com.selmetia.selmetia.common.dialog.CommonFilterDialog$Listener;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder$Bean;

/**
 * Implements the filter dialog listener so the dialog can ask this activity for its rows when a
 * filter panel opens.
 */
public class SeriesSortActivity extends SelmeTiaListCompatActivity implements CommonFilterDialog$Listener{
    /**
     * Arrow icon passed to the dialog as the anchor of filter type 1.
     */
    public ImageView mIvCategory;
    public View mRlFilterCategory;
    public TextView mTvFilterCategory;
    public CommonFilterDialog mFilterDialog;

    /**
     * Full, unfiltered series list in the current drag order. Both saving and deleting read it,
     * even when the screen shows only one category.
     */
    public List<SeriesInfo> mSeriesList;
    /**
     * Category rows with counts. They are replaced on every tap of the category button and read
     * later by `onUpdateFilter`.
     */
    public List<Series.SeriesBarInfo> mFilterCategory;
    /**
     * Category whose name `FilterHolder` highlights. A value of 0 makes `refreshList` show
     * everything.
     */
    public int mCategoryId = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_series_sort;
    }

    @Override
    public void bindView() {
        super.bindView();
        mIvCategory = findViewById(R.id.iv_filter_category);
        mRlFilterCategory = findViewById(R.id.rl_filter_category);
        mTvFilterCategory = findViewById(R.id.tv_filter_category);
        FrameLayout container = (FrameLayout) findViewById(R.id.frame);
        mFilterDialog = new CommonFilterDialog(this, container, this);
        // Each tap requests fresh counts, so the dialog opens only after the request succeeds.
        mRlFilterCategory.setOnClickListener(v -> {
            // 获取分类
            Map<String, Object> params = new HashMap<>();
            params.put("promotion_type", 1);
            API.ask(Series.class)
                    .getCategoryCount(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingActivityObserver<List<Series.SeriesBarInfo>>(this) {

                        @Override
                        public void onSuccess(List<Series.SeriesBarInfo> result) {
                            // `mFilterCategory` must be set before `switchFilterView`, because
                            // opening the panel leads to `onUpdateFilter`, which adds
                            // `mFilterCategory` to the dialog's list.
                            SeriesSortActivity.this.mFilterCategory = result;
                            mFilterDialog.switchFilterView(mIvCategory, 1);
                        }
                    });
        });
    }

    @Override
    public String getActivityTitle() {
        return "套系排序";
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Pull-to-refresh, load-more and over-scroll are turned off. The list is fetched once
        // here, and dragging a row would otherwise fight with those gestures.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);
        // No filter parameters are sent, so the response is the whole list that later filtering
        // and sorting work on.
        Map<String, Object> params = new HashMap<>();
        API.ask(Series.class)
                .getSeriesList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<SeriesInfo>(this) {

                    @Override
                    public void onRequestSuccess(List<SeriesInfo> result) {
                        // The first display always uses category 0, which shows every series.
                        mSeriesList = result;
                        refreshList(0L);
                    }
                });
    }

    @Override
    public void initViewBeforeDataIntent() {
        super.initViewBeforeDataIntent();
        // Dragging is attached only here; without this line `mItemTouchHelper` never receives
        // touch events.
        mItemTouchHelper.attachToRecyclerView(mRecycler);
    }

    /**
     * 按分类刷新显示的列表，id 为 0 时显示全部
     */
    public void refreshList(long id) {
        // Example: with series in categories 3, 5 and 3, `id` 3 shows the first and third series,
        // `id` 7 shows the empty row, and `id` 0 shows all three.
        if (id == 0) {
            ((CommonRecyclerAdapter) mAdapter).clear().add(mSeriesList, SeriesHolder.class);
        } else {
            List<SeriesInfo> filterList = new ArrayList<>();
            for (SeriesInfo series : mSeriesList) {
                if (series.category_id == id) {
                    filterList.add(series);
                }
            }
            // An empty category shows a single "暂无套系" placeholder row instead of a blank list.
            if (filterList.isEmpty()) {
                ((CommonRecyclerAdapter) mAdapter).clear().add(CommonEmptyHolder.class, new CommonEmptyHolder$Bean("暂无套系"));
            } else {
                ((CommonRecyclerAdapter) mAdapter).clear().add(filterList, SeriesHolder.class);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the save button, which `onOptionsItemSelected` recognises by `OPTION_ITEM_1`.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存排序");
    }

    @Override
    public void onOptionsItemSelected(int option) {
        if (option == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // Every series in `mSeriesList` is sent, not only the filtered rows on screen, so
            // hidden categories keep their own relative order.
            List<Sequence> sequenceList = new ArrayList<>();
            //按照列表的顺序＋1作为序号
            for (SeriesInfo bean : mSeriesList) {
                // The new list size plus one gives each item its number. For series with ids 12, 7
                // and 30 in that order, the pairs are (12,1), (7,2) and (30,3).
                Sequence sequence = new Sequence(bean.id, sequenceList.size() + 1);
                sequenceList.add(sequence);
            }
            Map<String, List<Sequence>> params = new HashMap<>();
            // The sequence pairs are sent under the key "ids".
            params.put("ids", sequenceList);
            API.ask(Series.class)
                    .sort(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SeriesSortResultObserver(this, (byte) 21));
        }
        // The base class runs for every option, including the save item handled above.
        super.onOptionsItemSelected(option);
    }

    // 拖动排序时同步交换 mSeriesList 中对应的两项
    public final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        // Allows vertical drags only, with no swipe directions, so `onSwiped` has nothing to
        // handle.
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Positions are adapter positions, so with a category filter they index the filtered
            // rows, not `mSeriesList`.
            int srcPosition = srcHolder.getAdapterPosition();
            int targetPosition = targetHolder.getAdapterPosition();
            // The adapter is reordered first, so the two reads below see the post-move order. The
            // dragged series now sits at `targetPosition` and the row it passed sits at
            // `srcPosition`.
            mAdapter.move(srcPosition, targetPosition);
            SeriesInfo srcSeries = (SeriesInfo) mAdapter.getData(srcPosition);
            SeriesInfo targetSeries = (SeriesInfo) mAdapter.getData(targetPosition);
            int srcPos = -1;
            int targetPos = -1;
            SeriesInfo srcItem = null;
            SeriesInfo targetItem = null;
            // Both rows are found in the full list by `id`, because their indexes there differ
            // from the filtered adapter positions.
            for (int cnt = 0; cnt < mSeriesList.size(); cnt ++) {
                SeriesInfo bean = mSeriesList.get(cnt);
                if (bean.id == srcSeries.id) {
                    srcPos = cnt;
                    srcItem = bean;
                }
                if (bean.id == targetSeries.id) {
                    targetPos = cnt;
                    targetItem = bean;
                }
            }
            // If either id is missing from `mSeriesList`, the method returns false and leaves the
            // full list unchanged.
            if (srcPos == -1 || targetPos == -1) {
                return false;
            }
            // The two entries swap places in the full list. For a one-step move between
            // neighbours, such as rows 2 and 3, this gives the same result as the adapter's move.
            mSeriesList.set(srcPos, targetItem);
            mSeriesList.set(targetPos, srcItem);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });

    /**
     * Binds one series row, showing its delete and sort buttons.
     */
    public class SeriesHolder extends Holder<SeriesInfo> {
        private PBImageView mIvCover;
        private PBTextView mTvTitle;
        private TextView mTvText;
        private PBTextView mTvCategory;
        private PBTextView mTvQuestionState;
        private TextView mTvPrice;
        private TextView mTvPriceFlag;
        private ImageView mIvStatusOffline;
        private DrawableTextView mTvCollect;
        private PBTextView mTvDelete;
        private PBTextView mTvSort;

        public SeriesHolder(ViewGroup parent) {
            super(parent, R.layout.series_manage_item);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bindData(int position, SeriesInfo bean, Object payload) {
            // Both action buttons are shown on every bind, whatever state the reused view was left
            // in.
            mTvDelete.setVisibility(View.VISIBLE);
            mTvSort.setVisibility(View.VISIBLE);
            mIvCover.load(bean.cover_url, true);
            mTvTitle.setText(bean.name);
            // Standard-mode series get grey detail text; the other colour goes with the "已隐藏服务内容"
            // text.
            mTvText.setTextColor(bean.is_standard_mode == 1 ? 0xFFCCCCCC : 0xFFCFBB90);
            // Type 1 shows the number of retouched photos. Other types show `photo_num` passed
            // through `ParseQS.toChineseNumStr`. Both add whether an album is provided, where
            // `album_num` 0 means "不提供相册".
            if (bean.series_type == 1) {
                mTvText.setText(bean.is_standard_mode == 1 ?
                        String.format("%s拍摄 | %d张精修 | %s", bean.getWorkTimeText(), bean.modify_num, bean.album_num == 0 ? "不提供相册" : "提供相册") :
                        "已隐藏服务内容");
            } else {
                mTvText.setText(bean.is_standard_mode == 1 ?
                        bean.getWorkTimeText() + "拍摄 | " + ParseQS.toChineseNumStr(bean.photo_num) + "机位 | " + (bean.album_num == 0 ? "不提供相册" : "提供相册") :
                        "已隐藏服务内容");
            }
            mTvCategory.setText(bean.dic_series_category.name);
            mTvQuestionState.setVisibility(bean.is_open_question == 1 ? View.VISIBLE : View.GONE);
            mIvStatusOffline.setVisibility(bean.is_offline == 1 ? View.VISIBLE : View.GONE);
            // The favourite count is hidden at 0. For example, 12 is shown as "12", formatted with
            // the default locale.
            if (bean.favor_count > 0) {
                mTvCollect.setVisibility(View.VISIBLE);
                mTvCollect.setText(String.format(Locale.getDefault(), "%d", bean.favor_count));
            } else {
                mTvCollect.setVisibility(View.GONE);
            }
            // A hidden price shows "价格面议" and clears the "起" flag, which would otherwise remain
            // from a previous binding of this view.
            if (bean.is_hide_price == 1) {
                mTvPrice.setText("价格面议");
                mTvPriceFlag.setText("");
            } else {
                mTvPrice.setText(Session.sSession.getUserInfo().getShowUnitSymbol() + " " + CharsKt.formatWithoutTrailingZero(bean.price));
                // "起" appears only for multi-spec series whose max price differs from the base
                // price. For example, price 100 with max 150 shows "¥ 100起" when the symbol is ¥,
                // while 100 with max 100 shows no flag.
                mTvPriceFlag.setText(bean.is_multi_specs && Float.compare(bean.max_price, bean.price) != 0 ? "起" : "");
            }
            // `homepage_show_type` 1 adds the eye icon to the title. Any other value clears it.
            mTvTitle.setIconRight(bean.homepage_show_type == 1 ? getString(R.string.icon_eye_3) : "");
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
            mTvSort = itemView.findViewById(R.id.tv_sort);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvText = itemView.findViewById(R.id.tv_text);
            mTvCategory = itemView.findViewById(R.id.tv_category);
            mTvQuestionState = itemView.findViewById(R.id.tv_question_state);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvPriceFlag = itemView.findViewById(R.id.tv_price_flag);
            mIvStatusOffline = itemView.findViewById(R.id.iv_status_offline);
            mTvCollect = itemView.findViewById(R.id.tv_collect);

            // Both buttons route to `onViewClicked`, which tells them apart by view id.
            itemView.findViewById(R.id.tv_delete).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.tv_sort).setOnClickListener(this::onViewClicked);
        }

        public void onViewClicked(View view) {
            int id = view.getId();
            if (id == R.id.tv_delete) {
                // Deletion goes on only when the team check on the delete-button config returns
                // false. It then passes through `IcoMoon.check` with this series' id and
                // `deleteSeries` as the callback.
                if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().SERIES_BUTTON_DELETE)) {
                    IcoMoon.check(getSupportFragmentManager(), 1, data.id, this::deleteSeries);
                }
            } else if (id == R.id.tv_sort) {
                a.show("长按套系项目然后拖动到目标位置即可完成排序哦");
            }
        }
        /**
         * Asks for confirmation with a cancel/delete dialog. The server request is made from the
         * dialog's `onNegative` callback.
         */
        private void deleteSeries() {
            CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认删除该套系?", "取消", "删除") {
                @Override
                public void onNegative() {
                    // The delete call passes an empty first argument and the bound series' `id`.
                    API.ask(Series.class)
                            .delete("", data.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LoadingActivityObserver<Object>(SeriesSortActivity.this) {

                                @Override
                                public void onSuccess(Object result) {
                                    // The series is removed from the full list as well, so a later
                                    // save does not send it. `remove(data)` matches by `equals`,
                                    // while the adapter removal goes by this holder's current
                                    // position.
                                    mSeriesList.remove(data);
                                    mAdapter.remove(getAdapterPosition());
                                    a.show("删除成功");
                                }

                                @Override
                                public void onFailure(String message) {
                                    a.show(message);
                                }
                            });
                }
            });
        }
    }

    /**
     * Row in the category panel of the filter dialog. A tap selects that category and closes the
     * panel.
     */
    public class FilterHolder extends UniversalRecyclerAdapter$Holder<Series.SeriesBarInfo> implements View.OnClickListener {

        private TextView mTvName;
        private TextView mTvCount;
        private ImageView mIvOption;

        public FilterHolder(ViewGroup parent) {
            super(parent, R.layout.series_manage_filter);
            // `mIvOption` is read here, so `bindView` must already have assigned it by the time
            // `super` returns.
            itemView.setOnClickListener(this);
            mIvOption.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, Series.SeriesBarInfo data) {
            mTvName.setText(data.name);
            // A negative count shows no number. Otherwise the count is wrapped in full-width
            // brackets, for example "（4）".
            mTvCount.setText(data.count < 0 ? "" : "（" + data.count + "）");
            mIvOption.setVisibility(View.GONE);
            // The current `mCategoryId` is highlighted. After a tap changes it, rows show the new
            // colour only when they are bound again.
            mTvName.setTextColor(data.id == mCategoryId ? 0xFFF47175 : 0xFF666666);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mIvOption = itemView.findViewById(R.id.iv_option);
        }

        @Override
        public void onClick(View v) {
            //分类切换
            if (data.id != null) {
                // Row 0 is labelled "全部" whatever its name. A row with a null `id` changes neither
                // the label nor `mCategoryId`, so the previous selection stays active.
                mTvFilterCategory.setText(getAdapterPosition() == 0 ? "全部" : data.name);
                mCategoryId = data.id;
            }
            mFilterDialog.closeFilterView();
            // The list is re-filtered only when the shared adapter is a
            // `CommonLoadingRecyclerAdapter`. `refresh()` then runs in every case.
            if (mAdapter instanceof CommonLoadingRecyclerAdapter) {
                refreshList(mCategoryId);
            }
            refresh();
        }
    }

    /**
     * Called by `mFilterDialog` with the type that `switchFilterView` opened.
     */
    @Override
    public void onUpdateFilter(int type, UniversalRecyclerAdapter adapter) {
        switch (type) {
            case 1:
                // Only type 1, the category panel, is filled. It relies on `mFilterCategory`
                // already holding the latest response from the category button.
                adapter.addItems(mFilterCategory, FilterHolder.class);
                break;
        }
    }
}
