/*
 * Packs many small one-argument callbacks into a single Function1, with the branch chosen by an
 * integer fixed at construction. On each invoke call it switches on that integer, casts the
 * argument to the type the branch expects and returns that branch's result: a Boolean, Unit, a
 * parsed array, an Observable, a name or whatever BundleCompat returns. Several branches react to
 * the Uri returned by a save step, and several read the session user's uuid and forward a Boolean
 * flag. The order-share branches open dialogs or an activity for the current order. The only state
 * is the branch id, so one instance always behaves the same way.
 */
package androidx.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterPreviewActivity;
import com.selmetia.selmetia.app.workbench.score.ScoreCustomerQrCodeActivity;
import com.selmetia.selmetia.app.workbench.series.discount.DiscountPosterCreatorActivity;
import com.selmetia.selmetia.app.workbench.work.live.LiveQRCodeActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonCountryChooserDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderQRCodeShareDialog;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderShareSelectMethodDialog;
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailShareHelper;
import com.selmetia.selmetia.pages.order.detail.helper.OrderDetailShareHelperListener;
import com.selmetia.selmetia.pages.order.detail.helper.PcShareConfirmParcel;
import com.selmetia.selmetia.pages.order.detail.helper.PermissionItemClickListener;
import com.selmetia.selmetia.pages.order.dialog.DownloadPermissionDialog;
import com.selmetia.selmetia.pages.order.setting.OrderSettingSelectCommitActivity;
import com.selmetia.selmetia.pages.order.setting.CommitPermissionParcel;
import com.selmetia.selmetia.pages.series.edit.SeriesShowTypeSettingActivity;
import com.selmetia.selmetia.pages.work.WorkManageActivity;
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto;
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collection;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.dranetix.openid.a;

public final class DispatchFunction implements Function1 {
    /**
     * Picks the branch in invoke. Values 0 to 28 each have their own case, and every other value,
     * including negatives, falls into the default branch.
     */
    public final /* synthetic */ int classId;

    /**
     * The id is not checked here, so an unknown id is only noticed through the default branch's
     * behaviour.
     */
    public /* synthetic */ DispatchFunction(int i) {
        this.classId = i;
    }

