/*
 * Shows a dialog listing the texts of a Parcel as clickable rows, with optional dividers, custom
 * rows and a trailing cancel row. show sends the Parcel through Courier, and onParcelDelivery
 * links the parcel to this dialog and fills the adapter that initView created. Rows are added in a
 * fixed order: the dialog's top hook, the parcel's top hook, one row per item, the dialog's middle
 * hook, the parcel's middle hook, then cancel. Every row is a TextHolder driven by an Item that
 * sets its text and handles its click.
 */
package com.selmetia.selmetia.main.dialog;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBDialogFragment;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.recycler.DividerItemDecoration;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;

/**
 * 列表弹窗
 */
@PBDialogFragment.Configuration(layout = R.layout.dialog_list_popup)
public class ListPopupDialog<P extends ListPopupDialog.Parcel> extends BasePopupDialog
        implements Courier.Listener<P> {

    public static void show(FragmentManager fragmentManager, Parcel parcel) {
        // Uses a raw ListPopupDialog and an empty fragment tag, so any Parcel subclass is
        // accepted.
        Courier.post(new ListPopupDialog(), parcel).show(fragmentManager, "");
    }

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    RecyclerAdapter mAdapter;

    @CallSuper
    @Override
    public void initView(Bundle savedInstanceState) {
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is kept in mAdapter because onParcelDelivery fills it; that method therefore
        // needs initView to have run first.
        mRecycler.setAdapter(mAdapter = new RecyclerAdapter(this));
    }

    @Override
    public void onParcelDelivery(P parcel) {
        // Links the parcel to this dialog so Parcel.dismiss works from its callbacks.
        parcel.mDialog = this;
        if (parcel.divider()) {
            mRecycler.addItemDecoration(new DividerItemDecoration(mActivity));
        }
        personalizedParcelTop(parcel);
        parcel.personalizedParcelTop(mAdapter);
        for (int i = 0; i < parcel.items.length; i++) {
            // Each row's Item captures its own index. For items "A","B", clicking the second row
            // calls onClick(1), and the rows shown are A, B and then the cancel row.
            final int position = i;
            mAdapter.add(TextHolder.class, new Item() {
                @Override
                public void onCreate(TextView tv) {
                    tv.setText(parcel.items[position]);
                }

                @Override
                public void onClick(TextView tv) {
                    // When autoDismiss is true the dialog closes before the parcel's onClick runs.
                    if (parcel.autoDismiss()) {
                        dismiss();
                    }
                    parcel.onClick(position);
                }
            });
        }
        personalizedParcelMiddle(parcel);
        parcel.personalizedParcelMiddle(mAdapter);
        if (parcel.defaultCancel()) {
            mAdapter.add(TextHolder.class, new Item() {
                @Override
                public void onCreate(TextView tv) {
                    tv.setText("取消");
                }

                @Override
                public void onClick(TextView tv) {
                    // The cancel row only closes the dialog and does not call the parcel's
                    // onClick.
                    dismiss();
                }
            });
        }
    }

    /**
     * Empty hook for subclasses, called after the item rows and before the parcel's own middle
     * hook.
     */
    public void personalizedParcelMiddle(P parcel) {
    }

    /**
     * Empty hook for subclasses, called before the parcel's top hook and the item rows.
     */
    public void personalizedParcelTop(P parcel) {
    }

    public static class Parcel {
        /**
         * Row texts in display order; the index into this array is the position passed to onClick.
         */
        final String[] items;
        /**
         * Set in onParcelDelivery; Parcel.dismiss works only after that.
         */
        PBDialogFragment mDialog;

        public Parcel(String... items) {
            this.items = items;
        }

        /**
         * 当列表某一条被点击
         *
         * @param position 指定列表下标，从0开始
         */
        protected void onClick(int position) {
        }

        /**
         * 是否有默认的取消按钮
         *
         * @return 默认是true存在默认的取消按钮，如果返回false取消按钮不存在
         */
        protected boolean defaultCancel() {
            return true;
        }

        /**
         * 是否添加条目分割线
         *
         * @return 默认是true显示分割线，如果返回false分割线不再显示
         */
        protected boolean divider() {
            return true;
        }

        /**
         * 是否点击之后自动关闭
         *
         * @return true点击指定条目之后关闭dialog
         */
        protected boolean autoDismiss() {
            return true;
        }

        /**
         * 关闭dialog
         */
        protected final void dismiss() {
            mDialog.dismiss();
        }


        /**
         * 在普通列表顶部个性化列表内容
         */
        protected void personalizedParcelTop(RecyclerAdapter adapter) {
        }

        /**
         * 在普通列表后面，"取消"按钮前面的一个个性化列表内容
         */
        protected void personalizedParcelMiddle(RecyclerAdapter adapter) {
        }

    }

    /**
     * Pairs a row's text setup with its click action; TextHolder calls onCreate when binding and
     * onClick on a tap.
     */
    public static abstract class Item {
        public abstract void onCreate(TextView tv);

        public abstract void onClick(TextView tv);
    }

    public static final class TextHolder extends RecyclerAdapter.Holder<Item> implements View.OnClickListener {
        public TextHolder(ViewGroup parent) {
            super(parent, R.layout.dialog_list_popup_item_text);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Item data) {
            // The row layout's root view is used directly as the TextView.
            data.onCreate((TextView)itemView);
        }

        @Override
        public void onClick(View v) {
            data.onClick((TextView)itemView);
        }
    }
}
