/*
 * Shows one customer as the first row of a recycler list, followed by that customer's orders
 * fetched from the API. The customer arrives as a Parcelable extra written by start() and read in
 * handleIntent, and obtainTitle and the header row depend on it. Each resume rebuilds the list
 * from mCustomer and requests the orders again, and a counter field lets only the newest order
 * response add rows. EventBus customer events either replace the header or close the screen. Taps
 * open the editor, the dialler, order detail or a new order, and customers and orders are passed
 * on as JSON built with Gson.
 */
package com.selmetia.selmetia.main.workbench.customer;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Customer;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.main.workbench.order.NewOrderActivity;
import com.selmetia.selmetia.main.workbench.order.OrderDetailActivity;
import com.selmetia.selmetia.manager.DialogManager;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.OrderUtils;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Layout(R.layout.activity_customer_detail)
public class CustomerDetailActivity extends PBRecyclerActivity {
    private static final String ARG_CUSTOMER = "CUSTOMER";
    private Customer.CustomerBean mCustomer;
    /**
     * Counts order requests. Each request captures the value after its increment, and its response
     * is used only if that value is still current.
     */
    private int mOrderRequest;

    public static void start(Context context, Customer.CustomerBean customer) {

        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra(ARG_CUSTOMER, customer);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        mCustomer = intent.getParcelableExtra(ARG_CUSTOMER);
    }

    @Override
    public String obtainTitle() {
        return mCustomer.name;
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is matched in onOptionsItemSelected to open the editor for mCustomer.
        menu.addText(1, "编辑");
    }

    @Override
    public boolean onOptionsItemSelected(int item) {
        boolean flag = true;
        switch (item) {
            case 1:
                CustomerDetailEditActivity.startForUpdate(this, mCustomer);
                break;
            default:
                // Any other id goes to the base class, and its result is returned.
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        mAdapter.addItem(CustomerHolder.class, mCustomer);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        super.onResume();
        // Clearing before re-adding keeps the header at position 0, which onCustomerUpdate relies
        // on when it calls setItem(0, ...). Without the clear, every resume would append another
        // header and another set of orders.
        mAdapter.clear();
        mAdapter.addItem(CustomerHolder.class, mCustomer);
        requestOrderList();
    }

    private void requestOrderList() {
        // Example: two quick resumes capture 1 and then 2. If the reply to the first request
        // arrives after the second request was made, it sees 2 != 1 and is dropped.
        final int request = ++mOrderRequest;

        API.ask(Customer.class)
                .orders(mCustomer.id)
                .enqueue(new PBActivity.ActivityCallBack<List<Customer.Order>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(boolean flag, List<Customer.Order> response) throws Exception {
                        // Orders go after the header. A response from an earlier resume is
                        // dropped, so orders are not shown twice.
                        if (request != mOrderRequest) return;
                        mAdapter.addItems(response, OrderHolder.class);
                    }
                });
    }

    @OnClick(R.id.bt_order)
    public void onViewClicked() {
        try {
            // The customer is turned into JSON with Gson and parsed into a JSONObject. If parsing
            // throws, the error is only logged and the new order screen is not opened.
            NewOrderActivity.show(this, new JSONObject(new Gson().toJson(mCustomer)));
        } catch (JSONException e) {
            DebugUtil.log(e);
        }
    }

    @Subscribe
    public void onCustomerUpdate(Customer.CustomerBean bean) {
        // With type 2, the header is redrawn from the event's bean, which also replaces mCustomer,
        // so the editor and later resumes use it. Type 3 closes the screen, and other types are
        // ignored.
        switch (bean.event_type) {
            case 2:
                mAdapter.setItem(0, CustomerHolder.class, mCustomer = bean);
                break;
            case 3:
                finish();
                break;
        }
    }

    /**
     * Shows one order row, and a click anywhere on the row opens that order's detail.
     */
    private class OrderHolder extends UniversalRecyclerAdapter$Holder<Customer.Order> implements View.OnClickListener {
        @ID(R.id.iv_avatar)
        private ImageView mAvatar;
        @ID(R.id.tv_work_title)
        private TextView mWorkTitle;
        @ID(R.id.tv_work_price)
        private TextView mWorkPrice;
        @ID(R.id.tv_work_state)
        private TextView mWorkState;
        @ID(R.id.tv_show_details)
        private TextView mShowDetails;

