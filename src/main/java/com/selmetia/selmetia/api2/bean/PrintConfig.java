/*
 * Holds one print option with an image link, description, print text, sequence number and an
 * is_default flag.
 */
package com.selmetia.selmetia.api2.bean;

public class PrintConfig {

    public int id;
    public int is_default;
    public String img_url;
    public int sequence;
    public String description;
    public String print;
}
