/*
 * Holds a category name and its work count, with num starting at 0.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

/**
 * 作品系列分类
 */
public class WorkCategoryDetails extends BaseEntity {

    public String name;//分类名称

    public int num = 0;//分类中作品数量

}
