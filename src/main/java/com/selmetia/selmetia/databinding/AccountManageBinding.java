/*
 * Holds the account screen's views as typed fields, looked up once from the account_manage layout.
 * inflate() builds the view tree with no parent and passes it to bind(). bind() looks up all ten
 * required children in a fixed order and returns a binding only if every one is found. The first
 * missing child stops the lookup and throws.
 */
package com.selmetia.selmetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.math.MathUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.view.PBTextView;

/**
 * 我的账号: phone, WeChat, password, login devices and account cancellation rows.
 */
public final class AccountManageBinding {
    /**
     * The root of the inflated layout; every other field is a view found under it by id.
     */
    public final LinearLayout root;
    public final LinearLayout actionCancelAccount;
    public final LinearLayout actionChangePassword;
    public final LinearLayout actionChangePhone;
    public final PBTextView actionChangeWechat;
    public final LinearLayout actionLoginDevice;
    public final LinearLayout llWechatNoticeTitle;
    public final PBTextView tvAccountWechat;
    public final PBTextView tvDeviceCount;
    /** The bound phone number, in the change-phone row. */
    public final PBTextView tvAccountPhone;
    /** The change-phone row's label: 绑定 without a phone, else 修改. */
    public final PBTextView tvChangePhone;

    /**
     * Stores the views as given, with no checks; bind() only passes views that were found.
     */
    public AccountManageBinding(LinearLayout root, LinearLayout actionCancelAccount, LinearLayout actionChangePassword, LinearLayout actionChangePhone, PBTextView actionChangeWechat, LinearLayout actionLoginDevice, LinearLayout llWechatNoticeTitle, PBTextView tvAccountWechat, PBTextView tvDeviceCount, PBTextView tvAccountPhone, PBTextView tvChangePhone) {
        this.root = root;
        this.actionCancelAccount = actionCancelAccount;
        this.actionChangePassword = actionChangePassword;
        this.actionChangePhone = actionChangePhone;
        this.actionChangeWechat = actionChangeWechat;
        this.actionLoginDevice = actionLoginDevice;
        this.llWechatNoticeTitle = llWechatNoticeTitle;
        this.tvAccountWechat = tvAccountWechat;
        this.tvDeviceCount = tvDeviceCount;
        this.tvAccountPhone = tvAccountPhone;
        this.tvChangePhone = tvChangePhone;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout params here; the
     * caller adds root to a container itself.
     */
    public static AccountManageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.account_manage, null, false));
    }

    /**
     * Private, so the only way in is inflate(); a missing view ends in the exception below, never
     * in a null field.
     */
    private static AccountManageBinding bind(View root) {
        // id is updated before each lookup so the exception below names the first view that came
        // back missing.
        int id;
        id = R.id.action_cancel_account;
        // Each lookup runs only after the one before it succeeded, so this order decides which id
        // is reported when several views are missing.
        LinearLayout actionCancelAccount = MathUtils.findChildViewById(root, id);
        if (actionCancelAccount != null) {
            id = R.id.action_change_password;
            LinearLayout actionChangePassword = MathUtils.findChildViewById(root, id);
            if (actionChangePassword != null) {
                id = R.id.action_change_phone;
                LinearLayout actionChangePhone = MathUtils.findChildViewById(root, id);
                if (actionChangePhone != null) {
                    id = R.id.action_change_wechat;
                    PBTextView actionChangeWechat = MathUtils.findChildViewById(root, id);
                    if (actionChangeWechat != null) {
                        id = R.id.action_login_device;
                        LinearLayout actionLoginDevice = MathUtils.findChildViewById(root, id);
                        if (actionLoginDevice != null) {
                            id = R.id.ll_wechat_notice_title;
                            LinearLayout llWechatNoticeTitle = MathUtils.findChildViewById(root, id);
                            if (llWechatNoticeTitle != null) {
                                id = R.id.tv_account_wechat;
                                PBTextView tvAccountWechat = MathUtils.findChildViewById(root, id);
                                if (tvAccountWechat != null) {
                                    id = R.id.tv_device_count;
                                    PBTextView tvDeviceCount = MathUtils.findChildViewById(root, id);
                                    if (tvDeviceCount != null) {
                                        id = R.id.tv_account_phone;
                                        PBTextView tvAccountPhone = MathUtils.findChildViewById(root, id);
                                        if (tvAccountPhone != null) {
                                            id = R.id.tv_change_phone;
                                            PBTextView tvChangePhone = MathUtils.findChildViewById(root, id);
                                            if (tvChangePhone != null) {
                                                // Throws ClassCastException if the layout's root is
                                                // not a LinearLayout.
                                                return new AccountManageBinding((LinearLayout) root, actionCancelAccount, actionChangePassword, actionChangePhone, actionChangeWechat, actionLoginDevice, llWechatNoticeTitle, tvAccountWechat, tvDeviceCount, tvAccountPhone, tvChangePhone);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id holds that view's id, and getResourceName
        // turns it into its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
