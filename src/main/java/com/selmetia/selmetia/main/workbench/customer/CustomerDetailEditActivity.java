/*
 * Activity screen that creates a new customer or edits an existing one, together with the first
 * entry of the customer's special-date list, which it treats as the one date it edits. The static
 * starters put a parceled customer and a mode into the intent. handleIntent reads them back, and
 * initView fills the views from mCustomer and mSpecial. Click handlers, the name dialogs and the
 * remark-editor event change mSpecial and set mEditSpecial. Save validates the input and then
 * calls save2, which copies the views into mCustomer and sends the customer request, chaining the
 * special-date request only after the customer request succeeds.
 */
package com.selmetia.selmetia.main.workbench.customer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Customer;
import com.selmetia.selmetia.api.SpecialDate;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.ui.widget.androidpicker.AddressInitTask;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.AddressPicker;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.ObjectUtils;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.DatePickerDialog;
import com.selmetia.selmetia.utils.dialog.InputDialog;
import com.selmetia.selmetia.utils.dialog.PopListDialog;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements InputDialog.Listener so that the custom date-name dialog reports back through
 * onCommit and onCancel.
 */
@Layout(R.layout.activity_customer_detail_edit)
public class CustomerDetailEditActivity extends PBActivity implements InputDialog.Listener {

