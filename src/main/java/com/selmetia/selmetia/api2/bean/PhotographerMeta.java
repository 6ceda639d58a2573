/*
 * Holds the short photographer summary embedded in ScheduleInfo and SeriesInfo: a subset of
 * PhotographerInfo's fields plus is_banned.
 */
package com.selmetia.selmetia.api2.bean;

public class PhotographerMeta {

    public int id;
    public String user_name;
    public String phone;
    public String wx_qrcode_url;
    public String avatar_url;
    public int is_v;
    public String location;
    public int is_banned;
    public String contact_number;
}
