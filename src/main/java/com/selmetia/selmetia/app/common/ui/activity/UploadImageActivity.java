/*
 * Shows a screen whose title is picked from a state code in the launching intent, and on the
 * orange button fetches the detail of the order whose id also comes from the intent. Views are
 * bound in initViewBeforeDataIntent and the extras are read in onCreate after super.onCreate, so
 * setText relies on title already being bound at that point. The orange button shows a progress
 * dialog and passes it, with this activity, to an OrderDetailObserver that gets the result on the
 * main thread. The close icon and the gray button only finish.
 */
package com.selmetia.selmetia.app.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UploadImageActivity extends SelmeTiaActivity implements View.OnClickListener {

    /**
     * Intent extra key for the state code that chooses the title; a missing extra reads as 0,
     * which falls to the default title.
     */
    public static final String STATE = "state";
    /**
     * Intent extra key for the order id used by getOrderDetail.
     */
    public static final String ORDER_ID = "order_id";

    public TextView title;
    public int mState;
    /**
     * Defaults to 0 when the extra is absent, and that 0 is still sent to getOrderDetail on the
     * orange button.
     */
    public int mOrderId;


    @Override
    public final int getLayoutRes() {
        return R.layout.activity_upload_image;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ib_close).setOnClickListener(this);
        findViewById(R.id.tv_orange_bottom).setOnClickListener(this);
        findViewById(R.id.tv_gray_bottom).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the gray button share one branch: both dismiss without any
            // request.
            case R.id.ib_close:
            case R.id.tv_gray_bottom:
                finish();
                break;

            case R.id.tv_orange_bottom:
                // The dialog is configured before show and then handed to the observer with
                // this activity. The result is observed on the main thread because both are UI
                // objects.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                final CommonProgressDialog dialog = c$$ExternalSyntheticOutline0.m(supportFragmentManager);
                dialog.setDefFragmentManager(supportFragmentManager);
                dialog.setDefCancelable(true);
                dialog.setProgressVisible(true);
                dialog.setFullDialog(false);
                dialog.show();
                API.ask(Order.class)
                        .getOrderDetail(mOrderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrderDetailObserver(this, dialog, (byte) 1));
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = getIntent().getIntExtra(STATE, 0);
        mOrderId = getIntent().getIntExtra(ORDER_ID, 0);
        // Only 3005 and 3004 have their own titles; every other value, including the default 0,
        // gets the third title.
        switch (mState) {
            case 3005:
                title.setText("修改原片");
                break;

            case 3004:
                title.setText("上传原片");
                break;

            default:
                title.setText("上传精修片");
                break;
        }
    }
}
