package com.chad.library.adapter4;

import android.content.Context;
import android.view.View;

import com.selmetia.selmetia.app.poster.photographer.template.PhotographerTemplate;
import com.selmetia.selmetia.common.dialog.CalendarPickerDialog;
import com.selmetia.selmetia.common.dialog.CalendarPickerDialogDayCell;
import com.selmetia.selmetia.common.dialog.CommonGuiderMenu;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;
import com.selmetia.selmetia.pages.schedule.adapter.ScheduleGroupOrderAdapter$Item;

import component.utilities.android.viewer.Viewer;

/**
 * One click listener for several views; kind picks what a click does with the two captured values.
 */
public final class BaseQuickAdapter$$ExternalSyntheticLambda1 implements View.OnClickListener {
    public final Object f$0;
    public final Object f$1;
    public final byte kind;

    public BaseQuickAdapter$$ExternalSyntheticLambda1(Object f$0, Object f$1, byte kind) {
        this.f$0 = f$0;
        this.f$1 = f$1;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // The photographer poster's code: a tap asks for the mini-program code, which the
            // poster screen ignores when it already shows it.
            case 4:
                ((PhotographerTemplate) f$0).mListener.switchToMiniProgramPoster();
                break;
            // A day cell of the calendar picker.
            case 6:
                ((CalendarPickerDialog) f$0).onDayClicked((CalendarPickerDialogDayCell) f$1);
                break;
            // A row of the guide menu closes the menu's layer, then runs the row's own action.
            case 8:
                ((Viewer) f$1).hide(null);
                ((CommonGuiderMenu.Item) f$0).getOnClickListener().onClick(view);
                break;
            // An order row of the schedule opens that order's details.
            case 29:
                OrderDetailActivity.start((Context) f$1, ((ScheduleGroupOrderAdapter$Item) f$0).id);
                break;
        }
    }
}
