/*
 * Shows one customer's SMS record and lets the user pick a template, add the sender name or
 * website domain, choose a scheduled date, and send or mark it sent. onDataReceived takes the
 * SMS.SMSRecord, computes the default send time into mSendTime and decides which buttons are
 * shown. assembleContent rebuilds the preview whenever the record or a switch changes. mRecord.id
 * picks the mode: 0 is a record not yet scheduled, above 0 an existing scheduled one. The dialog
 * parcels and date callback in this package read and write mRecord, mSendTime and the switches
 * directly.
 */
package com.selmetia.selmetia.app.workbench.sms;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.SMS;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.customer.CustomerDetailsActivity;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.dranetix.openid.a;

public class SMSDetailsActivity extends SelmeTiaActivity implements DataIntent.Listener {

  /**
   * Set in onDataReceived. Most other methods dereference it, so they need data to have arrived
   * first.
   */
  public SMS.SMSRecord mRecord;
  /**
   * Proposed send moment. onDataReceived and the date picker write it; checkBeforeSend and the
   * send request read it.
   */
  public final Calendar mSendTime = Calendar.getInstance();

  public TextView mTvLastSendTime;
  public TextView mTvSmsName;
  public TextView mTvSmsPhone;
  public TextView mTvSmsContent;
  public TextView mTvSmsCount;
  public TextView mTvSmsSendTime;
  public PBTextView mTvSmsTemplate;
  public LinearLayout mLlSmsController;
  public Switch mSwSmsShowName;
  public Switch mSwSmsShowDomain;
  public Switch  mSwSmsDelayed;
  public TextView mTvSmsDelayedDate;

  public TextView mTvSmsBtnCancel;
  public TextView mTvSmsBtnSend;
  public TextView mTvSmsBtnPreview;
  public TextView mTvSmsBtnWx;
  public TextView mTvSmsBtnBuy;

  /**
   * Builds the preview from the record content plus the optional name and domain suffixes, then
   * shows how many SMS messages the text needs.
   */
  public final void assembleContent() {
    StringBuilder builder = new StringBuilder();
    builder.append(mRecord.content);
    if (mSwSmsShowName.isChecked()) {
      builder.append(" by " + Session.sSession.getUserInfo().name());
    }
    if (mSwSmsShowDomain.isChecked()) {
      builder.append(" ");
      builder.append(Session.sSession.getUserInfo().getPublicDomain());
    }

    String finalContent = builder.toString();
    // Count example: a 140-character text gives ceil(140 / 67.0) = 3, and an empty text gives 0.
    mTvSmsContent.setText(finalContent);
    // Number of SMS messages needed, 67 characters each
    mTvSmsCount.setText(Html.fromHtml(String.format("%d<font color=#aaaaaa> 条短信</font>", (int) Math.ceil(finalContent.length() / 67.0f))));
  }

  @Override
  public final String getActivityTitle() {
    return "发送祝福";
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.activity_sms_details;
  }

