/*
 * Screen for starting a new order that is opened with either a calendar cell descriptor, a JSON
 * object or nothing. handleIntent keeps whichever one came in, and each of the three buttons
 * passes both stored values, plus a code, to NewOrderEditActivity before closing this screen.
 */
package com.selmetia.selmetia.main.workbench.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.utils.DebugUtil;
import com.squareup.timessquare.MonthCellDescriptor;

import java.io.Serializable;

import org.json.JSONObject;

@PBActivityNew.Configuration(
        title = "\u65b0\u589e\u6863\u671f",
        contentLayout = R.layout.new_order
)
public class NewOrderActivity extends PBActivityNew {

    public static void show(final Context context){
        context.startActivity(new Intent(context, NewOrderActivity.class));
    }

    public static void show(final Activity activity, final MonthCellDescriptor descriptor) {
        final Intent intent = new Intent(activity, NewOrderActivity.class);
        intent.putExtra("schedule", descriptor);
        activity.startActivity(intent);
    }

    public static void show(final Activity activity, final JSONObject object) {
        final Intent intent = new Intent(activity, NewOrderActivity.class);
        // The JSON is sent as text because org.json.JSONObject is not Serializable; handleIntent
        // parses it back.
        intent.putExtra("object", object.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(final Intent intent) {
        if (intent != null) {
            // A schedule extra takes precedence, and the JSON extra is only read when none is
            // present.
            final Serializable descriptor = intent.getSerializableExtra("schedule");
            if (descriptor != null) {
                mSchedule = (MonthCellDescriptor) descriptor;
            }
            else{
                final String json = intent.getStringExtra("object");
                if(json != null){
                    try{
                        // If parsing fails, object keeps its empty default, so callers never
                        // receive null.
                        object = new JSONObject(json.toString());
                    }
                    catch (Exception e){
                        DebugUtil.log(e);
                    }
                }
            }
        }
    }

    /**
     * Maps the buttons to codes 10, 11 and 12 respectively, for example btn_pay_deposit sends 11.
     */
    @OnClick({R.id.btn_no_pay, R.id.btn_pay_deposit, R.id.btn_pay_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no_pay:
                NewOrderEditActivity.show(this, 10, object, mSchedule);
                break;
            case R.id.btn_pay_deposit:
                NewOrderEditActivity.show(this, 11, object, mSchedule);
                break;
            case R.id.btn_pay_all:
                NewOrderEditActivity.show(this, 12, object, mSchedule);
                break;
        }
        // Closes this chooser for every clicked view, including any id outside the three cases.
        finish();
    }

    /**
     * Stays null unless the screen was started with a MonthCellDescriptor.
     */
    MonthCellDescriptor mSchedule;
    JSONObject object = new JSONObject();
}
