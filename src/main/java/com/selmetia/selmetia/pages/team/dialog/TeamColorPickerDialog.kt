/*
 * Shows sixteen preset colors as two horizontal rows of eight, hands the tapped color to a
 * Callback, and then closes. getLayoutContent inflates the binding, and onDataReceived must come
 * after it because it fills both RecyclerViews through that binding. The Callback arrives as the
 * received data, and with null data the rows stay empty. Each ColorHolder sizes its cell to an
 * eighth of the usable screen width, paints the color and, on a click, passes the hex string on
 * and dismisses the dialog.
 */
package com.selmetia.selmetia.pages.team.dialog

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.R
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter
import com.selmetia.selmetia.databinding.DialogTeamColorPickerBinding
import com.selmetia.selmetia.utils.builtin.abs.Callback
import component.ui.app.fragment.BaseCenterDialogFragment
import component.ui.app.fragment.annotations.Configuration
import component.utilities.android.DataIntent
import component.utilities.android.DisplayUtils

@Configuration
class TeamColorPickerDialog : BaseCenterDialogFragment(), DataIntent.Listener {
    companion object {
        /**
         * Six-digit hex strings without the leading '#', which bindData adds before parsing;
         * onDataReceived reads indices 0 to 7 of each array, so each array needs at least eight
         * entries.
         */
        val colorsLine1 = arrayOf(
            "75cbf2", "74d4d3", "aea2d7", "7fd492", "f4c765", "6174a2", "f4a658", "e3e36a"
        )
        val colorsLine2 = arrayOf(
            "ef8775", "bdd39d", "9dc3c1", "a3bde4", "d9bda3", "e9c4e6", "f581ad", "d4d4d4"
        )
    }

    override fun getBackgroundColor(): Int = Color.TRANSPARENT
    override fun obtainAnimations(): Int? = R.style.dialog_rise


    private lateinit var binding: DialogTeamColorPickerBinding


    override fun getLayoutContent(container: FrameLayout): View? {

        binding = DialogTeamColorPickerBinding.inflate(layoutInflater, container, false)


        return binding.root
    }

    var callback: Callback? = null
    override fun onDataReceived(data: Any?) {
        if (data != null) {
            // Any non-null data that is not a Callback makes this cast throw ClassCastException.
            callback = data as Callback
            // 使用适配器
            val adapter1 = CommonRecyclerAdapter(this)
            binding.rvColorList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            binding.rvColorList.adapter = adapter1
            for (i in 0..7) adapter1.add(ColorHolder::class.java, colorsLine1[i])

            val adapter2 = CommonRecyclerAdapter(this)
            binding.rvColorListLine2.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            binding.rvColorListLine2.adapter = adapter2
            for (i in 0..7) adapter2.add(ColorHolder::class.java, colorsLine2[i])
        }
    }


    inner class ColorHolder(parent: ViewGroup) : CommonRecyclerAdapter.Holder<String>(parent, R.layout.team_item_color) {
        private lateinit var rlItemColor: RelativeLayout
        private lateinit var ivItemColor: ImageView
        override fun bindData(position: Int, colorS: String) {
            val rlParam = rlItemColor.layoutParams
            // Eight cells share the screen width less 30dp; for example, with a 1080-pixel width
            // and dp2px(30f) giving 90, each cell is (1080 - 90) / 8 = 123 px, and integer
            // division drops the remainder.
            rlParam.width = (DisplayUtils.width - DisplayUtils.dp2px(30f)) / 8
            rlItemColor.layoutParams = rlParam

            ivItemColor.setBackgroundColor(Color.parseColor("#$colorS"))

            rlItemColor.setOnClickListener {
                // The callback gets the hex string without '#', exactly as it is stored in the
                // arrays.
                callback?.run(colorS)
                dismiss()
            }
        }

        override fun bindView(view: View) {
            super.bindView(view)
            ivItemColor = view.findViewById(R.id.iv_item_color)
            rlItemColor = view.findViewById(R.id.rl_item_color)
        }


    }

}
