/*
 * Shows the comments received on one work, each followed by its replies and a divider, and lets
 * the user reply to a comment, delete a reply and toggle a comment's visibility. onCreate reads
 * the work id from the launching intent, marks the work's evaluations read with a fire-and-forget
 * call, then fetches the list and fills mAdapter in display order. Tapping a comment row opens an
 * InputDialog whose args carry the comment id and the row just below it; onCommit receives them
 * and inserts the posted reply there. Tapping a reply row goes through deleteReply, which removes
 * that adapter position once the server confirms.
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
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Evaluation;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.app.workbench.work.holder.EvaluateDividerHolder;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.InputDialog;
import com.selmetia.selmetia.utils.dialog.PopListDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.AvatarImageView;

import java.util.Calendar;
import java.util.List;

public class WorkEvaluationActivity extends PBRecyclerActivity
        implements InputDialog.Listener{

    public static final String ARG_WORK_ID = "WORK_ID";
    /**
     * Launches the screen for one work; the id travels as an int extra under ARG_WORK_ID, which
     * onCreate reads back.
     */
    public static void start(Context context, int WorkId) {
        context.startActivity(new Intent(context, WorkEvaluationActivity.class).putExtra(ARG_WORK_ID, WorkId));
    }

    /**
     * Work being shown; -1 when the intent carried no ARG_WORK_ID extra, and that value is still
     * sent to both requests.
     */
    private int mWorkId;

    @Override
    public String obtainTitle() {
        return "收到的评论";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWorkId = getIntent().getIntExtra(ARG_WORK_ID, -1);
        // The read call's result is ignored through EmptyCallBack, and the list request is
        // enqueued independently, so a failure here does not stop loading.
        setEvaluationRead();
        requestEvaluation();
    }

    private void setEvaluationRead() {
        API.ask(Evaluation.class).read(mWorkId).enqueue(new API.EmptyCallBack());
    }

    private void requestEvaluation() {
        API.ask(Evaluation.class).work(
                PBApplication.user().id,
                mWorkId
        ).enqueue(new PBActivity.ActivityCallBack<List<Evaluation.Work>>() {
            @Override
            public void onSuccess(boolean intercept, List<Evaluation.Work> data) {
                // Null and empty responses both show a single placeholder row instead of comments.
                if ((data == null) || data.isEmpty()) {
                    mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(
                            R.drawable.icon_none_evaluation,
                            "暂无微信评论...",
                            null
                    ));
                } else {
                    for (Evaluation.Work work : data) {
                        mAdapter.addItem(EvaluateItemHolder.class, work);
                        if (work.replies != null) {
                            // Replies are added from last index to first, so a list [a, b, c]
                            // appears as c, b, a under its comment.
                            for (int i = work.replies.size() - 1; i > -1; i --)
                                mAdapter.addItem(EvaluateRepliesHolder.class, work.replies.get(i));
                        }
                        // The comment row, its replies and this divider are contiguous, which is
                        // why a new reply can go at the comment's position plus one.
                        mAdapter.addItem(EvaluateDividerHolder.class, null);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCommit(final int[] args, String text) {
        // Accepts 3 to 120 characters inclusive: a 2-character reply gets the warning and false, a
        // 3-character one is sent and true is returned at once, before the server answers.
        if (text.length() >= 3 && text.length() <= 120) {
            // args[0] is the comment id and args[1] the adapter position set by
            // EvaluateItemHolder, the row right under the comment.
            API.ask(Evaluation.class).reply(args[0], text).enqueue(new ActivityCallBack<Evaluation.Reply>() {
                @Override
                public void onSuccess(boolean intercept, Evaluation.Reply data) throws Exception {
                    AlertUtil.positive(WorkEvaluationActivity.this, "回复成功");
                    // The new reply is placed directly under its comment, above that comment's
                    // existing replies.
                    mAdapter.addItem(args[1], EvaluateNewRepliesHolder.class, data);
                }
            });
            return true;
        }
        AlertUtil.negative(this, "请输入3~120个字");
        return false;
    }

    @Override
    public void onCancel(int[] args) {

    }

    /**
     * index is the adapter position captured when the reply row was tapped and id the reply's
     * server id; the row is removed only after the server confirms and stays in place on failure.
     */
    private void deleteReply(final int index, final int id) {
        PopListDialog.Builder(this)
                .setOnCancelListener(null)
                .content("是否删除回复内容")
                .items(R.color.negative, "确认")
                .items("取消")
                .show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Position 0 is the first item added, the confirm entry; choosing the
                        // cancel entry does nothing.
                        if (position == 0) {
                            API.ask(Evaluation.class).removeReply(id).enqueue(new ActivityCallBack<Object>() {
                                @Override
                                public void onSuccess(boolean intercept, Object data) throws Exception {
                                    AlertUtil.positive(WorkEvaluationActivity.this, "删除回复成功");
                                    mAdapter.removeItem(index);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    AlertUtil.negative(WorkEvaluationActivity.this, "抱歉，请重试");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Row for one received comment, showing the customer, a relative or dated timestamp, the text
     * and a visibility toggle.
     */
    private class EvaluateItemHolder extends UniversalRecyclerAdapter$Holder<Evaluation.Work>
            implements View.OnClickListener{

        @ID(R.id.iv_customer_avatar)
        private AvatarImageView mCustomerAvatar;
        @ID(R.id.tv_customer_name) private TextView mCustomerName;
        @ID(R.id.tv_customer_evaluate_time) private TextView mCustomerEvaluateTime;
        @ID(R.id.tv_customer_evaluate) private TextView mCustomerEvaluate;
        @ID(R.id.tv_set_open) private TextView mSetOpen;

        public EvaluateItemHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_1);
            // Both the toggle and the whole row use this holder as listener; onClick tells them
            // apart by view id.
            mSetOpen.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            mSetOpen.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Evaluation.Work data) {
            ImageUtil.avatar(WorkEvaluationActivity.this, mCustomerAvatar,
                    data.tb_wx_customer.avatar_url, data.tb_wx_customer.nickname);
            // Falls back to a generic label when the nickname is null or empty.
            mCustomerName.setText(TextUtils.isEmpty(data.tb_wx_customer.nickname)
                    ? "微信用户" : data.tb_wx_customer.nickname);
            // When CalendarUtil.compare reports a match at Calendar.DATE, the age is shown in
            // hours: 0 gives the fixed label, 5 gives "5小时前"; otherwise the first ten characters
            // of createdAt are shown.
            if (CalendarUtil.compare(data.createdAt, Calendar.DATE)) {
                long hours = CalendarUtil.distance(data.createdAt, Calendar.HOUR);
                if (hours == 0) {
                    mCustomerEvaluateTime.setText("刚刚");
                } else {
                    mCustomerEvaluateTime.setText(
                            hours + "小时前"
                    );
                }
            } else {
                mCustomerEvaluateTime.setText(
                        data.createdAt.substring(0, 10)
                );
            }

            mCustomerEvaluate.setText(data.text);

            // is_hide of 1 shows the primary-styled button offering to make the comment public;
            // any other value shows the grey button offering to withdraw it.
            if (data.is_hide == 1) {
                mSetOpen.setText("设为公开");
                mSetOpen.setTextColor(getResources().getColor(R.color.colorPrimary));
                mSetOpen.setBackground(getResources().getDrawable(
                        R.drawable.round_rectangle_border_primary_r2
                ));
            }
            else {
                mSetOpen.setText("取消公开");
                mSetOpen.setTextColor(getResources().getColor(R.color.textGrey));
                mSetOpen.setBackground(getResources().getDrawable(
                        R.drawable.round_rectangle_border_gray_r2
                ));
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_set_open:
                    // Sends the flipped flag: 1 - is_hide maps 1 to 0 and 0 to 1.
                    API.ask(Evaluation.class).setHide(
                            data.id,
                            1 - data.is_hide
                    ).enqueue(new ActivityCallBack<Object>() {
                        @Override
                        public void onSuccess(boolean intercept, Object data) throws Exception {
                            // Local state flips only after success, then the row is rebound so the
                            // button restyles; the message is picked from the new value, 0 giving
                            // the public confirmation.
                            EvaluateItemHolder.this.data.is_hide = 1 - EvaluateItemHolder.this.data.is_hide;
                            mAdapter.notifyItemChanged(getAdapterPosition());
                            AlertUtil.positive(WorkEvaluationActivity.this,
                                    EvaluateItemHolder.this.data.is_hide == 0
                                    ? "已设为公开"
                                    :"已取消公开");
                        }

                        @Override
                        public void onFailure(String msg) {
                            AlertUtil.negative(WorkEvaluationActivity.this, "抱歉，请重试");
                        }
                    });
                    break;
                default:
                    // Any other click, on the row itself, opens the reply dialog; args are the
                    // comment id and this position plus one, which onCommit uses as the insert
                    // index.
                    new InputDialog.Builder(WorkEvaluationActivity.this)
                            .style(2)
                            .hint("请输入回复")
                            .positive("回复")
                            .args(data.id, getAdapterPosition() + 1)
                            .show();
            }
        }
    }

    /**
     * Row for a reply loaded with a comment; the author label and avatar come from the logged-in
     * user and are set once in the constructor, since they do not depend on the bound item.
     */
    private class EvaluateRepliesHolder extends UniversalRecyclerAdapter$Holder<Evaluation.Work.ReplyBean>
            implements View.OnClickListener{

        @ID(R.id.tv_user_avatar) private AvatarImageView mUserAvatar;
        @ID(R.id.tv_user_name) private TextView mUserName;
        @ID(R.id.tv_user_evaluate_time) private TextView mUserEvaluateTime;
        @ID(R.id.tv_user_evaluation) private TextView mUserEvaluation;

        public EvaluateRepliesHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_2);
            mUserEvaluateTime.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            mUserName.setText("我的回复：");
            mUserAvatar.setVip(PBApplication.user().is_v == 1);
            ImageUtil.avatar(WorkEvaluationActivity.this, mUserAvatar,
                    PBApplication.user().avatar_url, PBApplication.user().user_name);
        }

        @Override
        protected void bindData(int position, Evaluation.Work.ReplyBean reply) {

            // Same timestamp rule as the comment row.
            if (CalendarUtil.compare(data.createdAt, Calendar.DATE)) {
                long hours = CalendarUtil.distance(data.createdAt, Calendar.HOUR);
                if (hours == 0) {
                    mUserEvaluateTime.setText("刚刚");
                } else {
                    mUserEvaluateTime.setText(
                            hours + "小时前"
                    );
                }
            } else {
                mUserEvaluateTime.setText(
                        data.createdAt.substring(0, 10)
                );
            }
            mUserEvaluation.setText(reply.text);
        }

        @Override
        public void onClick(View v) {
            // Tapping a reply asks to delete it, passing this row's current position and the reply
            // id.
            deleteReply(getAdapterPosition(), data.id);
        }
    }

    /**
     * Row for a reply posted during this visit and inserted by onCommit; the time label is fixed
     * in the constructor to the same text used for zero hours, and bindData only sets the reply
     * text.
     */
    private class EvaluateNewRepliesHolder extends UniversalRecyclerAdapter$Holder<Evaluation.Reply>
            implements View.OnClickListener{

        @ID(R.id.tv_user_avatar) private AvatarImageView mUserAvatar;
        @ID(R.id.tv_user_name) private TextView mUserName;
        @ID(R.id.tv_user_evaluate_time) private TextView mUserEvaluateTime;
        @ID(R.id.tv_user_evaluation) private TextView mUserEvaluation;

        public EvaluateNewRepliesHolder(ViewGroup parent) {
            super(parent, R.layout.work_details_evaluate_2);
            mUserEvaluateTime.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
            mUserName.setText("我的回复：");
            mUserEvaluateTime.setText("刚刚");
            mUserAvatar.setVip(PBApplication.user().is_v == 1);
            ImageUtil.avatar(WorkEvaluationActivity.this, mUserAvatar,
                    PBApplication.user().avatar_url, PBApplication.user().user_name);
        }

        @Override
        protected void bindData(int position, Evaluation.Reply data) {
            mUserEvaluation.setText(data.text);
        }

        @Override
        public void onClick(View v) {
            // Same delete path as loaded replies, using the id from the Reply returned by the
            // reply call.
            deleteReply(getAdapterPosition(), data.id);
        }
    }

}
