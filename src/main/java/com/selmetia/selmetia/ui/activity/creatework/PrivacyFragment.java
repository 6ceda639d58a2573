/*
 * Lets the user mark a work as public or private and passes the choice to the rest of the screen
 * through the shared EventManager. getInstance stores the starting type in the arguments, onCreate
 * copies it into mType, and initWidget shows the check mark for that type. A tap on either row
 * moves the mark, posts event 111 with the chosen type under "PrivacyType", and backs out of the
 * screen. setPrivacyType changes the type from outside; it redraws only after initWidget has found
 * the two check-mark views.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.event.EventManager;

public class PrivacyFragment extends BaseFragment {

    /**
     * The values 0 and 1 are sent as the "PrivacyType" int of event 111, and
     * PrivacyMainFragment.handleEvent reads them back.
     */
    public static final int TYPE_PRIVACY = 0;
    public static final int TYPE_PUBLIC = 1;

    @IntDef({TYPE_PRIVACY,TYPE_PUBLIC})
    public @interface PrivacyType{}
    /**
     * Defaults to public; onCreate overwrites it whenever arguments exist.
     */
    @PrivacyType private int mType = TYPE_PUBLIC;
    private ImageView ivSelectPublic,ivSelectPrivacy;

    public static PrivacyFragment getInstance(@PrivacyType int type){
        PrivacyFragment fragment = new PrivacyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPrivacyType(@PrivacyType int type){
        mType = type;
        // Before initWidget runs, both views are null, so only the field changes; initWidget later
        // draws from it.
        if (ivSelectPublic == null || ivSelectPrivacy == null) return;
        if (mType == TYPE_PUBLIC){
            ivSelectPublic.setVisibility(View.VISIBLE);
            ivSelectPrivacy.setVisibility(View.GONE);
        }else {
            ivSelectPublic.setVisibility(View.GONE);
            ivSelectPrivacy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // getInt returns 0, which is TYPE_PRIVACY, when the key is missing, so arguments
            // without "Type" make the fragment start private.
            mType = getArguments().getInt("Type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_close);
        setOnClick(R.id.group_public);
        setOnClick(R.id.group_privacy);
        ivSelectPublic = (ImageView) findById(R.id.iv_select_public);
        ivSelectPrivacy = (ImageView) findById(R.id.iv_select_privacy);
        if (mType == TYPE_PUBLIC){
            ivSelectPublic.setVisibility(View.VISIBLE);
            ivSelectPrivacy.setVisibility(View.GONE);
        }else {
            ivSelectPublic.setVisibility(View.GONE);
            ivSelectPrivacy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_btn_close:
                getActivity().onBackPressed();
                break;
            case R.id.group_public:{
                ivSelectPublic.setVisibility(View.VISIBLE);
                ivSelectPrivacy.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putInt("PrivacyType",TYPE_PUBLIC);
                // The "PrivacyType" key and event id 111 must match what
                // PrivacyMainFragment.handleEvent reads.
                EventManager.getInstance().post(111,bundle);
                getActivity().onBackPressed();
                break;
            }
            case R.id.group_privacy:{
                ivSelectPublic.setVisibility(View.GONE);
                ivSelectPrivacy.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putInt("PrivacyType",TYPE_PRIVACY);
                EventManager.getInstance().post(111,bundle);
                getActivity().onBackPressed();
                break;
            }
        }
    }
}
