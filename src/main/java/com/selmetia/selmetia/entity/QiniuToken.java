/*
 * Wraps a single string read from the token key.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

public class QiniuToken extends BaseEntity {
    public String token;
}
