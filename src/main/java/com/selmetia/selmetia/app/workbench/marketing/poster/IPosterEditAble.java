/*
 * Defines poster views that can be edited as text or as an image, plus an agent that each such
 * view creates to hold its edit state. The agent's parse reads the editable flag and storage key
 * from PosterData. parse must run before setEditHandler, because setEditHandler makes the view
 * clickable only when that flag is already set. dispatchEditMode switches the highlight that
 * drawTextTips paints. A click passes through the handler, which is cast to
 * PosterEditorAfterSelectActivity, and opens a text editor dialog or a two-option bottom list for
 * images.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity;
import com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity$5;
import com.selmetia.selmetia.app.workbench.marketing.PosterEditorAfterSelectActivity$6;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.pages.marketing.poster.dialog.PosterAfterSelectTextEditorDialog;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

public interface IPosterEditAble {

    enum Type {
        NONE,
        TEXT,
        IMAGE
    }

    interface EditHandler {
    }

    Type getEditType();

    void changeData(String key);

    void setEditHandler(EditHandler handler);

    void dispatchEditMode(boolean isEdit, Type type);

    final class PosterEditAbleAgent implements View.OnClickListener {
        /**
         * The cast throws ClassCastException if the view does not implement IPosterEditAble, and
         * the edit type is read only once, here.
         */
        public PosterEditAbleAgent(View view) {
            this.mType = ((IPosterEditAble) view).getEditType();
            this.mView = view;
        }

        public final View mView;
        public final Type mType;
        public EditHandler mEditHandler;
        public PosterData mData;
        public Object value;
        public String key;
        public boolean mEditAble;
        public boolean mEditMode;
        public Paint mPaint;

        public final void dispatchEditMode(boolean editMode, Type type) {
            // A mode change can go to every view, but only editable agents of the matching type
            // react; invalidate forces a redraw so drawTextTips sees the new mode.
            if (mEditAble && type == mType) {
                this.mEditMode = editMode;
                mView.invalidate();
            }
        }

        /**
         * Paints a translucent overlay over the whole view; alpha 0x33 is 51 of 255, about 20
         * percent opacity.
         */
        public final void drawTextTips(Canvas canvas) {
            if (mEditAble && mEditMode) {
                this.mPaint = new Paint();
                this.mPaint.setColor(0x33F47175);
                canvas.drawRect(0, 0, mView.getWidth(), mView.getHeight(), this.mPaint);
            }
        }

        public final void parse(PosterData data) {
            mData = data;
            // Only an exact value of 1 enables editing; a missing key defaults to 0, which leaves
            // the view non-editable.
            mEditAble = data.getInt("editable", 0) == 1;
            key = data.getString("key");
            // Without a key, value keeps whatever it held before.
            if (key != null) {
                value = data.storageGet(key);
            }
        }

        /**
         * The handler is stored even for non-editable views, but those never get the click
         * listener, so they never reach it.
         */
        public final void setEditHandler(final EditHandler handler) {
            this.mEditHandler = handler;
            if (mEditAble) {
                mView.setClickable(true);
                if (mEditAble) {
                    mView.setOnClickListener(this);
                }
            }
        }

        @Override
        public final void onClick(View v) {
            // With no handler, clicks are ignored; a handler of any other class than
            // PosterEditorAfterSelectActivity throws ClassCastException.
            if (mEditHandler != null) {
                PosterEditorAfterSelectActivity activity = (PosterEditorAfterSelectActivity) mEditHandler;
                switch (mType) {
                    case TEXT: {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Object dataIntent = new PosterEditorAfterSelectActivity$5(activity, mView);
                        BaseDialogFragment fragment = new PosterAfterSelectTextEditorDialog();
                        // The data intent is posted to the fragment before show so the dialog can
                        // read it once it opens.
                        DataIntent.post(fragment, dataIntent);
                        fragment.show(fragmentManager, "");
                        break;
                    }
                    case IMAGE:
                        CommonBottomListDialog.Companion.show(activity.getSupportFragmentManager(),
                                new PosterEditorAfterSelectActivity$6(activity, 
                                        new String[]{"\u4ece\u624b\u673a\u76f8\u518c\u4e2d\u9009\u53d6",
                                                "\u4ece\u5957\u7cfb\u56fe\u4e2d\u9009\u53d6"}, mView));
                        break;
                    // NONE opens nothing.
                    default:
                        break;
                }
            }
        }
    }
}
