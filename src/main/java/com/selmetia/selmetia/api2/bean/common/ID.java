package com.selmetia.selmetia.api2.bean.common;

/**
 * The id of a record the server has just created.
 */
public class ID {

    public int id;
}
