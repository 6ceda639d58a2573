/*
 * Supplies the bottom sheet shown when a reply row is tapped. Its title asks whether to delete the
 * reply, and choosing the first entry asks the Evaluation service to remove the reply by its id.
 * On success it has the owning activity reload the whole comment list on the main thread.
 */
package com.selmetia.selmetia.app.workbench.work;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

class ReplyOptionsParcel extends CommonBottomListDialog.Parcel {
  private final WorkEvaluationActivity activity;
  private final int id;
  private final int index;
  ReplyOptionsParcel(WorkEvaluationActivity activity, String[] options, int id, int index) {
    super(options);
    this.activity = activity;
    this.id = id;
    this.index = index;
  }

  @Override
  public void onClick(int index) {
    // Only index 0 triggers removal; any other index is ignored.
    if (index == 0) {
      API.ask(Evaluation.class)
          .removeReply(id)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SelmeTiaActivity.ActivityObserver<Object>(activity) {
            @Override
            public void onSuccess(Object value) {
              // The list is rebuilt from the server instead of dropping one row, so the reply
              // disappears only after the refetch succeeds.
              activity.requestEvaluation();
            }
          });
    }
  }

  @Override
  public String getTitle() {
    return "是否删除回复内容";
  }

  @Override
  public int[] getTextColors() {
    return new int[]{0xffff8a80};
  }

}
