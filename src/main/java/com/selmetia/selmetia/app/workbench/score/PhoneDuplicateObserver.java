/*
 * Runs when the current customer's details arrive after a phone lookup found matches. It shows the
 * duplication transfer dialog on the score detail screen with those details, the matching
 * customers and a fixed title.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Customer;
import com.selmetia.selmetia.pages.customer.dialog.CustomerDuplicationTransferDialog;

import java.util.List;

import kotlin.text.StringsKt__StringsKt$$ExternalSyntheticLambda0;

public final class PhoneDuplicateObserver extends APIObserver<Customer.CustomerInfo> {
    public final List<Customer.CustomerByPhone> customerByPhones;
    public final PhoneCheckObserver checkObserver;

    public PhoneDuplicateObserver(PhoneCheckObserver checkObserver, List<Customer.CustomerByPhone> customerByPhones) {
        this.checkObserver = checkObserver;
        this.customerByPhones = customerByPhones;
    }

    @Override
    public final void onSuccess(Customer.CustomerInfo data) {
        CustomerDuplicationTransferDialog.Companion.show(((ScoreCustomerDetailActivity) checkObserver.outer.host).getSupportFragmentManager(), data, customerByPhones,
                "手机号已存在",
                new StringsKt__StringsKt$$ExternalSyntheticLambda0(this, (byte) 1));
        // The dialog is shown first, and the base class then handles the same data.
        super.onSuccess(data);
    }
}
