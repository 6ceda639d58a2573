/*
 * Shows an app-update dialog that lists release notes from a Parcel and, once confirmed, opens an
 * installed app market, downloads the APK in the background with progress, or falls back to an
 * external web page. getLayoutContent fills the lateinit binding, which onDataReceived and the
 * click handlers read, so the layout must be built before data arrives. A DownloadAsyncTask writes
 * the file, reports fractional progress to the dialog, and on completion calls install or
 * jumpToBrowser. When installs from unknown sources are not permitted, the file waits in
 * pendingInstallFile and is retried from unknownSourceLauncher's result callback. Dismissing the
 * dialog cancels any running download and forwards to the parcel's onDismiss.
 */
package com.selmetia.selmetia.common.dialog

import android.content.Intent
import androidx.activity.result.ActivityResult
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.server.Selmetia
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.pages.message.kll.MarketClearCallback
import com.selmetia.selmetia.pages.order.edit.PickContactPhoneContract
import com.selmetia.selmetia.view.PBTextView
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.BaseDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.log.LogUtils
import io.socket.parseqs.ParseQS
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.SoftReference
import java.net.URL
import kotlin.text.cacheFile
import org.dranetix.com.meizu.flyme.openidsdk.b

@Configuration
class CommonUpgradeDialog : BaseCenterDialogFragment(), DataIntent.Listener {


    /**
     * Carries the version data that the dialog shows; subclasses may override onDismiss, which the
     * dialog calls from its own onDismiss.
     */
    abstract class Parcel(val version: Selmetia.LaunchData.BbBean) {

        open fun onDismiss() {}
    }

    /**
     * Row for one release-note paragraph; the item layout's root must be a TextView, because
     * itemView is cast to one directly.
     */
    class InfoHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<String>(parent, R.layout.main_update_item_info) {

        override fun bindData(position: Int, data: String) {
            (itemView as TextView).text = data
        }
    }

    /**
     * Holds the dialog only through a SoftReference so that the task does not keep it reachable;
     * every callback does nothing once the reference has been cleared.
     */
    class DownloadAsyncTask(dialog: CommonUpgradeDialog) : AsyncTask<String?, Float, File>() {

        private val reference: SoftReference<CommonUpgradeDialog> = SoftReference(dialog)

        /**
         * strings[0] is the download URL. Returns null when opening, writing or reading fails or
         * when the loop is stopped early, and onPostExecute turns that null into jumpToBrowser.
         */
        override fun doInBackground(vararg strings: String?): File? {
            val apk = cacheFile("selmetia", "apk")
            val connection = try {
                URL(strings[0]).openConnection()
            } catch (e: Exception) {
                return null
            }
            val bytes = ByteArray(1024)
            // contentLength is -1 when the server sends no length, so progress is published only
            // for positive lengths.
            val length = connection.contentLength
            val stream = try {
                FileOutputStream(apk)
            } catch (e: Exception) {
                LogUtils.exception(e)
                return null
            }
            val isCancelled = try {
                stream.use { _ ->
                    connection.inputStream.use {
                        var total = 0f
                        while (true) {
                            val read = it.read(bytes)
                            if (read == -1) break
                            // Stop once the dialog is gone
                            if (reference.get() == null || this@DownloadAsyncTask.isCancelled) return@use true
                            stream.write(bytes, 0, read)
                            total += read
                            // For example, 512000 bytes read of 1024000 gives 0.5, which
                            // onProgressUpdate shows as 50.
                            if (length > 0) publishProgress(total / length)
                        }
                        return@use false
                    }
                }
            } catch (e: Exception) {
                LogUtils.exception(e)
                return null
            }
            // A stopped loop yields true, so the partly written file is not handed to install.
            return if (isCancelled) null else apk
        }

        override fun onPostExecute(result: File?) {
            reference.get()?.let {
                // A finished file goes to install; a null result opens the external page instead.
                result?.let(it::install) ?: it.jumpToBrowser()
            }
        }

        override fun onProgressUpdate(vararg values: Float?) {
            reference.get()?.let {
                // Scales the fraction to 0..100, treating null as 0; toInt truncates, so 0.734
                // shows as 73.
                val result = ((values[0] ?: 0f) * 100).toInt()
                (it.binding.g as TextView).text = String.format("%d%%", result)
                (it.binding.b as ProgressBar).progress = result
            }
        }
    }

    /**
     * Set in onDataReceived; while it is null, the confirm click does nothing.
     */
    var parcel: Parcel? = null
    lateinit var binding: b
    /**
     * APK kept for retry after the user is sent to grant unknown-source installs.
     */
    var pendingInstallFile: File? = null
    private var downloadTask: DownloadAsyncTask? = null
    /**
     * Retries install whatever the result; install checks the permission again and stores the file
     * again if it is still denied.
     */
    val unknownSourceLauncher = registerForActivityResult(PickContactPhoneContract<Intent, ActivityResult>(3)) {
        pendingInstallFile?.let(::install)
    }

