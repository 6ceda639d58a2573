/*
 * Wraps the prepared version data for CommonUpgradeDialog by passing it straight to the parent
 * Parcel.
 */
package com.selmetia.selmetia.app.setting.about;

import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.common.dialog.CommonUpgradeDialog;

/**
 * 升级弹框数据 （版本信息）
 */
final class UpgradeParcel extends CommonUpgradeDialog.Parcel {

    /**
     * 构造器
     *
     * @param bbBean 版本信息
     */
    public UpgradeParcel(Selmetia.LaunchData.BbBean bbBean) {
        super(bbBean);
    }
}
