package com.selmetia.selmetia.entity;

import com.selmetia.selmetia.common.BaseEntity;

import org.json.JSONArray;

/**
 * The print records of an order, each a JSON object that OrderDetailActivity can open.
 */
public class PrintDetails extends BaseEntity {

    private JSONArray array;

    public PrintDetails(JSONArray array) {
        this.array = array;
    }

    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {
        this.array = array;
    }
}
