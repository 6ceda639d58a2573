/*
 * Shows the store's marketing notifications as a recycler list, with an options-menu action that
 * clears them. On create it sends a fire-and-forget "mark read" request and fetches the message
 * list. A non-empty list fills the adapter with MarketMsgHolder rows and sets the empty flag to
 * false, so the rebuilt menu offers the clear item. An empty or failed list falls through to a
 * check of whether a shoot promotion exists, which picks the placeholder text and whether a
 * settings button appears. Tapping a row opens an order or a web page, chosen by the message type.
 */
package com.selmetia.selmetia.main.msg.market;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.ShootPromotion;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.ui.activity.MarketWebActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

public class MarketMessageActivity extends PBRecyclerActivity {

    /**
     * Starts true so the clear item stays hidden until a non-empty list arrives; set false after a
     * successful load and true again after a successful clear.
     */
    private boolean empty = true;

    /**
     * Launches the screen with no extras; everything it shows is fetched after creation.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MarketMessageActivity.class));
    }

    @Override
    public String obtainTitle() {
        return "营销通知";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMarketingMessages();
    }

    /**
     * The menu is built from the current flag, so every change to empty is followed by
     * invalidateOptionsMenu to rebuild it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (!empty) {
            menu.addText(TYPE_EMPTY, "清空");
        }
    }

    /**
     * TYPE_EMPTY is the id given to the clear item, so only that item opens the confirmation
     * dialog; other ids go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(int itemId) {
        switch (itemId) {
            case TYPE_EMPTY:
                showClearDialog();
                return true;
            default:
                return super.onOptionsItemSelected(itemId);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface EmptyMsgType {
    }

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_CLOSE = 1;

    /**
     * Asks for confirmation, then sends the clean request; list, flag and menu change only in
     * onSuccess, so a failed request leaves the current rows and the clear item in place.
     */
    private void showClearDialog() {
        ChooseDialog.Builder(this).setTitle("提示")
                .setContent("是否确认清空消息？")
                .setNegativeButton("取消", null).setPositiveButton("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        API.ask(User.class).cleanPromotionMessage()
                                .enqueue(new ActivityCallBack<Object>() {
                                    @Override
                                    public void onSuccess(boolean empty, Object o)
                                            throws Exception {
                                        // Qualified with the outer class because the callback's
                                        // own parameter is also named empty and would shadow the
                                        // field.
                                        MarketMessageActivity.this.empty = true;

                                        // The flag is set before the menu is invalidated so the
                                        // rebuilt menu drops the clear item; the adapter is
                                        // emptied before the placeholder is added so it becomes
                                        // the only row.
                                        mAdapter.clear();
                                        invalidateOptionsMenu();
                                        // Placeholder with icon resource 0 and no option text,
                                        // unlike the ones added by requestShootPromotionExist.
                                        mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(0,
                                                "清空成功", null));
                                        AlertUtil.positive(MarketMessageActivity.this, "清空成功！");
                                    }
                                });
                    }
                }).show();
    }

    /**
     * The read-mark call uses an empty callback, so its outcome has no effect on what this screen
     * shows.
     */
    private void requestMarketingMessages() {
        API.ask(User.class).readPromotionMessage()
                .enqueue(new API.EmptyCallBack());

        API.ask(User.class).getPromotionMessageList()
                .enqueue(new ActivityCallBack<List<User.PromotionMessage>>() {
                    @Override
                    public void onSuccess(boolean empty, List<User.PromotionMessage> promotionMessages)
                            throws Exception {
                        // A null or empty list is routed through onFailure, so "no messages" and
                        // "request failed" both end in the shoot-promotion check.
                        if (promotionMessages == null || promotionMessages.isEmpty()) {
                            onFailure(null);
                            return;
                        }

                        MarketMessageActivity.this.empty = false;
                        invalidateOptionsMenu();

                        // Rows are appended, one MarketMsgHolder per message, in the order the
                        // server returned them.
                        mAdapter.addItems(promotionMessages, MarketMsgHolder.class);
                    }

                    @Override
                    public void onFailure(String message) {
                        // The message text is ignored; whatever went wrong, the screen falls back
                        // to the existence check to choose a placeholder.
                        requestShootPromotionExist();
                    }
                });
    }

    private void requestShootPromotionExist() {
        API.ask(ShootPromotion.class).shootPromotionExists()
                .enqueue(new ActivityCallBack<ShootPromotion.ShootPromotionExists>() {
                    @Override
                    public void onSuccess(boolean empty, ShootPromotion.ShootPromotionExists shootPromotionExists)
                            throws Exception {
                        // When has_shoot_promotion is true the placeholder says nothing has been
                        // received and has no option; when false it says no campaign is enabled
                        // and carries an option text leading to settings.
                        mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.img_unhappiness,
                                shootPromotionExists.has_shoot_promotion ? "还没收到通知" : "还未开启营销活动",
                                shootPromotionExists.has_shoot_promotion ? null : "去设置") {
                            @Override
                            public void onBind(ImageView icon, TextView message, TextView option) {
                                // Only the option button's background is changed here; icon and
                                // message keep the bean's defaults.
                                option.setBackgroundResource(R.drawable.border_gery_bg_white);
                            }

                            @Override
                            public void onClick(ImageView icon, TextView message, TextView option) {
                                // Logs the user action first, then opens the marketing-centre web
                                // page with the application's URL suffix appended as the query.
                                GetUserActionUtil.getUserAction("【营销通知】设置 营销中心");
                                MarketWebActivity.start(MarketMessageActivity.this,
                                        "https://inner.photostudio.example/market/index?" + MyApplication.getWebUrlEnd());

                            }
                        });
                    }
                });
    }

    /**
     * Row for one promotion message; each field carries the view id it maps to in msg_market_item,
     * and the holder is its own click listener for the whole row.
     */
    private class MarketMsgHolder extends UniversalRecyclerAdapter$Holder<User.PromotionMessage>
            implements View.OnClickListener {
        @ID(R.id.iv_icon)
        private ImageView mIcon;
        @ID(R.id.tv_name)
        private TextView mName;
        @ID(R.id.tv_content)
        private TextView mContent;
        @ID(R.id.tv_phone)
        private TextView mPhone;
        @ID(R.id.tv_option)
        private TextView mOption;
        @ID(R.id.tv_time)
        private TextView mTime;

        public MarketMsgHolder(ViewGroup parent) {
            super(parent, R.layout.msg_market_item);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, User.PromotionMessage data) {
            // The avatar is loaded only when a customer object is present; otherwise the row gets
            // the badge of the default name.
            if (data.tb_wx_customer != null) {
                ImageUtil.avatar(MarketMessageActivity.this, mIcon, data.tb_wx_customer.avatar_url, data.tb_wx_customer.nickname);
            } else {
                ImageUtil.avatar(MarketMessageActivity.this, mIcon, null, "微信用户");
            }
            // The name falls back to the default label both when there is no customer object and
            // when its nickname is empty.
            if (data.tb_wx_customer != null && !TextUtils.isEmpty(data.tb_wx_customer.nickname)) {
                mName.setText(data.tb_wx_customer.nickname);
            } else {
                mName.setText("微信用户");
            }

            if (TextUtils.isEmpty(data.phone)) {
                mPhone.setText(data.phone);
            } else {
                mPhone.setText(data.phone);
            }

            if (TextUtils.isEmpty(data.sub_action)) {
                mOption.setText(data.sub_action);
            } else {
                mOption.setText(data.sub_action);
            }

            if (TextUtils.isEmpty(data.sub_target)) {
                mContent.setText(data.sub_target);
            } else {
                mContent.setText(data.sub_target);
            }

            // An empty timestamp leaves the time blank; otherwise it is parsed and formatted by
            // divideYesteday.
            if (TextUtils.isEmpty(data.createdAt)) {
                mTime.setText("");
            } else {
                mTime.setText(CalendarUtil.divideYesteday(CalendarUtil.fromString(data.createdAt)));
            }

            // Only is_read == 1 counts as read; any other value, 0 included, uses the unread
            // colours. The time view keeps its layout colour in both cases.
            if (data.is_read == 1) {
                mName.setTextColor(getResources().getColor(R.color.textIsRead));
                mContent.setTextColor(getResources().getColor(R.color.textIsRead));
                mPhone.setTextColor(getResources().getColor(R.color.textIsRead));
                mOption.setTextColor(getResources().getColor(R.color.textIsRead));
            } else {
                mName.setTextColor(getResources().getColor(R.color.textTitle));
                mContent.setTextColor(getResources().getColor(R.color.textContentColor));
                mPhone.setTextColor(getResources().getColor(R.color.textContentSecondary));
                mOption.setTextColor(getResources().getColor(R.color.textPrimary));
            }
        }

        @Override
        public void onClick(View v) {
            // data is the message bound to this row. Types 2 and 4 open the order detail for
            // order_id with 1002, type 1 opens a coupon page, type 7 opens the points-log page,
            // and any other type does nothing.
            switch (data.msg_type) {
                case 2:
                case 4:
                    OrderDetailActivity.start(MarketMessageActivity.this, data.order_id,
                            1002);
                    break;
                case 1:
                    // Without a coupon log there is no template id to put in the URL, so the tap
                    // is ignored.
                    if (data.tb_wx_customer_coupon_log != null) {
                        // The format joins host, path, template id and suffix; for template id 15
                        // the result is the host, then "/market/coupon/15?", then the suffix.
                        MarketWebActivity.start(MarketMessageActivity.this,
                                String.format(Locale.CHINA, "%s%s%d?%s", "https://inner.photostudio.example",
                                        "/market/coupon/",
                                        data.tb_wx_customer_coupon_log.coupon_template_id, MyApplication.getWebUrlEnd()));
                    }
                    break;
                case 7:
                    MarketWebActivity.start(MarketMessageActivity.this,
                            String.format(Locale.CHINA, "%s/market/customer/score/log/list/?%s",
                                    "https://inner.photostudio.example", MyApplication.getWebUrlEnd()));
                    break;
            }
        }
    }
}
