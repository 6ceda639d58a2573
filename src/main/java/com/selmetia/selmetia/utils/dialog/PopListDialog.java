/*
 * Builds and shows a list dialog through DialogPlus, like ListDialog but inflating dialog_pop_list
 * with full-width 40dp rows and setting no in-animation or gravity. Items get view ids equal to
 * their index, and the click listener maps a clicked id back to the item for the
 * OnItemClickListener. The class implements OnCancelListener with an empty onCancel, used when
 * setOnCancelListener receives null.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.content.res.Resources;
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

public class PopListDialog extends BaseDialog implements OnCancelListener {

    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mContent;
    /**
     * Parallel lists filled together by items(); index i gives the text and color resource of row
     * i.
     */
    private List<CharSequence> mItemsText;
    private List<Integer> mItemsColor;
    private OnCancelListener mOnCancelListener;

    /**
     * Static factory; the returned object is itself the builder and is shown with show(listener).
     */
    public static PopListDialog Builder(Context mContext) {
        return new PopListDialog(mContext);
    }

    private PopListDialog(Context context) {
        this.mContext = context;
    }

    public PopListDialog title(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public PopListDialog content(CharSequence content) {
        this.mContent = content;
        return this;
    }

    public PopListDialog items(CharSequence... itemsText) {
        return items(R.color.textContentSecondary, itemsText);
    }

    public PopListDialog items(@ColorRes int itemsColor, CharSequence... itemsText) {
        // The first call creates both lists, later calls append: items("A") then items(c, "B",
        // "C") gives rows A, B, C, with B and C in color c.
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

    public PopListDialog setOnCancelListener(OnCancelListener onCancel) {
        // Null is replaced by this, so setOnCancelListener(null) still makes the dialog cancelable
        // with a no-op callback; only never calling this setter leaves it non-cancelable.
        this.mOnCancelListener = onCancel == null ? this : onCancel;
        return this;
    }

    public void show(final OnItemClickListener listener) {
        DialogPlusBuilder builder = DialogPlus.newDialog(mContext);
        builder.setContentHolder(new ViewHolder(view()));
        // Cancelable only when a listener is stored, and any call to setOnCancelListener stores
        // one.
        if (mOnCancelListener != null) {
            builder.setCancelable(true);
            builder.setOnCancelListener(mOnCancelListener);
        } else {
            builder.setCancelable(false);
        }
        //others
        builder.setContentBackgroundResource(R.color.transparent);
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                // Rows have ids 0..n-1; ids outside that range, such as -1 for a view without an
                // id, skip the item branch.
                final int witch = view.getId();
                if (witch == R.id.group_dialog) {
                    if (mOnCancelListener != null) {
                        mOnCancelListener.onCancel(dialog);
                        // Without a cancel listener a background click leaves the dialog open.
                        dialog.dismiss();
                    }
                }
                if (mItemsText != null && witch >= 0 && witch < mItemsText.size()) {
                    listener.onItemClick(dialog, mItemsText.get(witch), view, witch);
                    // The dialog closes itself after reporting the item.
                    dialog.dismiss();
                }
            }
        });
        show(builder);
    }

    private View view() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pop_list, null);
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
        int density = (int) Resources.getSystem().getDisplayMetrics().density;
        final LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // Rows fill the width and are 40dp tall; a 1-pixel divider precedes every row but the
        // first.
        final LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(40));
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
                tvItem.setGravity(Gravity.CENTER);
                tvItem.setTextColor(mContext.getResources().getColor(mItemsColor.get(i)));
                // An index equal to the child count appends, placing the row after the divider
                // just added.
                list.addView(tvItem, list.getChildCount());
            }
        }
        return view;
    }

    /**
     * No-op fallback installed by setOnCancelListener(null); a background click then only closes
     * the dialog.
     */
    @Override
    public void onCancel(DialogPlus dialog) {

    }
}
