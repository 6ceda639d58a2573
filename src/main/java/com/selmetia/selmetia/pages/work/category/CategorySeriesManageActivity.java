/*
 * Shows the user's own categories (those with user_id above zero), loaded from the Categories API,
 * as tiles in a three-column grid. The right toolbar button toggles an edit mode held in
 * mEditable. In edit mode the tiles show edit marks and masks, the ItemTouchHelper is attached for
 * drag reordering, and each move sends the whole new order to the server. Outside edit mode a
 * trailing add tile is shown, and tapping a category passes its id and name to the listener
 * received through DataIntent. Renaming and adding go through CategoryEditActivity, whose commit
 * callbacks refresh the list. onSuccess dereferences mRightButton, so the options menu must exist
 * before the first load returns.
 */
package com.selmetia.selmetia.pages.work.category;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.Sequence;
import com.selmetia.selmetia.api.bean.Value;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Categories;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.ui.widget.toolbar.ToolbarView$Item;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategorySeriesManageActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Eleven packed colour ints. bindData picks one per tile from the category id, so only indices
     * 0 to 10 are ever used.
     */
    public static final int[] COLORS =
        new int[] {
            -7233093, -8815728, -4212851, -8402565,
            -8930353, -4075307, -5588822, -5125775,
            -5974894, -6249099, -4078423
        };

    public RecyclerView mRvCategories;
    public TextView mLlManageTitle;

    /**
     * Read by every holder at bind time and by the touch-helper callback; it is changed only in
     * onOptionsItemSelected.
     */
    public boolean mEditable = false;
    public CommonRecyclerAdapter mAdapter;
    /**
     * Category rows in adapter order. When the add tile is shown it sits at adapter index size(),
     * right after these rows. The rename commit can replace this list.
     */
    public List mCategoryInfos = new ArrayList();
    public ItemTouchHelper mTouchHelper;
    /**
     * Set in onDataReceived. While it is null, taps outside edit mode do nothing.
     */
    public CategorySeriesManageActivity$OnSelectedListener mListener;
    /**
     * Hidden when created and shown only after the first successful load, so editing can't start
     * on an empty list.
     */
    public ToolbarView$Item mRightButton;
    public ToolbarView$Menu mMenu;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_category_series_manage;
    }

    @Override
    public final String getActivityTitle() {
        return "编辑分类";
    }

    @Override
    public final void bindView() {
        mRvCategories = findViewById(R.id.rv_categories);
        mLlManageTitle = findViewById(R.id.ll_manage_title);
    }

    @Override
    public final void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(getWindow().findViewById(android.R.id.content));
        mAdapter = new CommonRecyclerAdapter(this);
        // Three columns, matching the divide-by-three tile sizing in CategoryHolder.
        mRvCategories.setLayoutManager(new GridLayoutManager(this, 3));
        mRvCategories.setAdapter(mAdapter);
        // Created detached. It is attached only while editing, so dragging is impossible in the
        // normal view.
        mTouchHelper =
            new ItemTouchHelper(
                    new ItemTouchHelper.Callback() {
                        @Override
                        public int getMovementFlags(
                                RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                            // All four drag directions are needed to move across a grid. Swipe
                            // flags are 0, so onSwiped never fires.
                            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                        }

                        @Override
                        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                            // The local list and the adapter are moved in lockstep, and then the
                            // full order is rebuilt. Example: dragging index 0 to 2 in [A,B,C]
                            // gives [B,C,A] and sends (B,0),(C,1),(A,2). The add tile is hidden
                            // while editing, so these adapter positions index mCategoryInfos
                            // directly.
                            int from = source.getAdapterPosition();
                            int to = target.getAdapterPosition();
                            Categories.Category temp = (Categories.Category) mCategoryInfos.remove(from);
                            mCategoryInfos.add(to, temp);
                            mAdapter.move(from, to);
                            HashMap<String, Object> map = new HashMap<>();
                            List<Sequence> list = new ArrayList<>();
                            for (int i = 0; i < mCategoryInfos.size(); i++) {
                                Categories.Category category = (Categories.Category) mCategoryInfos.get(i);
                                list.add(new Sequence(category.id, i));
                            }
                            map.put("ids", list);
                            // Both the result and any error are ignored. If the save fails, the
                            // order on screen differs from the server's until the next load.
                            API.ask(Categories.class)
                                    .modifySeriesCategorySequence(map)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {}, throwable -> {});
                            // Returning true tells ItemTouchHelper the move was applied, so the
                            // drag continues from the new slot.
                            return true;
                        }

                        @Override
                        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

                        @Override
                        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                            // This is also called with a null holder when a drag ends. The pulse
                            // plays only when a drag starts in edit mode: the scale grows to 1.2
                            // and returns within 300 ms.
                            if (viewHolder == null || !mEditable) return;
                            ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1, 1.2f, 1f)
                                    .setDuration(300)
                                    .start();
                            ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1, 1.2f, 1f)
                                    .setDuration(300)
                                    .start();
                        }
                    });
    }

    @Override
    public final void initBaseData() {
        // This is re-run after a category is added, so everything below must tolerate repeated
        // calls.
        API.ask(Categories.class)
                .getCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new APIObserver<List<Categories.Category>>() {
                            @Override
                            public void onSuccess(List<Categories.Category> data) {
                                mRightButton.setVisibility(View.VISIBLE);
                                mCategoryInfos.clear();
                                for (Categories.Category category :data) {
                                    // Only user-created categories are kept; the others never
                                    // appear here.
                                    if (category.user_id > 0) {
                                        mCategoryInfos.add(category);
                                    }
                                }
                                // The clear drops the add tile too, and the list is rebuilt in one
                                // transaction. The comparator treats rows with the same id as the
                                // same item, and a matching name as unchanged content.
                                mAdapter.beginTransaction();
                                mAdapter
                                    .clear()
                                    .add(mCategoryInfos, CategoryHolder.class)
                                    .commitTransaction(new CommonRecyclerAdapter.DifferenceComparator(CategoryHolder.class) {
                                            @Override
                                            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                                                Categories.Category oldCategory =
                                                    (Categories.Category) oldItem;
                                                Categories.Category newCategory =
                                                    (Categories.Category) newItem;
                                                return oldCategory.id == newCategory.id;
                                            }

                                            @Override
                                            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                                                Categories.Category oldCategory =
                                                    (Categories.Category) oldItem;
                                                Categories.Category newCategory =
                                                    (Categories.Category) newItem;
                                                return oldCategory.name.equals(newCategory.name);
                                            }
                                        });
                                // The add tile is re-appended after the categories only when not
                                // editing.
                                showAddHolder(!mEditable);
                                // 编辑模式
                                if (getIntent().getBooleanExtra("SERIES_EDIT_MODE", false)) {
                                    // The toggle is posted to the view's queue so it runs after
                                    // this callback has finished filling the adapter.
                                    mRvCategories.post(() -> {
                                        onOptionsItemSelected(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1);
                                    });
                                    // The extra is cleared so a later reload, such as after
                                    // adding, does not toggle edit mode off again.
                                    getIntent().putExtra("SERIES_EDIT_MODE", false);
                                }
                            }
                        });
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        mMenu = menu;
        // Created hidden; onSuccess makes it visible.
        mRightButton = menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "编辑");
        mRightButton.setVisibility(View.GONE);
    }

    /**
     * Hiding removes the row at index mCategoryInfos.size(), since the add tile is always last.
     * With 4 categories it sits at index 4. Show and hide must alternate, or a wrong row is
     * removed.
     */
    public final void showAddHolder(boolean show) {
        if (show) {
            mAdapter.add(CategoryAddHolder.class, null);
        } else {
            mAdapter.remove(mCategoryInfos.size());
        }
    }

    @Override
    public final void onOptionsItemSelected(int id) {
        if (id == android.R.id.home) {
            // Back while editing leaves edit mode instead of the screen. It matches the button's
            // off branch but hides the title without fading.
            if (mEditable) {
                mEditable = false;
                mMenu.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1).setText("编辑");
                mAdapter.notifyDataSetChanged();
                mTouchHelper.attachToRecyclerView(null);
                mLlManageTitle.setVisibility(View.GONE);
                showAddHolder(true);
            } else {
                onBackPressed();
            }
        } else if (id == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            // Flips the label, rebinds all rows so edit marks and masks follow the mode, and
            // attaches or detaches dragging.
            mEditable = !mEditable;
            mMenu.findViewById(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1).setText(mEditable ? "完成" : "编辑");
            mAdapter.notifyDataSetChanged();
            mTouchHelper.attachToRecyclerView(mEditable ? mRvCategories : null);
            if (mEditable) {
                // The management title fades in over 400 ms each time editing starts.
                mLlManageTitle.setAlpha(0f);
                mLlManageTitle.setVisibility(View.VISIBLE);
                mLlManageTitle.animate().alpha(1f).setDuration(400).start();
            } else {
                mLlManageTitle.setVisibility(View.GONE);
            }
            // The add tile is hidden while editing, which keeps drag positions aligned with
            // mCategoryInfos.
            showAddHolder(!mEditable);
        }
    }

    @Override
    public final void onDataReceived(Object data) {
        // The posted data must be a listener; any other object throws ClassCastException here.
        mListener = (CategorySeriesManageActivity$OnSelectedListener) data;
    }

    public class CategoryHolder
            extends CommonRecyclerAdapter.Holder<Categories.Category>
            implements View.OnClickListener {

        private TextView mTvCategoryName;
        private TextView mTvCategoryNumber;
        private PBTextView mTvEdit;
        private View mVMask;
        private ImageView mIvCover;

        public CategoryHolder(ViewGroup parent) {
            super(parent, R.layout.item_category_manage);
            itemView.setOnClickListener(this);
            // Tile side is (screen width − 64dp) / 3. For example, 1080 px wide at 3x density
            // gives (1080 − 192) / 3 = 296 px. The cover is dimmed, and the mask is given the same
            // size.
            ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
            layoutParams.width = (int) ((DisplayUtils.width - DisplayUtils.dp2px(64)) / 3f);
            layoutParams.height = (int) ((DisplayUtils.width - DisplayUtils.dp2px(64)) / 3f);
            mIvCover.setLayoutParams(layoutParams);
            mIvCover.setAlpha(0.2f);
            mVMask.setLayoutParams(layoutParams);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvCategoryName = itemView.findViewById(R.id.tv_category_name);
            mTvCategoryNumber = itemView.findViewById(R.id.tv_category_number);
            mTvEdit = itemView.findViewById(R.id.tv_edit);
            mVMask = itemView.findViewById(R.id.v_mask);
            mIvCover = itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void bindData(int position, Categories.Category category) {
            mIvCover.setVisibility(View.GONE);
            mTvCategoryName.setText(category.name);
            // Ids above 10 wrap with % 10, so id 23 uses COLORS[3] and id 20 uses COLORS[0]. Ids 0
            // to 10 index directly, and id 10 alone reaches the last entry.
            itemView.setBackgroundColor(
                (category.id > 10 ? COLORS[category.id % 10] : COLORS[category.id]));
            mTvEdit.setVisibility(mEditable ? View.VISIBLE : View.GONE);
            mVMask.setVisibility(mEditable ? View.VISIBLE : View.GONE);
            // The mask fades in on every bind while editing, so each notifyDataSetChanged replays
            // the fade.
            if (mEditable) {
                mVMask.setAlpha(0f);
                mVMask.setVisibility(View.VISIBLE);
                mVMask.animate().alpha(1f).setDuration(400).start();
            } else {
                mVMask.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // 编辑模式，修改名字
            if (mEditable) {
                // The editor receives this category and the whole list. Its commit swaps in the
                // list it returns and rebinds the rows.
                CategoryEditActivity.Parcel parcel = new CategoryEditActivity.Parcel((Categories.Category) data, mCategoryInfos) {
                    @Override
                    public void commit(List categoryInfos) {
                        mCategoryInfos = categoryInfos;
                        mAdapter.notifyDataSetChanged();
                    }
                };
                startActivity(DataIntent.post(CategorySeriesManageActivity.this, CategoryEditActivity.class, parcel));
                // Returning here keeps edit-mode taps away from the selection listener.
                return;
            }
            // 非编辑模式，设置分类
            if (mListener == null) return;
            // The listener's result decides whether the screen closes; false keeps it open for
            // another choice.
            if (mListener.onSelected(new Value(((Categories.Category) data).id, ((Categories.Category) data).name))) {
                CategorySeriesManageActivity.this.finish();
            }
        }
    }

    public class CategoryAddHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {
        public CategoryAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_category_manage_add);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // At 30 or more user categories, a notice is shown and the editor is not opened.
            if (mCategoryInfos.size() >= 30) {
                CommonDialog.show(
                        getSupportFragmentManager(),
                        new CommonDialog.Parcel("提示", "最多添加30个分类", null, "知道了"));
                return;
            }
            // A null category asks the editor for a new one. Its commit reloads from the server
            // instead of using the returned list.
            CategoryEditActivity.Parcel parcel = new CategoryEditActivity.Parcel(null, mCategoryInfos) {
                    @Override
                    public void commit(List categoryInfos) {
                        initBaseData();
                    }
                };
            startActivity(DataIntent.post(CategorySeriesManageActivity.this, CategoryEditActivity.class, parcel));
        }
    }
}
