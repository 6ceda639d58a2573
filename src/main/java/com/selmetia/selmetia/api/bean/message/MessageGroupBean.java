/*
 * Holds three parallel sets of fields, with suffixes market, order and reverse, each set made of
 * an unread count, a datetime string and a sub text. Accessors map one-to-one onto fields with no
 * conversion, so a caller picks a set by calling the getter with the matching suffix. Nothing
 * links the sets, and updating one leaves the other two unchanged.
 */
package com.selmetia.selmetia.api.bean.message;

public class MessageGroupBean {

    /**
     * Declaration order mixes the sets, with the reverse count placed last, but access is only by
     * name, so the order has no effect.
     */
    private int unread_count_market;
    /**
     * Datetime values are plain strings, null until set, and no format is checked.
     */
    private String datetime_market;
    private String sub_text_market;
    private String datetime_reverse;
    private String sub_text_reverse;
    private int unread_count_order;
    private String datetime_order;
    private String sub_text_order;
    private int unread_count_reverse;

    /**
     * Getters are grouped by kind (datetime, sub text, unread count) rather than by set, so the
     * three getters of one set are spread apart.
     */
    public String getDatetime_market() {
        return datetime_market;
    }

    public String getDatetime_order() {
        return datetime_order;
    }

    public String getDatetime_reverse() {
        return datetime_reverse;
    }

    public String getSub_text_market() {
        return sub_text_market;
    }

    public String getSub_text_order() {
        return sub_text_order;
    }

    public String getSub_text_reverse() {
        return sub_text_reverse;
    }

    public int getUnread_count_market() {
        return unread_count_market;
    }

    public int getUnread_count_order() {
        return unread_count_order;
    }

    public int getUnread_count_reverse() {
        return unread_count_reverse;
    }

    public void setDatetime_market(String datetime_market) {
        this.datetime_market = datetime_market;
    }

    public void setDatetime_order(String datetime_order) {
        this.datetime_order = datetime_order;
    }

    public void setDatetime_reverse(String datetime_reverse) {
        this.datetime_reverse = datetime_reverse;
    }

    public void setSub_text_market(String sub_text_market) {
        this.sub_text_market = sub_text_market;
    }

    public void setSub_text_order(String sub_text_order) {
        this.sub_text_order = sub_text_order;
    }

    public void setSub_text_reverse(String sub_text_reverse) {
        this.sub_text_reverse = sub_text_reverse;
    }

    public void setUnread_count_market(int unread_count_market) {
        this.unread_count_market = unread_count_market;
    }

    public void setUnread_count_order(int unread_count_order) {
        this.unread_count_order = unread_count_order;
    }

    public void setUnread_count_reverse(int unread_count_reverse) {
        this.unread_count_reverse = unread_count_reverse;
    }
}
