package com.selmetia.selmetia.entity;

/**
 * One work category in the work manager's filter: its name, how many works it holds, its id (0 for
 * "全部") and whether it is the chosen one.
 */
public class WorkCategoryKind {
    public String name;
    public int num;
    public int id;
    public boolean flag;

    public WorkCategoryKind(String name, int num, int id) {
        this.name = name;
        this.num = num;
        this.id = id;
    }
}
