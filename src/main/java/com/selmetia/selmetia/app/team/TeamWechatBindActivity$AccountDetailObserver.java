/*
 * Fills the WeChat bind screen from a fetched team account. It stores the account, builds and
 * loads the bind QR code image, and shows the account name and bind state. It runs after the first
 * load and again after a successful unbind, so everything it sets is redrawn from the latest
 * result. The bind state also updates the label on parcel.outerActivity.
 */
package com.selmetia.selmetia.app.team;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.tools.image.ImageRequest;

public final class TeamWechatBindActivity$AccountDetailObserver extends APIObserver
{
    public final TeamWechatBindActivity wechatActivity;

    public TeamWechatBindActivity$AccountDetailObserver(TeamWechatBindActivity wechatActivity) {
        super();
        this.wechatActivity = wechatActivity;
    }
    
    @Override
    public void onSuccess(Object o) {
        Team.TeamAccountInfo data = (Team.TeamAccountInfo) o;
        wechatActivity.mTeamAccountInfo = data;
        // The QR address is a fixed endpoint with the account id appended, kept in mQrcodeUrl.
        wechatActivity.mQrcodeUrl = "https://qrcode.example/api/p/team/getBindWxQRCode?team_account_id=" + wechatActivity.mTeamAccountInfo.id;
        RequestManager manager = Glide.with(wechatActivity);
        new ImageRequest(manager.load(wechatActivity.mQrcodeUrl)).into(wechatActivity.mIvAccountQrcode);

        wechatActivity.mTvAccountName.setText(wechatActivity.mTeamAccountInfo.nick_name);
        // Bound means a WeChat photographer record exists with a non-zero id. A null record or an
        // id of 0 counts as unbound.
        boolean isBind = wechatActivity.mTeamAccountInfo.tb_wx_photographer != null && wechatActivity.mTeamAccountInfo.tb_wx_photographer.id != 0;
        if (isBind) {
            wechatActivity.mTvAccountBindStatus.setText("已绑定微信账号:" + wechatActivity.mTeamAccountInfo.tb_wx_photographer.nickname);
            wechatActivity.mTvAccountBindStatus.setTextColor(0xff333333);
        } else {
            wechatActivity.mTvAccountBindStatus.setText("使用子账号微信扫码，快速绑定");
            wechatActivity.mTvAccountBindStatus.setTextColor(0xff999999);
        }
        // The two buttons swap styles: the bound state highlights unbind, and the unbound state
        // highlights share.
        wechatActivity.mBtnAccountUnbind.setBackgroundResource(isBind ? R.drawable.bg_black_radius_2 : R.drawable.bg_grey_ccc_radius);
        wechatActivity.mBtnAccountShare.setBackgroundResource(isBind ? R.drawable.bg_grey_ccc_radius : R.drawable.bg_primary_radius);
        wechatActivity.parcel.outerActivity.mTvAccountBindWechat.setText(isBind ? "已绑定" : "未绑定");
    }
}
