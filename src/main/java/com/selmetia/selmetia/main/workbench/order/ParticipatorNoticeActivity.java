/*
 * Edits and saves an order's announcement text. start passes the order id and the current text,
 * and handleIntent reads them, with the order id defaulting to -1 if the extra is absent. initView
 * prefills the field, and the single save menu item sends noticeModify with the order id, the
 * current user id and the field text. On success it hands eventAndFinish code 2 and a details
 * object carrying the new announcement; on failure it shows the error and stays open.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Order;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.AndroidBug5497Workaround;
import com.selmetia.selmetia.utils.ObjectUtils;

@Layout(R.layout.participator_notice)
@Title("编辑公告")
public class ParticipatorNoticeActivity extends PBActivity {

    public static final String ARG_ORDER = "ORDER";
    public static final String ARG_ANNOUNCEMENT = "ANNOUNCEMENT";

    public static void start(Context context, int orderId, String announcement) {
        Intent starter = new Intent(context, ParticipatorNoticeActivity.class);
        starter.putExtra(ARG_ORDER, orderId);
        starter.putExtra(ARG_ANNOUNCEMENT, announcement);
        context.startActivity(starter);
    }

    private String mAnnouncement;


    private int mOrderId;

    @BindView(R.id.edt_announcement)
    EditText mEdtAnnouncement;

    @Override
    protected void handleIntent(Intent intent) {
        mOrderId = intent.getIntExtra(ARG_ORDER, -1);
        mAnnouncement = intent.getStringExtra(ARG_ANNOUNCEMENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initView() {
        mEdtAnnouncement.setText(mAnnouncement);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, including losing focus, and schedules the keyboard for the
        // announcement field 300 ms later.
        mEdtAnnouncement.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtil.showSoftInput(ParticipatorNoticeActivity.this, mEdtAnnouncement);
            }
        }, 300L);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 must match the case handled in onOptionsItemSelected.
        menu.addText(1, "保存");
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        switch (itemId) {
            case 1:
                // Hides the keyboard before the request starts.
                UIUtil.hideSoftInput(this);
                API.ask(Participator.class)
                    .noticeModify(mOrderId, PBApplication.user().id, mEdtAnnouncement.getText().toString())
                    .enqueue(new LoadingCallBack<Object>() {
                        @Override
                        public void onSuccess(boolean success, Object data) throws Exception {
                            // Only participate_announcement is set on the details object here. It
                            // rereads the field at success time rather than reusing the text that
                            // was sent.
                            Order.Details details = ObjectUtils.inflaterNullField(new Order.Details());
                            details.participate_announcement = mEdtAnnouncement.getText().toString();
                            eventAndFinish(2, details);
                        }

                        @Override
                        public void onFailure(String error) {
                            AlertUtil.negative(ParticipatorNoticeActivity.this, error);
                        }
                    });
                // Returning true consumes the save item; every other id goes to the base class.
                return true;
        }
        return super.onOptionsItemSelected(itemId);
    }
}
