/*
 * List item carrying a group of visitor records. Equality and hash come from the list, so two
 * items are equal when their records are equal element by element in the same order. records must
 * not be null.
 */
package com.selmetia.selmetia.pages.message.visitor.adapter;

import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto;

import java.util.ArrayList;

public final class VisitorListItem$Like extends VisitorListItem {
    public final ArrayList<VisitorDto.RecordDto> records;

    public VisitorListItem$Like(ArrayList<VisitorDto.RecordDto> arrayList) {
        this.records = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VisitorListItem$Like) && this.records.equals(((VisitorListItem$Like) obj).records);
        }
        return true;
    }

    public final int hashCode() {
        return this.records.hashCode();
    }

    public final String toString() {
        return "Like(records=" + this.records + ")";
    }
}
