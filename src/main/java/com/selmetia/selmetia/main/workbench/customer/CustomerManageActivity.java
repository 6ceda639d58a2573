/*
 * Lists the user's customers, filters them by name as the search text changes, and keeps the list
 * in step with add, change and remove events arriving on EventBus. The adapter always starts with
 * one filler row at position 0. When no search text is entered, the customer at index i of
 * mCustomers therefore sits at adapter position i + HEAD_FILL. When opened through startForGet,
 * tapping a row returns that customer through eventAndFinish instead of opening its details.
 */
package com.selmetia.selmetia.main.workbench.customer;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Customer;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.VirtualHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;

@Layout(R.layout.activity_customer_manage)
@Title("客户管理")
public class CustomerManageActivity extends PBRecyclerActivity implements TextWatcher {

    private static final String ARG_GET_MODE = "GET_MODE",
                                EMPTY_SHOW = "暂无数据";
    /**
     * Adapter position of the first customer row, just after the filler row.
     */
    private static final int HEAD_FILL = 1;

    @BindView(R.id.edt_search)
    EditText mEdtSearch;

    private boolean mGetCustomerInfoMode;
    /**
     * Full unfiltered list from the server; stays null until a load succeeds.
     */
    private List<Customer.CustomerBean> mCustomers;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomerManageActivity.class));
    }

    /**
     * handleIntent reads this flag, and plain start leaves it false.
     */
    public static void startForGet(Context context) {
        Intent intent = new Intent(context, CustomerManageActivity.class);
        intent.putExtra(ARG_GET_MODE, true);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        mGetCustomerInfoMode = intent.getBooleanExtra(ARG_GET_MODE, false);
    }

    @Override
    protected void initView() {
        super.initView();

        // Until the list arrives, afterTextChanged returns early because mCustomers is still null.
        requestCustomerList();
        mEdtSearch.addTextChangedListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.addIcon(1, R.string.icon_add);
    }

    @Override
      public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1:
                CustomerDetailEditActivity.startForCreate(this);
                return true;
            default:
                return super.onOptionsItemSelected(id);
        }
    }

    private void requestCustomerList() {
        API.ask(Customer.class).list().enqueue(new ActivityCallBack<List<Customer.CustomerBean>>() {

            @Override
            public void onPreExecute() {
                // A single null item becomes the filler row at position 0.
                mAdapter.addItems(Arrays.asList((Void) null), VirtualHolder.class);
            }

            @Override
            public void onSuccess(boolean isNew, List<Customer.CustomerBean> result) throws Exception {
                mAdapter.addItems(mCustomers = result, CustomerHolder.class);
            }

            @Override
            public void onComplete() {
                // A count of 1 means only the filler row is present, so an empty or failed load
                // shows the empty row.
                if (mAdapter.getItemCount() == 1) {
                    mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(EMPTY_SHOW));
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 搜索检索
        if (mCustomers == null) {
            return;
        }
        final String keyword = mEdtSearch.getText().toString();
        ArrayList<Customer.CustomerBean> newList = new ArrayList<>();
        for (Customer.CustomerBean customer : mCustomers) {
            // Case-sensitive substring match; an empty keyword matches every customer, which
            // restores the full list.
            if (customer.name.contains(keyword))
                newList.add(customer);
        }
        // Item animations are turned off before the rows are rebuilt wholesale.
        mRecycler.setItemAnimator(null);
        mAdapter.clear();
        // The filler row is re-added so customer rows keep the HEAD_FILL offset.
        mAdapter.addItems(Arrays.asList((Void) null), VirtualHolder.class);
        if (newList.isEmpty()) {
            mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(EMPTY_SHOW));
        } else {
            mAdapter.addItems(newList, CustomerHolder.class);
        }
    }

    @Subscribe
    public void onCustomerUpdate(final Customer.CustomerBean event) {
        switch (event.event_type) {
            case 1:
                if (mCustomers == null) {
                    // After a failed load the rows are rebuilt as filler and empty row first.
                    mCustomers = new ArrayList<>();
                    afterTextChanged(mEdtSearch.getText());
                }
                // With no customers, position 1 holds the empty row, which is removed so the new
                // customer takes its place at the top.
                if (mCustomers.isEmpty())
                    mAdapter.removeItem(HEAD_FILL);
                mCustomers.add(0, event);
                // Added at the top even while a search keyword is entered and whether or not the
                // name matches it.
                mAdapter.addItem(HEAD_FILL, CustomerHolder.class, event);
                break;
            case 2:
                for (int i = 0; i < mCustomers.size(); i++) {
                    // Matches by id; with search text the filtered list is rebuilt instead,
                    // because i is not the row's adapter position there.
                    if (event.id == mCustomers.get(i).id) {
                        mCustomers.set(i, event);
                        if (mEdtSearch.length() > 0)
                            afterTextChanged(mEdtSearch.getText());
                        else
                            mAdapter.setItem(i + HEAD_FILL, CustomerHolder.class, event);
                        break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < mCustomers.size(); i++) {
                    if (event.id == mCustomers.get(i).id) {
                        mCustomers.remove(i);
                        if (mEdtSearch.length() > 0) {
                            afterTextChanged(mEdtSearch.getText());
                            break;
                        }
                        // Example: removing index 0 removes adapter row 1; if that was the last
                        // customer, the empty row is added in its place.
                        mAdapter.removeItem(i + HEAD_FILL);
                        if (mCustomers.isEmpty())
                            mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(EMPTY_SHOW));
                    }
                }
                break;
        }
    }

    private class CustomerHolder extends UniversalRecyclerAdapter$Holder<Customer.CustomerBean> implements View.OnClickListener {

        @ID(R.id.iv_avatar)
        private ImageView mAvatar;
        @ID(R.id.tv_customer_name)
        private TextView mCustomerName;
        @ID(R.id.tv_phone)
        private TextView mPhone;

        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.recycler_item_customer_manage);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Customer.CustomerBean data) {
            // A null or empty phone shows a placeholder text.
            mPhone.setText(TextUtils.isEmpty(data.phone) ? "未绑定手机号" : data.phone);
            ImageLoader.avatar(mAvatar, data.wxCustomer.avatar_url, data.name);
            mCustomerName.setText(data.name);
        }

        @Override
        public void onClick(View v) {

            // In get mode the tapped customer goes to eventAndFinish with code 4; otherwise its
            // detail screen opens.
            if(mGetCustomerInfoMode) {
                eventAndFinish(4, data);
            } else {
                CustomerDetailActivity.start(CustomerManageActivity.this, data);
            }
        }
    }
}
