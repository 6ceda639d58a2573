/*
 * Shows an upload screen whose title is chosen from the "state" extra and which closes with or
 * without an OK result. onCreate reads the "state" and "order_id" extras, and the state picks one
 * of three titles. The close and gray buttons finish without setting a result, while the orange
 * button returns RESULT_OK to the caller.
 */
package com.selmetia.selmetia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;

public class UploadImageActivity extends BaseActivity{
    private int state;
    private int orderId;
    private TextView title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0 here.
        state=getIntent().getIntExtra("state",0);
        orderId=getIntent().getIntExtra("order_id",0);
        // The title depends on the order state passed by the caller
        switch (state){
            case 3005:
                title.setText("修改原片");
                break;
            case 3004:
                title.setText("上传原片");
                break;
                // Any other state, including the 0 given when no extra is passed, gets this third
                // title.
                default:
                    title.setText("上传精修片");
                    break;
        }
    }

    @Override
    protected void initWidget() {
        // title is assigned only here, and onCreate writes to it after super.onCreate returns.
        title=(TextView)findById(R.id.tv_title);
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_orange_bottom);
        setOnClick(R.id.tv_gray_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_close:
            case R.id.tv_gray_bottom:
                finish();
                break;
            case R.id.tv_orange_bottom:
                Intent intent=new Intent();
                // The intent carries no extras, so the caller learns only that RESULT_OK was
                // chosen. The other two buttons leave Android's default canceled result.
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
                default:
                    break;
        }
    }
}
