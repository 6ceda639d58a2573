package com.selmetia.selmetia.pages.message.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.bean.common.Pager;
import com.selmetia.selmetia.api.bean.message.LastRobotMessageBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Chat;
import com.selmetia.selmetia.api.server.MessageServer;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.model.ChatModel;
import com.selmetia.selmetia.base.model.ChatModel$OnMessageListener;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.message.kll.KllActivity;
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.ui.widget.toolbar.ToolbarView$Item;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 微信聊天中心
 */

public class ChatListActivity extends ChatListActivityTempParent implements ChatModel$OnMessageListener {
    public ArrayList<Chat.CombinedContact> mCombinedContacts = new ArrayList<>();
    public LinearLayout mLlWxBindTips;

    @Override
    public void bindView() {
        super.bindView();
        mLlWxBindTips = findViewById(R.id.ll_wx_bind_tips);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this screen to receive onMessageReceived. It must stay paired with the removal
        // in onDestroy, or the shared list keeps the destroyed activity alive.
        ChatModel.instances.add(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isRefreshAble() {
        return true;
    }

    @Override
    public boolean isLoadMoreAble() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_chat_list;
    }

    @Override
    public String getActivityTitle() {
        return "顾客咨询";
    }

    @Override
    public void doRequest(int page, int size, boolean clean) {
        // The robot's last message is fetched first, then the page of customer contacts
        final LastRobotMessageBean robotMessage = new LastRobotMessageBean();
        API.ask(MessageServer.class).getRobotLastMessage()
                .subscribeOn(Schedulers.io()).doOnNext(lastRobotMessage -> {
                    robotMessage.setContent(lastRobotMessage.getContent());
                    robotMessage.setUnread_count(lastRobotMessage.getUnread_count());
                    robotMessage.setCreatedAt(lastRobotMessage.getCreatedAt());
                }).concatMap(data -> API.ask(Chat.class).getCombinedContactList(new Pager(page, size)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver<Chat.CombinedContact>(this) {
                    @Override
                    public void onRequestSuccess(List<Chat.CombinedContact> data) {
                        mAdapter.beginTransaction();
                        // On refresh, row 0 is always the robot entry, followed by customers.
                        // Load-more pages only append customers and never re-add the robot row.
                        if (clean) {
                            mAdapter.clear();
                            // Replaced, not cleared, so it always mirrors exactly the customer
                            // rows shown. onMessageReceived looks up customers in this list.
                            mCombinedContacts = new ArrayList<>();
                            mAdapter.add(RobotHolder.class, robotMessage);
                        }
                        mCombinedContacts.addAll(data);
                        mAdapter.add(data, CustomerHolder.class);
                        // Customer rows keep their identity by _id and compare content by the last
                        // message text. Any detected change rebinds only the message part via
                        // PAYLOAD_NEW_MSG.
                        mAdapter.commitTransaction(new CommonRecyclerAdapter.DifferenceComparator<Chat.CombinedContact>(CustomerHolder.class) {
                            @Override
                            public boolean areContentsTheSame(Chat.CombinedContact oldItem, Chat.CombinedContact newItem) {
                                return Objects.equals(oldItem.lastMessage.toString(), newItem.lastMessage.toString());
                            }

                            @Override
                            public boolean areItemsTheSame(Chat.CombinedContact oldItem, Chat.CombinedContact newItem) {
                                return Objects.equals(oldItem._id, newItem._id);
                            }

                            @Override
                            public Object getChangePayload(Chat.CombinedContact oldItem, Chat.CombinedContact newItem) {
                                return CustomerHolder.PAYLOAD_NEW_MSG;
                            }
                        }, new CommonRecyclerAdapter.DifferenceComparator<LastRobotMessageBean>(RobotHolder.class) {
                            @Override
                            public boolean areContentsTheSame(LastRobotMessageBean oldItem, LastRobotMessageBean newItem) {
                                return Objects.equals(oldItem.getContent(), newItem.getContent());
                            }

                            @Override
                            public boolean areItemsTheSame(LastRobotMessageBean oldItem, LastRobotMessageBean newItem) {
                                // Identity here includes the unread count. A count change is
                                // therefore treated as a different item, not as a content change
                                // with ROBOT_PAYLOAD_FLAG.
                                return oldItem.getId() == newItem.getId() && oldItem.getUnread_count() == newItem.getUnread_count();
                            }

                            @Override
                            public Object getChangePayload(LastRobotMessageBean oldItem, LastRobotMessageBean newItem) {
                                return RobotHolder.ROBOT_PAYLOAD_FLAG;
                            }
                        });
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(OPTION_ITEM_RIGHT_1, R.string.icon_ellipsis_1);
        // This item shows only a 20x20 dp icon in place of text. Bounds are set first because
        // setCompoundDrawables draws with the bounds the drawable already has.
        ToolbarView$Item item=menu.right(OPTION_ITEM_RIGHT_2, " ");
        Drawable drawable = getDrawable(R.drawable.ic_zixun_kefu1);
        if (drawable != null)
            drawable.setBounds(0, 0,DisplayUtils.dp2px(20), DisplayUtils.dp2px(20));
        item.setText(null);
        item.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onOptionsItemSelected(int viewId) {
        super.onOptionsItemSelected(viewId);
        if (viewId == OPTION_ITEM_RIGHT_1) {
            CommonBottomListDialog.show(getSupportFragmentManager(), new KllActivityDialogParcel(this, new String[]{"访客设置", "通知设置"}, (byte) 8));
            return;
        }
        if (viewId == OPTION_ITEM_RIGHT_2) {
            KllActivity.start(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so unread counts and last messages reflect what
        // happened in the chat screens. The tips bar is re-evaluated too.
        refresh();
        onBindWechat();
    }

    @Override
    public void onBindWechat() {
        // VIP accounts without a bound photographer see the tips bar, others don't
        if (BuiltinTeamHelper.isMain()){
            Session.sSession.updateUserInfo(new APIObserver<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data) {
                    boolean tips = false;
                    if (data.isVip() && TextUtils.isEmpty(data.tb_wx_photographer.nickname)) {
                        tips = true;
                    }
                    mLlWxBindTips.setVisibility(tips ? View.VISIBLE : View.GONE);
                    mLlWxBindTips.setOnClickListener(new Chat2RobotActivity$$ExternalSyntheticLambda0(ChatListActivity.this, (byte) 1));
                }
            });
        } else {
            BuiltinTeamSession.getInstance().updateTeamAccount(new APIObserver<Team.TeamAccountInfo>() {
                @Override
                public void onSuccess(Team.TeamAccountInfo data) {
                    UserInfo userInfo = Session.sSession.getUserInfo();
                    boolean tips = false;
                    if (userInfo.isVip() && TextUtils.isEmpty(data.tb_wx_photographer.nickname)) {
                        tips = true;
                    }
                    mLlWxBindTips.setVisibility(tips ? View.VISIBLE : View.GONE);
                    mLlWxBindTips.setOnClickListener(new Chat2RobotActivity$$ExternalSyntheticLambda0(ChatListActivity.this, (byte) 2));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatModel.instances.remove(this);
    }

    @Override
    public void onMessageReceived(Chat.Message msg) {
        // Matches by openid. The first match is updated in place: unread count plus one and the
        // new last message. The diff treats it as the same object with changed content, forcing a
        // PAYLOAD_NEW_MSG rebind.
        for (Chat.CombinedContact customer : mCombinedContacts) {
            if (Objects.equals(customer.openid, msg.openid)) {
                customer.unread_count++;
                customer.lastMessage = msg;
                mAdapter.change(customer, new NewMessageComparator());
                return;
            }
        }
        // A message from a customer not in the loaded pages triggers a full reload instead of
        // inserting a row.
        refresh();
    }

    /**
     * Treats the contact as the same row with changed content, forcing a PAYLOAD_NEW_MSG rebind.
     * Also used by ChatActivity after a message is sent.
     */
    public static class NewMessageComparator extends CommonRecyclerAdapter.DifferenceComparator<Chat.CombinedContact> {
        public NewMessageComparator() {
            super(CustomerHolder.class);
        }

        @Override
        public boolean areContentsTheSame(Chat.CombinedContact oldItem, Chat.CombinedContact newItem) {
            return false;
        }

        @Override
        public boolean areItemsTheSame(Chat.CombinedContact oldItem, Chat.CombinedContact newItem) {
            return oldItem == newItem;
        }

        @Override
        public Object getChangePayload(Chat.CombinedContact oldItem, Chat.CombinedContact newItem) {
            return CustomerHolder.PAYLOAD_NEW_MSG;
        }
    }

    /**
     * The chat screen's parcel when opened from this list; it keeps the list so a sent message
     * can refresh the contact's row.
     */
    public class CustomerParcel extends ChatActivity$Parcel {
        public CustomerParcel(Chat.CombinedContact combinedContact) {
            super(combinedContact);
        }

        public ChatListActivity host() {
            return ChatListActivity.this;
        }
    }

    private static class OnBottomListDialogItemClickListener extends CommonBottomListDialog.Parcel {
        private OnBottomListDialogItemClickListener(Context context, String[] data) {
            super(data);
        }

        @Override
        public void onClick(int itemIdx) {
            switch (getItems()[itemIdx]) {
                case "访客设置":
                    break;
                case "通知设置":
                    break;
            }
        }
    }

    public class CustomerHolder extends CommonRecyclerAdapter.Holder<Chat.CombinedContact> implements View.OnClickListener {
        /**
         * Partial-bind flag shared by the refresh diff and the live-message diff. It updates
         * message text, count and time, but not avatar or name.
         */
        public static final int PAYLOAD_NEW_MSG = 1;

        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.chat_list_item_customer);
            itemView.setOnClickListener(this);
        }

        private PBImageView mIvAvatar;
        private TextView mTvTitle;
        private TextView mTvContent;
        private TextView mTvTime;
        private PBTextView mTvMsgCount;

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvAvatar = view.findViewById(R.id.iv_avatar);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvMsgCount = view.findViewById(R.id.tv_msg_count);
        }

        @Override
        public void onClick(View v) {
            data.unread_count = 0;
            mTvMsgCount.setVisibility(View.GONE);
            startActivity(DataIntent.post(ChatListActivity.this, ChatActivity.class, new CustomerParcel(data)));
        }

        @Override
        public void bindData(int position, Chat.CombinedContact data, Object payload) {
            // Avatar and name are bound only when check(payload) passes. The new-message section
            // below is gated separately on PAYLOAD_NEW_MSG.
            if (check(payload)) {
                mIvAvatar.avatar(data.visitor.avatar_url, null);
                // An empty nickname falls back to a generic WeChat-user label.
                mTvTitle.setText(data.visitor.nickname.isEmpty() ? "微信用户" : data.visitor.nickname);
            }
            if (check(payload, PAYLOAD_NEW_MSG)) {
                mTvContent.setText(data.lastMessage.toString());
                if (data.unread_count > 0) {
                    mTvMsgCount.setVisibility(View.VISIBLE);
                    mTvMsgCount.setText(String.valueOf(data.unread_count));
                } else {
                    mTvMsgCount.setVisibility(View.GONE);
                }
                // No timestamp yet shows "just now". When offsetOfDay is negative, the date is
                // shown as yyyy/MM/dd, e.g. 2024/03/05. Otherwise the AM/PM marker plus 12-hour
                // time is shown, e.g. 15:05 becomes "PM03:05" in an English locale.
                if (data.lastMessage.create_time == null)
                    mTvTime.setText("刚刚");
                else {
                    Date date = DateUtils2.parse(data.lastMessage.create_time);
                    int betweenDay = DateUtils2.offsetOfDay(DateUtils2.parseToCalendar(date));
                    if (betweenDay < 0)
                        mTvTime.setText(DateFormat.format("yyyy/MM/dd", date));
                    else
                        mTvTime.setText(DateFormat.format("ahh:mm", date));
                }
            }
        }
    }

    public class RobotHolder extends CommonRecyclerAdapter.Holder<LastRobotMessageBean> implements View.OnClickListener {
        /**
         * Returned as the change payload, but bindData here ignores the payload and always rebinds
         * every field.
         */
        public static final int ROBOT_PAYLOAD_FLAG = 100;

        public RobotHolder(ViewGroup parent) {
            super(parent, R.layout.chat_list_item_robot);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, LastRobotMessageBean robotMessage, Object payload) {
            tvContent.setText(robotMessage.getContent());
            if (robotMessage.getCreatedAt() == null)
                tvTime.setText("刚刚");
            else {
                Date date = DateUtils2.parse(robotMessage.getCreatedAt());
                int betweenDay = DateUtils2.offsetOfDay(DateUtils2.parseToCalendar(date));
                if (betweenDay < 0)
                    tvTime.setText(DateFormat.format("yyyy/MM/dd", date));
                else
                    tvTime.setText(DateFormat.format("ahh:mm", date));
            }
            // The badge is hidden at zero, but its text is still updated so it is current when the
            // badge shows again.
            tvMsgCount.setVisibility(robotMessage.getUnread_count() == 0 ? View.GONE : View.VISIBLE);
            tvMsgCount.setText(String.valueOf(robotMessage.getUnread_count()));
        }

        private PBImageView ivAvatar;
        private PBTextView tvMsgCount;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;

        @Override
        public void bindView(View view) {
            super.bindView(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvMsgCount = view.findViewById(R.id.tv_msg_count);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(ChatListActivity.this, Chat2RobotActivity.class));
        }
    }
}