        public OrderHolder(ViewGroup parent) {
            super(parent, R.layout.recycler_item_customer_order);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int p, Customer.Order data) {
            // Mode 1 and the avatar's layout size are passed to the loader, and animation is
            // turned off for this image.
            ImageLoader.with(CustomerDetailActivity.this)
                    .load(data.series_cover_url)
                    .mode(1)
                    .size(mAvatar.getLayoutParams())
                    .get()
                    .dontAnimate()
                    .into(mAvatar);

            mWorkTitle.setText(data.series_name);
            mWorkPrice.setText("¥ " + data.price);
            // createdAt is parsed by CalendarUtil and shown as year/month/day, for example
            // 2020/03/05, in the details field.
            mShowDetails.setText(DateFormat.format("yyyy/MM/dd", CalendarUtil.parse(data.createdAt)));
            mWorkState.setText(OrderUtils.state(data.state, data.schedule_order_state, 0));
        }

        @Override
        public void onClick(View v) {
            try {
                // Uses the order bound to this holder, sent as a JSONObject built from its Gson
                // JSON. A parse failure is only logged.
                OrderDetailActivity.start(
                        CustomerDetailActivity.this,
                        new JSONObject(new Gson().toJson(data)));
            } catch (JSONException e) {
                DebugUtil.log(e);
            }
        }
    }

    /**
     * Header row with the customer's fields. The phone, location, remark and special-date fields
     * are clickable.
     */
    private class CustomerHolder extends UniversalRecyclerAdapter$Holder<Customer.CustomerBean> implements View.OnClickListener {
        @ID(R.id.iv_avatar_top)
        private ImageView mAvatarTop;
        @ID(R.id.tv_name_top)
        private TextView mNameTop;
        @ID(R.id.tv_location_top)
        private TextView mLocationTop;
        @ID(R.id.tv_info_phone)
        private TextView mInfoPhone;
        @ID(R.id.tv_info_name)
        private TextView mInfoName;
        @ID(R.id.tv_info_location)
        private TextView mInfoLocation;
        @ID(R.id.tv_info_remark)
        private TextView mInfoRemark;
        @ID(R.id.tv_special)
        private TextView mSpecial;

        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.recycler_item_customer_detail);
            mInfoPhone.setOnClickListener(this);
            mInfoLocation.setOnClickListener(this);
            mInfoRemark.setOnClickListener(this);
            mSpecial.setOnClickListener(this);
        }

        @Override
        protected void bindData(int p, Customer.CustomerBean data) {

            // Besides the avatar URL from the bean's wxCustomer, the customer name is passed to
            // the loader.
            ImageLoader.avatar(mAvatarTop, data.wxCustomer.avatar_url, data.name);
            mNameTop.setText(data.name);
            mLocationTop.setText(data.location);
            mInfoPhone.setText(data.phone);
            mInfoName.setText(data.nickname);
            mInfoLocation.setText(data.delivery_address);
            mInfoRemark.setText(data.remarks);

            // Only the first special date is shown
            if (!data.tb_customer_special_dates.isEmpty()) {
                // The text is the date name, a space, a calendar label and then the month and day
                // with no gap. A date_type of 0 gets the solar label and any other value gets the
                // lunar one, so a type 1 date on March 5 reads "<name> 农历3月5日".
                Customer.CustomerBean.SpecialDatesBean dateBean = data.tb_customer_special_dates.get(0);
                mSpecial.setText(new StringBuilder()
                        .append(dateBean.date_name)
                        .append(" ")
                        .append(dateBean.date_type == 0 ? "公历" : "农历")
                        .append(DateFormat.format("M月d日", CalendarUtil.parse(dateBean.date_time)))
                        .toString());
            }
        }

        @Override
        public void onClick(View v) {
            // The phone field opens the dial dialog only when there is a number, and nothing
            // happens if it is empty. Every other registered view opens the editor with the
            // activity's mCustomer rather than this holder's data.
            switch (v.getId()) {
                case R.id.tv_info_phone:
                    if (!TextUtils.isEmpty(data.phone)) {
                        DialogManager.showDialDialog(CustomerDetailActivity.this, data.phone);
                    }
                    break;
                default:
                    CustomerDetailEditActivity.startForUpdate(CustomerDetailActivity.this, mCustomer);
                    break;
            }
        }
    }
}
