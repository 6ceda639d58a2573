/*
 * Extends the full profile with the lists of works and series, keeping the same id-based
 * constructor.
 */
package com.selmetia.selmetia.entity;

import java.util.List;

/**
 * 用户主页的展示数据
 */
public class UserPage extends UserDetails {

    /**
     * 用户主页显示的作品列表
     */
    public List<WorkBrief> works;

    /**
     * 用户主页显示的作品系列
     */
    public List<Series> series;

    public UserPage(int id) {
        super(id);
    }
}
