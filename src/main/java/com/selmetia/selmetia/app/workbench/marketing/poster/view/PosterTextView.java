/*
 * A centred TextView for posters whose custom font comes from a TypefaceData. The font is
 * downloaded on the first draw and applied to the text paint once it is cached. Edit-mode tips are
 * drawn over the text by the PosterEditAbleAgent. changeData saves the new text under the agent's
 * key, keeps it as the agent's value and shows it.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.selmetia.selmetia.app.workbench.marketing.poster.IPosterEditAble;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.TypefaceData;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.TypefaceDownloader;

import java.io.File;

@SuppressWarnings("ALL")
public final class PosterTextView
        extends AppCompatTextView implements IPosterEditAble {
    public final PosterEditAbleAgent mPosterEditAbleAgent;
    public TypefaceData mTypeface;

    public PosterTextView(Context context) {
        super(context);
        // Without font padding, the line height follows only the font's ascent and descent.
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER);
        mPosterEditAbleAgent = new PosterEditAbleAgent(this);
    }

    /**
     * If the file is loaded, it is turned into a Typeface on every call. If not, one download
     * starts unless one is already pending; its onPostExecute redraws, and the next onDraw applies
     * the font.
     */
    public void setTypeface(TypefaceData typefaceData) {
        if (typefaceData != null && typefaceData.data != null) {
            final Typeface typeface =
                    Typeface.createFromFile((File) typefaceData.data);
            getPaint().setTypeface(typeface);
        } else if (typefaceData != null && !typefaceData.requesting) {
            typefaceData.requesting = true;
            new TypefaceDownloader(this).execute(typefaceData);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The font is set before super.onDraw so this frame's text is drawn with it.
        setTypeface(mTypeface);
        super.onDraw(canvas);
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        mPosterEditAbleAgent.drawTextTips(canvas);
    }

    @NonNull
    @Override
    public Type getEditType() {
        return Type.TEXT;
    }

    @Override
    public void changeData(String data) {
        final String key = mPosterEditAbleAgent.key;
        if (key != null) {
            mPosterEditAbleAgent.mData.storageSave(key, data);
        }
        mPosterEditAbleAgent.value = data;
        setText(data);
    }

    @Override
    public void dispatchEditMode(boolean edit, Type type) {
        mPosterEditAbleAgent.dispatchEditMode(edit, type);
    }

    @Override
    public void setEditHandler(IPosterEditAble.EditHandler editHandler) {
        mPosterEditAbleAgent.setEditHandler(editHandler);
    }
}
