/*
 * After modifyV2 succeeds, stores the checked phone text in the activity's mRecordInfo and ignores
 * the response; mRecordInfo must already have been loaded by initBaseData.
 */
package com.selmetia.selmetia.app.workbench.score;

import com.selmetia.selmetia.api.observer.APIObserver;

public final class PhoneUpdateObserver extends APIObserver<Object> {
    public final PhoneCheckObserver checkObserver;

    public PhoneUpdateObserver(PhoneCheckObserver checkObserver) {
        this.checkObserver = checkObserver;
    }

    @Override
    public final void onSuccess(Object id) {
        ((ScoreCustomerDetailActivity) checkObserver.outer.host).mRecordInfo.phone = checkObserver.text.toString();
    }
}