  @Override
  public final void bindView() {
    mTvLastSendTime = findViewById(R.id.tv_last_send_time);
    mTvSmsName = findViewById(R.id.tv_sms_name);
    mTvSmsPhone = findViewById(R.id.tv_sms_phone);
    mTvSmsContent = findViewById(R.id.tv_sms_content);
    mTvSmsCount = findViewById(R.id.tv_sms_count);
    mTvSmsSendTime = findViewById(R.id.tv_sms_send_time);
    mTvSmsTemplate = findViewById(R.id.tv_sms_template);
    mLlSmsController = findViewById(R.id.ll_sms_controller);
    mSwSmsShowName = findViewById(R.id.sw_sms_show_name);
    mSwSmsShowDomain = findViewById(R.id.sw_sms_show_domain);
    mSwSmsDelayed = findViewById(R.id.sw_sms_delayed);
    mTvSmsDelayedDate = findViewById(R.id.tv_sms_delayed_date);
    LinearLayout llSmsDelayedInfo = findViewById(R.id.ll_sms_delayed_info);

    mTvSmsBtnCancel = findViewById(R.id.tv_sms_btn_cancel);
    mTvSmsBtnSend = findViewById(R.id.tv_sms_btn_send);
    mTvSmsBtnPreview = findViewById(R.id.tv_sms_btn_preview);
    mTvSmsBtnWx = findViewById(R.id.tv_sms_btn_wx);
    mTvSmsBtnBuy = findViewById(R.id.tv_sms_btn_buy);

    // Eight clickable views each get their own PosterTemplateClickListener, all built from this
    // activity and byte 23.
    findViewById(R.id.ll_customer_info).setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));
    mTvSmsTemplate.setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));
    mTvSmsDelayedDate.setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));
    mTvSmsBtnPreview.setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));
    mTvSmsBtnSend.setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));
    mTvSmsBtnWx.setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));
    mTvSmsBtnCancel.setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));
    mTvSmsBtnBuy.setOnClickListener(new PosterTemplateClickListener(this, (byte) 23));

    // One listener is shared by the three switches; onCheckedChanged tells them apart by view id.
    CompoundButton.OnCheckedChangeListener mListenerSw = (compoundButton, isChecked) -> onCheckedChanged(compoundButton);
    mSwSmsDelayed.setOnCheckedChangeListener(mListenerSw);
    mSwSmsShowName.setOnCheckedChangeListener(mListenerSw);
    mSwSmsShowDomain.setOnCheckedChangeListener(mListenerSw);
  }

  public final void onCheckedChanged(CompoundButton compoundButton) {
    int id = compoundButton.getId();
    // The delayed switch changes the layout only for a record with id 0. For a scheduled record
    // this falls through the other id checks and nothing happens.
    if(id == R.id.sw_sms_delayed && mRecord.id == 0) {
      View view = this.findViewById(R.id.ll_sms_delayed_info);
      // Scheduling shows the date row, preview and buy buttons and hides the immediate send and
      // WeChat buttons; turning it off reverses exactly that set.
      if (compoundButton.isChecked()) {
        view.setVisibility(View.VISIBLE);
        mTvSmsBtnPreview.setVisibility(View.VISIBLE);
        mTvSmsBtnBuy.setVisibility(View.VISIBLE);
        mTvSmsBtnSend.setVisibility(View.GONE);
        mTvSmsBtnWx.setVisibility(View.GONE);
      }
      else {
        view.setVisibility(View.GONE);
        mTvSmsBtnPreview.setVisibility(View.GONE);
        mTvSmsBtnBuy.setVisibility(View.GONE);
        mTvSmsBtnSend.setVisibility(View.VISIBLE);
        mTvSmsBtnWx.setVisibility(View.VISIBLE);
      }
    }
    else if(id == R.id.sw_sms_show_name) {
      assembleContent();
    }
    else if(id == R.id.sw_sms_show_domain) {
      // A domain cannot be shown while the user's public_domain is empty.
      if(TextUtils.isEmpty(Session.sSession.getUserInfo().public_domain) && compoundButton.isChecked()) {
        CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("抱歉，您尚未设置网站域名，请前往工作台-网站栏目进行设置", "知道了", null));
        // Unchecking fires this listener again with isChecked false, which reaches
        // assembleContent. The return keeps the preview from being rebuilt twice.
        mSwSmsShowDomain.setChecked(false);
        return;
      }
      assembleContent();
    }
  }

  /**
   * Returns false at the first failed rule, in order: template chosen, valid phone, then for
   * scheduled sends the date limits. It returns true only when all checks pass.
   */
  public final boolean checkBeforeSend() {
    if (mRecord.template_id == 0) {
      a.show("请选择短信模板");
      return false;
    }
    // A valid phone number holds nothing but digits and whitespace
    if(TextUtils.isEmpty(mRecord.phone) || Pattern.compile("[0-9]").matcher(mRecord.phone).replaceAll("").trim().length() > 0) {
      CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("此客户无有效手机号码，请填写正确的手机号码后再发送。", "填写手机号", "取消"){
        @Override
        public void onPositive() {
          Intent intent = new Intent(SMSDetailsActivity.this, CustomerDetailsActivity.class);
          intent.putExtra("id", mRecord.customer_id);
          // Only result code 200 updates the phone and its label. Validation is not rerun here,
          // because this method has already returned false.
          SMSDetailsActivity.this.startActivityForResult(intent, (code, data) -> {
            if(code == 200) {
              mRecord.phone = data.getStringExtra("phone");
              mTvSmsPhone.setText("(" + (TextUtils.isEmpty(mRecord.phone) ? "未填写手机号码": mRecord.phone) + ")");
            }
          });
        }
      });
      return false;
    }

    if(mSwSmsDelayed.isChecked()) {
      // A negative distance means mSendTime is rejected.
      long distance = DateUtils2.distance(mSendTime.getTime(), DateUtils2.Unit.SECOND);
      if(distance<0) {
        a.show("定时发送日期需大于当前日期");
        return false;
      }
      // Only compare with the record's date when it isn't blank
      String dateTime = mRecord.date_time;
      boolean hasDate = false;
      // Walks the string by code point and stops at the first non-whitespace character; an empty
      // string leaves hasDate false.
      for (int offset = 0; offset < dateTime.length() && !hasDate; ) {
        int codePoint = dateTime.codePointAt(offset);
        hasDate = !Character.isWhitespace(codePoint);
        offset += Character.charCount(codePoint);
      }
      if(hasDate) {
        Calendar date = Calendar.getInstance();
        date.setTime(DateUtils2.parse(mRecord.date_time));
        // This is the same roll-forward as in onDataReceived, so a date already past in the current
        // month moves to next year.
        boolean isAfterCurrentMonth = Calendar.getInstance().get(Calendar.MONTH) > date.get(Calendar.MONTH);
        date.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + (isAfterCurrentMonth ? 1 : 0));
        if (date.before(Calendar.getInstance())) {
          date.add(Calendar.YEAR, 1);
        }
        // Distance in days from mSendTime to the record date's next occurrence; a negative value
        // rejects the send time.
        distance = DateUtils2.distance(mSendTime.getTime().getTime(), date.getTime().getTime(), DateUtils2.Unit.DAY);
        if(distance<0) {
          a.show("定时发送日期需小于生日/纪念日");
          return false;
        }
      }
    }
    return true;
  }

  @Override public final void onDataReceived(Object data) {
    mRecord = (SMS.SMSRecord) data;
    // The parsed record date only seeds the month and day; the year and time are replaced below.
    Date date = DateUtils2.parse(mRecord.date_time);
    mSendTime.setTime(date);

    // Next occurrence of the record's date, at 10:00
    Calendar nowCal = Calendar.getInstance();
    // Example: in November a March date moves to next year, while a November date that is still
    // ahead stays in this year.
    mSendTime.set(Calendar.YEAR, nowCal.get(Calendar.YEAR) + (Calendar.getInstance().get(Calendar.MONTH) > mSendTime.get(Calendar.MONTH) ? 1 : 0));
    // The send time becomes 10:00:00. MILLISECOND is not reset and keeps the parsed value.
    mSendTime.set(Calendar.HOUR_OF_DAY, 10);
    mSendTime.set(Calendar.MINUTE, 0);
    mSendTime.set(Calendar.SECOND, 0);
    // This covers the current month. In November, a date on the 3rd, when today is the 20th, gets
    // no year added above, but 10:00 on the 3rd is already past, so one year is added.
    if (mSendTime.before(nowCal)) {
      mSendTime.add(Calendar.YEAR, 1);
    }

    // A scheduled record hides template selection and the switches, and shows its stored send time
    // from date_time rather than mSendTime.
    if (mRecord.id > 0) {
      mTvSmsTemplate.setVisibility(View.GONE);
      mLlSmsController.setVisibility(View.GONE);
      mTvSmsBtnCancel.setVisibility(View.VISIBLE);
      mTvSmsBtnBuy.setVisibility(View.VISIBLE);
      mTvSmsSendTime.setVisibility(View.VISIBLE);
      mTvSmsSendTime.setText(String.format("%s 发送", DateFormat.format("yyyy-MM-dd HH:mm", DateUtils2.parse(mRecord.date_time))));
    }
    else {
      mTvSmsBtnSend.setVisibility(View.VISIBLE);
      mTvSmsBtnWx.setVisibility(View.VISIBLE);
    }

    mTvSmsName.setText(mRecord.customer_name);
    mTvSmsPhone.setText("(" + (TextUtils.isEmpty(mRecord.phone) ? "未填写手机号码" : mRecord.phone) + ")");
    // If this changes a switch state, the shared listener rebuilds the preview. assembleContent
    // below runs anyway.
    mSwSmsShowName.setChecked(mRecord.is_title == 1);
    mSwSmsShowDomain.setChecked(mRecord.is_website == 1);

    if (TextUtils.isEmpty(mRecord.last_send_time)) {
      mTvLastSendTime.setVisibility(View.GONE);
    }
    else {
      mTvLastSendTime.setVisibility(View.VISIBLE);
      mTvLastSendTime.setText(String.format("上次发送时间：%s", DateFormat.format("yyyy-MM-dd HH:mm", DateUtils2.parse(mRecord.last_send_time))));
    }
    assembleContent();

    mTvSmsDelayedDate.setText(DateFormat.format("yyyy-MM-dd", mSendTime));
    // A new record defaults to the first template returned. With an empty list template_id keeps
    // its value, and checkBeforeSend rejects it if that value is 0.
    if (mRecord.id == 0) {
      API.ask(SMS.class)
        .getTemplateList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new APIObserver() {
          @Override public void onSuccess(Object data) {
            List<SMS.Template> list = (List<SMS.Template>) data;
            if (list.size() > 0) {
              SMS.Template selectedTemplate = list.get(0);
              mRecord.template_id = selectedTemplate.id;
              mRecord.content = selectedTemplate.content;
              assembleContent();
            }
          }
        });
    }
  }
}
