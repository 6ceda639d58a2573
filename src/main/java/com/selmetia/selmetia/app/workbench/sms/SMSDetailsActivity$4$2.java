/*
 * Dialog parcel shown when SMS credit runs short. On the positive button it may open the SMS
 * purchase page for the SMSDetailsActivity held as owner.runnable.
 */
package com.selmetia.selmetia.app.workbench.sms;

import androidx.core.os.BundleCompat;

import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;

import io.socket.parseqs.ParseQS;

public final class SMSDetailsActivity$4$2 extends CommonDialog.Parcel {
  public final SeriesSortResultObserver owner;

  public SMSDetailsActivity$4$2(SeriesSortResultObserver observer) {
    super("短信包不足", "定时短信由示例相册代发，需预先购买短信包，您当前的短信包不足，可选择手动发送，或购买短信包。是否购买？", "购买短信包", "取消");
    this.owner = observer;
  }

  @Override
  public final void onPositive() {
    SMSDetailsActivity activity = (SMSDetailsActivity)this.owner.runnable;
    // The purchase page opens only when checkIsNoToast returns false for the configured
    // DATE_SMS_CODE and BundleCompat.requireVip returns true. The && stops evaluation at the first
    // condition that fails, so requireVip is not called once the first test fails. In every other
    // case the button does nothing beyond whatever dismissal the base dialog performs.
    if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().DATE_SMS_CODE) && BundleCompat.requireVip(activity, activity.getSupportFragmentManager(), VipRequireType.Custom, Entrance.Other)) {
      WebViewActivity.start(activity, ParseQS.url("/sms/purchase"));
    }

  }
}
