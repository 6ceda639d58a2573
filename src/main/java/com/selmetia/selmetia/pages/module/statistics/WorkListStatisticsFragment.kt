package com.selmetia.selmetia.pages.module.statistics

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selmetia.selmetia.app.workbench.statistics.WorkStatisticsAdapter
import com.selmetia.selmetia.base.model.WorkStatisticsModel
import com.qiniu.android.storage.UpToken
import component.ui.app.fragment.BaseFragment
import com.selmetia.selmetia.base.model.`WorkStatisticsModel$OnWorkStatisticsListener`

class WorkListStatisticsFragment : BaseFragment(), `WorkStatisticsModel$OnWorkStatisticsListener` {
    private var mAdapter: WorkStatisticsAdapter? = null
    private val mWorks = arrayListOf<Work>()

    // Holds this screen's views: token is the root layout, accessKey the works list
    lateinit var binding: UpToken

    override fun getLayoutContent(): View {
        binding = UpToken.inflate(layoutInflater)

        return binding.token as RelativeLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers before super.onCreate and unregisters in onDestroy, so the shared listener
        // list holds this fragment only while it exists.
        WorkStatisticsModel.listeners.add(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        WorkStatisticsModel.listeners.remove(this)
        super.onDestroy()
    }

    override fun initBaseData() {
        // The adapter keeps the mWorks instance itself, so the later clear and addAll are what it
        // shows.
        mAdapter = WorkStatisticsAdapter(activity, mWorks)
        (binding.accessKey as RecyclerView).adapter = mAdapter
        (binding.accessKey as RecyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun onWorkStatisticsChanged(newWorks: ArrayList<Work>, oldWorks: ArrayList<Work>) {
        mWorks.clear()
        mWorks.addAll(newWorks)

        // If the fragment has no activity, mWorks is still replaced but nothing is notified. The
        // !! throws before initBaseData.
        activity?.runOnUiThread { mAdapter!!.notifyDataSetChanged() }
    }
}
