/*
 * Lists the collaborators of one order, loaded from the server by order id. When opened as
 * editable, the menu gains "公告", which opens the announcement editor with the current text, and
 * "添加", which opens the search screen with the order id and the loaded list. Any collaborator
 * update event reloads the whole list from the server.
 */
package com.selmetia.selmetia.main.workbench.order;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单的协作人员列表。可编辑时菜单可添加协作人员、修改协作公告
 */
@Title("协作人员")
public class ParticipatorListActivity extends PBRecyclerActivity {

    /**
     * Intent keys written by start and read back in handleIntent.
     */
    private static final String ARG_ORDER_ID = "ORDER_ID",
                                ARG_EDITABLE = "EDITABLE",
                                ARG_ANNOUNCEMENT = "ANNOUNCEMENT";

    public static void start(Context context, int orderId, boolean editable, String announcement) {
        context.startActivity(new Intent(context, ParticipatorListActivity.class)
                .putExtra(ARG_ORDER_ID, orderId)
                .putExtra(ARG_EDITABLE, editable)
                .putExtra(ARG_ANNOUNCEMENT, announcement));
    }

    private int mOrderId;
    private boolean mEditable;
    private String mAnnouncement;
    /**
     * Replaced on each load and handed to the search screen, so that screen sees the list as last
     * loaded.
     */
    private ArrayList<Participator.ParticipatorBean> mParticipators = new ArrayList<>();

    @Override
    protected void handleIntent(Intent intent) {
        // Read before the toolbar menu is built, since the menu depends on mEditable.
        mOrderId = intent.getIntExtra(ARG_ORDER_ID, 0);
        mEditable = intent.getBooleanExtra(ARG_EDITABLE, false);
        mAnnouncement = intent.getStringExtra(ARG_ANNOUNCEMENT);
    }

    @Override
    protected void initView() {
        super.initView();
        requestParticipators();
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // When not editable no items are added, so ids 1 and 2 can never reach
        // onOptionsItemSelected.
        if (mEditable) {
            menu.addText(1, "公告");
            menu.addText(2, "添加");
        }
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1:
                // The announcement is the one passed in at start; it is not updated from the
                // loaded list.
                ParticipatorNoticeActivity.start(this, mOrderId, mAnnouncement);
                return true;
            case 2:
                ParticipatorSearchActivity.start(this, mOrderId, mParticipators);
                return true;
            default:
                return super.onOptionsItemSelected(id);
        }
    }

    private void requestParticipators() {
        API.ask(Participator.class).participators(mOrderId).enqueue(new RecyclerActivityCallBack<List<Participator.ParticipatorBean>>() {
            @Override
            public void onSuccess(boolean isNew, List<Participator.ParticipatorBean> result) throws Exception {
                // Copied into a new list that the search screen can be given, then shown in place
                // of the old rows.
                mParticipators = new ArrayList<>(result);
                mAdapter.clear();
                mAdapter.addItems(mParticipators, ParticipatorHolder.class);
            }

            @Override
            public void reload() {
                // A reload asked by the list callback repeats the same request.
                requestParticipators();
            }
        });
    }

    /**
     * 搜索页添加(1)或移除(3)了协作人员，重新载入
     */
    @Subscribe
    public void onParticipatorUpdate(Participator.ParticipatorBean event) {
        // The event's type is ignored; the server's list is shown again after any change.
        requestParticipators();
    }

    static class ParticipatorHolder extends UniversalRecyclerAdapter$Holder<Participator.ParticipatorBean> {

        private final ImageView mIvAvatar;
        private final TextView mTvName;
        private final TextView mTvPhone;

        public ParticipatorHolder(ViewGroup parent) {
            super(parent, R.layout.participator_list_item);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
        }

        @Override
        protected void bindData(int pos, Participator.ParticipatorBean data) {
            // A row whose bean has no tb_user binds nothing.
            if (data.tb_user == null) {
                return;
            }
            ImageLoader.avatar(mIvAvatar, data.tb_user.avatar_url, data.tb_user.user_name);
            mTvName.setText(data.tb_user.user_name);
            mTvPhone.setText(data.tb_user.contact_number);
        }
    }
}
