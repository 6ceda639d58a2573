package com.selmetia.selmetia.app.workbench.work.edit;

import android.content.Intent;
import android.view.View;

import com.selmetia.selmetia.pages.user.info.UserInfoActivity;

/**
 * A click listener shared by the author list; kind picks the handler and the owner's type.
 * 1: an author row (a WorkAuthorListActivity.AuthorHolder) toggles its check box.
 * 6: the add-teammate button of a WorkAuthorListActivity opens the profile on its team page and
 * closes the list, as the empty list's add button does.
 */
public final class BGMusicMineFragment$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final Object owner;
    public final byte kind;

    public BGMusicMineFragment$$ExternalSyntheticLambda0(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            WorkAuthorListActivity.AuthorHolder.clickItem((WorkAuthorListActivity.AuthorHolder) owner, v);
            return;
        }
        WorkAuthorListActivity activity = (WorkAuthorListActivity) owner;
        Intent intent = UserInfoActivity.intent(activity);
        intent.putExtra("add_teammate", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
