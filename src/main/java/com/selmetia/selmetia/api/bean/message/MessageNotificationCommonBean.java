/*
 * Mutable holder for one notification record: title and content text, several int codes, string
 * timestamps, ids, and an extra data string. Each accessor reads or writes one field directly, and
 * nothing here interprets the codes or checks values, so ints default to 0 and references to null.
 */
package com.selmetia.selmetia.api.bean.message;

public class MessageNotificationCommonBean {

    private String content;
    private String createdAt;
    /**
     * deletedAt is typed Object, so a caller must check its runtime type before use; it is null
     * until set.
     */
    private Object deletedAt;
    /**
     * external_data is kept as raw text, and any structure inside it has to be parsed by whoever
     * reads it.
     */
    private String external_data;
    private int id;
    /**
     * is_delete and is_read are int flags; the class attaches no meaning to 0 or to any other
     * value.
     */
    private int is_delete;
    private int is_read;
    private int msg_type;
    private int new_type;
    private int source_type;
    private String title;
    private String updatedAt;
    /**
     * url is also typed Object rather than String, so a caller must cast or test it before use.
     */
    private Object url;
    /**
     * user_id is a String here, while the other message beans in this package store user_id as an
     * int.
     */
    private String user_id;

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public String getExternal_data() {
        return external_data;
    }

    public int getId() {
        return id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public int getNew_type() {
        return new_type;
    }

    public int getSource_type() {
        return source_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Object getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setExternal_data(String external_data) {
        this.external_data = external_data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setNew_type(int new_type) {
        this.new_type = new_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