    /**
     * Source-retention constants for the screen mode; the value travels as a plain int extra and
     * is stored in mMode.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int CREATE = 1;
        int UPDATE = 2;
    }

    /**
     * Intent extra keys written by the starters and read by handleIntent.
     */
    private static final String ARG_MODE = "MODE";
    private static final String ARG_CUSTOMER = "CUSTOMER";
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_telephone)
    EditText mEdtTelephone;
    /**
     * A TextView, not an EditText: its text is set only from mCustomer in initView or by the
     * address picker.
     */
    @BindView(R.id.edt_area)
    TextView mEdtArea;
    @BindView(R.id.edt_location)
    EditText mEdtLocation;
    @BindView(R.id.tv_special_name)
    TextView mTvSpecialName;
    @BindView(R.id.tv_special_date)
    TextView mTvSpecialDate;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    /**
     * Shown only in update mode, so delete always works on a customer that came in through
     * startForUpdate.
     */
    @BindView(R.id.btn_delete)
    Button mBtnDelete;

    /**
     * The customer being edited; save2 writes the view text into it and sends it, and the remark
     * event replaces it.
     */
    private Customer.CustomerBean mCustomer;
    /**
     * First entry of mCustomer.tb_customer_special_dates, or null when the list was empty;
     * onCommit creates it and adds it to that list.
     */
    private Customer.CustomerBean.SpecialDatesBean mSpecial;
    private int mMode;
    /**
     * Set whenever the date name, date or type changes and never cleared; Save uses it only to
     * decide on the date check and the reminder notice, while save2 sends the special date
     * whenever mSpecial is non-null.
     */
    private boolean mEditSpecial;

    /**
     * handleIntent calls isEmpty on tb_customer_special_dates, so the blank customer passed here
     * needs a non-null list.
     */
    public static void startForCreate(Context context) {
        Intent intent = new Intent(context, CustomerDetailEditActivity.class);
        Customer.CustomerBean customer = ObjectUtils.inflaterNullField(new Customer.CustomerBean());
        customer.is_open_special_inform = -1;
        intent.putExtra(ARG_CUSTOMER, customer);
        intent.putExtra(ARG_MODE, Mode.CREATE);
        context.startActivity(intent);
    }

    /**
     * The customer must carry its server id, because save2 and delete send mCustomer.id, and it
     * must have a non-null special-date list for handleIntent.
     */
    public static void startForUpdate(Context context, Customer.CustomerBean customer) {
        Intent intent = new Intent(context, CustomerDetailEditActivity.class);
        intent.putExtra(ARG_CUSTOMER, customer);
        intent.putExtra(ARG_MODE, Mode.UPDATE);
        context.startActivity(intent);
    }

    /**
     * A missing mode extra falls back to CREATE; an empty date list leaves mSpecial null, which
     * initView shows as an add hint.
     */
    @Override
    protected void handleIntent(Intent intent) {
        mMode = intent.getIntExtra(ARG_MODE, Mode.CREATE);
        mCustomer = intent.getParcelableExtra(ARG_CUSTOMER);
        if (!mCustomer.tb_customer_special_dates.isEmpty()) {
            mSpecial = mCustomer.tb_customer_special_dates.get(0);
        }
    }

    /**
     * Returns the create or edit title; any other mode value gives null.
     */
    @Override
    public String obtainTitle() {
        switch (mMode) {
            case Mode.CREATE:
                return "新增客户";
            case Mode.UPDATE:
                return "编辑客户";
        }
        return null;
    }

    /**
     * Adds one text item with id 1, which onOptionsItemSelected maps to Save.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.addText(1, "保存");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1:
                Save();
                return true;
        }
        return super.onOptionsItemSelected(id);
    }

    /**
     * Runs at setup and again after the remark event, so it must rebuild every view from mCustomer
     * and mSpecial.
     */
    @Override
    protected void initView() {
        switch (mMode) {
            case Mode.CREATE:
                break;
            case Mode.UPDATE:
                // The update request in save2 sends no name, so the name is shown read-only in
                // this mode.
                mEdtName.setEnabled(false);
                break;
        }
        mEdtName.setText(mCustomer.name);
        mEdtTelephone.setText(mCustomer.phone);
        mEdtArea.setText(mCustomer.location);
        mEdtLocation.setText(mCustomer.delivery_address);
        mTvRemark.setText(mCustomer.remarks);
        mBtnDelete.setVisibility(mMode == Mode.UPDATE ? View.VISIBLE : View.GONE);
        if (mSpecial == null) {
            mTvSpecialDate.setHint("+ 添加客户生日，纪念日");
        } else {
            mTvSpecialName.setVisibility(View.VISIBLE);
            mTvSpecialName.setText(mSpecial.date_name);
            // The timestamp is rebuilt from the stored date_time string each time; e.g. a stored
            // date of March 5 with date_type 0 shows as "公历3月5日", and any other type shows "农历".
            mSpecial.date_time_timestamp = CalendarUtil.parse(mSpecial.date_time).getTime();
            mTvSpecialDate.setText(
                    (mSpecial.date_type == 0 ? "公历" : "农历") +
                            DateFormat.format("M月d日", mSpecial.date_time_timestamp));
        }
    }

    /**
     * Dispatches row clicks. The date row opens the date picker only once a date name exists;
     * otherwise it continues into the name chooser.
     */
    @OnClick({
            R.id.edt_area, R.id.tv_special_name, R.id.tv_remark, R.id.btn_delete, R.id.tv_special_date
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_area: {
                onAddressPicker();
                break;
            }
            case R.id.tv_special_date: {
                // initView makes the name row visible only when mSpecial is non-null, and onCommit
                // does so only after creating it, so here the visible row stands for an existing
                // mSpecial.
                if (mTvSpecialName.getVisibility() == View.VISIBLE) {
                    DatePickerDialog.Builder(this)
                            .show(new DatePickerDialog.Listener() {

                                @Override
                                public void onDateSelected(int type, int month, int day) {
                                    mEditSpecial = true;
                                    mSpecial.date_type = type;
                                    Calendar calendar = Calendar.getInstance();
                                    // The picker's month is 1-based and Calendar's is 0-based:
                                    // month 3, day 5 becomes Calendar month 2, i.e. March 5 of the
                                    // current year at 00:00:00, with milliseconds left as
                                    // getInstance gave them.
                                    calendar.set(calendar.get(Calendar.YEAR), month - 1, day, 0, 0, 0);
                                    mSpecial.date_time_timestamp = calendar.getTimeInMillis();
                                    // date_time is derived from the new timestamp so both fields
                                    // agree, and the label is built from the raw picker values,
                                    // e.g. type 1, month 3, day 5 gives "农历3月5日".
                                    mSpecial.date_time = CalendarUtil.convertString(mSpecial.date_time_timestamp);
                                    mTvSpecialDate.setText((type == 0 ? "公历" : "农历") +
                                            month +
                                            "月" +
                                            day +
                                            "日");
                                }
                            });
                    break;
                }
                // no date item named yet: fall through and let the user choose one first
            }
            case R.id.tv_special_name: {
                // Items are the two preset names, custom, and cancel. The custom label appends the
                // current name when it is neither preset, e.g. a name "Mother" gives "自定义 •
                // Mother".
                PopListDialog.Builder(this)
                        .setOnCancelListener(null)
                        .items(new CharSequence[]{"生日", "纪念日",
                                "自定义" +
                                        ((mSpecial == null || "生日".equals(mSpecial.date_name ) || "纪念日".equals(mSpecial.date_name)) ?
                                                "" :
                                                (" • " + mSpecial.date_name)), "取消"})
                        .show(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                // Positions 0 and 1 route the preset names through onCommit, so
                                // presets get the same length check and creation of mSpecial.
                                // Position 2 opens the input dialog, whose result arrives in
                                // onCommit. Position 3 matches no case and changes nothing.
                                switch (position) {
                                    case 0: {
                                        mEditSpecial = true;
                                        onCommit(null ,"生日");
                                        break;
                                    }
                                    case 1:  {
                                        mEditSpecial = true;
                                        onCommit(null ,"纪念日");
                                        break;
                                    }
                                    case 2:
                                        // Prefilled with the current name when a special date
                                        // exists.
                                        new InputDialog.Builder(CustomerDetailEditActivity.this)
                                                .style(1)
                                                .title("自定义日期项")
                                                .text((mSpecial == null) ? null : mSpecial.date_name)
                                                .hint("请输入日期项名")
                                                .negative("取消")
                                                .positive("确定")
                                                .show();
                                        break;
                                }
                            }
                        });
                break;
            }
            case R.id.tv_remark: {
                DebugUtil.log("CustomerDetailEditActivity#onViewClicked @ %s,%s", mCustomer, mSpecial);
                // The edited customer and date come back through
                // onCustomerEditorRemarkActivitySave, not through this call.
                CustomerEditorRemarkActivity.start(this, mCustomer, mSpecial);
                break;
            }
            case R.id.btn_delete: {
                delete();
                break;
            }
        }
    }

    /**
     * The name is required in both modes. When the special date was edited, a date must already be
     * picked (non-zero timestamp) and save2 runs only from the notice's confirm button. Otherwise
     * save2 runs directly.
     */
    private void Save() {
        String name = mEdtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            AlertUtil.negative(this, "请填写客户姓名");
            return;
        }
        if (mSpecial != null && mEditSpecial) {
            if (mSpecial.date_time_timestamp == 0) {
                AlertUtil.negative(CustomerDetailEditActivity.this, "未选择日期，请选择日期");
                return;
            }
            ChooseDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("您" + (mMode == Mode.CREATE ? "添加" : "修改") + "了日期提醒，我们将会提前一天给予您短信提醒")
                    .setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            save2();
                        }
                    }).show();
        } else {
            save2();
        }
    }


    /**
     * Hides the keyboard, copies the view text into mCustomer, then sends add (with name) or
     * modify (by id, without name). The special date is sent in a second request only from the
     * customer request's success callback, because the add there needs the customer id.
     */
    private void save2() {
        UIUtil.hideSoftInput(this);
        mCustomer.name = mEdtName.getText().toString();
        mCustomer.phone = mEdtTelephone.getText().toString();
        mCustomer.location = mEdtArea.getText().toString();
        mCustomer.delivery_address = mEdtLocation.getText().toString();
        mCustomer.remarks = mTvRemark.getText().toString();
        switch (mMode) {
            case Mode.CREATE: {
                API.ask(Customer.class)
                        .add(
                                mCustomer.name,
                                mCustomer.phone,
                                mCustomer.location,
                                mCustomer.delivery_address,
                                mCustomer.remarks,
                                mCustomer.customer_special_inform_modify
                        )
                        .enqueue(new LoadingCallBack<Customer.CreateBean>() {

                            @Override
                            public void onSuccess(boolean hasNextPageCall,
                                                  Customer.CreateBean createBean) throws Exception {
                                // Maps the nullable customer_special_inform_modify after the
                                // server accepts it. 0 sets the user's flag and the customer's
                                // flag to 0. 1 sets only the customer's flag to 0. 2 sets the
                                // user's flag to 1 and falls into 3. 3 sets the customer's flag to
                                // 1. Null or any other value changes nothing.
                                if (mCustomer.customer_special_inform_modify != null) {
                                    switch (mCustomer.customer_special_inform_modify) {
                                        case 0:
                                            PBApplication.user().is_open_special_date = 0;
                                            mCustomer.is_open_special_inform = 0;
                                            break;
                                        case 1:
                                            mCustomer.is_open_special_inform = 0;
                                            break;
                                        case 2:
                                            PBApplication.user().is_open_special_date = 1;
                                        case 3:
                                            mCustomer.is_open_special_inform = 1;
                                            break;
                                    }
                                }
                                // The new server id is copied in before the date request and the
                                // event, both of which carry it.
                                mCustomer.id = createBean.id;
                                if (mSpecial == null) {
                                    eventAndFinish(1, mCustomer);
                                    return;
                                }
                                // An id of 0 is treated as a date not yet stored, so it is added
                                // under this customer; any other id is modified in place.
                                if (mSpecial.id == 0) {
                                    API.ask(SpecialDate.class)
                                            .add(mCustomer.id, mSpecial.date_name, mSpecial.date_time_timestamp, mSpecial.date_type)
                                            .enqueue(new LoadingCallBack<Customer.CustomerBean.SpecialDatesBean>() {
                                                @Override
                                                public void onSuccess(boolean hasLoadNextPage,
                                                                      Customer.CustomerBean.SpecialDatesBean tbCustomerSpecialDatesBean) throws Exception {
                                                    eventAndFinish(1, mCustomer);
                                                }

                                                @Override
                                                public void onFailure(String msg) {
                                                    // The customer has already been created when this
                                                    // fails; the message is shown and the screen stays
                                                    // open.
                                                    AlertUtil.negative(CustomerDetailEditActivity.this, msg);
                                                }
                                            });
                                    return;
                                }
                                // Event code 1 is sent only after the date request succeeds; a
                                // failure shows the message and keeps the screen open.
                                API.ask(SpecialDate.class)
                                        .modify(mSpecial.id, mSpecial.date_name, mSpecial.date_time_timestamp, mSpecial.date_type)
                                        .enqueue(new LoadingCallBack<Object>() {
                                            @Override
                                            public void onSuccess(boolean hasLoadNextPage, Object o) throws Exception {
                                                eventAndFinish(1, mCustomer);
                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                AlertUtil.negative(CustomerDetailEditActivity.this, msg);
                                            }
                                        });
                            }
                        });
                break;
            }
            // Sends the customer id with the editable fields; the name is not part of this
            // request.
            case Mode.UPDATE: {
                API.ask(Customer.class)
                        .modify(
                                mCustomer.id,
                                mCustomer.phone,
                                mCustomer.location,
                                mCustomer.delivery_address,
                                mCustomer.remarks,
                                mCustomer.customer_special_inform_modify
                        )
                        .enqueue(new LoadingCallBack<Object>() {

                            @Override
                            public void onSuccess(boolean hasNextPageCall,
                                                  Object o) throws Exception {
                                // Same flag mapping as in the create branch.
                                if (mCustomer.customer_special_inform_modify != null) {
                                    switch (mCustomer.customer_special_inform_modify) {
                                        case 0:
                                            PBApplication.user().is_open_special_date = 0;
                                            mCustomer.is_open_special_inform = 0;
                                            break;
                                        case 1:
                                            mCustomer.is_open_special_inform = 0;
                                            break;
                                        case 2:
                                            PBApplication.user().is_open_special_date = 1;
                                        case 3:
                                            mCustomer.is_open_special_inform = 1;
                                            break;
                                    }
                                }
                                // Every update path ends with event code 2, after the optional
                                // date add or modify succeeds.
                                if (mSpecial == null) {
                                    eventAndFinish(2, mCustomer);
                                    return;
                                }
                                if (mSpecial.id == 0) {
                                    API.ask(SpecialDate.class)
                                            .add(mCustomer.id, mSpecial.date_name, mSpecial.date_time_timestamp, mSpecial.date_type)
                                            .enqueue(new LoadingCallBack<Customer.CustomerBean.SpecialDatesBean>() {
                                                @Override
                                                public void onSuccess(boolean hasLoadNextPage,
                                                                      Customer.CustomerBean.SpecialDatesBean tbCustomerSpecialDatesBean) throws Exception {
                                                    eventAndFinish(2, mCustomer);
                                                }

                                                @Override
                                                public void onFailure(String msg) {
                                                    AlertUtil.negative(CustomerDetailEditActivity.this, msg);
                                                }
                                            });
                                    return;
                                }
                                API.ask(SpecialDate.class)
                                        .modify(mSpecial.id, mSpecial.date_name, mSpecial.date_time_timestamp, mSpecial.date_type)
                                        .enqueue(new LoadingCallBack<Object>() {
                                            @Override
                                            public void onSuccess(boolean hasLoadNextPage, Object o) throws Exception {
                                                eventAndFinish(2, mCustomer);
                                            }

                                            @Override
                                            public void onFailure(String msg) {
                                                AlertUtil.negative(CustomerDetailEditActivity.this, msg);
                                            }
                                        });
                            }
                        });
                break;
            }
        }
    }

    /**
     * Asks for confirmation, then removes the customer by id; only a successful removal sends
     * event code 3 and closes the screen.
     */
    private void delete() {
        ChooseDialog.Builder(this)
                .setTitle("提示")
                .setContent("是否确认删除客户信息？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        API.ask(Customer.class).remove(mCustomer.id)
                                .enqueue(new LoadingCallBack<Object>() {
                                    @Override
                                    public void onSuccess(boolean hasLoadNextPage, Object o) throws Exception {
                                        eventAndFinish(3, mCustomer);
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        AlertUtil.negative(CustomerDetailEditActivity.this, msg);
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Loads the province list with AddressInitTask and builds the picker in onPostExecute. An
     * empty result shows a toast instead of the picker. The task and the picker both start at the
     * same province, city and county.
     */
    public void onAddressPicker() {
        AddressInitTask task = new AddressInitTask(this) {

            @Override
            protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
                super.onPostExecute(result);
                if (result.size() > 0) {
                    AddressPicker picker = new AddressPicker(CustomerDetailEditActivity.this, result);
                    picker.setHideCounty(false);
                    picker.setSelectedItem("北京", "北京", "东城");
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                        @Override
                        public void onAddressPicked(String province, String city, String county, int firstId, int secondId, int thirdId) {
                            // The three parts are joined with single spaces, e.g. "北京 北京 东城", and
                            // this text becomes mCustomer.location in save2.
                            String location = province + " " + city + " " + county;
                            mEdtArea.setText(location);
                        }

                    });
                    picker.show();
                } else {
                    Toast.makeText(CustomerDetailEditActivity.this, "数据初始化失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        task.execute("北京", "北京", "东城");
    }

    /**
     * Cancelling the input dialog leaves mSpecial and mEditSpecial unchanged.
     */
    @Override
    public void onCancel(int[] to) {

    }

    /**
     * Shared by the custom-name dialog and the two preset items. It returns false to reject the
     * value and true to accept it.
     */
    @Override
    public boolean onCommit(int[] to, String value) {
        byte[] bytes = new byte[0];
        try {
            // in GBK a Chinese character takes two bytes and a letter one, so 12 bytes = 6 characters or 12 letters
            bytes = value.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            DebugUtil.log(e);
        }
        // An empty value is rejected. If GBK is unavailable, bytes stays empty, so the value is
        // rejected too. A seven-character Chinese name is 14 bytes and is refused, while "纪念日" is
        // 6 bytes and passes.
        if (bytes.length == 0) {
            return false;
        } else if (bytes.length > 12) {
            Toast.makeText(mApp, "请勿超过6个汉字或12个字母", Toast.LENGTH_SHORT).show();
            return false;
        }
        mEditSpecial = true;
        // The new date is added to the customer's list and held in mSpecial, so later edits to
        // mSpecial also show in the list that save2 and the remark editor see.
        if (mSpecial == null) {
            mCustomer.tb_customer_special_dates.add(mSpecial = new Customer.CustomerBean.SpecialDatesBean());
        }
        mSpecial.date_name = value;
        mTvSpecialName.setText(value);
        mTvSpecialName.setVisibility(View.VISIBLE);
        // With no date chosen yet, the date row is clicked after 300 ms. Because the name row is
        // now visible, that click opens the date picker.
        if (mSpecial.date_time_timestamp == 0) {
            mTvSpecialDate.setHint("请选择日期");
            mTvSpecialDate.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvSpecialDate.performClick();
                }
            }, 300L);
        }
        return true;
    }

    /**
     * Receives the remark editor's result. Any difference in name, date string or type, or having
     * no prior date, marks the special date as edited so Save asks for the date and shows the
     * notice. The returned customer and date are then adopted and the views rebuilt.
     */
    @Subscribe
    public void onCustomerEditorRemarkActivitySave(CustomerEditorRemarkActivity.SaveEvent event) {
        if (mSpecial == null) {
            mEditSpecial = true;
        } else {
            if (!TextUtils.equals(mSpecial.date_name, event.mSpecial.date_name)) {
                mEditSpecial = true;
            }
            if (!TextUtils.equals(mSpecial.date_time, event.mSpecial.date_time)) {
                mEditSpecial = true;
            }
            if (mSpecial.date_type != event.mSpecial.date_type) {
                mEditSpecial = true;
            }
        }
        mSpecial = event.mSpecial;
        mCustomer = event.mCustomer;
        // Placing the returned item at index 0 keeps it first in the list, matching handleIntent,
        // which treats the first entry as the special date.
        if (mCustomer.tb_customer_special_dates.isEmpty()) {
            mCustomer.tb_customer_special_dates.add(0, mSpecial);
        } else {
            mCustomer.tb_customer_special_dates.set(0, mSpecial);
        }
        // Rebuilds the views, including the name and date rows, from the adopted customer and
        // date.
        initView();
    }
}
