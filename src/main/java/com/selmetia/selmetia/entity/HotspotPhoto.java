/*
 * Records viewing statistics for one frame of a work. It holds the frame number, the jump, quit
 * and visit counts, a float heat value and the total time, keyed by work_id.
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class HotspotPhoto extends BaseEntity {
    public int id;
    @SerializedName("work_id")
    public int workId;
    public String url;
    @SerializedName("frame_num")
    public int frameNum;
    @SerializedName("jump_count")
    public int jumpCount;
    @SerializedName("quit_count")
    public int quitCount;
    @SerializedName("visit_count")
    public int visitCount;
    public float heat;
    @SerializedName("total_time")
    public float totalTime;
    public String createdAt;
    public String updatedAt;
    public String deletedAt;
}
