/*
 * Builds a full-width, wrap-height dropdown PopupWindow holding a RecyclerView list backed by a
 * SpecItemAdapter, tied to an anchor view. The constructor routes dismissal to the caller's
 * onDismiss through the shared dismiss listener with classId 0, and passes this dialog to the
 * listeners for the anchor's attach state, the background view's clicks and the adapter's item
 * clicks. dismiss closes a shown window, which runs that dismiss listener and so onDismiss.
 */
package com.selmetia.selmetia.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0;
import androidx.appcompat.view.menu.StandardMenuPopup$2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.pages.series.dialog.adapter.SpecItemAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CommonDropdownPopupDialog {

    public final Function1 onSelectedDialog;
    public final Function0 onDismiss;
    public final PopupWindow popupWindow;

    public final RecyclerView recyclerView;
    public final SpecItemAdapter adapter;
    public final View anchorView;

    // 点击页面是否关闭
    public final boolean clickRootDismiss;

    public CommonDropdownPopupDialog(
            Context context,
            final View anchorView,
            Function1 onSelectedDialog,
            Function0 onDismiss
    ) {
        this.anchorView = anchorView;
        this.onSelectedDialog = onSelectedDialog;
        this.onDismiss = onDismiss;

        // The adapter starts with null data and classId 2.
        this.adapter = new SpecItemAdapter(null, (byte) 2);
        // Every dialog built by this constructor has clickRootDismiss set to true.
        this.clickRootDismiss = true;

        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_common_dropdown_popup, null, false);

        // The final true makes the window focusable, so it takes key input while shown.
        this.popupWindow = new PopupWindow(rootView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The listener casts its owner to this class for classId 0, so the pair must match.
        popupWindow.setOnDismissListener(new CommonDropdownPopupDialog$$ExternalSyntheticLambda0(this, (byte) 0));
        this.recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        anchorView.addOnAttachStateChangeListener(new StandardMenuPopup$2(this, (byte) 4));

        rootView.findViewById(R.id.v_bac).setOnClickListener(new CommonVipDialog$$ExternalSyntheticLambda2(this, (byte) 7));

        this.adapter.setOnItemClickListener(new OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0(this, (byte) 16));
    }

    public final void dismiss() {
        this.popupWindow.dismiss();
    }
}
