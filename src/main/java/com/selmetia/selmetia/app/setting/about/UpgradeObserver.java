/*
 * Handles the version-check reply. It compares the server's version code with a built-in code and,
 * when the server's is newer, builds upgrade dialog data and shows CommonUpgradeDialog through
 * UpgradeParcel. It extends the activity-bound loading observer.
 */
package com.selmetia.selmetia.app.setting.about;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonUpgradeDialog;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

import java.util.ArrayList;
import java.util.Locale;

import org.dranetix.openid.a;

/**
 * 请求成功后弹出 版本更新提示
 */
final class UpgradeObserver extends SelmeTiaActivity.LoadingActivityObserver {

    private final AboutUsActivity activity;

    /**
     * 对结果进行订阅
     *
     * @param activity 所需上下文
     */
    UpgradeObserver(AboutUsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    final public void onSuccess(Object result) {
        Selmetia.LatestAndroidVersion upgrade = (Selmetia.LatestAndroidVersion) result;
        final int CURRENT_VERSION_CODE = 43700507;
        // An equal or lower code counts as up to date; only a strictly greater code, for example
        // 43700600 against 43700507, leads to the dialog.
        if (upgrade.version <= CURRENT_VERSION_CODE) { a.show("当前已是最新版本");
        } else {
            // 创建对话框数据
            Selmetia.LaunchData.BbBean upgradeData = new Selmetia.LaunchData.BbBean();
            upgradeData.update_info = upgrade.description;
            // Marked as an optional update with an empty market list, so the dialog data carries
            // only the direct download link.
            upgradeData.is_force_update = false;
            upgradeData.is_update = true;
            upgradeData.market = new ArrayList<>();
            // 直接链接到静态资源站更新
            upgradeData.url = String.format(Locale.CHINA,
                    "https://static.photoapp.example/apk/%d.apk", upgrade.version);
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            UpgradeParcel parcel = new UpgradeParcel(upgradeData);
            BaseDialogFragment fragment = new CommonUpgradeDialog();
            DataIntent.post(fragment, parcel);
            fragment.show(supportFragmentManager, "");
        }
    }

    @Override
    final public void onFailure(String message) { a.show("当前已是最新版本"); }
}
