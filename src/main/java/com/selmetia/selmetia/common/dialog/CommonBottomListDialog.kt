/*
 * Bottom-sheet dialog that lists a Parcel's text items, one row each, with an optional title.
 * show() posts the Parcel through DataIntent and shows the dialog, which receives the Parcel in
 * onDataReceived as a DataIntent.Listener. getLayoutContent sets binding and listAdapter, which
 * onDataReceived reads, so it must run first or the lateinit access throws. Each row's Item draws
 * its text and, on tap, dismisses the dialog and passes the row index to Parcel.onClick.
 */
package com.selmetia.selmetia.common.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import component.ui.app.fragment.BaseBottomDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent

@Configuration
class CommonBottomListDialog : BaseBottomDialogFragment(), DataIntent.Listener {
    /**
     * Built in getLayoutContent from the root LinearLayout, the recycler and two TextViews; its
     * fields are read back by casting to those view types.
     */
    private lateinit var binding: MetadataRepo
    /**
     * Rows come from the Parcel hooks and from the item loop in onDataReceived.
     */
    private lateinit var listAdapter: CommonRecyclerAdapter

    companion object {
        /**
         * 展示菜单数据
         * @param manager FragmentManager
         * @param data Parcel
         */
        @JvmStatic
        fun show(manager: FragmentManager, data: Parcel) {
            val dialog = CommonBottomListDialog()
            // Hands the Parcel to DataIntent for delivery to this dialog's onDataReceived.
            DataIntent.post(dialog, data)
            dialog.show(manager, "")
        }
    }

    override fun applyContentInset(): Boolean {
        return false
    }

    override fun getLayoutContent(layout: FrameLayout): View {
        val view: View =
            layoutInflater.inflate(R.layout.dialog_common_bottom_list, layout, false)
        // holds the id of the view being looked up, reported if it is missing
        var id: Int = R.id.recycler
        // Views are looked up in the order recycler, tv_cancel, tv_title, and id is updated before
        // each lookup, so a failure reports the first missing view. Example: if recycler is found
        // but tv_cancel is absent, id stays at R.id.tv_cancel.
        val recycler = ViewBindings.findChildViewById(view, id) as RecyclerView?
        if (recycler != null) {
            id = R.id.tv_cancel
            val tvCancel = ViewBindings.findChildViewById(
                view, id
            ) as TextView?
            if (tvCancel != null) {
                id = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById(view, id) as TextView?
                if (tvTitle != null) {
                    val metadataRepo = MetadataRepo(
                        view as LinearLayout,
                        recycler,
                        tvCancel,
                        tvTitle
                    )
                    binding = metadataRepo
                    val linearLayoutManager = LinearLayoutManager(
                        requireActivity()
                    )

                    recycler.setLayoutManager(linearLayoutManager)
                    val adapter = CommonRecyclerAdapter(this)
                    listAdapter = adapter
                    (binding.mEmojiCharArray as RecyclerView).setAdapter(adapter)
                    return binding.mMetadataList as LinearLayout
                }
            }
        }
        val missingId = view.getResources().getResourceName(id)
        // Reached only when one of the three views is absent.
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun obtainAnimations(): Int? {
        return R.style.animations_popup_in_drop_out
    }

    override fun obtainShadow(): Float? {
        return 0.3f
    }

    override fun onDataReceived(data: Any?) {
        // Null data returns early; a non-null value that is not a Parcel throws
        // ClassCastException.
        val params = data as Parcel? ?: return

        params.mDialog = this

        val title = params.title;

        // A null title hides the title view, so the default Parcel shows none.
        if (title != null) {
            (binding.mTypeface as TextView).text = title;
            (binding.mTypeface as TextView).visibility = View.VISIBLE;
        } else {
            (binding.mTypeface as TextView).visibility = View.GONE;
        }

        // Runs before the item rows are added, so any rows it adds appear above them.
        params.personalizedParcelTop(listAdapter)

        val textColors: IntArray = params.getTextColors()
        for (i in 0 until params.items.size) {
            listAdapter.add(TextHolder::class.java, object : Item() {
                override fun onCreate(view: TextView) {
                    view.text = params.items[i];
                    // Colors are matched by index, and a missing entry falls back to a fixed
                    // color. Example: with three items and two colors, item 2 gets the fallback.
                    if (textColors.size <= i) {
                        view.setTextColor(-0xcccccd);
                    } else {
                        view.setTextColor(textColors[i]);
                    }
                }

                override fun onClick(view: TextView) {
                    // Dismisses before calling back; i is the row's index in items.
                    dismiss();
                    params.onClick(i);
                }

            });
        }

        // Runs after the item rows are added, so any rows it adds follow them.
        params.personalizedParcelMiddle(listAdapter)

        (binding.mRootNode as TextView).visibility = View.VISIBLE
        (binding.mRootNode as TextView).setOnClickListener(CommonVipDialogClickListener(params, this))
    }

    /**
     * Its layout root must be a TextView, because binding and clicks both cast itemView to one;
     * both are forwarded to the row's Item.
     */
    class TextHolder(group: ViewGroup) :
        CommonRecyclerAdapter.Holder<Item>(group, R.layout.dialog_common_bottom_list_item_text),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun bindData(position: Int, data: Item) {
            val read = data
            read.onCreate(itemView as TextView)
        }

        override fun onClick(v: View) {
            val calc = data
            calc.onClick(itemView as TextView)
        }
    }

    /**
     * The vararg items become the rows; subclasses override the title, colors, click and hooks.
     */
    abstract class Parcel(vararg items: String) {
        @Suppress("MemberVisibilityCanBePrivate")
        val items: Array<out String?>
        @Suppress("PropertyName")
        var mDialog: CommonBottomListDialog? = null

        /**
         * item idx click
         * @param itemIdx idx
         */
        open fun onClick(itemIdx: Int) {

        }

        open val title: String?
            get() = null

        /**
         * set text color
         */
        open fun getTextColors(): IntArray {
            // An empty array gives every row the fallback color.
            return IntArray(0)
        }

        /*
         * Override this method to personalize the content of the pop-up window, at the top
         * @param listAdapter CommonRecyclerAdapter
         */
        open fun personalizedParcelTop(listAdapter: CommonRecyclerAdapter) {
        }
        /**
         * Override this method to personalize the content of the pop-up window, at the bottom
         * @param listAdapter CommonRecyclerAdapter
         */
        open fun personalizedParcelMiddle(listAdapter: CommonRecyclerAdapter) {
        }

        init {
            this.items = items
        }
    }

    abstract class Item {
        /**
         * on Create
         * @param view TextView
         */
        abstract fun onCreate(view: TextView)

        /**
         * on Click
         * @param view TextView
         */
        abstract fun onClick(view: TextView)
    }


}
