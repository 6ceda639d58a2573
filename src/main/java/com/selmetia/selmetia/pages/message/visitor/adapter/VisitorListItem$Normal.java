/*
 * List item for a single visitor record, compared and hashed by that record. record has no
 * constructor and is assigned after creation; equals and hashCode throw NullPointerException until
 * it is set.
 */
package com.selmetia.selmetia.pages.message.visitor.adapter;

import com.selmetia.selmetia.tools.network.api.message.visitor.dto.VisitorDto;

public final class VisitorListItem$Normal extends VisitorListItem {
    public VisitorDto.RecordDto record;

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VisitorListItem$Normal) && this.record.equals(((VisitorListItem$Normal) obj).record);
        }
        return true;
    }

    public final int hashCode() {
        return this.record.hashCode();
    }

    public final String toString() {
        return "Normal(record=" + this.record + ")";
    }
}
