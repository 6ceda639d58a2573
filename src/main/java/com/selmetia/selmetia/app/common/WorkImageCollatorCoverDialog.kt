/*
 * Describes the dialog shown on confirm when no cover is chosen but the first video has a cover
 * URL. The positive button opens the image selector on the photo module; the negative one imports
 * that video cover in the background.
 */
package com.selmetia.selmetia.app.common

import android.view.View
import com.selmetia.selmetia.api.bean.WorkInfo
import com.selmetia.selmetia.app.team.SeriesSortResultObserver
import com.selmetia.selmetia.common.dialog.CommonDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WorkImageCollatorCoverDialog(
        private val activity: WorkImageCollatorActivity
) : CommonDialog.Parcel("尚未上传客片封面，请从本地上传或导入视频封面", "本地上传", "导入视频封面") {

    override fun obtainCloseButtonVisible(): Int {
        return View.VISIBLE
    }

    override fun onNegative() {
        // Reads the first video, which must exist; the activity shows this dialog only in that
        // case.
        val videoCover: String? = (activity.mParcel.videos[0] as WorkInfo.VideosBean).video_cover_url
        // Ignores a second tap while an import is already running.
        if (activity.mImportingVideoCover) {
            return
        }

        activity.mImportingVideoCover = true
        // The loader runs on the io scheduler and the observer receives its result on the main
        // thread. doFinally runs after success, error or disposal.
        Observable.fromCallable(WorkImageCollatorCoverLoader(activity, videoCover))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(WorkImageCollatorFinallyAction(activity))
                .subscribe(SeriesSortResultObserver(activity, 1))
    }

    override fun onPositive() {
        activity.addImages()
        activity.switchType(0)
    }
}
