/*
 * Gathers the user info completion screen's LinearLayout root and its five child views into one
 * object of final fields, so screen code reads them as typed fields instead of looking each one
 * up. Only bind is offered here: the caller inflates the layout itself and passes its root. bind
 * looks the children up one after another and either returns a binding holding all five or throws,
 * so no binding with a null field is built.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

/**
 * 完善信息: avatar, nickname and the save button.
 */
public final class ActivityUserInfoCompleteBinding {
    /**
     * Set to the view given to bind, cast to LinearLayout; a root of any other type makes bind
     * fail with ClassCastException.
     */
    public final LinearLayout root;
    public final PBTextView actionSave;
    public final EditText edtNickname;
    public final PBImageView ivAvatar;
    public final PBTextView tvCamera;
    public final TextView tvGetAvatarByWechat;

    public ActivityUserInfoCompleteBinding(LinearLayout root, PBTextView actionSave, EditText edtNickname, PBImageView ivAvatar, PBTextView tvCamera, TextView tvGetAvatarByWechat) {
        this.root = root;
        this.actionSave = actionSave;
        this.edtNickname = edtNickname;
        this.ivAvatar = ivAvatar;
        this.tvCamera = tvCamera;
        this.tvGetAvatarByWechat = tvGetAvatarByWechat;
    }

    public static ActivityUserInfoCompleteBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.action_save;
        // A null result counts as a missing view: every later lookup is skipped and control drops
        // to the throw at the end.
        PBTextView actionSave = MathUtils.findChildViewById(root, id);
        if (actionSave != null) {
            id = R.id.edt_nickname;
            EditText edtNickname = MathUtils.findChildViewById(root, id);
            if (edtNickname != null) {
                id = R.id.iv_avatar;
                PBImageView ivAvatar = MathUtils.findChildViewById(root, id);
                if (ivAvatar != null) {
                    id = R.id.tv_camera;
                    PBTextView tvCamera = MathUtils.findChildViewById(root, id);
                    if (tvCamera != null) {
                        id = R.id.tv_get_avatar_by_wechat;
                        TextView tvGetAvatarByWechat = MathUtils.findChildViewById(root, id);
                        if (tvGetAvatarByWechat != null) {
                            return new ActivityUserInfoCompleteBinding((LinearLayout) root, actionSave, edtNickname, ivAvatar, tvCamera, tvGetAvatarByWechat);
                        }
                    }
                }
            }
        }
        // For example, with edt_nickname absent the chain stops at the second lookup and id equals
        // R.id.edt_nickname; getResourceName turns that number into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
