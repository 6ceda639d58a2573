/*
 * Notification settings list. onCreate fills the adapter with a header, three on/off rows for the
 * 预约, 付款 and 订单 notices, and a tips row. Each on/off row is an ItemListener: on bind it reads its
 * flag from MyApplication.getUserDetails(), and on a toggle it sends User.modify with only its own
 * argument set. It writes the new flag back to the cached user details only after the request
 * succeeds. The tips row opens a dialog whose share button launches ShareDialog with a link
 * carrying the user's id.
 */
package com.selmetia.selmetia.main.setting.notice;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.selmetia.selmetia.utils.dialog.TipsDialog;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class NoticeActivity extends PBRecyclerActivity {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, NoticeActivity.class));
    }

    @Override
    public String obtainTitle() {
        return "通知";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weichat();
    }

    /**
     * The rows are added in this call order, which sets the list order: header, 预约, 付款, 订单, then
     * the tips row.
     */
    private void weichat() {
        mAdapter.addItem(GroupHolder.class, "微信通知");
        book();
        pay();
        order();
        // The tips row carries null data; TipsHolder.bindData ignores its argument.
        mAdapter.addItem(TipsHolder.class, null);
    }

    private void order() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(Switch onoff, TextView title, TextView content) {
                title.setText("订单");
                content.setText("订单状态更新");
                // The switch is on only when the cached flag equals 1; any other value shows it
                // off.
                onoff.setChecked(MyApplication.getUserDetails().getWxNoticeOrder() == 1);
            }

            @Override
            public void onCheckedChanged(final Switch onoff, final boolean isChecked) {
                // Only the third modify argument (order) gets a value; the reservation and payment
                // slots are null. The cached flag changes inside the success runnable, so it is
                // updated only after the request succeeds.
                weichatNoticeModify(null, null, isChecked ? 1 : 0, new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getUserDetails().setWxNoticeOrder(isChecked ? 1 : 0);
                    }
                });
            }
        });
    }

    private void pay() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(Switch onoff, TextView title, TextView content) {
                title.setText("付款");
                content.setText("客户支付时通知");
                onoff.setChecked(MyApplication.getUserDetails().getWxNoticePay() == 1);
            }

            @Override
            public void onCheckedChanged(Switch onoff, final boolean isChecked) {
                // The value goes in the second (payment) slot, and the other two are null.
                weichatNoticeModify(null, isChecked ? 1 : 0, null, new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getUserDetails().setWxNoticePay(isChecked ? 1 : 0);
                    }
                });
            }
        });
    }

    private void book() {
        mAdapter.addItem(ItemHolder.class, new ItemHolder.ItemListener() {
            @Override
            public void onBind(Switch onoff, TextView title, TextView content) {
                title.setText("预约");
                content.setText("新的预约通知");
                onoff.setChecked(MyApplication.getUserDetails().getWxNoticeReverse() == 1);
            }

            @Override
            public void onCheckedChanged(Switch onoff, final boolean isChecked) {
                // The value goes in the first (reservation) slot, and the other two are null.
                weichatNoticeModify(isChecked ? 1 : 0, null, null, new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getUserDetails().setWxNoticeReverse(isChecked ? 1 : 0);
                    }
                });
            }
        });
    }


    /**
     * Each argument maps in order to one modify parameter. The callback gets "请稍后" as its wait
     * text. On success it shows "修改成功" and then runs suc, so suc must not be null.
     */
    private void weichatNoticeModify(final Integer wx_notice_reserve, final Integer wx_notice_pay,
                                     final Integer wx_notice_order, final Runnable suc) {
        API.ask(User.class).modify(wx_notice_reserve, wx_notice_pay, wx_notice_order)
                .enqueue(new PBActivity.LoadingCallBack<Object>("请稍后") {
                    @Override
                    public void onSuccess(boolean modify, Object o) throws Exception {
                        AlertUtil.positive(NoticeActivity.this, "修改成功");
                        suc.run();
                    }
                });
    }

    /**
     * Row with a switch and two labels. The bound ItemListener supplies the texts and initial
     * state and receives toggle events.
     */
    private static class ItemHolder extends UniversalRecyclerAdapter$Holder<ItemHolder.ItemListener>
            implements CompoundButton.OnCheckedChangeListener {

        interface ItemListener {
            void onBind(Switch onoff, TextView title, TextView content);

            void onCheckedChanged(Switch onoff, boolean isChecked);
        }

        @ID(R.id.on_off)
        private Switch mOnOff;
        @ID(R.id.tv_title)
        private TextView mTitle;
        @ID(R.id.tv_content)
        private TextView mContent;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.setting_notice_item_recycler_item);
        }

        @Override
        protected void bindData(int position, ItemListener data) {
            // The listener is detached while onBind calls setChecked, and reattached afterwards.
            // This matters when a recycled row is rebound: without the detach, setting the stored
            // state would fire onCheckedChanged and send a modify request.
            mOnOff.setOnCheckedChangeListener(null);
            data.onBind(mOnOff, mTitle, mContent);
            mOnOff.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The cast holds because this listener is registered only on mOnOff. data is the
            // listener from the most recent bindData.
            data.onCheckedChanged((Switch) buttonView, isChecked);
        }

    }

    /**
     * Not static, because the click handler needs the activity's layout inflater and
     * NoticeActivity.this.
     */
    private class TipsHolder extends UniversalRecyclerAdapter$Holder<Object> implements View.OnClickListener {

        public TipsHolder(ViewGroup parent) {
            super(parent, R.layout.setting_notice_tips_recycler_item);
            // The click listener is set once in the constructor and covers the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Object o) {

        }

        @Override
        public void onClick(View v) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            View view = getLayoutInflater().inflate(R.layout.dialog_tips_wx, null);
            IconFontUtil.font2Icon(NoticeActivity.this, (TextView) view.findViewById(R.id.icon_close));
            TextView share = (TextView) view.findViewById(R.id.icon_share);
            IconFontUtil.font2Icon(NoticeActivity.this, share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tips dialog is hidden before ShareDialog opens, so the two dialogs are
                    // never shown at once.
                    TipsDialog.hide();
                    ShareDialog.show(NoticeActivity.this, new ShareDialog.ShareBean() {

                        @Override
                        public int getShareMedia() {
                            return 3;
                        }

                        @Override
                        public String getTitle(SHARE_MEDIA share_media) {
                            return "关注示例相册摄影师端微信服务号";
                        }

                        @Override
                        public String getText(SHARE_MEDIA share_media) {
                            return "点击进入关注示例相册摄影师端微信服务号";
                        }

                        @Override
                        public UMImage getMedia(SHARE_MEDIA share_media) {
                            return new UMImage(NoticeActivity.this, R.drawable.icon_logo_white);
                        }

                        @Override
                        public String getUrl(SHARE_MEDIA share_media) {
                            // The shared link ends with the current user's id as its id query
                            // parameter.
                            return "https://inner.photo-app.example/bindWechat?id=" + MyApplication.getUserDetails().getId();
                        }
                    });
                }
            });
            TipsDialog.show(NoticeActivity.this, view);
        }
    }

    /**
     * Section header row that shows the string item as its title.
     */
    private static class GroupHolder extends UniversalRecyclerAdapter$Holder<String> {
        @ID(R.id.tv_title)
        private TextView mTitle;

        public GroupHolder(ViewGroup parent) {
            super(parent, R.layout.setting_notice_group_recycler_item);
        }

        @Override
        protected void bindData(int position, String s) {
            mTitle.setText(s);
        }
    }
}
