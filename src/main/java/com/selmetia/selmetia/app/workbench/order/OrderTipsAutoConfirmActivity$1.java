package com.selmetia.selmetia.app.workbench.order;

/**
 * What the auto-confirm screen hands the dialog that turns the overdue reminders of all orders
 * off: the screen (this$0), which saves once the user confirms.
 */
public final class OrderTipsAutoConfirmActivity$1 {
    public final OrderTipsAutoConfirmActivity this$0;

    public OrderTipsAutoConfirmActivity$1(OrderTipsAutoConfirmActivity activity) {
        this.this$0 = activity;
    }
}
