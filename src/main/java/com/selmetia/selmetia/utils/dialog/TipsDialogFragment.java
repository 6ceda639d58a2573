/*
 * Dialog fragment showing a title and a body taken from string resources. show() puts both
 * resource ids into the arguments bundle, and initView reads them back into the bound text views.
 * A click on the close icon, the ok button, the root or the content layout dismisses it. The
 * layout and display settings are given through PBDialogFragment's Configuration annotation.
 */
package com.selmetia.selmetia.utils.dialog;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBDialogFragment;

@PBDialogFragment.Configuration(
        layout = R.layout.dialog_tips,
        clickRootDismiss = true,
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
        animations = R.style.animations_dialog_guide
)
public class TipsDialogFragment extends PBDialogFragment {

    public static final String ARG_TITLE = "TITLE";
    public static final String ARG_CONTENT = "CONTENT";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both keys must hold valid string ids. A missing key gives 0, and setText(int) throws
        // Resources.NotFoundException for 0.
        mTvTitle.setText(getArguments().getInt(ARG_TITLE));
        mTvContent.setText(getArguments().getInt(ARG_CONTENT));
    }

    @OnClick({R.id.icon_close, R.id.ok, R.id.root, R.id.content_layout})
    public void onViewClicked(View view) {
        dismiss();
    }

    public static void show(FragmentManager fragmentManager, @StringRes int title, @StringRes int content) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TITLE, title);
        bundle.putInt(ARG_CONTENT, content);
        TipsDialogFragment dialogFragment = new TipsDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, "");
    }
}
