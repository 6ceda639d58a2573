/*
 * Truncates text to fit about maxLines minus half a line and fades its last line to transparent.
 * setText keeps the full text, cuts it by summed glyph widths, then sets a vertical gradient
 * shader on the paint. onSizeChanged re-applies the kept full text, so each resize truncates again
 * against the new width.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    /**
     * Full text as last passed in, before truncation, so a resize can truncate it afresh.
     */
    private CharSequence mOriginalText;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setEllipsize(null);
    }

    public GradientTextView(Context context) {
        super(context);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setText(mOriginalText != null ? mOriginalText : getText()); // retextify for maxWidth
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        mOriginalText = text;
        // Without a laid-out width there is no budget to measure against, so the text is set
        // untouched.
        if (getWidth() == 0) {
            super.setText(text, type);
            return;
        }

        String str = text.toString();
        // Width budget of all lines but the last plus half a line; for example width 200 and
        // maxLines 3 give 200*2 + 100 = 500 pixels.
        int maxWidth = (int) (getWidth() * (getMaxLines() - 1L) + getWidth() * 0.5);

        if (str != null && str.length() > 0) {
            float[] widths = new float[str.length()];

            getPaint().getTextWidths(str, 0, str.length(), widths);

            float textWidth = 0;

            for (int index = 0; index < widths.length; ++index) {
                // The check runs before adding the current glyph, so the text is cut at the first
                // glyph reached after the running width already exceeds the budget.
                if (textWidth > maxWidth) {
                    str = str.subSequence(0, index) + "\u2026";
                    break; // appended ellipsis
                }

                textWidth += widths[index];
            }
        }

        super.setText(str, type);

        // The colour stays solid down to 1 - 1/maxLines of the height, then fades to transparent
        // at the bottom; with maxLines 3 the fade starts at two thirds.
        getPaint().setShader(new LinearGradient(
                0,
                0,
                0,
                getHeight(),
                new int[] { getCurrentTextColor(), getCurrentTextColor(), Color.TRANSPARENT },
                new float[] { 0, (1f - (1f / getMaxLines())), 1f },
                Shader.TileMode.CLAMP));
    }
}
