package com.selmetia.selmetia.app.team;

/**
 * Both ids are narrowed to byte, so an id of 300 is stored and compared as 44.
 */
public final class TeamPermissionManagementActivity$PermissionItemHolder$CheckOption {
    public final byte questionId, optionId;
    public final String tipsContent;

    public TeamPermissionManagementActivity$PermissionItemHolder$CheckOption(int questionId, int optionId, String tipsContent) {
        this.questionId = (byte) questionId;
        this.optionId = (byte) optionId;
        this.tipsContent = tipsContent;
    }
}
