/*
 * Shows an edited poster scaled inside a zoom layout and lets the user pick, copy and share a
 * caption for it. The poster arrives as a PosterParcel through DataIntent. onDataReceived parses
 * its JSON into PosterData and builds a 1080 by 1920 view from it. Meanwhile initBaseData loads
 * caption templates from the server and fills an empty caption with a random one. Clicks go to
 * SharePosterClickListener, which reads the public fields here: the poster view, the caption box,
 * the template list, and the copied flag that decides whether sharing asks for confirmation first.
 */
package com.selmetia.selmetia.app.workbench.marketing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji2.text.EmojiProcessor;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.api.server.Marketing;
import com.selmetia.selmetia.app.msg.help.ShareMediaCallback;
import com.selmetia.selmetia.app.workbench.marketing.parcel.PosterParcel;
import com.selmetia.selmetia.app.workbench.marketing.poster.PosterData;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog;
import com.selmetia.selmetia.common.dialog.CommonSharePlatformSelectorDialog;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.layout.ZoomLayout;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;
import component.utilities.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

import java.util.List;

import org.dranetix.openid.a;

public class SharePosterAfterEditActivity extends SelmeTiaActivity implements DataIntent.Listener {
    private FrameLayout mLayoutTop;
    private ZoomLayout mViewZoom;
    private PosterParcel mParcel;
    public View mPosterView;

    public EditText mEdtWord;

    private View mActionCopyWord;

    private PBTextView mActionRefreshWord;

    private TextView mActionShare;

    public List mPosterTemplateTexts;

    /**
     * Set after the caption is copied and cleared on refresh; while it is false and templates
     * exist, sharing asks for confirmation first.
     */
    public boolean mTagOfCopyWord;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_share_poster_after_editor;
    }

    @Override
    public String getActivityTitle() {
        return "促销活动";
    }

    @Override
    public void bindView() {
        FrameLayout layoutToolbar = findViewById(R.id.layout_toolbar);
        mViewZoom = findViewById(R.id.view_zoom);
        mActionRefreshWord = findViewById(R.id.action_refresh_word);
        mActionShare = findViewById(R.id.action_share);
        LinearLayout layoutBottom = findViewById(R.id.layout_bottom);

        mLayoutTop = findViewById(R.id.layout_top);
        LinearLayout layoutInfo = findViewById(R.id.layout_info);
        mEdtWord = findViewById(R.id.edt_word);
        mActionCopyWord = findViewById(R.id.action_copy_word);

        // A long-press opens the same preview as a click on this area. Returning true consumes the
        // event, so the click handler does not also fire.
        mLayoutTop.setOnLongClickListener(v -> {
            if (mPosterView != null) {
                CommonImagePreviewDialog.show(getSupportFragmentManager(), new CommonImagePreviewDialog.Parcel(new EmojiProcessor(UTF8.screenshots(mPosterView))));
            }
            return true;
        });


        mLayoutTop.setOnClickListener(new SharePosterClickListener(this));
        mActionRefreshWord.setOnClickListener(new SharePosterClickListener(this));
        mActionCopyWord.setOnClickListener(new SharePosterClickListener(this));
        mActionShare.setOnClickListener(new SharePosterClickListener(this));
    }

    @Override
    public void initViewBeforeDataIntent() {
        UTF8.setCursorVisibleHelper(mEdtWord);
        // This override replaces the shared handler, so tapping the caption does not hide the
        // keyboard or cursor; instead it moves the cursor to the end and shows it.
        mEdtWord.setOnClickListener(new SharePosterClickListener(this) {
            @Override
            public void onClick(View view) {
                mEdtWord.setSelection(mEdtWord.length());
                mEdtWord.setCursorVisible(true);
            }
        });
    }

    @Override
    public void onDataReceived(Object data) {
        PosterParcel parcel = (PosterParcel) data;
        // A missing parcel closes the screen. Otherwise any earlier poster view is removed, so a
        // new delivery does not stack posters on top of each other.
        if (parcel == null) finish();
        else {
            mParcel = parcel;
            mViewZoom.removeAllViews();

            PosterData posterData = new Gson().fromJson(mParcel.mPoster, PosterData.class);
            posterData.storage(mParcel.mPosterStorage);
            posterData.setSeries(mParcel.mSeries);

            // On a parse failure the error is logged and reported, nothing is added to the zoom
            // layout, and this call does not set mPosterView; on a first delivery it stays null,
            // so preview clicks do nothing.
            try {
                mPosterView = posterData.parse(this, new ViewGroup.LayoutParams(1080, 1920));
                mViewZoom.addView(mPosterView);
            } catch (Exception e) {
                a.show("海报加载失败:" + e.getMessage());
                LogUtils.exception(e);
            }
        }
    }

    @Override
    public void initBaseData() {

        API.ask(Marketing.class).posterTemplateText()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityObserver(this) {
                    @Override
                    public void onSuccess(Object data) {
                        mPosterTemplateTexts = (List) data;
                        // Only an empty caption is filled, so text the user has already typed or
                        // picked is not replaced when the templates arrive.
                        if (mEdtWord.length() == 0) nextTemplateText();
                    }
                });
    }

    void nextTemplateText() {
        if (mPosterTemplateTexts != null && !mPosterTemplateTexts.isEmpty()) {
            // Math.random() is in [0, 1), so the truncated product is always a valid index: with 5
            // templates, 0.93 gives 4.65, which is index 4. A null or empty list leaves the
            // caption unchanged.
            int nint = (int) (Math.random() * mPosterTemplateTexts.size());
            mEdtWord.setText(((Marketing.PosterTemplateText) mPosterTemplateTexts.get(nint)).content);
            mEdtWord.setSelection(mEdtWord.length());
        }
    }

    /**
     * mParcel is dereferenced without a check, so onDataReceived must have stored a parcel first.
     * After the event is committed, the platform selector dialog is shown with a
     * ShareMediaCallback bound to this activity.
     */
    public void doShare() {
        Fi.with("活动海报分享")
                .data("user_id", Session.sSession.getUserInfo().id)
                .data("sid", mParcel.mSeries.id).commit();

        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseDialogFragment dialog = new CommonSharePlatformSelectorDialog();
        DataIntent.post(dialog, new CommonSharePlatformSelectorDialog.Parcel(new ShareMediaCallback(this, (byte) 2)));
        dialog.show(fragmentManager, "");
    }
}
