package com.selmetia.selmetia.app.team;

import com.selmetia.selmetia.common.dialog.CommonInputDialog;

import org.dranetix.openid.a;

/**
 * The callbacks of the account edit screen. classId 0 user name, 1 nick name and 2 password are
 * read by SimpleTextEditorActivity, which saves the typed text on target; 3 is the delete
 * dialog's input listener.
 */
public final /* synthetic */ class TeamAccountEditActivity$$ExternalSyntheticLambda2 implements CommonInputDialog.OnTextInputListener {
    public final /* synthetic */ TeamAccountEditActivity target;
    public final /* synthetic */ byte classId;

    public /* synthetic */ TeamAccountEditActivity$$ExternalSyntheticLambda2(TeamAccountEditActivity target, byte classId) {
        this.target = target;
        this.classId = classId;
    }

    @Override
    public final boolean afterTextInput(String text) {
        // Only the exact words the hint asks for delete the account and close the dialog.
        if (!"确认删除".equals(text)) {
            a.show("请输入「确认删除」");
            return false;
        }
        target.requestDeleteAccount();
        return true;
    }
}
