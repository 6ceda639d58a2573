/*
 * Shows the gift records for one work and lets the user turn gift showing on or off for it. The
 * start helpers put the work id and an optional preset switch state into the intent; handleIntent
 * stores the id, onCreate loads the gift list, and initView sets the switch. The switch's enabled
 * flag tells a user toggle apart from one made in code. Every path that flips the switch back in
 * code disables it first, so the next onCheckedChanged only re-enables it and opens no dialog.
 */
package com.selmetia.selmetia.main.workbench.work;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Work;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnCancelListener;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.ListDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowGiftActivity extends PBRecyclerActivity implements CompoundButton.OnCheckedChangeListener {
    public static final String ARG_WORK_ID = "WORK_ID";
    /**
     * Intent key for the preset switch state: 0 means off, 1 means on, and any other value (the
     * default -1) makes initView fetch the state from the server.
     */
    public static final String ARG_SHOW_GITF = "SHOW_GITF";
    @BindView(R.id.ll_setting)
    RelativeLayout mLlSetting;
    @BindView(R.id.sw_gift)
    Switch mSwGift;
    private int mWorkId;

    /**
     * Passes -1 as the preset, so the switch state is always loaded from the work details request.
     */
    public static void start(Context context, int workId) {
        start(context, workId, -1);
    }

    public static void start(Context context, int workId, int showGift) {
        Intent intent = new Intent(context, ShowGiftActivity.class);
        intent.putExtra(ARG_WORK_ID, workId);
        intent.putExtra(ARG_SHOW_GITF, showGift);
        context.startActivity(intent);
    }

    @Override
    public String obtainTitle() {
        return "送礼记录";
    }

    @Override
    public int obtainLayout() {
        return R.layout.activity_show_gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mWorkId, so handleIntent must already have set it by the time super.onCreate
        // returns; otherwise the requests go out with -1.
        requestGiftMessages();
    }

    @Override
    protected void handleIntent(Intent intent) {
        mWorkId = intent.getIntExtra(ARG_WORK_ID, -1);
    }

    @Override
    protected void initView() {
        super.initView();
        // In every branch the listener is attached only after setChecked. That keeps the first
        // state from counting as a user toggle and opening the dialog.
        switch (getIntent().getIntExtra(ARG_SHOW_GITF, -1)) {
            case 0:
                mSwGift.setChecked(false);
                mSwGift.setEnabled(true);
                mSwGift.setOnCheckedChangeListener(this);
                break;
            case 1:
                mSwGift.setChecked(true);
                mSwGift.setEnabled(true);
                mSwGift.setOnCheckedChangeListener(this);
                break;
            default:
                // No preset was passed, so the state comes from the first element of the work
                // details list. The switch stays unbound until then, so early taps do nothing.
                API.ask(Work.class).details(mWorkId).enqueue(new PBActivity.ActivityCallBack<List<Work.Details>>() {
                    @Override
                    public void onSuccess(boolean modify, List<Work.Details> details) throws Exception {
                        mSwGift.setChecked((details.get(0).show_gift) == 1);
                        mSwGift.setEnabled(true);
                        mSwGift.setOnCheckedChangeListener(ShowGiftActivity.this);
                    }
                });
                break;
        }

    }

    /**
     * Fires a mark-all-read request without waiting for it, then loads the gift list. These items
     * may still arrive with is_read unset, which GiftHolder draws in unread colours.
     */
    private void requestGiftMessages() {
        com.selmetia.selmetia.api.api.p.Work work = API.ask(com.selmetia.selmetia.api.api.p.Work.class);
        work.giftListReadAll(mWorkId).enqueue(new API.EmptyCallBack());
        work.getGiftList(mWorkId).enqueue(new PBActivity.ActivityCallBack<List<com.selmetia.selmetia.api.api.p.Work.Gift>>() {
            @Override
            public void onSuccess(boolean modify, List<com.selmetia.selmetia.api.api.p.Work.Gift> gift) throws Exception {
                // An empty list adds one placeholder row instead of gift rows, so the page never
                // shows blank.
                if (gift.isEmpty()) {
                    mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(0, "还没有收到礼物呢", null));
                } else {
                    mAdapter.addItems(gift, GiftHolder.class);
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_gift:
                // An enabled switch means the user made this change, so the dialog opens. A
                // disabled one means code has just reverted it, so the else branch only re-enables
                // it.
                if (buttonView.isEnabled()) {
                    ListDialog dialog = ListDialog.Builder(this);
                    // The dialog rows are: 0 for this work only, 1 for all works plus the default,
                    // and 2 for cancel. The first two texts change with the new state.
                    if (isChecked) {
                        dialog.content("开启送礼")
                                .items(R.color.positive, "仅开启本条设置", "开启所有并设为默认");
                    } else {
                        dialog.content("关闭送礼")
                                .items(R.color.negative, "仅关闭本条设置", "关闭所有并设为默认");
                    }
                    dialog.items(R.color.colorCancel, "取消");
                    // Dismissing the dialog undoes the toggle. It disables the switch first, so
                    // setChecked(!isChecked) re-enters onCheckedChanged, meets the disabled branch
                    // and re-enables it. For example, on then cancel leaves the switch off and
                    // enabled with no second dialog.
                    dialog.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogPlus dialog) {
                            mSwGift.setEnabled(false);
                            mSwGift.setChecked(!isChecked);
                        }
                    });
                    dialog.show(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            switch (position) {
                                case 0:
                                    // Row 0 sends only the work id and the new flag (1 or 0) to
                                    // modify. On failure the switch is reverted in the same
                                    // disable-then-set way as a cancel.
                                    Map<String, Object> arg = new HashMap<>();
                                    arg.put("id", mWorkId);
                                    arg.put("show_gift", isChecked ? 1 : 0);
                                    API.ask(com.selmetia.selmetia.api.api.p.user.Work.class)
                                            .modify(mWorkId, isChecked?1:0)
                                            .enqueue(new API.EmptyCallBack() {
                                                @Override
                                                public void onSuccess(boolean modify, Object o) throws Exception {
                                                    AlertUtil.positive(ShowGiftActivity.this, "修改成功");
                                                }

                                                @Override
                                                public void onFailure(String msg) {
                                                    mSwGift.setEnabled(false);
                                                    mSwGift.setChecked(!isChecked);
                                                    AlertUtil.negative(ShowGiftActivity.this, API.ERROR_MSG);
                                                }
                                            });
                                    break;
                                case 1:
                                    // The current global default is captured before the request so
                                    // that the failure callback can restore it.
                                    final int previousOpenGift = MyApplication.getUserDetails().is_open_gift;
                                    API.ask(com.selmetia.selmetia.api.api.p.Work.class).setAllGiftState(isChecked ? 1 : 0).enqueue(new API.EmptyCallBack() {
                                        @Override
                                        public void onSuccess(boolean modify, Object o) throws Exception {
                                            // The cached user details change only after the server
                                            // accepts, so they match the server's default.
                                            MyApplication.getUserDetails().is_open_gift = isChecked ? 1 : 0;
                                            AlertUtil.positive(ShowGiftActivity.this, "修改成功");
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mSwGift.setEnabled(false);
                                            mSwGift.setChecked(!isChecked);
                                            AlertUtil.negative(ShowGiftActivity.this, API.ERROR_MSG);
                                            MyApplication.getUserDetails().is_open_gift = previousOpenGift;
                                        }
                                    });
                                    break;
                                // Row 2 ("取消") and any other position revert the switch like a
                                // cancel.
                                default:
                                    mSwGift.setEnabled(false);
                                    mSwGift.setChecked(isChecked ? false : true);
                                    break;
                            }
                        }
                    });
                } else {
                    buttonView.setEnabled(true);
                }
                break;
        }


    }

    /**
     * Binds one gift row, with fallbacks when the customer or gift data is missing.
     */
    public class GiftHolder extends UniversalRecyclerAdapter$Holder<com.selmetia.selmetia.api.api.p.Work.Gift> {

        @ID(R.id.iv_user_avatar)
        private ImageView mUserAvatar;
        @ID(R.id.tv_user_name)
        private TextView mUserName;
        @ID(R.id.tv_state)
        private TextView mState;
        @ID(R.id.tv_date)
        private TextView mDate;
        @ID(R.id.iv_cover)
        private ImageView mCover;

        public GiftHolder(ViewGroup parent) {
            super(parent, R.layout.layout_msg_item);
        }

        @Override
        protected void bindData(int position, com.selmetia.selmetia.api.api.p.Work.Gift data) {
            if(data.tb_wx_customer != null){
                // An empty avatar url or nickname falls back to the default avatar and "微信用户", the
                // same as a missing customer.
                if(!data.tb_wx_customer.avatar_url.equals(""))
                    ImageUtil.loadCutToCircle(ShowGiftActivity.this,
                            data.tb_wx_customer.avatar_url,
                            mUserAvatar);
                else
                    mUserAvatar.setImageResource(R.drawable.icon_avatar_default);
                if(!data.tb_wx_customer.nickname.equals(""))
                    mUserName.setText(data.tb_wx_customer.nickname);
                else
                    mUserName.setText("微信用户");

            }
            else{
                mUserAvatar.setImageResource(R.drawable.icon_avatar_default);
                mUserName.setText("微信用户");
            }

            // A missing or empty createdAt clears the date. Clearing matters because a recycled
            // row would otherwise keep the previous gift's date.
            if(!TextUtils.isEmpty(data.createdAt)){
                Date date = CalendarUtil.fromStringToChinaDate(data.createdAt);
                mDate.setText(CalendarUtil.fromDateToStringYear(date));
            }
            else
                mDate.setText("");

            // The cover is set INVISIBLE, not GONE, when there is no gift, so the row layout keeps
            // its space.
            if(data.dic_gift != null){
                if(!TextUtils.isEmpty(data.dic_gift.name))
                    mState.setText("送了一个 " + data.dic_gift.name);
                else
                    mState.setText("");
                ImageUtil.load(ShowGiftActivity.this,
                        data.dic_gift.icon_url,
                        mCover);
                mCover.setVisibility(View.VISIBLE);
            }
            else {
                mState.setText("");
                mCover.setVisibility(View.INVISIBLE);
            }

            // Only is_read == 1 counts as read and gets the muted colour on all three texts. Any
            // other value uses the unread palette.
            if (data.is_read == 1){

                mUserName.setTextColor(getResources().getColor(R.color.textIsRead));
                mState.setTextColor(getResources().getColor(R.color.textIsRead));
                mDate.setTextColor(getResources().getColor(R.color.textIsRead));
            }
            else {
                mUserName.setTextColor(getResources().getColor(R.color.textDark));
                mState.setTextColor(getResources().getColor(R.color.colorPrimary));
                mDate.setTextColor(getResources().getColor(R.color.textGreyBlack));
            }

        }
    }
}
