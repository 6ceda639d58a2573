/*
 * Lists the categories known to CategoryManager and marks the current one, whose id arrives as a
 * fragment argument. Tapping a row stores that category's id directly in the activity's shared
 * WorkMeta and closes the fragment, so the choice travels through WorkMeta rather than through the
 * finish bundle.
 */
package com.selmetia.selmetia.main.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBRecyclerFragment;
import com.selmetia.selmetia.manager.CategoryManager;
import com.selmetia.selmetia.ui.activity.series.Category;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

public class WorkPublishCategoryFragment extends PBRecyclerFragment {
    public static final String ARG_SELECTED = "SELECTED";

    private int mSelected;

    /**
     * selected is the category id to mark, normally the WorkMeta's current category; -1 marks no
     * row unless some category has that id.
     */
    public static WorkPublishCategoryFragment newInstance(int selected) {
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED, selected);

        WorkPublishCategoryFragment fragment = new WorkPublishCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mSelected = getArguments().getInt(ARG_SELECTED);
        mAdapter.addItems(CategoryManager.getInstance().getCategories(), ItemHolder.class);
    }

    private class ItemHolder extends UniversalRecyclerAdapter$Holder<Category> implements View.OnClickListener {

        @ID(R.id.tv_category)
        private TextView mCategory;

        @ID(R.id.iv_select)
        private ImageView mSelect;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.work_publish_category_item);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Category data) {
            mCategory.setText(data.content);
            // INVISIBLE rather than GONE keeps each row the same size whether or not it is marked.
            mSelect.setVisibility(data.id == mSelected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            ((WorkPublishActivity) getActivity()).getWorkMeta().category = data.id;
            // The zero code and null bundle carry nothing; WorkPublishFragment.onFragmentResult
            // ignores both and reads the new category from WorkMeta.
            getPBFragmentActivity().finishFragment(0, null);
        }
    }
}
