/*
 * Gson-mapped category record whose id and content fields also accept the JSON keys category_id
 * and name.
 */
package com.selmetia.selmetia.ui.activity.series;

import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName(value = "id", alternate = {"category_id"})
    public int id;
    @SerializedName(value = "content", alternate = {"name"})
    public String content;
    public int sequence;

    public int num = 0;

}
