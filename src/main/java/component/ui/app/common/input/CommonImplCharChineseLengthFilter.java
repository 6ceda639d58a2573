/*
 * Limits an input field's length in weighted units: the kept text plus the insertion is totalled,
 * and the insertion is rejected whole once max is passed.
 */
package component.ui.app.common.input;

import android.text.InputFilter;
import android.text.Spanned;

public final class CommonImplCharChineseLengthFilter implements InputFilter {

    public final int                max;

    public CommonImplCharChineseLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // ASCII counts as 1, other characters count as 2
        int length = 0;
        if (dest != null) {
            for (int i = 0; i < dest.length(); i++) {
                // Skips the span being replaced, so a replacement is measured by its new text
                // only.
                if (i >= dstart && i < dend) {
                    continue;
                }
                length += dest.charAt(i) < 128 ? 1 : 2;
            }
        }
        if (source != null) {
            CharSequence insert = source.subSequence(start, end);
            if (insert != null) {
                for (int i = 0; i < insert.length(); i++) {
                    length += insert.charAt(i) < 128 ? 1 : 2;
                    if (length > max) {
                        // With max 10 and 3 units kept, four wide chars reach 11, so none of them
                        // are inserted.
                        return "";
                    }
                }
            }
        }
        // Null keeps the source unchanged, and a pure deletion always gets here because its source
        // range is empty.
        return null;
    }
}
