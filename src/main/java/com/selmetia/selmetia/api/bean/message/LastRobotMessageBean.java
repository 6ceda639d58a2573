/*
 * Plain mutable record of one message: text content, timestamps kept as strings, a numeric id, an
 * owner id, a type code, a read flag and an unread count. Each getter returns its field as stored
 * and each setter overwrites it with no checks, so ints stay 0 and strings stay null until set.
 */
package com.selmetia.selmetia.api.bean.message;

public class LastRobotMessageBean {

    private String content;
    /**
     * Timestamps are unparsed strings, and no format is enforced or converted here.
     */
    private String createdAt;
    private String deletedAt;
    private int id;
    /**
     * The read flag is an int, not a boolean, and the class gives no meaning to any of its values.
     */
    private int is_read;
    private int msg_type;
    /**
     * unread_count is stored as given; nothing here ties it to is_read or keeps it non-negative.
     */
    private int unread_count;
    private String updatedAt;
    private int user_id;

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public int getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
