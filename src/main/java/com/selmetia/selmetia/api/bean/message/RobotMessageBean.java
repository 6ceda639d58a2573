/*
 * Holds one robot message whose text sits in a nested ContentBean instead of a plain string, along
 * with string timestamps, an openid, a string type, an int type code and an int id. Accessors read
 * and write fields directly with no checks.
 */
package com.selmetia.selmetia.api.bean.message;

public class RobotMessageBean {

    private ContentBean content;
    private String create_time;
    private int msg_type;
    private String openid;
    /**
     * read_at is a string and stays null until set; nothing here derives a read state from it.
     */
    private String read_at;
    private String type;

    /**
     * Its accessors are get_id and set_id, which keep the underscore from the field name.
     */
    private int _id;

    public ContentBean getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRead_at() {
        return read_at;
    }

    public String getType() {
        return type;
    }

    public int get_id() {
        return _id;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRead_at(String read_at) {
        this.read_at = read_at;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Wraps only the text, so reading it takes getContent().getText(), and content must be
     * non-null first.
     */
    public static class ContentBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
