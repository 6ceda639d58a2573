/*
 * Edits a slogan held in a UserInfoBasicParcel. onDataReceived shows the owner's current slogan.
 * The save item validates the text, updates the owner's displayed slogan and stored value, then
 * closes.
 */
package com.selmetia.selmetia.app.workbench.user;

import android.widget.EditText;

import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent.Listener;
import component.utilities.text.StringEditor;

import org.dranetix.openid.a;

public class UserInfoSloganEditorActivity extends SelmeTiaActivity implements Listener {

    public UserInfoBasicParcel mInfo;

    public EditText mEtSlogan;

    @Override
    public final void bindView() {
        mEtSlogan = findViewById(R.id.et_slogan);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.user_info_slogan;
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存");
    }

    @Override
    public final void onDataReceived(Object data) {
        mInfo = (UserInfoBasicParcel) data;
        // Without a parcel the field stays empty and saving does nothing.
        if (mInfo != null) {
            mEtSlogan.setText(mInfo.owner.parcel.slogan);
        }
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        // Every item, save included, goes to the base class first.
        super.onOptionsItemSelected(itemId);
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            if (mInfo == null) {
                return;
            }
            String slogan = mEtSlogan.getText().toString();
            // Empty text is rejected before the length check, and both rejections return early, so
            // the owner is left unchanged.
            if (slogan.isEmpty()) {
                a.show("请输入个性签名");
                return;
            }
            // the slogan is limited to 12 characters
            if (MathUtils.getCount(12, slogan).mNestedScrollAxesTouch > 12) {
                a.show("个性签名字数超出限制");
                return;
            }
            ((PBTextView) mInfo.owner.binding.vpUsing).setText(StringEditor.getOmissionText(12, slogan, ""));
            mInfo.owner.parcel.slogan = slogan;
            finish();
        }
    }
}
