package com.selmetia.selmetia.app.team;

/**
 * A permission (question) id and one of its option ids, kept as given, with the tip shown when
 * that option is not selected.
 */
public final class TeamPermissionManagementActivity$PermissionItemHolder$CheckOption {
    public final int questionId, optionId;
    public final String tipsContent;

    public TeamPermissionManagementActivity$PermissionItemHolder$CheckOption(int questionId, int optionId, String tipsContent) {
        this.questionId = questionId;
        this.optionId = optionId;
        this.tipsContent = tipsContent;
    }
}
