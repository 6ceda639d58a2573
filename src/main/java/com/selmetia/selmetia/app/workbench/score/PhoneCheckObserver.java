/*
 * Handles the result of looking up customers by a phone number that is about to be set on the
 * customer shown in a ScoreCustomerDetailActivity. An empty result means the number is free, so it
 * is saved through modifyV2, and PhoneUpdateObserver then copies it into the activity's record.
 * Otherwise the current customer's details are fetched, and PhoneDuplicateObserver reports the
 * clash.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Customer;
import com.selmetia.selmetia.app.setting.about.AboutUsTextEditorParcel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public final class PhoneCheckObserver extends APIObserver<List<Customer.CustomerByPhone>> {
    public final AboutUsTextEditorParcel outer;
    public final CharSequence text;

    public PhoneCheckObserver(AboutUsTextEditorParcel outer, CharSequence text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public final void onSuccess(List<Customer.CustomerByPhone> data) {
        // outer.host must be a ScoreCustomerDetailActivity, or this cast throws before either
        // branch runs.
        ScoreCustomerDetailActivity mActivity = (ScoreCustomerDetailActivity) outer.host;
        // An empty list means no customer holds this number yet; a null list throws
        // NullPointerException here.
        if (data.isEmpty()) {
            Customer customer = API.ask(Customer.class);
            HashMap<String, Object> params = new HashMap<>();
            // The customer id and the phone number go into this request.
            params.put("customer_id", mActivity.mCustomerId);
            params.put("phone", text.toString());
            customer.modifyV2(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PhoneUpdateObserver(this));
        } else {
            API.ask(Customer.class).getDetails(mActivity.mCustomerId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PhoneDuplicateObserver(this, data));
        }
    }
}
