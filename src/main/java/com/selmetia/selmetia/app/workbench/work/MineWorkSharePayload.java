/*
 * Wraps a WorkInfo as the share screen's parcel type; the own-work details toolbar posts it to
 * open sharing.
 */
package com.selmetia.selmetia.app.workbench.work;

import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.pages.work.share.WorkShareActivity;

public final class MineWorkSharePayload extends WorkShareActivity.Parcel {

    public MineWorkSharePayload(WorkInfo workDetails) {
        super(workDetails);
    }
}
