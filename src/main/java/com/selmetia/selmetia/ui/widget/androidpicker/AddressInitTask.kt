package com.selmetia.selmetia.ui.widget.androidpicker

import android.app.Activity
import android.app.ProgressDialog
import android.os.AsyncTask
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.misc.ApiCity
import com.selmetia.selmetia.ui.widget.androidpicker.picker.AddressPicker
import component.network.ext.getOrNull
import kotlinx.coroutines.runBlocking

/**
 * Loads the province/city/county list (ApiCity.getCity) off the main thread for AddressPicker;
 * callers override onPostExecute, where an empty list means loading failed. The execute
 * arguments (province, city, county) are the callers' default selection and are not needed here.
 */
@Suppress("DEPRECATION")
open class AddressInitTask(private val activity: Activity) :
    AsyncTask<String, Void, ArrayList<AddressPicker.Province>>() {

    private var dialog: ProgressDialog? = null

    override fun onPreExecute() {
        dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true)
    }

    override fun doInBackground(vararg params: String?): ArrayList<AddressPicker.Province> {
        val list = runBlocking {
            RequestTool.create(ApiCity::class.java).getCity().getOrNull().orEmpty()
        }
        return ArrayList(list.map { province ->
            AddressPicker.Province(province.code, province.name).apply {
                province.cityList.orEmpty().forEach { city ->
                    cities.add(AddressPicker.City(city.code, city.name).apply {
                        city.areaList.orEmpty().forEach { area ->
                            counties.add(AddressPicker.County(area.code, area.name))
                        }
                    })
                }
            }
        })
    }

    override fun onPostExecute(result: ArrayList<AddressPicker.Province>) {
        dialog?.dismiss()
    }
}
