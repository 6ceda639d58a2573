package com.selmetia.selmetia.api.bean.message;

/**
 * The robot's reply to a sent message: its text and the message type that picks how it is shown.
 */
public class RobotMsgReplyBean {

    private String content;
    private int msg_type;

    public String getContent() {
        return content;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }
}
