/*
 * Screen for binding a team account to WeChat. It receives the account through a
 * TeamAccountEditActivity$Parcel, fetches the account's detail and lets AccountDetailObserver fill
 * in the QR code and status. The unbind button asks for confirmation before calling the server,
 * and the share button sends a capture of the QR area. Views are looked up in
 * initViewBeforeDataIntent, before onDataReceived needs them.
 */
package com.selmetia.selmetia.app.team;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamAccountBean;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.view.PBTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

public class TeamWechatBindActivity extends SelmeTiaActivity implements DataIntent.Listener {
	public ImageView mIvAccountQrcode;
	public TextView mTvTeamName;
	public TextView mTvAccountName;
	public TextView mTvAccountBindStatus;
	public Button mBtnAccountUnbind;
	public Button mBtnAccountShare;
	public FrameLayout mQrCodeLayout;
	public String mQrcodeUrl;
	/**
	 * Kept so that the detail observer can update the label on the parcel's outerActivity.
	 */
	public TeamAccountEditActivity$Parcel parcel;
	/**
	 * Null until the first detail fetch succeeds. The unbind request reads its id.
	 */
	public Team.TeamAccountInfo mTeamAccountInfo;

	@Override
	public int getLayoutRes() {
		return R.layout.team_activity_wechat_bind;
	}

	@Override
	public String getActivityTitle() {
		return  "子账号绑定微信";
	}

	@Override
	public void initViewBeforeDataIntent() {
		mTvTeamName = findViewById(R.id.tv_team_name);
		mTvAccountName = findViewById(R.id.tv_account_name);
		PBTextView mTvAccountRole = findViewById(R.id.tv_account_role);
		mIvAccountQrcode = findViewById(R.id.iv_account_qrcode);
		mTvAccountBindStatus = findViewById(R.id.tv_account_bind_status);
		mBtnAccountUnbind = findViewById(R.id.btn_account_unbind);
		mBtnAccountShare = findViewById(R.id.btn_account_share);
		mQrCodeLayout = findViewById(R.id.fl_qrcode_layout);

		mBtnAccountUnbind.setOnClickListener(v -> CommonDialog.show(getSupportFragmentManager(),
				new TeamWechatBindActivity$UnbindDialogParcel(this)));

		// Shares the QR layout, captured as a picture, to a WeChat friend, who scans it to bind.
		mBtnAccountShare.setOnClickListener(v ->{
			UMImage image = new UMImage(this, UTF8.screenshots(mQrCodeLayout));
			// The captured image also serves as its own thumbnail.
			image.setThumb(image);
			Toaster.shareImage(this, SHARE_MEDIA.WEIXIN, image, null, null);});
	}

	@Override
	public void onDataReceived(Object dataObject) {
        TeamAccountEditActivity$Parcel data = (TeamAccountEditActivity$Parcel) dataObject;
		// Without data there is no account to show, so the screen closes at once.
		if(data==null){finish();return;}
		TeamAccountBean accountInfo = data.accountInfo;
		this.parcel = data;
		// A parcel without account info leaves the screen unfilled, with no fetch.
		if(accountInfo!=null){
			// The team name comes from the logged-in user's info in the session, not from the
			// account.
			mTvTeamName.setText(Session.sSession.getUserInfo().name());
			API.ask(Team.class).getAccountDetail(accountInfo.getId()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new TeamWechatBindActivity$AccountDetailObserver(this));
		}
	}
}
