/*
 * Carries one evaluation: score, text, creation time, the reviewing customer and attached images.
 */
package com.selmetia.selmetia.api.bean;

import com.selmetia.selmetia.api.server.Evaluation;

import java.util.ArrayList;
import java.util.List;

public class EvaluationInfo {
    public int id;

    public String uuid;

    public float score;

    public String text = "";

    public String createdAt = "";

    /**
     * Starts as an empty CustomerInfo, and images as an empty list, so both are non-null on a new
     * instance.
     */
    public CustomerInfo tb_user = new CustomerInfo();

    public List<Evaluation.EvaluationImage> images = new ArrayList<>();

    /**
     * Equal on exact class and id alone.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof EvaluationInfo
                                           && o.getClass() == getClass()
                                           && ((EvaluationInfo) o).id == id;
    }
}
