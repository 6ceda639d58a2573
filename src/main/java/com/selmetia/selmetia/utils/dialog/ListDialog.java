/*
 * Builds and shows a centred list dialog through DialogPlus, where the instance itself serves as
 * the builder. Setters store the title, message and items; show inflates dialog_list, adds one
 * TextView per item whose view id is its index, and maps a clicked view's id back to the item for
 * the OnItemClickListener. The dialog can be cancelled only when a cancel listener was set.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnCancelListener;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseDialog {

    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mContent;
    /**
     * Parallel lists: index i holds the text and color resource of item i, and items() always
     * grows both together.
     */
    private List<CharSequence> mItemsText;
    private List<Integer> mItemsColor;
    private OnCancelListener mOnCancelListener;

    /**
     * Static factory named Builder; the returned dialog is configured by chaining and shown with
     * show(listener).
     */
    public static ListDialog Builder(Context mContext) {
        return new ListDialog(mContext);
    }

    private ListDialog(Context context) {
        this.mContext = context;
    }

    public ListDialog title(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public ListDialog content(CharSequence content) {
        this.mContent = content;
        return this;
    }

    public ListDialog items(CharSequence... itemsText) {
        return items(R.color.textContentSecondary, itemsText);
    }

    public ListDialog items(@ColorRes int itemsColor, CharSequence... itemsText) {
        // Both lists are created on the first call and appended to later, e.g. items("A","B") then
        // items(c, "C") yields three rows with only C in color c.
        if (mItemsColor == null || mItemsText == null) {
            mItemsColor = new ArrayList<>();
            mItemsText = new ArrayList<>();
        }
        for (CharSequence item : itemsText) {
            mItemsColor.add(itemsColor);
            mItemsText.add(item);
        }
        return this;
    }

    /**
     * Passing null leaves the dialog non-cancelable at show time.
     */
    public ListDialog setOnCancelListener(OnCancelListener onCancel) {
        this.mOnCancelListener = onCancel;
        return this;
    }

    public void show(final OnItemClickListener listener) {
        DialogPlusBuilder builder = DialogPlus.newDialog(mContext);
        builder.setContentHolder(new ViewHolder(view()));
        // Without a cancel listener the dialog is non-cancelable and a background click does
        // nothing.
        if (mOnCancelListener != null) {
            builder.setCancelable(true);
            builder.setOnCancelListener(mOnCancelListener);
        } else {
            builder.setCancelable(false);
        }
        //others
        builder.setContentBackgroundResource(R.color.transparent);
        builder.setInAnimation(R.anim.dialog_in);
        builder.setGravity(Gravity.CENTER);
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                // Item rows carry ids 0..n-1 and a view without an id reports -1, so the range
                // check below matches only list rows; e.g. with three items a click on id 2
                // reports item 2.
                final int witch = view.getId();
                if (witch == R.id.group_dialog) {
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel(dialog);
                        dialog.dismiss();
                    }
                }
                if (mItemsText != null && witch >= 0 && witch < mItemsText.size()) {
                    listener.onItemClick(dialog, mItemsText.get(witch), view, witch);
                    // The item callback runs first, then the dialog closes itself, so the listener
                    // need not dismiss it.
                    dialog.dismiss();
                }
            }
        });
        show(builder);
    }

    private View view() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (mTitle == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        if (mContent == null) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(mContent);
        }
        LinearLayout list = (LinearLayout) view.findViewById(R.id.list);
        // A 1-pixel full-width divider goes before every item except the first, so n items give
        // n-1 dividers.
        final LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Rows are 48dp tall and wrap their width, with setMinWidth below keeping each at least
        // 240dp wide.
        final LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(48));
        if (mItemsText != null) {
            for (int i = 0; i < mItemsText.size(); i++) {
                if (i != 0) {
                    View hline = new View(mContext);
                    hline.setLayoutParams(divider);
                    hline.setBackgroundResource(R.color.divider);
                    list.addView(hline);
                }
                TextView tvItem = new TextView(mContext);
                tvItem.setId(i);
                tvItem.setText(mItemsText.get(i));
                tvItem.setLayoutParams(item);
                tvItem.setMinWidth(DisplayUtils.dp2px(240));
                tvItem.setGravity(Gravity.CENTER);
                // Each row's color comes from mItemsColor at the same index.
                tvItem.setTextColor(mContext.getResources().getColor(mItemsColor.get(i)));
                list.addView(tvItem);
            }
        }
        return view;
    }
}
