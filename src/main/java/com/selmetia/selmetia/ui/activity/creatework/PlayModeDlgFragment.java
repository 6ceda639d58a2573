/*
 * Dialog for choosing between portrait and landscape playback. The starting mode comes from the
 * arguments set by newInstance or, after recreation, from the saved state, and onCreate normalises
 * it. Tapping either group only updates mMode and the highlighted icons and labels. OK hands mMode
 * to the host activity through Callback and dismisses, while cancel dismisses without reporting.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.DebugUtil;

public class PlayModeDlgFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Key used for the mode both in the arguments Bundle and in the saved instance state.
     */
    public static final String PLAY_MODE = "PlayMode";
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;

    /**
     * Limits annotated ints to PORTRAIT and LANDSCAPE for lint checks only. Nothing enforces this
     * at run time, which is why onCreate maps unknown values.
     */
    @IntDef({PORTRAIT, LANDSCAPE})
    public @interface PlayMode {}

    /**
     * Replaced in onCreate before any view reads it.
     */
    private @PlayMode int mMode = LANDSCAPE;

    private View mRootView;
    private ImageView ivPortrait, ivLandscape;
    private TextView tvPortrait, tvLandscape;
    private Callback mCallback;

    public interface Callback {
        void setPlayMode(@PlayMode int mode);
    }

    public static PlayModeDlgFragment newInstance(@PlayMode int mode) {
        PlayModeDlgFragment fragment = new PlayModeDlgFragment();
        Bundle args = new Bundle();
        args.putInt(PLAY_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // A host that does not implement Callback is only logged. In that case mCallback stays
            // null, and OK then just dismisses.
            mCallback = (Callback) activity;
        } catch (ClassCastException e) {
            DebugUtil.log(e);
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so a choice made before recreation
        // survives it. Any value other than 0 or 1 becomes PORTRAIT; for example, 7 gives
        // PORTRAIT.
        int mode = savedInstanceState != null ? savedInstanceState.getInt(PLAY_MODE)
                : getArguments().getInt(PLAY_MODE);
        switch (mode) {
        case PORTRAIT: mMode = PORTRAIT; break;
        case LANDSCAPE: mMode = LANDSCAPE; break;
        default: mMode = PORTRAIT; break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PLAY_MODE, mMode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_fragment_play_mode, container, false);
        // Window.requestFeature has to run before the dialog's content is set, and that has not
        // happened yet while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initWidget();
        // Applies the restored mode to the views. setPlayMode needs the view fields that
        // initWidget assigns, so it can only run from this point on.
        setPlayMode(mMode);
        return mRootView;
    }

    private void initWidget() {
        mRootView.findViewById(R.id.group_landscape).setOnClickListener(this);
        mRootView.findViewById(R.id.group_portrait).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_ok).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        tvLandscape = (TextView) mRootView.findViewById(R.id.tv_landscape);
        ivLandscape = (ImageView) mRootView.findViewById(R.id.iv_landscape);
        tvPortrait = (TextView) mRootView.findViewById(R.id.tv_portrait);
        ivPortrait = (ImageView) mRootView.findViewById(R.id.iv_portrait);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_ok:
            if (mCallback != null)
                mCallback.setPlayMode(mMode);
            dismiss();
            break;
        case R.id.group_landscape:
            setPlayMode(LANDSCAPE);
            break;
        case R.id.group_portrait:
            setPlayMode(PORTRAIT);
            break;
        case R.id.btn_cancel:
            dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Public, but it touches the label and icon views, so onCreateView must have run before it is
     * called. A mode outside the two constants is stored without changing any view.
     */
    public void setPlayMode(@PlayMode int mode) {
        mMode = mode;
        switch (mode) {
        case LANDSCAPE:
            tvLandscape.setTextColor(getColor(R.color.textPrimary));
            tvPortrait.setTextColor(getColor(R.color.textDark));
            ivLandscape.setImageResource(R.drawable.icon_landscape_checked);
            ivPortrait.setImageResource(R.drawable.icon_portrait_unchecked);
            break;
        case PORTRAIT:
            tvLandscape.setTextColor(getColor(R.color.textDark));
            tvPortrait.setTextColor(getColor(R.color.textPrimary));
            ivLandscape.setImageResource(R.drawable.icon_landscape_unchecked);
            ivPortrait.setImageResource(R.drawable.icon_portrait_checked);
            break;
        default:
            break;
        }
    }

    private @ColorInt int getColor(@ColorRes int colorRes) {
        // From API 23 it uses the overload that takes a theme (null here); older versions use the
        // single-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(colorRes, null) :
                getResources().getColor(colorRes);
    }
}
