/*
 * Holds one image record with timestamps, size, counters and file details, plus two derived views
 * of when the shot was taken. getShotTimeStr picks photo_time when it has text and otherwise
 * createdAt. getShotTimeLong parses either that choice or createdAt alone through
 * DateUtils2.parseToCalendar and returns epoch milliseconds. Every other member is a plain getter
 * or setter with no checks.
 */
package com.selmetia.selmetia.api.bean.mine;

import android.text.TextUtils;

import java.util.Calendar;

import component.utilities.date.DateUtils2;

public class LiveImageBean {

    private String createdAt;
    //为空时使用createdAt
    private String photo_time;
    private String deletedAt;
    private int height;
    private int id;
    private String updatedAt;
    private String url;
    private int width;
    private int work_id;
    /**
     * Kept as a String here, while DescriptionImageBean stores sequence as an int, so values from
     * the two classes need parsing before they can be compared.
     */
    private String sequence;
    private int comment_count;
    private String file_name;
    private int file_size;
    private int click_count;

    public int getClick_count() {
        return click_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getFile_size() {
        return file_size;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getPhoto_time() {
        return photo_time;
    }

    public String getSequence() {
        return sequence;
    }

    /**
     * The flag picks the source text: true parses createdAt even when photo_time is set, and false
     * goes through getShotTimeStr. The resulting Calendar's Date gives milliseconds since the
     * epoch. For example, with photo_time set and isNeedPb false, photo_time is parsed; the same
     * bean with isNeedPb true parses createdAt instead.
     */
    public long getShotTimeLong(boolean isNeedPb) {
        //如果是走pb逻辑，时间就用pb的优先

        Calendar mCalendar = DateUtils2.parseToCalendar(isNeedPb ? createdAt : getShotTimeStr());
        return mCalendar.getTime().getTime();
    }

    public String getShotTimeStr() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either case
        // falls back to createdAt. When both are empty, createdAt is returned as it stands.
        return TextUtils.isEmpty(photo_time) ? createdAt : photo_time;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getWork_id() {
        return work_id;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreatedAt(String created_at) {
        this.createdAt = created_at;
    }

    public void setDeletedAt(String deleted_at) {
        this.deletedAt = deleted_at;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhoto_time(String photo_time) {
        this.photo_time = photo_time;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setUpdatedAt(String updated_at) {
        this.updatedAt = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWork_id(int work_id) {
        this.work_id = work_id;
    }
}
