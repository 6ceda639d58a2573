/*
 * Gives typed access to the visitor password settings layout: its SwitchCompat, password input and
 * version tip text, plus the LinearLayoutCompat root. inflate builds the tree and passes the root
 * to bind. bind checks the three children in order and returns a binding only when all are
 * present, throwing on the first one that is missing.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;

/**
 * Visitor password: the on/off switch, the password field and the mini app update tip.
 */
public final class ActivityVisitorPasswordSettingBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final SwitchCompat swPassword;
    @NonNull
    public final AppCompatEditText edtSetGuestPwd;
    @NonNull
    public final AppCompatTextView tvVersionTips;

    public ActivityVisitorPasswordSettingBinding(@NonNull LinearLayoutCompat root, @NonNull SwitchCompat swPassword, @NonNull AppCompatEditText edtSetGuestPwd, @NonNull AppCompatTextView tvVersionTips) {
        this.root = root;
        this.swPassword = swPassword;
        this.edtSetGuestPwd = edtSetGuestPwd;
        this.tvVersionTips = tvVersionTips;
    }

    @NonNull
    public static ActivityVisitorPasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the result is detached and has
        // no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisitorPasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's root itself, and the parent, if any, only
        // supplies layout params; adding the root to the parent is left to the next step.
        View root = inflater.inflate(R.layout.activity_visitor_password_setting, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view stops the lookup and is named in the exception.
     */
    @NonNull
    public static ActivityVisitorPasswordSettingBinding bind(@NonNull View rootView) {
        int id = R.id.sw_password;
        SwitchCompat swPassword = MathUtils.findChildViewById(rootView, id);
        if (swPassword != null) {
            id = R.id.edt_set_guest_pwd;
            AppCompatEditText edtSetGuestPwd = MathUtils.findChildViewById(rootView, id);
            if (edtSetGuestPwd != null) {
                id = R.id.tv_version_tips;
                AppCompatTextView tvVersionTips = MathUtils.findChildViewById(rootView, id);
                if (tvVersionTips != null) {
                    // Reached only after all three lookups returned non-null; rootView has to be a
                    // LinearLayoutCompat for the cast.
                    return new ActivityVisitorPasswordSettingBinding((LinearLayoutCompat) rootView, swPassword, edtSetGuestPwd, tvVersionTips);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
