/*
 * Shows a photographer's invitation to join a shoot and lets the user refuse or accept it. The
 * details object arrives as a parcelable extra from start, is read in handleIntent, and initView
 * fills the avatar, names, date, time, location and category from it. Refusing asks for
 * confirmation and then calls accept with flag 0. Accepting first queries the user's schedule
 * state for that day, picks a warning text from it and shows a dialog whose checkbox edits
 * is_open_schedule_auth on the shared details object. Confirming that dialog calls join, which
 * sends flag 1 and on success pushes the schedule-visibility choice and opens the participator
 * order detail screen.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.api.Setting;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.manager.DialogManager;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.image.ImageLoader;

import java.util.Date;

@Layout(R.layout.participator_accept)
@Title("档期预约")
public class ParticipatorAcceptActivity extends PBActivity {

    public static final String ARG_PARTICIPATOR_DETAILS = "PARTICIPATOR_DETAILS";

    /**
     * Puts the whole details object into the intent, so this screen needs no further request
     * before drawing.
     */
    public static void start(Context context, Participator.ParticipatorDetails details) {
        Intent starter = new Intent(context, ParticipatorAcceptActivity.class);
        starter.putExtra(ARG_PARTICIPATOR_DETAILS, details);
        context.startActivity(starter);
    }

    /**
     * Set in handleIntent and never replaced; initView and the click handlers read photographer,
     * tb_schedule and dic_series_category without null checks, so the extra must be present and
     * complete.
     */
    private Participator.ParticipatorDetails mParticipatorDetails;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.tv_type)
    TextView mTvType;

    @Override
    protected void handleIntent(Intent intent) {
        mParticipatorDetails = intent.getParcelableExtra(ARG_PARTICIPATOR_DETAILS);
    }

    @Override
    protected void initView() {
        ImageLoader.avatar(mIvAvatar, mParticipatorDetails.photographer.avatar_url, mParticipatorDetails.photographer.user_name);
        mTvCustomerName.setText(mParticipatorDetails.photographer.user_name);
        mTvTitle.setText(mParticipatorDetails.photographer.user_name);
        // One parsed Date feeds both labels, and the date label's text is reused later in the
        // accept warnings.
        Date date = CalendarUtil.parse(mParticipatorDetails.execute_time);
        mTvDate.setText(DateFormat.format("yyyy-MM-dd", date));
        mTvTime.setText(DateFormat.format("HH:mm:ss", date));
        // A null or empty address falls back to the fixed placeholder text.
        mTvLocation.setText(TextUtils.isEmpty(mParticipatorDetails.execute_address) ? "未填写拍摄地点" : mParticipatorDetails.execute_address);
        mTvType.setText(mParticipatorDetails.dic_series_category.name);
    }

    @OnClick({R.id.iv_phone, R.id.btnLeft, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                DialogManager.showDialDialog(this, mParticipatorDetails.photographer.contact_number);
                break;
            case R.id.btnLeft:
                ChooseDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("您确定拒绝" + mParticipatorDetails.photographer.user_name + "的拍摄邀请吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The third argument 0 marks a refusal, where join passes 1; the
                            // screen closes only on success and stays open showing the error
                            // otherwise.
                            API.ask(Participator.class)
                                .accept(mParticipatorDetails.id, PBApplication.user().id, 0)
                                .enqueue(new ActivityCallBack<Object>() {
                                    @Override
                                    public void onSuccess(boolean success, Object data) throws Exception {
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        AlertUtil.negative(ParticipatorAcceptActivity.this, error);
                                    }
                                });
                        }
                    })
                    .show();
                break;
            case R.id.btnRight:
                // 根据当日档期状态给出提示，但不阻止接受邀请
                API.ask(Participator.class)
                    .state(PBApplication.user().id, mParticipatorDetails.tb_schedule.schedule_date)
                    .enqueue(new LoadingCallBack<Participator.State>() {
                        @Override
                        public void onSuccess(boolean success, Participator.State state) throws Exception {
                            // The checks run in order and the first match wins. A closed day
                            // (open_count 0 or less) comes before a full one, so open_count 3 with
                            // confirm_count 3 gives the saturated text. Open_count 3 with
                            // confirm_count 1 and a non-empty orders list gives the clash warning.
                            // Only a day with room and no orders gets the plain confirmation, and
                            // every branch still lets the user accept.
                            String content;
                            if (state.open_count <= 0) {
                                // The message shows the date formatted from execute_time in
                                // initView, while the query above used tb_schedule.schedule_date.
                                content = "您" + mTvDate.getText() + "的档期处于关闭状态，是否确认同意邀请？";
                            } else if (state.confirm_count >= state.open_count) {
                                content = "您" + mTvDate.getText() + "的档期处于饱和状态，是否确认同意邀请？";
                            } else if (!state.orders.isEmpty()){
                                content = "您" + mTvDate.getText() + "已有其他订单，请注意错开拍摄时间。是否确认同意邀请？";
                            } else {
                                content = "是否确认接受" + mParticipatorDetails.photographer.user_name + "的邀请参与拍摄";
                            }
                            ChooseDialog.Builder(ParticipatorAcceptActivity.this)
                                .setTitle("提示")
                                .setContent(content)
                                .setView(R.layout.participator_accept_dialog_0, new ChooseDialog.OnViewStubInflateListener() {
                                    @Override
                                    public void onViewStubInflate(View view) {
                                        CheckBox cbx = (CheckBox) view.findViewById(R.id.cbx_open_schedule);
                                        cbx.setText("向" + mParticipatorDetails.photographer.user_name + "公开您的档期");
                                        // The checkbox starts from the stored flag, where 1 means
                                        // checked.
                                        cbx.setChecked(mParticipatorDetails.is_open_schedule_auth == 1);
                                    }
                                }).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(DialogPlus dialog, View view) {
                                    switch (view.getId()) {
                                        case R.id.cbx_open_schedule :
                                            CheckBox cbx = (CheckBox) view;
                                            // Writes the choice straight into the shared details
                                            // object, which join reads later. If the user toggles
                                            // the box and then cancels, the changed value stays in
                                            // memory, but nothing is sent.
                                            mParticipatorDetails.is_open_schedule_auth = cbx.isChecked() ? 1 : 0;
                                            break;
                                    }
                                }
                            }).setNegativeButton("取消", null)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Runs only from the confirm button, after the checkbox has
                                    // had its chance to update is_open_schedule_auth.
                                    join();
                                }
                            }).show();
                        }
                    });
                break;
        }
    }

    /**
     * Sends the acceptance with flag 1. Only after it succeeds does it send the
     * schedule-visibility update for the photographer with the current flag. That update's result
     * is neither waited for nor checked.
     */
    private void join() {
        API.ask(Participator.class)
            .accept(mParticipatorDetails.id, PBApplication.user().id, 1)
            .enqueue(new ActivityCallBack<Object>() {
                @Override
                public void onSuccess(boolean success, Object data) throws Exception {
                    // 设置档期公开关系
                    API.ask(Setting.class)
                        .scheduleRelationshipModify(mParticipatorDetails.photographer.id, mParticipatorDetails.is_open_schedule_auth)
                        .enqueue(new API.EmptyCallBack());
                    // Opens the order detail before finish, so the detail screen takes this
                    // screen's place.
                    OrderDetailParticipatorActivity.start(ParticipatorAcceptActivity.this, mParticipatorDetails.id);
                    toast("恭喜你！成功加入" + mParticipatorDetails.photographer.user_name + "的订单");
                    finish();
                }

                @Override
                public void onFailure(String error) {
                    AlertUtil.negative(ParticipatorAcceptActivity.this, error);
                }
            });
    }
}
