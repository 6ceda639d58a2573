/*
 * Lets the user choose between text mode and video mode for sharing a work. Tapping either row
 * posts event 113 with the choice under "ShareMode" and then backs out of the screen.
 * PrivacyMainFragment.handleEvent turns that value into its share-mode label. The close button
 * only backs out.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseFragment;
import com.selmetia.selmetia.event.EventManager;

public class ShareModeFragment extends BaseFragment{

    @IntDef({MODE_TEXT,MODE_VIDEO})
    public @interface ShareMode{}

    /**
     * The values 0 and 1 are carried as "ShareMode" in event 113.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_VIDEO = 1;
    @ShareMode public int mMode = MODE_TEXT;

    public static ShareModeFragment getInstance(@ShareMode int mode){
        ShareModeFragment fragment = new ShareModeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Mode",mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            int mode = getArguments().getInt("Mode");
            // Only the two known values are copied. Any other value leaves mMode at MODE_TEXT, and
            // a missing key yields 0 from getInt, which is also MODE_TEXT.
            switch (mode){
                case MODE_TEXT:
                    mMode = MODE_TEXT;
                    break;
                case MODE_VIDEO:
                    mMode = MODE_VIDEO;
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_mode;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_close);
        setOnClick(R.id.group_mode_text);
        setOnClick(R.id.group_mode_video);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_btn_close:
                getActivity().onBackPressed();
                break;
            case R.id.group_mode_text:{
                Bundle bundle = new Bundle();
                bundle.putInt("ShareMode",MODE_TEXT);
                // The "ShareMode" key and id 113 must match what PrivacyMainFragment.handleEvent
                // reads; the same event id carries either mode.
                EventManager.getInstance().post(113,bundle);
                getActivity().onBackPressed();
                break;
            }
            case R.id.group_mode_video:{
                Bundle bundle = new Bundle();
                bundle.putInt("ShareMode",MODE_VIDEO);
                EventManager.getInstance().post(113,bundle);
                getActivity().onBackPressed();
                break;
            }
        }
    }
}
