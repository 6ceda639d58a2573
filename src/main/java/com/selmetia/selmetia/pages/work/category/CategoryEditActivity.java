/*
 * Screen for adding a custom category or renaming an existing one, with the user's categories
 * listed as tappable rows under a name field. Input arrives through onDataReceived as a Parcel
 * holding the category list and an optional category to edit. updateEditCategory switches between
 * add and edit mode: it sets the name field, title, button text and id label, then rebuilds the
 * rows so the edited one is highlighted. Tapping a row selects it for editing, or returns to add
 * mode if it is already selected. mEditCategory, mUserCategories and the views are public so the
 * add and edit observers can update them after a request succeeds.
 */
package com.selmetia.selmetia.pages.work.category;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager$1;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Categories;
import com.selmetia.selmetia.app.team.SimpleTextEditorWatcher;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBTextView;
import com.yalantis.ucrop.UCropActivity$$ExternalSyntheticLambda1;

import component.ui.app.common.recycler.manager.CommonManagerFlowLayout;
import component.utilities.android.DataIntent;

import java.util.List;

public class CategoryEditActivity extends SelmeTiaActivity implements DataIntent.Listener {

    // region 视图
    public PBEditText           mEdtName;
    public TextView             mTvNum;
    public TextView             mTvCategoryId;
    public PBTextView           mTvAdd;
    public RecyclerView         mRecycler;
    public CommonRecyclerAdapter mAdapter;
    // endregion

    // region 数据
    public Parcel mParcel;
    /**
     * Holds the same list object the Parcel carries, not a copy, so the add observer's appends
     * land in the caller's list too.
     */
    public List<Categories.Category> mUserCategories;
    /**
     * Null means add mode; otherwise this is the category being edited, matched to rows by id
     * rather than by identity.
     */
    public Categories.Category mEditCategory;
    // endregion

    @Override
    public final String getActivityTitle() {
        return "添加自定义分类";
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.category_edit;
    }

    @Override
    public final void bindView() {
        mEdtName = findViewById(R.id.edt_name);
        mTvNum = findViewById(R.id.tv_num);
        mTvCategoryId = findViewById(R.id.tv_category_id);
        mTvAdd = findViewById(R.id.tv_add);
        mRecycler = findViewById(R.id.recycler);

        // 添加或编辑分类
        mTvAdd.setOnClickListener(new UCropActivity$$ExternalSyntheticLambda1(this, (byte) 2));
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // 底部工具侵入底部导航栏
        Toaster.fitNavBottom(findViewById(android.R.id.content));

        // 返回处理
        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 21));

        mRecycler.setLayoutManager(new CommonManagerFlowLayout());
        mAdapter = new CommonRecyclerAdapter(this);
        mRecycler.setAdapter(mAdapter);

        // nameWatcher is a field with an initializer, so it is already set by the time this runs;
        // field initializers run during construction.
        mEdtName.addTextChangedListener(nameWatcher);
    }

    @Override
    public final void onDataReceived(@Nullable Object data) {
        // Expects a non-null Parcel; any other type throws ClassCastException here, and null fails
        // on the next field read.
        final Parcel parcel = (Parcel) data;
        this.mParcel = parcel;
        // Must be set before updateEditCategory, which reads this list to rebuild the rows.
        mUserCategories = parcel.mUserCategories;
        updateEditCategory(parcel.mEditCategory);
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        // The first right-hand option item behaves as back; every other item goes to the base
        // handling.
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            onBackPressed();
            return;
        }
        super.onOptionsItemSelected(itemId);
    }

    /**
     * Called on data arrival, on row taps and by both observers after success, so the field,
     * labels and highlight all follow the current mEditCategory.
     */
    public final void updateEditCategory(Categories.Category category) {
        mEditCategory = category;
        if (null != category) {
            mEdtName.setText(category.name);
            setTitle("编辑自定义分类");
            mTvAdd.setText("确定");

            mTvCategoryId.setText("· 分类ID: " + category.id);
            mTvCategoryId.setVisibility(View.VISIBLE);
        } else {
            // Add mode starts from an empty name.
            mEdtName.setText(null);
            setTitle("添加自定义分类");
            mTvAdd.setText("添加");

            mTvCategoryId.setVisibility(View.GONE);
        }
        // Puts the cursor after the last character, e.g. at 4 for a four-character name, or at 0
        // in add mode.
        mEdtName.setSelection(mEdtName.length());
        mAdapter.beginTransaction();
        // All rows are cleared and re-added from mUserCategories within one transaction, and the
        // comparator passed at commit decides how old rows map to new ones.
        mAdapter.clear().add(mUserCategories, CategoryHolder.class).commitTransaction(new CommonRecyclerAdapter.DifferenceComparator(CategoryHolder.class) {
            @Override
            public boolean areItemsTheSame(Object oldData, Object newData) {
                // Rows match by id, so a category replaced by another object with the same id
                // keeps its row.
                return ((Categories.Category) oldData).id == ((Categories.Category) newData).id;
            }

            @Override
            public boolean areContentsTheSame(Object oldData, Object newData) {
                // Reporting every matched row as changed makes each one rebind, which is what
                // moves the highlight when mEditCategory changes.
                return false;
            }
        });
    }

    /**
     * An inner class rather than a static one, so it can read mEditCategory and call
     * updateEditCategory on the enclosing activity.
     */
    public class CategoryHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {

        private PBTextView mTvName;

        public CategoryHolder(ViewGroup parent) {
            super(parent, R.layout.category_edit_item);
            // The whole row is the tap target, not just the name text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(@NonNull View itemView) {
            super.bindView(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void bindData(int position, @NonNull Object data, @NonNull List fullData) {
            Categories.Category category = (Categories.Category) data;
            mTvName.setText(category.name);
            Categories.Category edit = mEditCategory;
            // Highlight goes by id: editing id 7 gives the row with id 7 white text on the content
            // colour, and every other row the reverse.
            if (null != edit && edit.id == category.id) {
                mTvName.setTextColor(Color.WHITE);
                mTvName.setBgColor(color(R.color.textContentColor));
            } else {
                mTvName.setTextColor(color(R.color.textContentColor));
                mTvName.setBgColor(Color.WHITE);
            }
        }

        @Override
        public void onClick(View v) {
            // This compares by id, like the highlight. Tapping the category already being edited drops back to
            // add mode. Tapping any other category edits that one.
            if (null != mEditCategory && mEditCategory.id == ((Categories.Category) data).id) {
                updateEditCategory(null);
                return;
            }
            updateEditCategory((Categories.Category) data);
        }
    }

    // 字数统计
    public final SimpleTextEditorWatcher nameWatcher = new SimpleTextEditorWatcher(this, (byte) 21);

    /**
     * Abstract, so callers hand over an instance of their own subclass.
     */
    public abstract static class Parcel {

        public final Categories.Category mEditCategory;

        public final List<Categories.Category> mUserCategories;

        /**
         * category may be null to open in add mode; userCategories is kept as given and later
         * appended to by the add observer, so it must be a non-null, mutable list.
         */
        public Parcel(@Nullable Categories.Category category, List<Categories.Category> userCategories) {
            this.mEditCategory = category;
            this.mUserCategories = userCategories;
        }

        public void commit(@NonNull List<Categories.Category> userCategories) {
        }
    }
}
