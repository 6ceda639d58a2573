/*
 * Receives a list loaded behind a loading indicator, then starts the score spend flow for the
 * detail screen's customer. An empty list shows a confirm dialog instead. Otherwise
 * ScoreSpendActivity opens with a callback that either spends score on the chosen prize or opens a
 * custom spend dialog.
 */
package com.selmetia.selmetia.app.workbench.score;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.LoadingObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.score.dialog.ScoreCustomizeSpendDialog;
import com.selmetia.selmetia.utils.builtin.abs.Callback;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public final class ScoreSpendObserver extends LoadingObserver<List<?>> {
    public final ScoreCustomerDetailActivity activity;

    /**
     * The first argument is kept for the spend flow; the second is only passed on to
     * LoadingObserver.
     */
    public ScoreSpendObserver(ScoreCustomerDetailActivity activity, ScoreCustomerDetailActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(List<?> data) {
        if (data.isEmpty()) {
            CommonDialog.show(activity.getSupportFragmentManager(), new CommonConfirmParcel(this));
            return;
        }

        activity.startActivity(DataIntent.post(activity, ScoreSpendActivity.class, new Callback() {
            @Override
            public void run(Object result) {
                // The result is unboxed, so it must be a non-null Integer. For 12, the request
                // below sends prize_id 12; for 0 or less, the custom dialog opens instead.
                Integer id = (Integer) result;
                if (id > 0) {
                    Score score = API.ask(Score.class);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("customer_id", activity.mCustomerId);
                    params.put("prize_id", id);

                    score.spendCustomerScore(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ScoreActionObserver(activity, ScoreActionObserver.SPEND_OBSERVER));
                } else {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    BaseDialogFragment fragment = new ScoreCustomizeSpendDialog();
                    // The dialog gets a holder that points back to this observer before it is
                    // shown.
                    DataIntent.post(fragment, new ScoreSpendCallbackHolder(ScoreSpendObserver.this));
                    fragment.show(supportFragmentManager, "");
                }
            }
        }));
    }
}
