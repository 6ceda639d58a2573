package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.app.team.TeamPermissionManagementActivity;
import com.selmetia.selmetia.app.team.TeamRoleEditActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity1Inner;

import java.util.List;

/**
 * The back-press handling of the editing screens; this$0 is the screen and classId picks what
 * back does there. Editors ask before leaving (the dialog's parcel finishes the screen when the
 * user confirms), the VIP page goes back in its web page first, the others close.
 * This class stands in the place of the fragment library's FragmentManager$1, so with the
 * library's constructor (a FragmentManager) it hands back presses to that FragmentManager.
 */
public class FragmentManager$1 extends OnBackPressedCallback {
    // The screen (or the library's FragmentManager)
    public final Object this$0;
    // -1 for the library's FragmentManager
    public final byte classId;

    FragmentManager$1(FragmentManager fragmentManager, boolean enabled) {
        super(enabled);
        this.this$0 = fragmentManager;
        this.classId = -1;
    }

    public FragmentManager$1(Object screen, byte classId) {
        super(true);
        this.this$0 = screen;
        this.classId = classId;
    }

    @Override
    public void handleOnBackPressed() {
        switch (this.classId) {
            case -1:
                ((FragmentManager) this.this$0).handleOnBackPressed();
                return;
            case 2:
                // ImageSortActivity: "退出将无法保存，是否确定"
                show(new CommonConfirmParcel(this));
                return;
            case 5: {
                // MyVipActivity: the web page goes back first.
                MyVipActivity activity = (MyVipActivity) this.this$0;
                if (activity.mWebView.canGoBack()) {
                    activity.mWebView.goBack();
                } else {
                    activity.finish();
                }
                return;
            }
            case 8:
                // TeamAccountCreateNewActivity: "还未保存数据，确定退出吗？"
                show(new CommonConfirmParcel(this, 0));
                return;
            case 10:
                // TeamRoleEditActivity: "是否确认退出"
                show(new CommonConfirmParcel(this, (short) 0));
                return;
            case 11:
                // PosterEditorAfterSelectActivity: "退出将无法保存海报哦~"
                show(new CommonConfirmParcel(this, (byte) 0, false));
                return;
            case 14:
                // QuestionnaireItemManageActivity: "尚未保存问卷，确认退出吗？"
                show(new MarketClearCallback(this));
                return;
            case 16:
                // AgreementCustomerEditorActivity: "是否确认退出编辑？"
                show(new MarketClearCallback(this, (byte) 0));
                return;
            case 17:
                // WorkEditorActivity: "是否退出编辑?"
                show(new MarketClearCallback(this, 'c'));
                return;
            case 20:
                // UserInfoActivity: "退出将无法保存修改哦"
                show(new UserInfoActivity1Inner(this, (byte) 1));
                return;
            case 9: {
                // TeamPermissionManagementActivity: the role editor takes the chosen permissions,
                // template id and template name back.
                TeamPermissionManagementActivity activity = (TeamPermissionManagementActivity) this.this$0;
                if (activity.mPermissionInfo != null) {
                    TeamRoleEditActivity editor = activity.parcel.activity;
                    editor.mPermissionGroup = (List) activity.mPermissionInfo.mChildOfContent;
                    editor.mTempId = activity.mPermissionInfo.usableHeightPrevious;
                    editor.mTvRolePermission.setText((String) activity.mPermissionInfo.frameLayoutParams);
                    editor.mTvRolePermission.setTextColor(0xff669999);
                }
                activity.finish();
                return;
            }
            case 7:  // GuideActivity
            case 21: // CategoryEditActivity
            default:
                ((Activity) this.this$0).finish();
        }
    }

    private void show(CommonDialog.Parcel parcel) {
        CommonDialog.show(((FragmentActivity) this.this$0).getSupportFragmentManager(), parcel);
    }
}
