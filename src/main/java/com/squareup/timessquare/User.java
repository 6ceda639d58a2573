/*
 * Serializable record for one order entry in a schedule, holding the values passed to its
 * constructor.
 */
package com.squareup.timessquare;

import java.io.Serializable;

public class User implements Serializable {
    
    public int id;
    public int state;
    public String serial_num;
    public String execute_time;
    public String avatar_url;
    public String customer_name;
    /**
     * The constructor never sets this field, so it stays 0 until it is assigned directly.
     */
    public int is_invited;

    public User(int id, int state, String serial_num, String execute_time, String avatar_url, String customer_name) {
        this.id = id;
        this.state = state;
        this.serial_num = serial_num;
        this.execute_time = execute_time;
        this.avatar_url = avatar_url;
        this.customer_name = customer_name;
    }

}
