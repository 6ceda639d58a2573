/*
 * Edits a customer's remark text, one special date entry (its name and month/day) and whether
 * special-date reminders are on for that customer. handleIntent reads the customer and an optional
 * date entry from the intent, and initView fills the widgets from them. The click handlers, pop-up
 * lists and input dialog then change those same two objects in place. Choosing a name through
 * onCommit creates the date entry when none was passed, then opens the date picker if no date is
 * set yet. The confirm menu item copies the remark text in, posts a SaveEvent on the default
 * EventBus carrying both objects and closes the screen.
 */
package com.selmetia.selmetia.main.workbench.customer;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.Customer;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.OnItemClickListener;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.DatePickerDialog;
import com.selmetia.selmetia.utils.dialog.InputDialog;
import com.selmetia.selmetia.utils.dialog.ListDialog;
import com.selmetia.selmetia.utils.dialog.PopListDialog;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.customer_editor_remark)
@Title("编辑备注")
public class CustomerEditorRemarkActivity extends PBActivity implements InputDialog.Listener {

    @BindView(R.id.edt_remark)
    EditText mEdtRemark;

    @BindView(R.id.tv_special_date)
    TextView mTvSpecialDate;

    @BindView(R.id.tv_special_name)
    TextView mTvSpecialName;

    @BindView(R.id.swc_special_remind)
    Switch mSwcSpecialRemind;


    /**
     * Intent extra keys shared by start and handleIntent.
     */
    private static final String
            ARG_CUSTOMER = "CUSTOMER",
            ARG_SPECIAL = "SPECIAL";

    /**
     * Null when the screen opened without a date entry; onCommit creates one and attaches it to
     * the customer the first time a name is chosen.
     */
    private Customer.CustomerBean.SpecialDatesBean mSpecial;
    private Customer.CustomerBean mCustomer;
    /**
     * Lets onWindowFocusChanged act only on the first focus gain.
     */
    private boolean mFirstFocus = true;

    /**
     * Both beans travel as Parcelable extras; special may be null to start with no date entry.
     */
    public static void start(Context context, Customer.CustomerBean customer, Customer.CustomerBean.SpecialDatesBean special) {
        Intent intent = new Intent(context, CustomerEditorRemarkActivity.class);
        intent.putExtra(ARG_CUSTOMER, customer);
        intent.putExtra(ARG_SPECIAL, special);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The customer is required, since initView reads it without a null check; the date entry
        // is optional.
        mCustomer = intent.getParcelableExtra(ARG_CUSTOMER);
        mSpecial = intent.getParcelableExtra(ARG_SPECIAL);
        DebugUtil.log("CustomerEditorRemarkActivity#handleIntent @ %s,%s", mCustomer, mSpecial);
    }

