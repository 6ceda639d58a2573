/*
 * Runs one of several fixed click actions chosen by the byte given at construction. Ids 0 through
 * 11, except 2, 4 and 10, pass a fixed message to a.show or a.showWarn. Ids 2, 4, 10 and 12 do
 * nothing, and any other id returns the app to MainActivity. The id sits in a final field, so one
 * instance always takes the same branch.
 */
package com.selmetia.selmetia.pages.work.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsActivity;
import com.selmetia.selmetia.base.model.MainActivityActionModel;
import com.selmetia.selmetia.pages.main.MainActivity;
import com.selmetia.selmetia.pages.message.visitor.VisitorRemarkEditActivity;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;
import com.selmetia.selmetia.pages.order.detail.dialog.OrderSeriesServerDetailDialog;
import com.selmetia.selmetia.pages.order.edit.fragment.OrderRemarkSubscribeFragment;
import com.selmetia.selmetia.pages.order.setting.selecttip.OrderSettingSelectTipOrderActivity;
import com.selmetia.selmetia.pages.series.group.GroupBuyDetailsActivity;
import com.selmetia.selmetia.pages.user.story.UserStoryManageActivity;
import com.selmetia.selmetia.pages.wallet.WalletWithdrawResultActivity;

import org.dranetix.openid.a;

/**
 * One click listener shared by many screens; classId chooses the behaviour, and
 * WorkTopSortAdapter uses id 0.
 */
public final class WorkTopSortAdapter$$ExternalSyntheticLambda0 implements View.OnClickListener {
    /**
     * Any byte outside 0 to 12 reaches the default branch, so an unknown id navigates instead of
     * being ignored.
     */
    public final byte classId;

    private final void onClick$com$selmetia$selmetia$pages$series$dialog$SeriesDetailCollectDialog$Adapter$$ExternalSyntheticLambda0(View view) {
    }

    public WorkTopSortAdapter$$ExternalSyntheticLambda0(byte b) {
        this.classId = b;
    }

    public WorkTopSortAdapter$$ExternalSyntheticLambda0(OrderRemarkSubscribeFragment fragment, byte b) {
        this.classId = b;
    }

    @Override
    public final void onClick(View view) {
        // Cases 2 and 3 leave the switch with break, which ends the method just as return does.
        switch (this.classId) {
            case 0:
                a.show("长按拖拽排序");
                return;
            case 1:
                {
                    a.show("暂无喜欢");
                    return;
                }
            case 2:
                break;
            case 3:
                {
                    a.show("\u5df2\u6388\u6743\u624b\u673a\u53f7\uff0c\u4e0d\u5141\u8bb8\u4fee\u6539");
                    break;
                }
            case 4:
                {
                    return;
                }
            case 5:
                a.show("\u5f00\u542f\u540e\uff0c\u5ba2\u6237\u6253\u5f00\u9009\u7247\u94fe\u63a5\u4f1a\u81ea\u52a8\u586b\u5145\u63d0\u53d6\u7801\u3002");
                return;
            case 6:
                {
                    int checkColor = OrderSeriesServerDetailDialog.checkColor;
                    a.show("\u96b6\u5c5e\u6807\u51c6\u670d\u52a1\uff0c\u5df2\u9690\u85cf");
                    return;
                }
            case 7:
                // Ids 7 and 8 pass the same text, and both go through a.showWarn rather than
                // a.show.
                a.showWarn("\u8be5\u5185\u5bb9\u4e3a\u5ba2\u6237\u9884\u7ea6\u65f6\u586b\u5199\uff0c\u65e0\u6cd5\u7f16\u8f91");
                return;
            case 8:
                a.showWarn("\u8be5\u5185\u5bb9\u4e3a\u5ba2\u6237\u9884\u7ea6\u65f6\u586b\u5199\uff0c\u65e0\u6cd5\u7f16\u8f91");
                return;
            case 9:
                {
                    a.showWarn("\u5f53\u524d\u8ba2\u5355\u5df2\u5b8c\u6210\u9009\u7247\uff0c\u65e0\u6cd5\u4fee\u6539\u8bbe\u7f6e");
                    return;
                }
            // Id 11 has no return, so after its message it falls into case 10 and returns there.
            case 11:
                {
                    a.show("暂无喜欢");
                }
            case 10:
                return;
            case 12:
                // Id 12 hands the clicked view to the story holder.
                // The story holder sets its own click listeners, so nothing is left to run here.
                return;
            default:
                {
                    // For any unlisted id, MainActivityActionModel.jump() runs first.
                    // ActivityUtils.finishToActivity then closes the activities stacked above
                    // MainActivity without closing MainActivity itself.
                    MainActivityActionModel.Jump jump = MainActivityActionModel.Jump.WORKBENCH;
                    MainActivityActionModel.jump();
                    ActivityUtils.finishToActivity(MainActivity.class, false, true);
                    return;
                }
        }
    }
}
