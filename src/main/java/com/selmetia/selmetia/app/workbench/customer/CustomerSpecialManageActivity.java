/*
 * Shows a three-column grid of customers with a special date returned by the server, and lets the
 * user send or inspect a greeting SMS for each one. doRequest fetches the whole list in one call.
 * It switches between an empty-state linear layout and the grid, then diffs the new list into the
 * shared adapter. CustomerHolder draws each entry: it moves the stored date into this year,
 * converting lunar dates to solar, and picks a relative label and a send-button style from
 * send_type and is_modify. The button first passes a VIP check, then opens a send menu that calls
 * refresh on change, or loads the SMS record to show details or a preview.
 */
package com.selmetia.selmetia.app.workbench.customer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Customer;
import com.selmetia.selmetia.api.server.SMS;
import com.selmetia.selmetia.app.workbench.sms.SMSDetailsActivity;
import com.selmetia.selmetia.app.workbench.sms.SMSPreviewDialog;
import com.selmetia.selmetia.app.workbench.sms.SMSSendMenuDialog;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder;
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity;
import com.selmetia.selmetia.pages.customer.CustomerSMSRecordActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.ImageUrlPreset;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.fragment.BaseDialogFragment;
import component.ui.util.IcoMoon;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.date.DateUtils2;
import component.utilities.date.LunarSolarConverterUtils;
import component.utilities.reflect.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import component.ui.widget.toolbar.ToolbarView$Menu;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder$Bean;

public class CustomerSpecialManageActivity extends SelmeTiaListCompatActivity {
    /**
     * Read once when the activity is built; both the lunar conversion and the default date case
     * use it as the target year.
     */
    public final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Stays false until the first onResume has run, so only later resumes trigger a refresh.
     */
    public boolean isLoaded = false;
    /**
     * Shown only while the list holds customers and hidden for the empty state.
     */
    public TextView mTvSendTips;

    @Override
    public int getLayoutRes() {
        return R.layout.customer_special_manage;
    }

    @Override
    public void bindView() {
        super.bindView();
        mTvSendTips = findViewById(R.id.tv_send_tips);

        Toaster.fitNavBottom(findViewById(android.R.id.content));
    }

    @Override
    public String getActivityTitle() {
        return "一声问候";
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // OPTION_ITEM_1 is the only id handled in onOptionsItemSelected; that handler opens the
        // SMS record screen.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "消息记录");
    }

    @Override
    public void onOptionsItemSelected(int itemId) {
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            startActivity(new Intent(this, CustomerSMSRecordActivity.class));
        } else super.onOptionsItemSelected(itemId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not refresh. Each later resume, such as coming back from customer
        // details or an SMS screen, reloads the list so the send states shown stay current.
        if (isLoaded) {
            refresh();
        }
        isLoaded = true;
    }


