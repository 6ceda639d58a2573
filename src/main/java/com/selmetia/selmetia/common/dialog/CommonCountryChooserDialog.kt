/*
 * Shows a full-screen, white list of countries loaded from a JSON string resource, with an A–Z
 * side bar that jumps to the first country of the touched letter. initBaseData sets up the
 * RecyclerView and side bar, then runs an RxJava pipeline on the io scheduler and delivers its
 * groups on the main thread. Each group's countries are appended to the adapter while keyPosition
 * counts them. onComplete turns those counts into section start positions, which the side bar
 * listener reads; the scroll listener then finishes a pending jump by aligning the target row to
 * the top.
 */
package com.selmetia.selmetia.common.dialog

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.selmetia.selmetia.R
import com.selmetia.selmetia.app.start.init.BasicInitFlowParcel
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder
import com.selmetia.selmetia.common.view.recyler.adapter.holder.`CommonEmpty3Holder$Bean`
import com.selmetia.selmetia.databinding.DialogCountryChooserBinding

import component.ui.app.fragment.BaseFullScreenDialog
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.log.LogUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observables.GroupedObservable
import io.reactivex.schedulers.Schedulers

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 国家选择对话框
 *
 */
@Configuration
class CommonCountryChooserDialog : BaseFullScreenDialog(), DataIntent.Listener {

  lateinit var binding: DialogCountryChooserBinding
  private var parcel: BasicInitFlowParcel? = null
  /**
   * Adapter position the side bar last jumped to, kept until the scroll listener aligns that row;
   * -1 means no jump is pending.
   */
  private var targetPosition: Int = -1
  /**
   * One slot per letter A–Z; it holds per-letter counts while loading, then the adapter position
   * where that letter's section starts.
   */
  private val keyPosition = IntArray('Z' - 'A' + 1)
  private lateinit var layoutMgr: LinearLayoutManager

  private lateinit var adapter: CommonRecyclerAdapter

  override fun getLayoutContent(layout: FrameLayout): View? {
    binding = DialogCountryChooserBinding.inflate(layoutInflater, layout, false)
    return binding.root
  }

  override fun obtainAnimations(): Int? {
    return R.style.animations_popup_in_drop_out
  }

  override fun getBackgroundColor(): Int? {
    return Color.WHITE
  }

  /**
   * Nullable cast, so a null payload leaves parcel null, and a row click then only dismisses the
   * dialog.
   */
  override fun onDataReceived(data: Any?) {
    parcel = data as BasicInitFlowParcel?
  }

  /**
   * The country pipeline decodes the resource, drops null entries and those with a blank enName,
   * and sorts by first character. It then groups by that character's uppercase form and emits the
   * groups ordered by key.
   */
  override fun initBaseData() {
    // block init each views with the data
    adapter = CommonRecyclerAdapter(this)
    layoutMgr = LinearLayoutManager(requireActivity())
    binding.recycler.adapter = adapter
    binding.recycler.layoutManager = layoutMgr
    binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && targetPosition != -1) {
          // Index of the target row among the currently attached children; if it is not among
          // them, targetPosition stays set for a later idle state.
          val moveTo = targetPosition - layoutMgr.findFirstVisibleItemPosition()
          if (moveTo < 0 || moveTo >= recyclerView.childCount) return
          recyclerView.smoothScrollBy(0, recyclerView.getChildAt(moveTo).top)
          targetPosition = -1
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
      }
    })
    binding.quickSideBarView.setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
      override fun onLetterChanged(letter: String, position: Int, y: Float) {
        // Maps the letter to its slot, assuming letters 'A'..'Z'; before onComplete every slot is
        // zero, so any letter jumps to the top.
        val pos = keyPosition[letter[0] - 'A']
        layoutMgr.scrollToPositionWithOffset(pos, 0)
        targetPosition = pos
      }

      override fun onLetterTouching(touching: Boolean) {
        // nothing to do while touching
      }
    })
    binding.tvBack.setOnClickListener { dismiss() }
    // list
    Observable
      .just(getString(R.string.country_json))
      .map { ref ->
        Json.decodeFromString<List<Country>>(ref)
          .filterNotNull()
          .filter { country -> !country.enName.isNullOrBlank() }
      }
      .map { collection ->
        collection.sortedWith { first, second ->
          return@sortedWith first.enName!![0].compareTo(second.enName!![0])
        }
      }
      .flatMap { collection -> Observable.fromIterable(collection) }.groupBy { item ->
        return@groupBy item.enName!![0].uppercaseChar()
      }.sorted { t1, t2 ->
        return@sorted t1.key!!.compareTo(t2.key!!)
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : Observer<Any> {
        override fun onSubscribe(d: Disposable) {/*ignored*/
        }

        override fun onNext(t: Any) {
          t as GroupedObservable<Char, Country>
          // Slot for this group's letter; groups arrive in key order, so adapter rows are appended
          // section by section.
          val i = t.key!!.code - 'A'.code
          t.subscribe { country ->
            country as Country
            // count the countries of each letter
            keyPosition[i]++
            adapter.add(CountryHolder::class.java, country)
          }
        }

        // On a decode or pipeline failure the list is replaced by a single empty-state row
        // carrying the failure message.
        override fun onError(e: Throwable) {
          adapter.clear()
          adapter.add(CommonEmpty3Holder::class.java, `CommonEmpty3Holder$Bean`("载入列表失败"))
          LogUtils.exception(e)
        }

        override fun onComplete() {
          // prepare for move to
          for (i in 1 until keyPosition.size) {
            // Running totals: with counts A=3, B=2, C=0, D=4 this gives 3, 5, 5, 9.
            keyPosition[i] += keyPosition[i - 1]
          }
          // Shift right by one and zero the first slot so each slot holds the number of rows
          // before its letter: 0, 3, 5, 5; an empty letter such as C points to where D starts.
          System.arraycopy(keyPosition, 0, keyPosition, 1, keyPosition.size - 1)
          keyPosition[0] = 0
          // The side bar is shown only once the start positions are ready.
          binding.quickSideBarView.isVisible = true
        }
      })
  }

  /**
   * Shape of each JSON entry; only code and enName are displayed.
   */
  @Serializable
  data class Country(
    val code: Int,
    val cn: String?,
    val en: String?,
    val enName: String?,
  )

  /**
   * 国家选择单个元素视图持有者
   *
   */
  private inner class CountryHolder(parent: ViewGroup) :
    CommonRecyclerAdapter.Holder<Any>(parent, R.layout.init_country_chooser_item),
    View.OnClickListener {

    private lateinit var tvCode: TextView
    private lateinit var tvName: TextView

    /**
     * data must be a non-null Country; checkNotNull throws IllegalStateException otherwise.
     */
    override fun bindData(i: Int, data: Any?) {
      checkNotNull(data)
      val country = data as Country
      tvName.text = country.enName
      tvCode.text = country.code.toString()
    }

    override fun bindView(itemView: View) {
      super.bindView(itemView)
      tvName = itemView.findViewById(R.id.tv_name)
      tvCode = itemView.findViewById(R.id.tv_code)
    }

    /**
     * Without a parcel, a click just closes the dialog.
     */
    override fun onClick(v: View) {
      if (parcel == null) {
        dismiss()
      } else {
        // the bound item must be a country
        data as Country
      }

    }

    /**
     * The whole row is clickable and handled by onClick.
     */
    init {
      itemView.setOnClickListener(this)
    }
  }

}
