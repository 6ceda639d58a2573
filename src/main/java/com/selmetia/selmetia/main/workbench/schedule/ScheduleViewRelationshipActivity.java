/*
 * Lists users for schedule sharing. Empty input loads the users who opened their schedule to me;
 * other input searches users by that text, and either result replaces the list. In each row, the
 * schedule button appears only when the user opened their schedule to me (relations) and shows
 * their calendar. The operate button flips whether they may view mine (relations_reverse), then
 * updates that row locally.
 */
package com.selmetia.selmetia.main.workbench.schedule;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Photographer;
import com.selmetia.selmetia.api.Photographer.Info;
import com.selmetia.selmetia.api.Setting;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.utils.dialog.ScheduleCalendarDialog;
import com.selmetia.selmetia.utils.image.ImageLoader;

import java.util.List;

/**
 * 档期查看关系：列出向我开放档期的用户，可按名称或手机号搜索用户；每行可允许或取消对方查看我的档期
 * (relations_reverse)，对方向我开放档期(relations)时可查看对方的排期
 */
@Title("搜索团队成员")
@Layout(R.layout.schedule_view_relationship)
public class ScheduleViewRelationshipActivity extends PBRecyclerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScheduleViewRelationshipActivity.class));
    }

    private EditText mEdtSearch;

    @Override
    protected void initView() {
        super.initView();
        mEdtSearch = findViewById(R.id.edt_search);
        // Any editor action runs the search and is consumed.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        // The box starts empty, so the screen opens on the list of users open to me.
        search();
    }

    /**
     * 空输入时列出向我开放档期的用户，否则搜索用户
     */
    private void search() {
        // Trimmed, so spaces alone give the open list rather than a search.
        String con = mEdtSearch.getText().toString().trim();
        (TextUtils.isEmpty(con) ? API.ask(Photographer.class).scheduleOpenList() : API.ask(Photographer.class).search(con))
                .enqueue(new RecyclerActivityCallBack<List<Info>>() {
                    @Override
                    public void onSuccess(boolean cached, List<Info> infos) throws Exception {
                        // Each result replaces the rows of the previous search.
                        mAdapter.clear();
                        mAdapter.addItems(infos, RelationHolder.class);
                    }

                    @Override
                    public void reload() {
                        search();
                    }
                });
    }

    /**
     * Only an is_open_schedule_auth of 1 counts as open; a missing relation counts as closed.
     */
    private static boolean open(Info.RelationsBean relations) {
        return relations != null && relations.is_open_schedule_auth == 1;
    }

    public class RelationHolder extends UniversalRecyclerAdapter$Holder<Info> implements View.OnClickListener {

        private final ImageView mIvAvatar;
        private final TextView mTvName;
        private final TextView mTvPhone;
        private final TextView mTvOperate;
        private final TextView mTvSchedule;

        public RelationHolder(ViewGroup parent) {
            super(parent, R.layout.participator_search_item);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_customer_name);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
            mTvOperate = itemView.findViewById(R.id.tv_operate);
            mTvSchedule = itemView.findViewById(R.id.tv_schedule);
            mTvOperate.setOnClickListener(this);
            mTvSchedule.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Info data) {
            ImageLoader.avatar(mIvAvatar, data.avatar_url, data.user_name);
            mTvName.setText(data.user_name);
            mTvPhone.setText(data.contact_number);
            // The schedule button depends on relations, the operate label on relations_reverse.
            mTvSchedule.setVisibility(open(data.relations) ? View.VISIBLE : View.GONE);
            mTvOperate.setText(open(data.relations_reverse) ? "取消查看档期" : "允许查看档期");
        }

        @Override
        public void onClick(View v) {
            if (v == mTvSchedule) {
                ScheduleCalendarDialog.show(ScheduleViewRelationshipActivity.this, data.id);
                return;
            }
            // The new value is the opposite of the current one: an open relation sends 0, a closed
            // or missing one sends 1.
            final int relation = open(data.relations_reverse) ? 0 : 1;
            API.ask(Setting.class).scheduleRelationshipModify(data.id, relation).enqueue(new LoadingCallBack<Object>() {
                @Override
                public void onSuccess(boolean cached, Object o) throws Exception {
                    // The relation bean is created if it is missing, so the local data records the
                    // value the server accepted.
                    if (data.relations_reverse == null) {
                        data.relations_reverse = new Info.RelationsBean();
                    }
                    data.relations_reverse.is_open_schedule_auth = relation;
                    // Only this row is rebound with the new value; the list is not fetched again.
                    bindData(getAdapterPosition(), data);
                }
            });
        }
    }
}
