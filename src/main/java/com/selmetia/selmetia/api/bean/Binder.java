/*
 * Adds to the inherited token whether a binding exists and a user type string.
 */
package com.selmetia.selmetia.api.bean;

public class Binder extends Token {

    public boolean is_bind;

    public String user_type;

}
