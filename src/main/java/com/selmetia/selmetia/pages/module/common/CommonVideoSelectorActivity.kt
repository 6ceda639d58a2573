/*
 * Lets the user pick one video from the device's media store and hands it to a Parcel supplied by
 * the caller. The Parcel arrives through onDataReceived, which starts the permission check. Once
 * that settles, a cursor loader queries every external video, and onLoadFinished filters the rows
 * off the main thread into adapter items. Tapping a video runs the Parcel's precheck, whose
 * callback delivers the video through onResult and closes the screen. On Android 14 and up,
 * partial (user-selected) access shows a banner and a select-more tile, and onResume reloads when
 * full access appears.
 */
package com.selmetia.selmetia.pages.module.common

import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import com.selmetia.selmetia.R
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.databinding.CommonVideoSelectorV2Binding
import com.selmetia.selmetia.pages.module.common.adapter.CommonVideoSelectorAdapter
import com.selmetia.selmetia.tools.builtin.upload.BuiltinVideoUploadGuard
import com.selmetia.selmetia.tools.builtin.upload.StorageGate
import com.selmetia.selmetia.tools.network.upload.bean.BeanVideo
import com.selmetia.selmetia.tools.permission.PermissionTool
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener
import com.selmetia.selmetia.tools.view.CompatMenuTool
import component.utilities.android.DataIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommonVideoSelectorActivity: SelmeTiaActivity(), LoaderManager.LoaderCallbacks<Cursor>, DataIntent.Listener {
    private lateinit var binding: CommonVideoSelectorV2Binding
    /**
     * Set only in onDataReceived; onResume checks isInitialized because it can run before the data
     * arrives.
     */
    lateinit var parcel: Parcel
    private lateinit var adapter: CommonVideoSelectorAdapter

    /**
     * Partial-access state seen at the last onResume with a parcel. It stays null until then, so
     * the reload in onResume only fires after a true was recorded.
     */
    private var lastPartialAccess: Boolean? = null
    /**
     * Filtering coroutine for the latest cursor. It is cancelled before a new one starts and on
     * loader reset, so work on an older cursor stops.
     */
    private var loadJob: Job? = null

    abstract class Parcel {
        open fun mimeFilter(): Set<String> = emptySet()
        open fun maxDuration(): Long? = null
        open fun maxDurationTips() = "视频时长过长，请压缩后再上传"
        open fun maxBitrateLimit(): Double? = null
        abstract fun maxSize(): Long?
        open fun maxLimitTips(maxSize: Long): String = "视频体积过大，请压缩后再上传"
        abstract fun onResult(video: BeanVideo)

        /**
         * The default precheck builds a guard with a single StorageGate sized from the video's
         * fileSize and runs its steps from index 0, passing lambda along. Subclasses can override
         * it to change the checks.
         */
        open fun precheckThen(activity: CommonVideoSelectorActivity, video: BeanVideo, lambda: () -> Unit) {
            BuiltinVideoUploadGuard(activity).apply {
                steps.add(StorageGate(this, video.fileSize, 1))
                runFrom(0, lambda)
            }
        }
    }

    override fun getActivityTitle(): String = "选择视频"

    override fun getLayoutRes() = -1
    /**
     * Assigns binding, so nothing may touch binding before this runs.
     */
    override fun getLayoutContent(): View {
        binding = CommonVideoSelectorV2Binding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * On 34 and up, either full or user-selected video access counts. On 33 READ_MEDIA_VIDEO is
     * checked, and on older releases READ_EXTERNAL_STORAGE.
     */
    private fun hasMediaAccess() = if (Build.VERSION.SDK_INT >= 34) {
        checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
    } else if (Build.VERSION.SDK_INT >= 33) {
        checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
    } else {
        checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    override fun initViewBeforeDataIntent() {
        // The select-more tile forces a fresh permission request so the user can widen the shared
        // set. That path then restarts the loader instead of reusing it.
        adapter = CommonVideoSelectorAdapter(
            onVideoClick = { video ->
                parcel.precheckThen(this, video) {
                    parcel.onResult(video)
                    finish()
                }
            },
            onSelectMore = { requestPermissionsThenLoad(forceRequest = true) }
        )
        binding.recycler.layoutManager = GridLayoutManager(this, 3)
        binding.recycler.adapter = adapter
        binding.tvTitle.text = "选择视频"
        CompatMenuTool.addIcon(
            binding.menuLeft,
            R.string.icon_left_1,
            CompatMenuTool.Type.LEFT,
            getColor(R.color.toolbar_default_item_color),
            {
                onBackPressed()
            }
        )
        // Opens the app's system settings page so the user can grant full media access
        binding.layoutPartialAccessBanner.setOnClickListener {
            runCatching {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
        }
    }

    /**
     * True only on 34 and up when READ_MEDIA_VIDEO is denied but user-selected access is granted.
     */
    private fun isPartialAccessGranted(): Boolean {
        if (Build.VERSION.SDK_INT < 34) return false
        return run {
            checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
        }
    }

    override
    /**
     * Reads exactly the five columns used in onLoadFinished, with no selection or sort order, so
     * every external video row comes back in the provider's default order.
     */
    fun onCreateLoader(id: Int, args: Bundle?): CursorLoader = CursorLoader(
        this,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
        ),
        null,
        null,
        null,
    )

    override
    fun onDataReceived(data: Any?) {
        // Null data closes the screen, since there is no Parcel to deliver a result to.
        val parcel = data as Parcel? ?: run {
            if (!isFinishing) finish()
            return
        }
        this.parcel = parcel
        requestPermissionsThenLoad(forceRequest = false)
    }

    override
    fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val cursor = data ?: return
        val mimeFilter = parcel.mimeFilter()
        // Cancels filtering of a previous cursor before starting on this one.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            val videos = try { withContext(Dispatchers.IO) {
                buildList<BeanVideo>(cursor.count) {
                    if (cursor.moveToFirst()) {
                        val columnIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                        // The MIME column is looked up leniently. At -1, mimeType stays null, and
                        // such rows pass only when the filter is empty.
                        val columnMimeTypeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
                        val columnDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                        val columnDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                        val columnSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                        do {
                            // Skip empty files and near-zero-length videos
                            val fileSize = cursor.getLong(columnSize)
                            // In a do-while, continue jumps to the moveToNext check, so skipped
                            // rows still advance the cursor.
                            if (fileSize <= 0L) continue
                            val duration = cursor.getLong(columnDuration)
                            // DURATION is in milliseconds. A 5 ms row is dropped and a 6 ms row is
                            // kept, just as size 0 is dropped and size 1 kept.
                            if (duration <= 5L) continue
                            val mimeType = if (columnMimeTypeIndex >= 0) cursor.getString(columnMimeTypeIndex) else null
                            // An empty filter accepts every row. With the filter {"video/mp4"}, an
                            // mp4 row is kept, while a row with a null or different type is
                            // dropped.
                            if (mimeFilter.isEmpty() || (mimeType != null && mimeFilter.contains(mimeType))) {
                                add(
                                    BeanVideo().apply {
                                        val id = cursor.getLong(columnIdIndex)
                                        // Appends the row id as the last path segment of the video
                                        // collection URI.
                                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                                        this.duration = duration
                                        this.fileSize = fileSize
                                        displayName = cursor.getString(columnDisplayNameIndex)
                                    }
                                )
                            }
                        } while (cursor.moveToNext())
                    }
                }
            } } catch (e: RuntimeException) {
                // If this job was cancelled by a new cursor or a reset, ensureActive throws
                // CancellationException, so the failure ends as a cancellation. An active job
                // rethrows the original error.
                ensureActive()
                throw e
            }
            var items: List<CommonVideoSelectorAdapter.Item> = videos.map { CommonVideoSelectorAdapter.Item.Video(it) }
            // Puts the SelectMore tile ahead of the videos only while access is partial.
            if (Build.VERSION.SDK_INT >= 34 && isPartialAccessGranted()) {
                items = listOf(CommonVideoSelectorAdapter.Item.SelectMore) + items
            }
            adapter.submitList(items)
        }
    }

    /**
     * Stops reading the cursor the loader is releasing and empties the grid.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) { loadJob?.cancel(); adapter.submitList(emptyList()) }

    fun requestPermissionsThenLoad(forceRequest: Boolean) {
        // Requests both permissions on 34 and up so the system can offer full or partial access.
        val permissions = if (Build.VERSION.SDK_INT >= 34) {
            listOf(
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            )
        } else if (Build.VERSION.SDK_INT >= 33) {
            listOf(android.Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Without forceRequest, existing access skips the prompt and reuses any loader already
        // created.
        if (!forceRequest && hasMediaAccess()) {
            onMediaPermissionsResolved(resetData = false)
            return
        }
        PermissionTool.requestPermissions(
            this,
            object : RequestPermissionsListener {
                // A refusal still loads what partial or earlier access allows.
                override fun onPermissionsGranted() = onMediaPermissionsResolved(resetData = forceRequest)
                override fun onPermissionsRefused() = onMediaPermissionsResolved(resetData = forceRequest)
            },
            permissions,
        )
    }

    private fun onMediaPermissionsResolved(resetData: Boolean) {
        // Recomputed after every prompt so the banner matches the current grant, including after a
        // refusal.
        val partialAccess = Build.VERSION.SDK_INT >= 34 && isPartialAccessGranted()
        binding.layoutPartialAccessBanner.visibility = if (partialAccess) View.VISIBLE else View.GONE
        if (resetData) {
            // Clears the grid first so rows from the old grant don't linger while the new query
            // runs.
            adapter.submitList(emptyList())
            LoaderManager.getInstance(this).restartLoader(0, null, this)
        } else {
            // initLoader reuses loader 0 if it exists and hands back its current cursor rather
            // than querying again.
            LoaderManager.getInstance(this).initLoader(0, null, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a parcel no loader has run yet, so there is nothing to refresh.
        if (!::parcel.isInitialized) return
        val partialAccess = isPartialAccessGranted()
        // Reload when the user upgraded from partial to full media access while away
        if (lastPartialAccess == true && !partialAccess && hasMediaAccess()) {
            onMediaPermissionsResolved(resetData = true)
        }
        // Records the current state so the next resume can detect a change from partial to full
        // access.
        lastPartialAccess = partialAccess
    }
}
