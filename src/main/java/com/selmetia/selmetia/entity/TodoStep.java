/*
 * Holds seven int step fields, with FINISHED and UNFINISHED naming the values 1 and 0; a step
 * missing from the JSON reads as 0.
 */
package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

public class TodoStep extends BaseEntity {
    public static final int FINISHED = 1;
    public static final int UNFINISHED = 0;
    public int step1;
    public int step2;
    public int step3;
    public int step4;
    public int step5;
    public int step6;
    public int step7;
}
