/*
 * Describes one editing session for TextEditorActivity: its title, hint, starting text, character
 * limit and text height, plus overridable hooks for the notice, input type and length counting.
 * Subclasses must implement commit, which receives the edited text and returns an error message,
 * or null to accept it.
 */
package com.selmetia.selmetia.app.common;

import android.text.Editable;
import android.text.InputType;

import com.selmetia.selmetia.pages.customer.CustomerCreatorActivity$onRemarkClick$1;

public abstract class TextEditorActivity$Parcel {

        public final CharSequence title;
        public final CharSequence hint;
        public final CharSequence text;
        public final int limit;
        public final int textHeight;

        public TextEditorActivity$Parcel(String title, String hint, CharSequence text) {
            // A limit and text height of -1 turn off the counter, the trimming and the height
            // handling in the activity, since those only act on positive values.
            this(title, hint, text, -1, -1);
        }

        public TextEditorActivity$Parcel(CharSequence title, CharSequence hint, CharSequence text, int limit, int textHeight) {
            this.title = title;
            this.hint = hint;
            this.text = text;
            this.limit = limit;
            this.textHeight = textHeight;
        }

        public CharSequence title() {
            return title;
        }

        public CharSequence hint() {
            return hint;
        }

        public CharSequence text() {
            return text;
        }

        public int limit() {
            return limit;
        }

        public String notice() {
            return null;
        }

        /**
         * Multi-line free text unless a subclass overrides this.
         */
        public int type() {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }

        // Only the customer remark editor counts plain characters
        public boolean realLength() {
            return this instanceof CustomerCreatorActivity$onRemarkClick$1;
        }

        /**
         * The activity shows a non-null result as an error and stays open. On null it closes.
         */
        public abstract String commit(Editable editable);
    }
