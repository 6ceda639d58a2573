/*
 * Draws text one character per cell in a grid of mHorizontalLength columns by mVerticalLength
 * rows. Each cell is mGridWidth by mGridHeight, with margins on both sides. Per-cell background
 * bitmaps and the font are fetched lazily by downloaders started from onDraw, and those
 * downloaders redraw the view when done. Short text can be centred vertically, and its last row
 * horizontally, when that dimension is not wrap_content. Edit-mode tips and data changes go
 * through the PosterEditAbleAgent.
 */
package com.selmetia.selmetia.app.workbench.marketing.poster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.app.workbench.marketing.poster.IPosterEditAble;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.ImageData;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.ImageDownloader;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.TypefaceData;
import com.selmetia.selmetia.app.workbench.marketing.poster.resource.TypefaceDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public final class PosterSplitTextView
        extends View implements IPosterEditAble {
    /**
     * Centres the last text row horizontally when the text does not fill the grid and the width is
     * not wrap_content.
     */
    public boolean mCenterHorizontal;
    /**
     * Number of columns; also the row length used to split the text into rows.
     */
    public int mHorizontalLength;
    /**
     * Centres the text block vertically when the text does not fill the grid and the height is not
     * wrap_content.
     */
    public boolean mCenterVertical;
    /**
     * Number of rows; characters beyond columns times rows are never drawn.
     */
    public int mVerticalLength;
    /**
     * Shared by all cells and must be set before drawing. setTypeface replaces its font once the
     * download finishes.
     */
    public Paint mPaint;
    /**
     * Cell content size. Each cell's slot is mGridWidth plus two horizontal margins wide, and
     * mGridHeight plus two vertical margins high.
     */
    public int mGridWidth, mGridHeight;
    public int mHorizontalMargin, mVerticalMargin;
    /**
     * Not created by the constructor, and needed before foreground drawing or changeData, since
     * both use it.
     */
    public PosterEditAbleAgent mPosterEditAbleAgent;
    /**
     * Font for all characters; its download starts on the first draw if it is not loaded yet.
     */
    public TypefaceData mTypeface;
    /**
     * Colour per column. Columns past the end of the list use its last entry, and null means
     * black.
     */
    public List<Integer> mTextColor;
    /**
     * Cell backgrounds, used only for sizes 1, 3 and 9. Size 1 is one image for every cell; size 3
     * picks by column position; size 9 is 3 by 3, by row and column position.
     */
    public ArrayList<ImageData> mTextBackground;

    public PosterSplitTextView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int realWidth = 0, realHeight = 0;
        // A wrap_content width fits one row of the actual text, capped at the column count. For
        // example, 5 columns, cell width 40, margins 5 and a 3-character text give 50 * 3 = 150.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (mText != null) {
                realWidth =
                        (mGridWidth + mHorizontalMargin + mHorizontalMargin)
                                * Math.min(mHorizontalLength, mText.length());
            } else {
                realWidth = 0;
            }
        } else {
            // Otherwise every column is reserved, whatever size the parent offered, because
            // setMeasuredDimension below overrides it.
            realWidth =
                    (mGridWidth + mHorizontalMargin + mHorizontalMargin) * mHorizontalLength;
        }
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (mText != null) {
                // Rows used are ceil(length / columns), capped at mVerticalLength. For example, 7
                // characters in 3 columns need 3 rows.
                realHeight =
                        (mGridHeight + mVerticalMargin + mVerticalMargin)
                                * Math.min(mVerticalLength, (int)
                                Math.ceil((double) mText.length() / (double) mHorizontalLength));
            } else {
                realHeight = 0;
            }
        } else {
            realHeight =
                    (mGridHeight + mVerticalMargin + mVerticalMargin) * mVerticalLength;
        }
        setMeasuredDimension(realWidth, realHeight);
    }

    /**
     * One-slot buffer reused so each character is drawn without building a String; it must have
     * length at least 1 before drawing.
     */
    public char[] mCharCache;
    /**
     * Null or empty text draws nothing; null text also measures 0 in any wrap_content dimension.
     */
    public String mText;

    @Override
    public void onDraw(Canvas canvas) {
        final Paint paint = mPaint;
        if (mText != null && !mText.isEmpty()) {
            float offsetY = 0, offsetX = 0;
            final String text = mText;
            int count = text.length();
            int offsetVerticalIndex = 0;
            // 如果内容不足，根据配置可以选择居中显示
            if (count < mHorizontalLength * mVerticalLength) {
                // Number of rows the text actually fills.
                final int textContentVerticalCount =
                        (int) Math.ceil((double) count / (double) mHorizontalLength);
                if (mCenterVertical && getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    final int verticalCount = mVerticalLength - textContentVerticalCount;
                    // Half the unused rows' height shifts every row down. For example, 4 rows, 2
                    // used and slot height 60 give offsetY = 2 * 60 / 2 = 60.
                    offsetY = (verticalCount * (mGridHeight + mVerticalMargin + mVerticalMargin)) / 2f;
                }
                // Empty cells over the whole grid. Modulo the column count this equals the empty
                // cells in the last used row, because whole empty rows add multiples of the column
                // count.
                final int offsetHorizontalCount = mHorizontalLength * mVerticalLength - count;
                if (mCenterHorizontal
                        && offsetHorizontalCount > 0
                        && getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Only the last used row is shifted. For example, 7 characters on a 3 by 3
                    // grid leave 2 empty cells, so row 2 moves right by one slot width. Without
                    // centring, the index stays 0 with offsetX 0, so row 0 is not moved.
                    offsetVerticalIndex = textContentVerticalCount - 1;
                    final int offsetHorizontalRowCount = offsetHorizontalCount % mHorizontalLength;
                    offsetX = (offsetHorizontalRowCount *
                            (mGridWidth + mHorizontalMargin + mHorizontalMargin)) / 2f;
                }
            }
            // One Rect, created lazily and reused for every cell of every frame.
            if (rect == null) {
                rect = new Rect();
            }
            // Applies the font if its file is loaded, or starts its download; the redraw after the
            // download picks it up.
            setTypeface(mTypeface);
            for (int vi = 0; vi < mVerticalLength; vi++) {
                for (int hi = 0; hi < mHorizontalLength; hi++) {
                    // Row-major character index; cells past the end of the text still loop but
                    // draw nothing.
                    final int index = hi + vi * mHorizontalLength;
                    final Rect rect = this.rect;
                    // Content starts one margin into its slot, and slots are placed one slot width
                    // apart.
                    rect.left = mHorizontalMargin + (mGridWidth + mHorizontalMargin * 2) * hi;
                    rect.right = rect.left + mGridWidth;
                    rect.top = (int) offsetY + mVerticalMargin + (mGridHeight + mVerticalMargin * 2) * vi;
                    rect.bottom = rect.top + mGridHeight;
                    if (vi == offsetVerticalIndex) {
                        rect.left += offsetX;
                        rect.right += offsetX;
                    }
                    if (index < count) {
                        ImageData imageData = null;
                        if (mTextBackground != null) {
                            // Any list size other than 1, 3 or 9 draws no background.
                            switch (mTextBackground.size()) {
                                // First column uses image 0, last column image 2, and every column
                                // between uses image 1.
                                case 3:
                                    imageData =
                                            mTextBackground.get(hi == 0 ? 0
                                                    : (hi == mHorizontalLength - 1 ? 2 : 1));
                                    break;
                                // Row class (top 0, middle 1, bottom 2) times 3 plus column class.
                                // For example, a middle row's last column uses index 1 * 3 + 2 =
                                // 5.
                                case 9:
                                    imageData =
                                            mTextBackground.get((vi == 0 ? 0
                                                    : (vi == mVerticalLength - 1 ? 2 : 1)) * 3
                                                    + (hi == 0 ? 0
                                                    : (hi == mHorizontalLength - 1 ? 2 : 1)));
                                    break;
                                case 1:
                                    imageData = mTextBackground.get(0);
                                    break;
                            }
                        }
                        if (imageData != null) {
                            if (imageData.data != null) {
                                final Bitmap bitmap = (Bitmap) imageData.data;
                                final Matrix matrix = new Matrix();
                                // Scales the bitmap to fill the cell exactly, then moves it to the
                                // cell's top-left corner.
                                matrix.postScale(mGridWidth / (float) bitmap.getWidth(),
                                        mGridHeight / (float) bitmap.getHeight());
                                matrix.postTranslate(rect.left, rect.top);
                                canvas.drawBitmap(bitmap, matrix, paint);
                            } else {
                                // The flag prevents a second download while one is pending;
                                // onPostExecute clears it and triggers a redraw.
                                if (!imageData.requesting) {
                                    imageData.requesting = true;
                                    new ImageDownloader(this).execute(imageData);
                                }
                            }
                        }
                        final char c = text.charAt(index);
                        int color = Color.BLACK;
                        if (mTextColor != null) {
                            color = hi < mTextColor.size() ? mTextColor.get(hi)
                                    : mTextColor.get(mTextColor.size() - 1);
                        }
                        mCharCache[0] = c;
                        paint.setColor(color);
                        // The baseline is centerY minus half of (ascent + descent), which centres
                        // the font's ascent-descent box in the cell; ascent -28 and descent 7 give
                        // centerY + 10.5. x is the cell centre, so horizontal centring depends on
                        // mPaint's text alignment.
                        canvas.drawText(mCharCache, 0, 1,
                                rect.centerX(),
                                rect.centerY() - 0.5f * paint.descent()
                                        - 0.5f * paint.ascent(),
                                paint);
                    }
                }
            }
        }
    }

    /**
     * Created lazily in onDraw and reused for every cell.
     */
    public android.graphics.Rect rect;

    /**
     * Requests a new layout as well, since a wrap_content size follows the text length.
     */
    public void setText(String text) {
        this.mText = text;
        requestLayout();
        invalidate();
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
        // Same flow as the other poster views: save under the key if one is present, keep the
        // value on the agent, then re-measure and redraw for the new text.
        final String key = mPosterEditAbleAgent.key;
        if (key != null) {
            mPosterEditAbleAgent.mData.storageSave(key, data);
        }
        mPosterEditAbleAgent.value = data;
        mText = data;
        requestLayout();
        invalidate();
    }

    @Override
    public void dispatchEditMode(boolean edit, Type type) {
        mPosterEditAbleAgent.dispatchEditMode(edit, type);
    }

    @Override
    public void setEditHandler(EditHandler editHandler) {
        mPosterEditAbleAgent.setEditHandler(editHandler);
    }

    /**
     * Null does nothing. Without a loaded file, a download starts only if none is pending. Once
     * loaded, the file is turned into a Typeface on every call, and onDraw calls this on every
     * frame.
     */
    public void setTypeface(TypefaceData typefaceData) {
        if (typefaceData != null && typefaceData.data != null) {
            final Typeface typeface =
                    Typeface.createFromFile((File) typefaceData.data);
            mPaint.setTypeface(typeface);
        } else if (typefaceData != null && !typefaceData.requesting) {
            typefaceData.requesting = true;
            new TypefaceDownloader(this).execute(typefaceData);
        }
    }
}
