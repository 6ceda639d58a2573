/*
 * Holds one image record as plain private fields with one getter and one setter each and no logic.
 * Nothing here checks, converts or links the values, so each field keeps whatever was last set, or
 * the Java default (null or 0) if it was never set.
 */
package com.selmetia.selmetia.api.bean.mine;

public class DescriptionImageBean {

    private String createdAt;
    /**
     * Typed as Object, so it accepts any value without conversion; callers must check the runtime
     * type before using it as anything specific.
     */
    private Object deletedAt;
    private int height;
    private int id;
    private int sequence;
    private String updatedAt;
    private String url;
    /**
     * Named with an underscore, unlike createdAt, and the accessors keep that form as getUser_id
     * and setUser_id.
     */
    private int user_id;
    private int width;

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getWidth() {
        return width;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
