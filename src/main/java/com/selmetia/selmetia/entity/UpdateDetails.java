/*
 * Carries update-check data: whether an update exists and whether it is forced, a title and update
 * text, plus bb and a download link. The flags are strings and default to "0".
 */
package com.selmetia.selmetia.entity;

import com.google.gson.annotations.SerializedName;
import com.selmetia.selmetia.common.BaseEntity;

public class UpdateDetails extends BaseEntity {
    /**
     * These defaults apply when a key is absent, because Gson builds the object through the
     * implicit no-argument constructor; an explicit JSON null still overwrites them.
     */
    @SerializedName("is_force_update")
    private String isForceUpdate = "0";

    @SerializedName("is_update")
    private String isUpdate = "0";

    @SerializedName("update_info")
    private String updateInfo = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("bb")
    private String bb = "";

    /**
     * Public, unannotated and preset to a default download page, so a url key in the JSON replaces
     * it.
     */
    public  String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.selmetia.selmetia";

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