    /**
     * The caller must pass the argument type that matches classId. A mismatch throws
     * ClassCastException. A null argument throws NullPointerException in every branch that calls
     * getClass on it or unboxes it.
     */
    @Override
    public final Object invoke(Object obj) {
        // Starts true and is changed only in case 2, so it matters only there.
        boolean night = true;
        // Returned by cases 20 to 23. The other Unit-returning cases read Unit.INSTANCE directly,
        // which is the same object.
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            // Cases 0 and 1 ignore the contents of the Resources and return a constant. The
            // getClass call only makes a null argument throw.
            case 0:
                ((Resources) obj).getClass();
                return Boolean.FALSE;
            case 1:
                ((Resources) obj).getClass();
                return Boolean.TRUE;
            case 2:
                // Night mode is detected by masking the night bits of uiMode.
                Resources resources = (Resources) obj;
                resources.getClass();
                // Night mode is active
                if ((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    night = false;
                }
                return Boolean.valueOf(night);
            case 3:
                Uri uri = (Uri) obj;
                // A null Uri means the save gave no result, so nothing is reported. Both outcomes
                // still return Unit.
                if (uri != null) {
                    a.show("已保存至本地");
                    Fi.commit("名片-保存到本地");
                }
                return Unit.INSTANCE;
            case 4:
                return BundleCompat.userEvaluate((Boolean) obj);
            case 5:
                // Cases 5 and 6 pass a message to a.show for both a saved and a null Uri. Cases 7,
                // 8, 9, 16 and 17 pass one only when the Uri is non-null.
                if (((Uri) obj) != null) {
                    a.show("保存成功,稍后可进入相册查看");
                } else {
                    a.show("保存活动海报失败");
                }
                return Unit.INSTANCE;
            case 6:
                if (((Uri) obj) != null) {
                    a.show("已保存到系统相册");
                } else {
                    a.show("保存失败");
                }
                return Unit.INSTANCE;
            case 7:
                if (((Uri) obj) != null) {
                    a.show("海报已保存到相册");
                }
                return Unit.INSTANCE;
            case 8:
                if (((Uri) obj) != null) {
                    a.show("二维码已保存到相册");
                }
                return Unit.INSTANCE;
            case 9:
                if (((Uri) obj) != null) {
                    a.show("图片保存成功");
                }
                return Unit.INSTANCE;
            case 10:
                String json = (String) obj;
                json.getClass();
                // Gson throws JsonSyntaxException on malformed JSON. The result is cast to
                // Country[] so the next stage (case 11) can take it.
                return (CommonCountryChooserDialog.Country[]) new Gson().fromJson(json, CommonCountryChooserDialog.Country[].class);
            case 11:
                CommonCountryChooserDialog.Country[] countries = (CommonCountryChooserDialog.Country[]) obj;
                countries.getClass();
                // The elements are copied into a new array before being emitted in order. An empty
                // array gives an Observable that completes without emitting anything.
                return Observable.fromArray(Arrays.copyOf(countries, countries.length));
            case 12:
                c$$ExternalSyntheticOutline0.m(obj);
                throw null;
            case 13: {
                // Cases 13 to 15, 27, 28 and the default differ only in the two trailing booleans
                // passed to BundleCompat.index. 13 and the default pass true,false; 14, 15 and 27
                // pass true,true; 28 passes false,false. A null uuid throws before the call.
                boolean enabled = (Boolean) obj;
                String uuid = Session.sSession.getUserInfo().uuid;
                uuid.getClass();
                return BundleCompat.index(uuid, enabled, true, false);
            }
            case 14: {
                boolean enabled = (Boolean) obj;
                String uuid = Session.sSession.getUserInfo().uuid;
                uuid.getClass();
                return BundleCompat.index(uuid, enabled, true, true);
            }
            case 15: {
                boolean enabled = (Boolean) obj;
                String uuid = Session.sSession.getUserInfo().uuid;
                uuid.getClass();
                return BundleCompat.index(uuid, enabled, true, true);
            }
            case 16:
                if (((Uri) obj) != null) {
                    a.show("保存成功");
                }
                return Unit.INSTANCE;
            case 17:
                if (((Uri) obj) != null) {
                    a.show("保存成功");
                }
                return Unit.INSTANCE;
            case 18:
                // Unlike the cases above, 18 and 19 pass the uuid without first calling getClass
                // on it, and pass the flags true,false.
                return BundleCompat.index(Session.sSession.getUserInfo().uuid, (Boolean) obj, true, false);
            case 19:
                return BundleCompat.index(Session.sSession.getUserInfo().uuid, (Boolean) obj, true, false);
            case 20:
                OrderShareSelectMethodDialog.OnMethodSelectedListener listener = (OrderShareSelectMethodDialog.OnMethodSelectedListener) obj;
                listener.getClass();
                // The listener must also implement OrderDetailShareHelperListener, or this cast
                // throws ClassCastException. Cases 21 to 23 rely on the same cast.
                OrderDetailShareHelperListener callback = (OrderDetailShareHelperListener) listener;
                OrderDetailShareHelper orderDetailShareHelper = new OrderDetailShareHelper(callback.getActivity());
                FragmentManager supportFragmentManager = orderDetailShareHelper.getActivity().getSupportFragmentManager();
                supportFragmentManager.getClass();
                OrderDto.OrderDetail orderDetail = callback.getDetailInfo();
                Integer downloadType = orderDetail.getDownloadType();
                // A missing download type falls back to 1. For example, null gives 1 and 2 gives
                // 2.
                int intValue = downloadType != null ? downloadType.intValue() : 1;
                // The click listener keeps both the helper and the order so a chosen permission
                // can act on this order.
                PermissionItemClickListener onPermissionSelected = new PermissionItemClickListener(orderDetailShareHelper, orderDetail);
                BaseDialogFragment downloadPermissionDialog = new DownloadPermissionDialog();
                DataIntent.post(downloadPermissionDialog, new DownloadPermissionDialog.Parcel(intValue, onPermissionSelected));
                // The dialog is attached through the activity's fragment manager with an empty
                // tag.
                downloadPermissionDialog.show(supportFragmentManager, "");
                return unit;
            case 21:
                OrderShareSelectMethodDialog.OnMethodSelectedListener listener2 = (OrderShareSelectMethodDialog.OnMethodSelectedListener) obj;
                listener2.getClass();
                OrderDetailShareHelperListener callback2 = (OrderDetailShareHelperListener) listener2;
                Context context = callback2.getActivity();
                OrderDto.OrderDetail orderDetail2 = callback2.getDetailInfo();
                Integer selectAuth = orderDetail2.getSelectAuth();
                // Unlike downloadType in case 20, a null selectAuth is not defaulted: getClass
                // makes it throw.
                selectAuth.getClass();
                int intValue2 = selectAuth.intValue();
                OrderSettingSelectCommitActivity.OrderInfo orderInfo = new OrderSettingSelectCommitActivity.OrderInfo(c$$ExternalSyntheticOutline0.m$1(orderDetail2), c$$ExternalSyntheticOutline0.m(orderDetail2));
                // DataIntent.post builds the intent that targets OrderSettingSelectCommitActivity
                // and carries the permission value and order info. The activity context starts it.
                context.startActivity(DataIntent.post(context, OrderSettingSelectCommitActivity.class, new CommitPermissionParcel(intValue2, orderInfo)));
                return unit;
            case 22:
                OrderShareSelectMethodDialog.OnMethodSelectedListener listener3 = (OrderShareSelectMethodDialog.OnMethodSelectedListener) obj;
                listener3.getClass();
                // This case reads the detail from the activity rather than from the listener. A
                // null detail makes it return without doing anything.
                OrderDetailActivity orderDetailActivity = ((OrderDetailShareHelperListener) listener3).getActivity();
                OrderDto.OrderDetail detailInfo = orderDetailActivity.getDetailInfo();
                if (detailInfo != null) {
                    Collection collection = (Collection) detailInfo.getOriginalImages();
                    // The QR dialog opens if either the original or the decorated image list has
                    // entries. For example, with no originals and two decorated images it still
                    // opens. Only when both lists are null or empty does it pass a message to
                    // a.show and stop.
                    if (collection == null || collection.isEmpty()) {
                        Collection collection2 = (Collection) detailInfo.getDecoratedImages();
                        if (collection2 == null || collection2.isEmpty()) {
                            a.show("您尚未上传原片或精修片");
                            return unit;
                        }
                    }
                    FragmentManager supportFragmentManager2 = orderDetailActivity.getSupportFragmentManager();
                    supportFragmentManager2.getClass();
                    BaseDialogFragment orderQRCodeShareDialog = new OrderQRCodeShareDialog();
                    DataIntent.post(orderQRCodeShareDialog, new OrderQRCodeShareDialog.Parcel(detailInfo, 3));
                    orderQRCodeShareDialog.show(supportFragmentManager2, "");
                }
                return unit;
            case 23:
                OrderShareSelectMethodDialog.OnMethodSelectedListener listener4 = (OrderShareSelectMethodDialog.OnMethodSelectedListener) obj;
                listener4.getClass();
                OrderDetailShareHelperListener callback3 = (OrderDetailShareHelperListener) listener4;
                OrderDetailShareHelper orderDetailShareHelper2 = new OrderDetailShareHelper(callback3.getActivity());
                OrderDto.OrderDetail orderDetail3 = callback3.getDetailInfo();
                Integer isOrderScreenshotProtected = orderDetail3.isOrderScreenshotProtected();
                // Only a value of exactly 1 routes the share through a confirmation CommonDialog
                // built from PcShareConfirmParcel. Null or any other value calls shareOnPc right
                // away.
                if (isOrderScreenshotProtected == null || isOrderScreenshotProtected.intValue() != 1) {
                    orderDetailShareHelper2.shareOnPc(orderDetail3);
                } else {
                    FragmentManager supportFragmentManager3 = orderDetailShareHelper2.getActivity().getSupportFragmentManager();
                    supportFragmentManager3.getClass();
                    PcShareConfirmParcel copyUrl = new PcShareConfirmParcel(orderDetailShareHelper2, orderDetail3);
                    BaseDialogFragment commonDialog = new CommonDialog();
                    DataIntent.post(commonDialog, copyUrl);
                    commonDialog.show(supportFragmentManager3, "");
                }
                return unit;
            case 24: {
                boolean enabled = (Boolean) obj;
                // Wraps a single key/value pair in a list and passes it to BundleCompat.format
                // together with the flag and a page path.
                return BundleCompat.format(Toaster.listOf(new Pair<>("order_id", "2111075699")), enabled, "YOUR_MINI_PROGRAM_ID", "pages/select/entry");
            }
            case 25:
                CustomerDto.CustomerInfo customerInfo = (CustomerDto.CustomerInfo) obj;
                // Cases 25 and 26 behave the same way. A null customer or a null name throws, so a
                // returned value is never null.
                customerInfo.getClass();
                String name = customerInfo.getName();
                name.getClass();
                return name;
            case 26:
                CustomerDto.CustomerInfo customerInfo2 = (CustomerDto.CustomerInfo) obj;
                customerInfo2.getClass();
                String name2 = customerInfo2.getName();
                name2.getClass();
                return name2;
            case 27: {
                boolean enabled = (Boolean) obj;
                String uuid = Session.sSession.getUserInfo().uuid;
                uuid.getClass();
                return BundleCompat.index(uuid, enabled, true, true);
            }
            case 28: {
                boolean enabled = (Boolean) obj;
                String uuid = Session.sSession.getUserInfo().uuid;
                uuid.getClass();
                // This is the only branch that passes false as the third flag to
                // BundleCompat.index.
                return BundleCompat.index(uuid, enabled, false, false);
            }
            default: {
                // Reached for every classId outside 0 to 28. It uses the same flags as case 13.
                boolean enabled = (Boolean) obj;
                String uuid = Session.sSession.getUserInfo().uuid;
                uuid.getClass();
                return BundleCompat.index(uuid, enabled, true, false);
            }
        }
    }
}
