/*
 * Holds count totals and a history flag for a paged result; two counts are public fields, while
 * the rest are private and reached through accessors.
 */
package com.selmetia.selmetia.api.bean.common;

public class PagerResponse {
    /**
     * These two counts have no getters or setters and are read and written directly.
     */
    public int exceedCount;
    public int overDueCount;

    /**
     * No setter exists in this class, so hasHistoryData returns false unless something else
     * assigns the field.
     */
    private boolean has_history_data;
    private int totalCount;
    private int undeterminedCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getUndeterminedCount() {
        return undeterminedCount;
    }

    public boolean hasHistoryData() {
        return has_history_data;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUndeterminedCount(int undeterminedCount) {
        this.undeterminedCount = undeterminedCount;
    }
}
