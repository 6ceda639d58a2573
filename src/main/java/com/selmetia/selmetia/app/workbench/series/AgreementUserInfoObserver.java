/*
 * Refreshes the agreement part of the series editor once a user-info request succeeds; the
 * returned UserInfo is ignored and only holder.updateAgreement() runs.
 */
package com.selmetia.selmetia.app.workbench.series;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;

public final class AgreementUserInfoObserver extends APIObserver<UserInfo> {
    private final SeriesEditorActivity.Content5Holder holder;

    public AgreementUserInfoObserver(SeriesEditorActivity.Content5Holder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onSuccess(UserInfo result) {
        holder.updateAgreement();
    }
}