    @Override
    public void doRequest(final int page, final int pageSize, boolean isRefresh) {
        // page, pageSize and isRefresh are not used here, because one request returns the whole
        // list.
        API.ask(Customer.class)
                .getSpecialDateCustomerList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelmeTiaActivity.LoadingActivityObserver<List<Customer.SpecialDateCustomer>>(this) {
                    @Override
                    public void onSuccess(List<Customer.SpecialDateCustomer> customers) {
                        if (customers.isEmpty()) {
                            mTvSendTips.setVisibility(View.GONE);
                            // The single empty-state holder is laid out in a linear manager, not
                            // in one cell of the grid.
                            mRecycler.setLayoutManager(new LinearLayoutManager(CustomerSpecialManageActivity.this));

                            // The empty state replaces the contents without a transaction, so no
                            // diffing is done for it.
                            mAdapter.clear()
                                    .add(CommonEmpty3Holder.class, new CommonEmpty3Holder$Bean("最近30天，没有客户的生日/纪念日呢~"));
                        } else {
                            mTvSendTips.setVisibility(View.VISIBLE);
                            // The grid manager is only recreated when coming back from the empty
                            // state, so a refresh that stays non-empty keeps the existing manager.
                            if (!(mRecycler.getLayoutManager() instanceof GridLayoutManager)) {
                                mRecycler.setLayoutManager(new GridLayoutManager(CustomerSpecialManageActivity.this, 3));
                            }

                            // The clear and add between beginTransaction and commitTransaction are
                            // diffed against the previous contents instead of redrawing
                            // everything.
                            mAdapter.beginTransaction();

                            mAdapter.clear()
                                    .add(customers, CustomerHolder.class);

                            mAdapter.commitTransaction(new CommonRecyclerAdapter.DifferenceComparator<Customer.SpecialDateCustomer>(CustomerHolder.class) {
                                @Override
                                public boolean areItemsTheSame(Customer.SpecialDateCustomer oldItem, Customer.SpecialDateCustomer newItem) {
                                    // Two entries count as the same only if every field the holder
                                    // displays matches, including a deep comparison of
                                    // specialDate. An entry whose name or send state changed is
                                    // therefore treated as different and redrawn. name and phone
                                    // are dereferenced directly, so they must not be null.
                                    return oldItem.id == newItem.id
                                            && TextUtils.equals(oldItem.avatar_url, newItem.avatar_url)
                                            && oldItem.name.equals(newItem.name)
                                            && oldItem.phone.equals(newItem.phone)
                                            && oldItem.is_modify == newItem.is_modify
                                            && oldItem.send_type == newItem.send_type
                                            && ObjectUtils.depthEquals(oldItem.specialDate, newItem.specialDate);
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete(boolean success) {
                        // Ends the pull-to-refresh indicator before the base observer's own
                        // completion handling, for both success and failure.
                        mSmartRefreshLayout.finishRefresh();
                        super.onComplete(success);
                    }
                });
    }

    // The base list screen makes the same adapter itself; this one is not called by it.
    public CommonRecyclerAdapter createAdapter() {
        return new CommonRecyclerAdapter(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Sets up the initial three-column grid; doRequest may later swap in a linear manager for
        // the empty state.
        return new GridLayoutManager(this, 3);
    }

    public class CustomerHolder extends CommonRecyclerAdapter.Holder<Customer.SpecialDateCustomer> implements View.OnClickListener {
        private ImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvDate;
        private PBTextView mTvSend;

        /**
         * Both the whole item and the send button use this holder as click listener; onClick tells
         * them apart by view id.
         */
        public CustomerHolder(ViewGroup parent) {
            super(parent, R.layout.customer_special_manage_item);
            itemView.setOnClickListener(this);
            mTvSend.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvAvatar = view.findViewById(R.id.iv_avatar);
            mTvName = view.findViewById(R.id.tv_name);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvSend = view.findViewById(R.id.tv_send);
        }

        @Override
        public void bindData(int position, Customer.SpecialDateCustomer data) {
            RequestManager manager = Glide.with(mIvAvatar);
            String avatarUrl = data.avatar_url;
            // Empty or default avatar URLs are not loaded
            String url = avatarUrl != null && avatarUrl.length() != 0
                    && !avatarUrl.equals("https://static.photos.example/%E5%89%AA%E8%B4%B4%E6%9D%BF_2016-08-18_16-08.png")
                    ? IcoMoon.resolveUrl(avatarUrl, ImageUrlPreset.AVATAR) : "";
            ImageRequest request = new ImageRequest(manager.load(url));
            request.fitToTarget(null, null);
            // The customer name is passed to the request as its avatar setting.
            request.asAvatar(data.name);
            request.into(mIvAvatar);

            mTvName.setText(data.name);

            Date date = DateUtils2.parse(data.specialDate.date_time);

            // solar starts as the stored date, and the switch below moves it into the current
            // year.
            Calendar solar = DateUtils2.parseToCalendar(date);

            switch (data.specialDate.date_type) {
                case 1: {
                    // Lunar date: convert this year's lunar month and day to the solar calendar
                    int monthIndex = solar.get(Calendar.MONTH);
                    int lunarMonth = monthIndex + 1;
                    int lunarDay = solar.get(Calendar.DAY_OF_MONTH);
                    int[] lunarMonthDays = LunarSolarConverterUtils.lunar_month_days;
                    // The table is indexed by the current year minus the table's first entry. The
                    // leap month is then read from a bit field of that year's entry, where 0 means
                    // none.
                    int lunarYearInfo = lunarMonthDays[year - lunarMonthDays[0]];
                    int leapMonth = LunarSolarConverterUtils.GetBitInt(lunarYearInfo, 4, 13);
                    if (lunarMonth > leapMonth && leapMonth != 0) {
                        // After a leap month, one more month has to be skipped. For example, if
                        // leapMonth is 2 and lunarMonth is 3, monthIndex goes from 2 to 3, so the
                        // loop counts three months.
                        monthIndex = lunarMonth;
                    }
                    int daysOffset = 0;
                    // Adds the length of each month before the target, 30 or 29 days depending on
                    // that month's bit in the year entry. With monthIndex 2, a 30-day month and a
                    // 29-day month give daysOffset 59.
                    for (int i = 0; i < monthIndex; i++) {
                        daysOffset += LunarSolarConverterUtils.GetBitInt(lunarYearInfo, 1, 12 - i) == 1 ? 30 : 29;
                    }
                    int[] solarNewYears = LunarSolarConverterUtils.solar_1_1;
                    // Reads this year's bit-packed entry for the solar date of lunar new year,
                    // then unpacks it into year, month and day fields.
                    int newYearInfo = solarNewYears[year - solarNewYears[0]];
                    int newYearYear = LunarSolarConverterUtils.GetBitInt(newYearInfo, 12, 9);
                    int newYearMonth = LunarSolarConverterUtils.GetBitInt(newYearInfo, 4, 5);
                    int newYearDay = LunarSolarConverterUtils.GetBitInt(newYearInfo, 5, 0);
                    // Shifts the calendar so the counted year starts in March. This turns the
                    // new-year date into a running day number, and daysOffset plus lunarDay is
                    // added to it.
                    int shiftedMonth = (newYearMonth + 9) % 12;
                    int shiftedYear = newYearYear - shiftedMonth / 10;
                    int yearDays = shiftedYear / 4 + shiftedYear * 365 - shiftedYear / 100;
                    int allYearDays = shiftedYear / 400 + yearDays;
                    long dayNumber = (long) (newYearDay - 1 + ((shiftedMonth * 306 + 5) / 10 + allYearDays)) + (daysOffset + lunarDay) - 1L;
                    // Converts the day number back into a year, then into the day within that
                    // March-based year.
                    long solarYear = (10000L * dayNumber + 14780L) / 3652425L;
                    long solarYearDays = solarYear / 4L + solarYear * 365L - solarYear / 100L;
                    long dayOfYear = dayNumber - (solarYear / 400L + solarYearDays);
                    // If the year estimate was one too high, dayOfYear comes out negative, so both
                    // values are worked out again for the previous year.
                    if (dayOfYear < 0L) {
                        long previousYear = solarYear - 1L;
                        long previousYearDays = previousYear / 4L + 365L * previousYear - previousYear / 100L;
                        dayOfYear = dayNumber - (previousYear / 400L + previousYearDays);
                        solarYear = previousYear;
                    }
                    // Splits dayOfYear into a March-based month and a day, then maps the month
                    // back to January through December, one-based.
                    long shiftedSolarMonth = (100L * dayOfYear + 52L) / 3060L;
                    long solarMonth = (2L + shiftedSolarMonth) % 12L + 1L;
                    long solarDay = dayOfYear - (shiftedSolarMonth * 306L + 5L) / 10L + 1L;
                    // The counted year starts in March, so January and February belong to the
                    // following calendar year.
                    solar.set((int) (solarYear + (shiftedSolarMonth + 2L) / 12L), (int) solarMonth - 1, (int) solarDay);
                    break;
                }
                default:
                    // Solar dates keep their stored month and day and only move to the current
                    // year.
                    solar.set(Calendar.YEAR, year);
                    break;
            }

            long offsetOfDay = DateUtils2.offsetOfDay(solar);

            CharSequence dateString;

            // Offsets of 0, 1 and 2 show today, tomorrow and the day after tomorrow. Any other
            // value, including a negative offset for a date already passed, falls back to month
            // and day. That fallback formats the stored date, not the converted one.
            switch ((int) offsetOfDay) {
                case 0:
                    dateString = "今天";
                    break;
                case 1:
                    dateString = "明天";
                    break;
                case 2:
                    dateString = "后天";
                    break;
                default:
                    dateString = android.text.format.DateFormat.format("MM-dd", date);
                    break;
            }

            mTvDate.setText(String.format("%s %s", dateString, data.specialDate.date_name));

            String send;
            int bgColor;
            // send_type 0 shows grey "sent manually" when is_modify is 1, otherwise a red "send
            // greeting". 1 shows yellow "about to send", 2 shows grey "scheduled send done", and
            // any other value shows an empty grey button.
            switch (data.send_type) {
                case 0:
                    send = data.is_modify == 1 ? "已手动发送" : "发送祝福";
                    bgColor = data.is_modify == 1 ? 0xFFC0C7D1 : 0xFFF47175;
                    break;
                case 1:
                    send = "即将发送";
                    bgColor = 0xFFFAC054;
                    break;
                case 2:
                    send = "已定时发送";
                    bgColor = 0xFFC0C7D1;
                    break;
                default:
                    send = "";
                    bgColor = 0xFFC0C7D1;
                    break;
            }
            mTvSend.setText(send);
            mTvSend.setBgColor(bgColor);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_send) {
                send();
            } else {
                // data is the entry bound to this holder, so tapping the item opens that
                // customer's details by id.
                CustomerDetailsActivity.start(CustomerSpecialManageActivity.this, data.id, null);
            }
        }

        public void send() {
            // Nothing happens unless the VIP check returns true. send_type values other than 0, 1
            // and 2 are ignored as well.
            if (BundleCompat.requireVip(CustomerSpecialManageActivity.this, getSupportFragmentManager(), VipRequireType.Custom, Entrance.Other)) {
                switch (data.send_type) {
                    case 0: {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // The send menu receives this customer. When the menu reports a state
                        // change, the whole list is reloaded so the button updates.
                        SMSSendMenuDialog.Parcel parcel = new SMSSendMenuDialog.Parcel(data) {
                            @Override
                            public void onStateChanged() {
                                refresh();
                            }
                        };
                        BaseDialogFragment dialog = new SMSSendMenuDialog();
                        DataIntent.post(dialog, parcel);
                        dialog.show(fragmentManager, "");
                        break;
                    }
                    case 1:
                    case 2:
                        // Both scheduled states load the SMS record by log_id. The success handler
                        // then checks send_type again: 1 opens the details screen, and 2 shows the
                        // preview dialog.
                        API.ask(SMS.class)
                                .getSMSDetails(data.log_id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SelmeTiaActivity.LoadingActivityObserver<SMS.SMSRecord>(CustomerSpecialManageActivity.this) {
                                    @Override
                                    public void onSuccess(SMS.SMSRecord smsRecord) {
                                        if (data.send_type == 1) {
                                            startActivity(DataIntent.post(CustomerSpecialManageActivity.this, SMSDetailsActivity.class, smsRecord));
                                        } else if (data.send_type == 2) {
                                            FragmentManager fragmentManager = getSupportFragmentManager();
                                            BaseDialogFragment dialog = new SMSPreviewDialog();
                                            DataIntent.post(dialog, smsRecord);
                                            dialog.show(fragmentManager, "");
                                        }
                                    }
                                });
                        break;
                }
            }
        }
    }
}
