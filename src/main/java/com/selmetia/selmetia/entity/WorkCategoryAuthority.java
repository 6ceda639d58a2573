/*
 * Holds a category name and work count set through the constructor, with flag starting false.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品系列分类
 */
public class WorkCategoryAuthority extends BaseEntity {


    public String name;//分类名称
    public int num = 0;//分类中作品数量
    public boolean flag = false;

    public WorkCategoryAuthority(String name, int num) {
        this.name = name;
        this.num = num;
    }

}
