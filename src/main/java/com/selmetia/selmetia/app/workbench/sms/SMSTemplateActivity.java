/*
 * Lists SMS greeting templates loaded from the API and lets the user favorite them or pick one. A
 * Parcel must arrive through DataIntent or the screen closes. Clicking a row reports the click,
 * writes the template's id and content into the record of the SMS details activity held by that
 * parcel, has it reassemble its content, and finishes.
 */
package com.selmetia.selmetia.app.workbench.sms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.SMS;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.dranetix.openid.a;

public class SMSTemplateActivity extends SelmeTiaListCompatActivity implements DataIntent.Listener {

    /**
     * Set in onDataReceived; the row click casts it to the details-screen lambda type, so the
     * sender must pass that type.
     */
    public Parcel parcel;

    @Override
    public final String getActivityTitle() {
        return "祝福模板";
    }

    @Override
    public final void initBaseData() {
        super.initBaseData();
        // Loaded once at init; results arrive on the main thread and replace the adapter contents
        // through clear then add.
        API.ask(SMS.class).getTemplateList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<List<SMS.Template>>() {
                    @Override
                    public final void onSuccess(List<SMS.Template> templates) {
                        mAdapter.clear().add(templates, TemplateHolder.class);
                    }
                });
    }

    @Override
    public final void onDataReceived(Object data) {
        Parcel p = (Parcel) data;
        if (p == null) {
            finish();
            return;
        }
        this.parcel = p;
    }

    public class TemplateHolder extends CommonRecyclerAdapter.Holder<SMS.Template> implements View.OnClickListener {

        TextView mTvSmsTemplateContent, mTvSmsTemplateHot;
        CheckBox mCbSmsLike;

        public TemplateHolder(ViewGroup parent) {
            super(parent, R.layout.item_sms_template);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvSmsTemplateContent = itemView.findViewById(R.id.tv_sms_template_content);
            mTvSmsTemplateHot = itemView.findViewById(R.id.tv_sms_template_hot);
            mCbSmsLike = itemView.findViewById(R.id.cb_sms_like);
        }

        @Override
        public void bindData(int position, SMS.Template template) {
            mTvSmsTemplateContent.setText(template.content);
            mTvSmsTemplateHot.setText(String.format("人气：%d", template.weight));
            // The old listener is removed before setChecked so that binding a recycled row does
            // not send a like request for the restored state.
            mCbSmsLike.setOnCheckedChangeListener(null);
            mCbSmsLike.setChecked(template.is_favor == 1);
            mCbSmsLike.setOnCheckedChangeListener((buttonView, isChecked) -> {
                API.ask(SMS.class).likeTemplate(template.id, isChecked ? 1 : 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver() {
                            @Override
                            public final void onSuccess(Object o) {
                                // The local flag changes only after the server call succeeds, and
                                // the message is chosen from the new value.
                                template.is_favor = isChecked ? 1 : 0;
                                a.show(template.is_favor != 0 ? "收藏成功" : "取消收藏");
                            }
                        });
            });
        }

        @Override
        public void onClick(View v) {
            // The click report uses an observer with no overrides, and selection goes ahead at
            // once without waiting for it.
            API.ask(SMS.class).clickTemplate(data.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new APIObserver() {
                    });

            // hand the chosen template back to the SMS details screen
            SMSDetailsActivity activity = ((SMSDetailsActivity$$ExternalSyntheticLambda4) parcel).activity;
            // The chosen template overwrites template_id and content on the record, and
            // assembleContent rebuilds the message from it.
            SMS.SMSRecord record = activity.mRecord;
            record.template_id = data.id;
            record.content = data.content;
            activity.assembleContent();
            finish();
        }
    }

    /**
     * Empty marker type; any implementation can be sent, though onClick only accepts the
     * details-screen type.
     */
    public interface Parcel {
    }
}
