/*
 * Lets the user search for music by keyword, preview one result and add it to the list of a
 * fragment reached through the received parcel. Typing enables the search button, and search()
 * sends the query and fills the list with MusicHolder rows. Tapping a row records
 * mSelectedPosition, fetches a stream URL and plays it through a MediaPlayerTask. The "添加" menu
 * item uploads the selected song, appends it to the fragment's adapter, selects it there and
 * closes this screen. mSearchMusics, mSelectedPosition and mMediaPlayerTask are shared by the
 * activity and its inner holder, and any running preview is stopped on pause, on a new search and
 * on a new selection.
 */
package com.selmetia.selmetia.app.workbench.work.edit

import com.selmetia.selmetia.utils.recycler.`EmptyHolder$Bean`
import component.ui.widget.toolbar.`ToolbarView$Menu`
import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$LoadingHolder`

import com.selmetia.selmetia.utils.recycler.`UniversalRecyclerAdapter$Holder`

import android.media.MediaPlayer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.selmetia.selmetia.R
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.observer.LoadingObserver
import com.selmetia.selmetia.api.server.Other
import com.selmetia.selmetia.base.activity.SelmeTiaActivity
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity
import com.selmetia.selmetia.tools.builtin.upload.BuiltinImageUploadGuard
import com.selmetia.selmetia.utils.recycler.EmptyHolder
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter
import com.selmetia.selmetia.view.PBImageView

import component.ui.widget.toolbar.ToolbarView
import component.utilities.android.DataIntent

import io.reactivex.android.schedulers.AndroidSchedulers

import org.dranetix.openid.a

class BGMusicSearchActivity : SelmeTiaActivity(), TextWatcher, TextView.OnEditorActionListener, DataIntent.Listener {

    private lateinit var mRecycler: RecyclerView
    private lateinit var mBtnSearch: Button
    private lateinit var mEdtSearch: EditText

    private lateinit var mAdapter: UniversalRecyclerAdapter

    /**
     * The preview currently playing, or null when none is; stopPlayMusic stops it and clears this
     * field.
     */
    private var mMediaPlayerTask: MediaPlayerTask? = null

    /* bean */

    private var mSearchMusics: List<Other.SearchMusic.SongsBean>? = null
    /**
     * Adapter position of the selected row, with -1 meaning none; it indexes mSearchMusics in the
     * add handler and decides which row shows the tick.
     */
    private var mSelectedPosition = -1

    /**
     * Set in onDataReceived; the upload success handler reads the target fragment through it with
     * parcel!!.
     */
    @JvmField
    var parcel: ModuleCheckIntentCallback? = null

    @LayoutRes
    override fun getLayoutRes(): Int {
        return R.layout.bgmusic_search
    }

    override fun getActivityTitle(): String {
        return "音乐搜索"
    }

    override fun bindView() {
        mRecycler = findViewById(R.id.recycler)
        mBtnSearch = findViewById(R.id.btn_search)
        mEdtSearch = findViewById(R.id.edt_search)
        // on click
        mBtnSearch.setOnClickListener { search() }
    }

    override fun initViewBeforeDataIntent() {
        mRecycler.itemAnimator = DefaultItemAnimator()
        mRecycler.layoutManager = LinearLayoutManager(this)
        // adapter
        mAdapter = UniversalRecyclerAdapter(this, true)
        mRecycler.adapter = mAdapter
        // on change
        mEdtSearch.addTextChangedListener(this)
        mEdtSearch.setOnEditorActionListener(this)
        // Before any search the list holds one empty placeholder row with the music drawable; the
        // error path restores the same row.
        mAdapter.addItem(EmptyHolder::class.java, `EmptyHolder$Bean`(R.drawable.music))
        // After 300 ms the cursor moves to the end of any existing text and the soft keyboard
        // opens on the search field.
        mEdtSearch.postDelayed({
            mEdtSearch.setSelection(mEdtSearch.length())
            KeyboardUtils.showSoftInput(mEdtSearch)
        }, 300)
    }

    override fun onCreateOptionsMenu(menu: `ToolbarView$Menu`) {
        super.onCreateOptionsMenu(menu)
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "添加")
    }

    override fun onDataReceived(o: Any?) {
        // A null payload closes the activity at once, so nothing can be added without a parcel.
        val parcel = o as ModuleCheckIntentCallback?
        if (parcel == null) {
            finish()
            return
        }
        this.parcel = parcel
    }

    override fun onDestroy() {
        // Detaching the adapter makes the recycler drop the adapter and the inner holders that
        // refer to this activity.
        mRecycler.adapter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(itemId: Int) {
        super.onOptionsItemSelected(itemId)
        when (itemId) {
            SelmeTiaConstantActivity.OPTION_ITEM_1 -> {
                // Rejects the case where no results exist, nothing is selected (-1), or the
                // position is past the list, e.g. position 5 with 3 songs.
                if (mSearchMusics == null || mSelectedPosition < 0 || mSelectedPosition >= mSearchMusics!!.size) {
                    a.show("你还没有选择音乐哦")
                    return
                }
                BuiltinImageUploadGuard(this).apply {
                    requireBaseCheck()
                    runFrom(0) {
                        // The selected song is read when the guarded block runs, so it reflects
                        // the selection at that moment.
                        val selected = mSearchMusics!![mSelectedPosition]
                        API.ask(Other::class.java)
                                .uploadMyMusic(selected.name, null, selected.id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : LoadingObserver<Any>(this@BGMusicSearchActivity) {
                                    override fun onSuccess(o: Any) {
                                        val uploaded = o as Other.UploadMyMusic
                                        // The fragment comes from parcel, and parcel!! throws if
                                        // onDataReceived never stored one.
                                        val fragment = parcel!!.observer.fragment
                                        val music = Other.Music()
                                        music.id = uploaded.id
                                        music.name = uploaded.name
                                        music.netease_id = uploaded.netease_id
                                        // replace the empty placeholder with the real list
                                        if (fragment.mEmptyShow) {
                                            fragment.mEmptyShow = false
                                            fragment.mAdapter.clear()
                                        }
                                        // The uploaded song goes at the end of the fragment's
                                        // list, so with 4 items after adding, the index passed
                                        // below is 3, the new row.
                                        fragment.mAdapter.addItem(BGMusicMineFragment.MusicHolder::class.java, music)
                                        fragment.changeSelectedMusic(fragment.mAdapter.mItems.size - 1, music)
                                        this@BGMusicSearchActivity.finish()
                                    }

                                    override fun onFailure(s: String) {
                                        a.show(s)
                                    }
                                })
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview when the screen is paused so audio does not keep playing behind other
        // screens.
        stopPlayMusic()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The button follows the field's content, but search() still checks for empty text because
        // the keyboard's search action bypasses the button.
        mBtnSearch.isEnabled = !TextUtils.isEmpty(mEdtSearch.text)
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed; returning false leaves every other action to the
        // default handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search()
            true
        } else {
            false
        }
    }

    private fun search() {
        val condition = mEdtSearch.text.toString()
        if (TextUtils.isEmpty(condition)) {
            a.show("请输入歌曲名或歌手名")
            return
        }
        KeyboardUtils.hideSoftInput(this@BGMusicSearchActivity)
        // Input is locked and the list is replaced by a single loading row while the request is in
        // flight. It is unlocked again when the request succeeds or fails.
        mEdtSearch.isEnabled = false
        mBtnSearch.isEnabled = false
        // Old results are removed and one loading row stands in until the reply arrives.
        mAdapter.clear()
        mAdapter.addItem(`UniversalRecyclerAdapter$LoadingHolder`::class.java, null)
        mAdapter.loading = true
        // Any preview from the previous results stops before they are replaced.
        stopPlayMusic()
        API.ask(Other::class.java)
                .searchMusic(condition)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    mEdtSearch.isEnabled = true
                    mBtnSearch.isEnabled = true
                    mAdapter.clear()
                    mAdapter.loading = false
                    mAdapter.addItem(EmptyHolder::class.java, `EmptyHolder$Bean`(R.drawable.music))
                }
                .subscribe(object : ActivityObserver<Any?>(this@BGMusicSearchActivity) {
                    override fun onSuccess(o: Any?) {
                        (o as Other.SearchMusic).apply {
                            mSearchMusics = songs
                            // Selection resets to -1 because old positions do not refer to rows in
                            // the new list.
                            mSelectedPosition = -1
                        }
                        // 列表显示
                        mEdtSearch.isEnabled = true
                        mBtnSearch.isEnabled = true
                        mAdapter.addItems(mSearchMusics, MusicHolder::class.java)
                    }
                })
    }

    private fun stopPlayMusic() {
        // Calling this with no task does nothing, and clearing the field makes a repeated call a
        // no-op; it runs from onPause, search, row taps, playMusic and playback completion.
        if (mMediaPlayerTask != null) {
            mMediaPlayerTask!!.stopPlayMusic()
            mMediaPlayerTask = null
        }
    }

    /*
     * ----------------------------------------------------------------
     *
     *                       内部类
     *
     * ----------------------------------------------------------------
     */

    /* 歌曲 */
    inner class MusicHolder(parent: ViewGroup) : `UniversalRecyclerAdapter$Holder`<Any>(parent, R.layout.bgmusic_search_item),
            View.OnClickListener {
        /**
         * Views are looked up in bindView and stay null until then.
         */
        private var mAvatar: PBImageView? = null
        private var mMusicName: TextView? = null
        private var mAuthorName: TextView? = null
        private var mSelected: ImageView? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            mAvatar = itemView.findViewById(R.id.iv_avatar)
            mMusicName = itemView.findViewById(R.id.tv_music_name)
            mAuthorName = itemView.findViewById(R.id.tv_author_name)
            mSelected = itemView.findViewById(R.id.iv_selected)
        }

        override fun bindData(int: Int, any: Any) {
            val bean = any as Other.SearchMusic.SongsBean
            // Only the row whose adapter position equals mSelectedPosition shows the tick, so
            // recycled rows hide it unless they are the selected one.
            mSelected!!.visibility = if (mSelectedPosition == adapterPosition) View.VISIBLE else View.INVISIBLE
            // 作者名
            val builder = StringBuilder()
            // Artist names are joined with commas, e.g. "A" and "B" give "A,B," and the trailing
            // comma is removed to give "A,B"; no artists give an empty string.
            for (artist in bean.artists) {
                builder.append(artist.name)
                builder.append(",")
            }
            if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1)
            val author = builder.toString()
            // 填充
            with(mAvatar!!) { avatar(bean.album!!.blurPicUrl, bean.name) }
            mMusicName!!.text = bean.name
            mAuthorName!!.text = author
        }

        override fun onClick(v: View) {
            // 如果重新选择了一首新的歌曲
            if (mSelectedPosition == adapterPosition) return
            // Stops the old preview before the new selection starts its own URL request.
            stopPlayMusic()
            // 开始状态
            mSelected!!.visibility = View.VISIBLE
            val lastPosition = mSelectedPosition
            mSelectedPosition = adapterPosition
            // The position is captured so the URL reply can tell whether this row is still
            // selected.
            val clickedPosition = mSelectedPosition
            mAdapter.notifyItemChanged(lastPosition)
            // 获取地址
            API.ask(Other::class.java)
                    .getMusicURL((data as Other.SearchMusic.SongsBean).id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ActivityObserver<Any?>(this@BGMusicSearchActivity) {
                        override fun onSuccess(o: Any?) {
                            // A reply for a row that is no longer selected plays nothing.
                            if (mSelectedPosition != clickedPosition) return
                            val url = o as Other.GetMusicURL
                            // An empty URL means nothing can be previewed, so the user sees a
                            // message and playback does not start.
                            if (TextUtils.isEmpty(url.url)) {
                                a.show("无法预览音乐，获取音乐链接失败")
                                return
                            }
                            playMusic(url.url)
                        }
                    })
        }
    }

    // start play
    private fun playMusic(url: String?) {
        // Stops any earlier preview, and skips starting a new one when the URL reply arrives after
        // the activity is destroyed.
        stopPlayMusic()
        if (isDestroyed) return
        // When playback completes, stopPlayMusic clears the task, so a later tap starts a fresh
        // one.
        mMediaPlayerTask = MediaPlayerTask(MediaPlayer.OnCompletionListener { stopPlayMusic() })
        mMediaPlayerTask!!.execute(url)
    }
}
