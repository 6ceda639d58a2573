/*
 * Edits a contact number and whether it is shown, then saves both for the screen that opened the
 * editor. onDataReceived fills the field and switch from a UserInfoParcel. The save item writes
 * the values back according to the parcel's classId: either directly into the user info page, or
 * through a server request whose result goes to a home page observer. The screen closes right
 * away, without waiting for the request.
 */
package com.selmetia.selmetia.app.workbench.user;

import android.widget.EditText;
import android.widget.Switch;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment;
import com.selmetia.selmetia.pages.main.fragment.home.HomeRequestDataObserver;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity;
import com.selmetia.selmetia.pages.user.info.UserInfoParcel;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent.Listener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public class UserInfoContactActivity extends SelmeTiaActivity implements Listener {

    public UserInfoParcel mParcel;

    public EditText mEdtContact;
    public Switch mSwcShow;

    @Override
    public final String getActivityTitle() {
        return "联系方式";
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.user_info_contact;
    }

    @Override
    public final void bindView() {
        mEdtContact = (EditText) findViewById(R.id.edt_contact);
        mSwcShow = (Switch) findViewById(R.id.swc_show);
    }

    /**
     * Needs bindView to have found the views; a show value of 1 turns the switch on, and any other
     * value leaves it off.
     */
    @Override
    public final void onDataReceived(Object data) {
        mParcel = (UserInfoParcel) data;
        mEdtContact.setText(mParcel.phone);
        mSwcShow.setChecked(mParcel.show == 1);
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "保存");
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            String contact = mEdtContact.getText().toString();
            // Stored as 1 or 0 to match the show field read in onDataReceived.
            int show = mSwcShow.isChecked() ? 1 : 0;
            // the parcel comes either from the user info page or from the home page
            switch (mParcel.classId) {
                // classId 0 requires the owner to be a UserInfoActivity, which gets the visibility
                // flag set and the number passed to its updatePhone.
                case 0: {
                    UserInfoActivity activity = (UserInfoActivity) mParcel.owner;
                    activity.mInfo.is_show_phone = show;
                    activity.updatePhone(contact);
                    break;
                }
                // Every other classId casts the owner to HomeFragment, so any other owner type
                // fails with a ClassCastException here.
                default: {
                    User user = API.ask(User.class);
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>("contact_number", contact);
                    pairs[1] = new Pair<>("is_show_phone", show);
                    user.modifyUserInfo(MapsKt.mapOf(pairs))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new HomeRequestDataObserver((HomeFragment) mParcel.owner, (byte) 4));
                    break;
                }
            }
            finish();
        } else {
            // The save item is handled fully above; only other items reach the base class.
            super.onOptionsItemSelected(itemId);
        }
    }
}
