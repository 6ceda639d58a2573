/*
 * Lets the user view or edit an order's remarks. The Context launcher passes only the text, so no
 * "Id" extra arrives and the screen opens read-only. The Activity launcher also passes the order
 * id and starts for a result. Saving posts the id and current text as JSON. On success it sets
 * RESULT_OK and closes, so the caller's onActivityResult learns of the change.
 */
package com.selmetia.selmetia.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class EditOrderRemarksActivity extends BaseActivity {
    private EditText etRemarks;
    /**
     * Order id sent with the save. It is -1 when the launch carried no "Id" extra, which switches
     * the screen to read-only.
     */
    private int mId;

    /**
     * Read-only launch: with no "Id" extra, getIntentData reads the default -1 and initWidget
     * disables editing and hides save.
     */
    public static void start(Context context, String remarks){
        Intent intent=new Intent(context,EditOrderRemarksActivity.class);
        intent.putExtra("Remarks",remarks);
        context.startActivity(intent);
    }

    /**
     * Editable launch, started for a result with request code 110. A successful save comes back as
     * RESULT_OK.
     */
    public static void start(Activity context, int id, String remarks){
        Intent intent=new Intent(context,EditOrderRemarksActivity.class);
        intent.putExtra("Id",id);
        intent.putExtra("Remarks",remarks);
        context.startActivityForResult(intent,110);
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        super.getIntentData(intent);
        if(intent!=null) {
            // -1 is the default when "Id" is absent and marks view-only mode. A null intent leaves
            // mId at 0, which counts as editable.
            mId = intent.getIntExtra("Id", -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_edit_remarks;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_save);

        etRemarks=(EditText)findById(R.id.et_remarks);

        if(getIntent()!=null){
            etRemarks.setText(getIntent().getStringExtra("Remarks"));
        }

        // Any negative id, such as the -1 default, makes the field disabled, hides the save button
        // and changes the title.
        if(mId<0){
            etRemarks.setEnabled(false);
            findById(R.id.tv_save).setVisibility(View.GONE);
            ((TextView)findById(R.id.tv_title)).setText("查看备注");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_save:
                requestSave();
                break;
        }
    }

    /**
     * 请求保存逻辑
     */
    private void requestSave(){
        // The body is the id plus the current text, serialized by Gson into a JSON string such as
        // {"id":5,"remarks":"..."}.
        Map<String,Object> args = new HashMap<>();
        args.put("id",mId);
        args.put("remarks",etRemarks.getText().toString());

        NetworkUtil.post("https://api.studio-app.example/api/p/order/modify/v3", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                // Only a successful result closes the screen. Otherwise nothing happens and the
                // typed text stays in place.
                if(result.isSuccess()){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
