/*
 * List item for a heading. Equality and hash come from the text, which is stored from a String, so
 * two titles match when their strings are equal character for character.
 */
package com.selmetia.selmetia.pages.message.visitor.adapter;

public final class VisitorListItem$Title extends VisitorListItem {
    public final CharSequence text;

    public VisitorListItem$Title(String text) {
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VisitorListItem$Title) && this.text.equals(((VisitorListItem$Title) obj).text);
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "Title(text=" + this.text + ")";
    }
}
