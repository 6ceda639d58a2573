/*
 * Holds an access token string; Binder adds binding fields on top of it.
 */
package com.selmetia.selmetia.api.bean;

public class Token {

    /**
     * Access Token
     */
    public String token;

}
