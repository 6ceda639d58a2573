/*
 * Shows the signed-in user's profile summary and lets the viewer call the user's contact number.
 * The user record is read once from MyApplication in onCreate and held in mUserDetails.
 * loadUserDetails runs from onViewCreated and fills the view fields, so initWidget must have bound
 * them before then. When no user is cached, the screen keeps its layout defaults and the contact
 * button does nothing. The contact button opens a confirm dialog whose positive button either asks
 * for the CALL_PHONE permission or places the call.
 */
package com.selmetia.selmetia.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.util.PermissionUtil;

public class HomeIntroFragment extends BaseFragment {

    private TextView tvDescription;
    private ViewGroup groupIsVerify;
    private ViewGroup groupWX;
    private ViewGroup groupWeibo;
    private TextView tvLikeCount;
    private TextView tvCollectCount;

    /**
     * Snapshot taken in onCreate; later changes to the cached user are not reflected until the
     * fragment is recreated.
     */
    private UserDetails mUserDetails;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUserDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_intro;
    }

    @Override
    protected void initWidget() {
        tvDescription = findById(R.id.tv_description);

        groupIsVerify = findById(R.id.group_is_verify);
        groupWX = findById(R.id.group_wx);
        groupWeibo = findById(R.id.group_weibo);

        tvLikeCount = findById(R.id.tv_like_count);
        tvCollectCount = findById(R.id.tv_collect_count);

        setOnClick(R.id.btn_contact);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact:
                showContactDialog();
                break;
        }
    }

    private void initData() {
        mUserDetails = MyApplication.getUserDetails();
    }

    /**
     * Sets each widget from the snapshot; a null snapshot returns before touching any view.
     */
    private void loadUserDetails() {
        if (mUserDetails == null) return;
        // An empty or null description shows the none string instead of a blank label.
        if (!TextUtils.isEmpty(mUserDetails.description))
            tvDescription.setText(mUserDetails.description);
        else
            tvDescription.setText(R.string.none);

        // An isVerify of 0 enables the verify group; any other value, including negatives,
        // disables it.
        if (mUserDetails.isVerify == 0)
            groupIsVerify.setEnabled(true);
        else
            groupIsVerify.setEnabled(false);

        // The wx and weibo groups are enabled only when the matching field is non-empty.
        if (TextUtils.isEmpty(mUserDetails.wx))
            groupWX.setEnabled(false);
        else
            groupWX.setEnabled(true);

        if (TextUtils.isEmpty(mUserDetails.weibo))
            groupWeibo.setEnabled(false);
        else
            groupWeibo.setEnabled(true);


        //喜欢数
        String likeCountText = (mUserDetails.fansCount > 0 ? mUserDetails.fansCount : 0) + getString(R.string.home_like_suffix);
        // The like label comes from fansCount and the collect label from followCount, each clamped
        // at zero: 12 gives "12" plus the suffix, and -3 gives "0" plus the suffix.
        tvLikeCount.setText(likeCountText);
        //收藏数
        String collectCountText = (mUserDetails.followCount > 0 ? mUserDetails.followCount : 0) + getString(R.string.home_collect_suffix);
        tvCollectCount.setText(collectCountText);
    }

    private void showContactDialog() {
        // With no user or an empty contactNumber the click is ignored and no dialog appears.
        if (mUserDetails == null || TextUtils.isEmpty(mUserDetails.contactNumber)) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(getString(R.string.home_contact_prefix) + mUserDetails.contactNumber + getString(R.string.home_contact_suffix));
        builder.setPositiveButton(R.string.contract, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks for CALL_PHONE when it is not yet granted; with it granted, calls the number.
                // Request code 10 identifies the request in the permission result callback.
                if (!PermissionUtil.check(getActivity(), Manifest.permission.CALL_PHONE)) {
                    PermissionUtil.request(getActivity(), Manifest.permission.CALL_PHONE, 10);
                } else {
                    // ACTION_CALL dials straight away without opening the dialer, which is why the
                    // CALL_PHONE check above must pass first.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mUserDetails.contactNumber)));
                }
            }
        });
        // A null listener leaves the negative button to just dismiss the dialog.
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }
}
