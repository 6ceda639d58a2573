package com.selmetia.selmetia.app.workbench.work.edit;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.WorkInfo;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.base.js.PBJSInterfaceTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class WorkEditorActivity$$ExternalSyntheticLambda4 implements Function2 {
    public final /* synthetic */ WorkEditorActivity activity;
    public final /* synthetic */ WorkInfo workInfo;

    public /* synthetic */ WorkEditorActivity$$ExternalSyntheticLambda4(WorkEditorActivity workEditorActivity, WorkInfo workInfo) {
        this.activity = workEditorActivity;
        this.workInfo = workInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The visibility is passed on as is, but a null second argument throws when unboxed.
        Integer showWaterfallFlow = (Integer) obj;
        boolean modifyAll = ((Boolean) obj2).booleanValue();
        WorkEditorActivity workEditorActivity = this.activity;
        WorkInfo workInfo = this.workInfo;
        // onModified holds the new value. The local work is not changed in this method.
        PBJSInterfaceTask onModified = new PBJSInterfaceTask(workEditorActivity, workInfo, showWaterfallFlow, (byte) 3);
        // Update the waterfall-flow visibility of the work on the server
        HashMap<String, Object> hashMap = new HashMap<>();
        // Only the id and the visibility are sent, not the other fields of the work.
        hashMap.put("id", workEditorActivity.mWork.id);
        hashMap.put("show_waterfall_flow", showWaterfallFlow);
        // The flag is left out when false rather than sent as false.
        if (modifyAll) {
            hashMap.put("is_all_modify_waterfall", Boolean.TRUE);
        }
        // The response is observed on the main thread.
        API.ask(Work.class).modify(hashMap).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamAccountEditActivity$10(onModified, (byte) 21));
        return Unit.INSTANCE;
    }
}
