package androidx.activity;

import android.net.Uri;

import androidx.core.os.BundleCompat;

import com.selmetia.selmetia.base.application.Session;

import org.dranetix.openid.ToastHelper;

import java.util.Collections;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 for several callbacks; classId picks which one runs:
 * 4 the path of the evaluation page, 28 and 29 the path of the mini program's splash page (both
 * get the flag of BuiltinUserWechatAppTool.smartOpenBySetting), 5 and 6 the end of saving a
 * picture to the album (the saved Uri, or null when it failed).
 */
public final class SystemBarStyle$Companion$$ExternalSyntheticLambda0 implements Function1<Object, Object> {
    public final byte classId;

    public SystemBarStyle$Companion$$ExternalSyntheticLambda0(byte classId) {
        this.classId = classId;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.classId) {
            case 4:
                return BundleCompat.userEvaluate((Boolean) obj);
            case 28:
            case 29:
                // Opened from the splash setting screen: the page shows the studio's splash.
                return BundleCompat.format(Collections.singletonList(new Pair<>("preview", 1)), (Boolean) obj,
                        Session.sSession.getUserInfo().uuid, "pages/splash/splash");
            case 5:
            case 6:
            default:
                if ((Uri) obj != null) {
                    ToastHelper.show("已保存到系统相册");
                } else {
                    ToastHelper.show("保存失败");
                }
                return Unit.INSTANCE;
        }
    }
}