    @Override
    protected void initView() {
        mEdtRemark.setText(mCustomer.remarks);
        // Without an entry the name view is not made visible here; onViewClicked uses that
        // visibility to tell whether a date entry exists.
        if (mSpecial == null) {
            mTvSpecialDate.setHint("+ 添加客户生日，纪念日");
        } else {
            mTvSpecialName.setVisibility(View.VISIBLE);
            mTvSpecialName.setText(mSpecial.date_name);
            // Recomputes the millisecond timestamp from the stored date string so the label and
            // later edits share one value; date_type 0 selects the first prefix, any other value
            // the second.
            mSpecial.date_time_timestamp = CalendarUtil.parse(mSpecial.date_time).getTime();
            mTvSpecialDate.setText((mSpecial.date_type == 0 ? "公历" : "农历") + DateFormat.format("M月d日", mSpecial.date_time_timestamp));
        }

        // -1 means the customer has no setting of its own, so the switch mirrors the user's global
        // flag; otherwise both must be 1, e.g. global 1 with customer 0 leaves it off.
        if (mCustomer.is_open_special_inform == -1) {
            mSwcSpecialRemind.setChecked(PBApplication.user().is_open_special_date == 1);
        } else {
            mSwcSpecialRemind.setChecked(PBApplication.user().is_open_special_date == 1 && mCustomer.is_open_special_inform == 1);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the confirm action handled in onOptionsItemSelected.
        menu.addText(1, "确定");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1:
                // Only the remark text is copied here; the date and reminder values were already
                // written into the beans by the dialogs.
                mCustomer.remarks = mEdtRemark.getText().toString();
                // Subscribers receive the same bean instances this screen edited, and mSpecial may
                // still be null.
                EventBus.getDefault().post(new SaveEvent(mCustomer, mSpecial));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(id);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(mFirstFocus){
            mFirstFocus = false;
            // Runs once, on the first focus gain rather than in initView; the cursor is then
            // placed after the loaded remark.
            UIUtil.showSoftInput(this, mEdtRemark);
            mEdtRemark.setSelection(mEdtRemark.getText().length());
        }
    }

    @OnClick({R.id.tv_special_date, R.id.tv_special_name, R.id.swc_special_remind})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_special_date:
                // A visible name view means a date entry exists, so tapping the date opens the
                // picker directly.
                if (mTvSpecialName.getVisibility() == View.VISIBLE) {
                    DatePickerDialog.Builder(this)
                            .show(new DatePickerDialog.Listener() {
                                @Override
                                public void onDateSelected(int type, int month, int day) {
                                    mSpecial.date_type = type;

                                    final Calendar calendar = Calendar.getInstance();
                                    // The picker's month is 1-based and Calendar's is 0-based:
                                    // choosing 3 and 14 sets month index 2, day 14, in the current
                                    // year at 00:00:00.
                                    calendar.set(calendar.get(Calendar.YEAR), month - 1, day, 0, 0, 0);
                                    mSpecial.date_time_timestamp = calendar.getTimeInMillis();
                                    // date_time is kept in step as the string form that
                                    // CalendarUtil.parse reads back in initView.
                                    mSpecial.date_time = CalendarUtil.convertString(mSpecial.date_time_timestamp);

                                    mTvSpecialDate.setText((type == 0 ? "公历" : "农历") + month + "月" + day + "日");
                                }
                            });
                    break;
                }
                // No date item chosen yet: fall through and let the user pick its name first
            case R.id.tv_special_name:
                PopListDialog.Builder(this)
                        .setOnCancelListener(null)
                        .items("生日", "纪念日", "自定义" + (mSpecial == null || "生日".equals(mSpecial.date_name) || "纪念日".equals(mSpecial.date_name) ? "" : " • " + mSpecial.date_name), "取消")
                        .show(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                // The fixed names go through onCommit for the same length check
                                // and entry creation; position 3, the cancel item, matches no case
                                // and does nothing.
                                switch (position) {
                                    case 0:
                                        onCommit(null, "生日");
                                        break;
                                    case 1:
                                        onCommit(null, "纪念日");
                                        break;
                                    case 2:
                                        // The dialog is prefilled with the current name; the
                                        // activity passed to the builder implements
                                        // InputDialog.Listener and so receives the result in
                                        // onCommit.
                                        new InputDialog.Builder(CustomerEditorRemarkActivity.this)
                                                .style(1)
                                                .title("自定义日期项")
                                                .text(mSpecial == null ? null : mSpecial.date_name)
                                                .hint("请输入日期项名")
                                                .negative("取消")
                                                .positive("确定")
                                                .show();
                                        break;
                                }
                            }
                        });
                break;
            case R.id.swc_special_remind:
                // A Switch toggles before its click listener runs, so isChecked here is the new
                // state the user asked for.
                UIUtil.hideSoftInput(this);
                if (mSwcSpecialRemind.isChecked()) {
                    ListDialog.Builder(this)
                            .title("开启特殊日期提醒")
                            .items(R.color.positive, "仅开启本条", "开启所有并设为默认", "取消")
                            .setOnCancelListener(null)
                            .show(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    switch (position) {
                                        case 0:
                                            // customer_special_inform_modify records the scope
                                            // picked: 3 for this customer only, 2 for all and set
                                            // as default; the closing dialog uses 1 and 0 the same
                                            // way.
                                            mCustomer.customer_special_inform_modify = 3;
                                            mCustomer.is_open_special_inform = 1;
                                            break;
                                        case 1:
                                            mCustomer.customer_special_inform_modify = 2;
                                            mCustomer.is_open_special_inform = 1;
                                            break;
                                        case 2:
                                            // Cancel undoes the toggle so the switch again matches
                                            // the unchanged bean.
                                            mSwcSpecialRemind.setChecked(false);
                                            break;
                                    }
                                }
                            });
                } else {
                    ListDialog.Builder(this)
                            .title("关闭特殊日期提醒")
                            .items(R.color.positive, "仅关闭本条", "关闭所有并设为默认", "取消")
                            .setOnCancelListener(null)
                            .show(new OnItemClickListener() {
                                @Override
                                public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                    switch (position) {
                                        case 0:
                                            mCustomer.customer_special_inform_modify = 1;
                                            mCustomer.is_open_special_inform = 0;
                                            break;
                                        case 1:
                                            mCustomer.customer_special_inform_modify = 0;
                                            mCustomer.is_open_special_inform = 0;
                                            break;
                                        case 2:
                                            // Cancel puts the switch back on, matching the
                                            // unchanged bean.
                                            mSwcSpecialRemind.setChecked(true);
                                            break;
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public boolean onCommit(int[] codes, String result) {
        // Counts GBK bytes, where a Chinese character takes two bytes and an ASCII letter one, so
        // the 12-byte cap allows 6 characters or 12 letters; 3 characters plus 5 letters is 11
        // bytes and passes.
        byte[] buf = new byte[0];
        try {
            buf = result.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            DebugUtil.log(e);
        }
        // Empty input is rejected without a message; buf also stays empty if the encoding is
        // unavailable.
        if (buf.length == 0) {
            return false;
        }
        if (buf.length > 12) {
            Toast.makeText(mApp, "请勿超过6个汉字或12个字母", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mSpecial == null) {
            // Assigns and appends in one step, so later edits reach the entry inside the
            // customer's list.
            mCustomer.tb_customer_special_dates.add(mSpecial = new Customer.CustomerBean.SpecialDatesBean());
        }
        mSpecial.date_name = result;
        mTvSpecialName.setText(result);
        mTvSpecialName.setVisibility(View.VISIBLE);
        // A timestamp of 0 means no date was chosen yet; after 300 ms the date view is clicked,
        // which now opens the picker because the name view is visible.
        if (mSpecial.date_time_timestamp == 0) {
            mTvSpecialDate.setHint("请选择日期");
            mTvSpecialDate.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvSpecialDate.performClick();
                }
            }, 300);
        }
        return true;
    }

    @Override
    public void onCancel(int[] codes) {

    }

    /**
     * Payload posted on the default EventBus when the remark is confirmed; its fields hold the
     * edited beans themselves.
     */
    public static class SaveEvent {
        public final Customer.CustomerBean mCustomer;
        public final Customer.CustomerBean.SpecialDatesBean mSpecial;

        public SaveEvent(Customer.CustomerBean customer, Customer.CustomerBean.SpecialDatesBean special) {
            mCustomer = customer;
            mSpecial = special;
        }
    }

}
