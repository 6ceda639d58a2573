/*
 * Holds one series category: a name, plus a private id exposed only through getId.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品系列分类
 *
 */
public class WorkCategory extends BaseEntity {

    private int id;

    public String name;

    public int getId() {
        return id;
    }
}