    override fun obtainAnimations() = R.style.animations_update
    /**
     * Checks each required child in turn, updating id as it goes so the exception names the first
     * one missing; the root must be a RelativeLayout.
     */
    override fun getLayoutContent(parent: FrameLayout): View {
        val root = layoutInflater.inflate(R.layout.dialog_update, parent, false)
        var id = R.id.layout_progress
        val layoutProgress = MathUtils.findChildViewById<LinearLayout>(root, id)
        if (layoutProgress != null) {
            id = R.id.layout_root
            if (MathUtils.findChildViewById<LinearLayout>(root, id) != null) {
                id = R.id.pb_progress
                val pbProgress = MathUtils.findChildViewById<ProgressBar>(root, id)
                if (pbProgress != null) {
                    id = R.id.recycler
                    val recycler = MathUtils.findChildViewById<RecyclerView>(root, id)
                    if (recycler != null) {
                        id = R.id.tv_close
                        val tvClose = MathUtils.findChildViewById<PBTextView>(root, id)
                        if (tvClose != null) {
                            id = R.id.tv_progress
                            val tvProgress = MathUtils.findChildViewById<TextView>(root, id)
                            if (tvProgress != null) {
                                id = R.id.tv_update
                                val tvUpdate = MathUtils.findChildViewById<PBTextView>(root, id)
                                if (tvUpdate != null) {
                                    val layoutRoot = root as RelativeLayout
                                    binding = b(layoutRoot, layoutProgress, pbProgress, recycler, tvClose, tvProgress, tvUpdate)
                                    return layoutRoot
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun initBaseData() {
        with(binding.h as PBTextView) { setOnClickListener(::onViewClicked) }
        with(binding.d as PBTextView) { setOnClickListener(::onViewClicked) }
    }

    /**
     * Null data is ignored; data that is not a Parcel fails the cast.
     */
    override fun onDataReceived(data: Any?) {
        val parcel = data as Parcel? ?: return
        val version = parcel.version
        this.parcel = parcel
        // Only non-forced updates show the second button and allow cancelling; forced updates keep
        // whatever the layout sets.
        if (!version.is_force_update) {
            (binding.d as PBTextView).visibility = View.VISIBLE
            isCancelable = true
        }
        val adapter = CommonRecyclerAdapter()
        with(binding.c as RecyclerView) {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(requireActivity())
        }
        // Paragraphs separated by a blank line become separate rows, so "A\n\nB" gives two rows.
        adapter.add(version.update_info.split("\n\n"), InfoHolder::class.java)
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            (binding.h as PBTextView).id -> {
                parcel?.let {
                    val version = it.version
                    val market = version.market
                    val list = mutableListOf<String>()
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_APP_MARKET)
                    // Collects the package names of every activity that handles the app-market
                    // category.
                    requireActivity().packageManager.queryIntentActivities(intent, 0)
                        .forEach { info ->
                            list.add(info.activityInfo.packageName)
                        }
                    // Prefer the first configured market that is installed
                    market.forEach { packageName ->
                        if (list.contains(packageName)) {
                            try {
                                // Opens this app's own details page in the first configured market
                                // that is installed, then finishes the activity; the return stops
                                // the search after that first match even when launching it failed.
                                val uri =
                                    Uri.parse("market://details?id=" + requireActivity().packageName)
                                val market = Intent(Intent.ACTION_VIEW, uri)
                                market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                market.setPackage(packageName)
                                requireActivity().startActivity(market)
                                requireActivity().finish()
                            } catch (e: Exception) {
                                jumpToBrowser()
                            }
                            return
                        }
                    }
                    // Reached only when no configured market is installed; an empty URL leaves the
                    // external page as the only route.
                    if (TextUtils.isEmpty(version.url)) {
                        jumpToBrowser()
                    } else {
                        (binding.h as PBTextView).visibility = View.GONE
                        (binding.a as LinearLayout).visibility = View.VISIBLE
                        // The task is kept so that onDismiss can cancel it.
                        downloadTask = DownloadAsyncTask(this).also { task -> task.execute(*arrayOf(version.url)) }
                    }
                }
            }
            (binding.d as PBTextView).id -> dismiss()
        }
    }

    /**
     * Finishes the host activity after handing the page to an external app.
     */
    fun jumpToBrowser() {
        ParseQS.openExternal(requireActivity(), "https://a.app.qq.com/o/simple.jsp?pkgname=com.selmetia.selmetia")
        requireActivity().finish()
    }

    /**
     * With permission, opens the APK through FileProvider with a read grant and finishes the
     * activity; without it, stores the file and shows a CommonDialog that receives a
     * MarketClearCallback through DataIntent.
     */
    fun install(file: File) {
        if (requireActivity().packageManager.canRequestPackageInstalls()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws.
            val uri = FileProvider.getUriForFile(requireActivity(), "com.selmetia.selmetia.fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            requireActivity().startActivity(intent)
            requireActivity().finish()
        } else {
            pendingInstallFile = file
            val fragment: BaseDialogFragment = CommonDialog()
            DataIntent.post(fragment, MarketClearCallback(this))
            fragment.show(childFragmentManager, "")
        }
    }

    override fun onDismiss() {
        // cancel(true) may interrupt the thread; the read loop also checks isCancelled and stops
        // on its next chunk.
        downloadTask?.cancel(true)
        downloadTask = null
        parcel?.onDismiss()
    }

    override fun getBackgroundColor() = 0
}
