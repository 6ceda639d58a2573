/*
 * Fetches the province, city and area tree from the city API, turns it into the picker's Province,
 * City and Area entities, and shows a three-column AddressPicker, with a progress dialog open
 * during the request. The show method runs in the activity's lifecycle coroutine. It loads the
 * list and links each city and area to its parent's areaId. It then fills the provider's token,
 * accessKey and bucket lists in matching order, and moves the picker's three indexes to the
 * entries that match the presets before showing it. Util formats a chosen location as
 * space-separated names, for either the API types or the picker types.
 */
package com.selmetia.selmetia.common.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selmetia.selmetia.tools.network.RequestTool
import com.selmetia.selmetia.tools.network.api.misc.ApiCity
import com.qiniu.android.storage.UpToken
import component.network.ext.getOrNull
import component.ui.widget.picker.AddressPicker
import component.ui.widget.picker.entity.Area
import component.ui.widget.picker.entity.City
import component.ui.widget.picker.entity.LinkageFirst
import component.ui.widget.picker.entity.LinkageSecond
import component.ui.widget.picker.entity.LinkageThird
import component.ui.widget.picker.entity.Province
import component.ui.widget.picker.entity.Region
import kotlinx.coroutines.launch
import org.dranetix.openid.ToastHelper

object CommonCitySelectDialog {

    /**
     * Returns at once and does its work in the coroutine. callBack is only attached at the end, so
     * it never fires if loading fails or any province or city lacks a child list.
     */
    fun show(
        activity: AppCompatActivity,
        defaultSelect: Item = Item(
            "北京",
            "北京",
            "东城",
        ),
        callBack: (province: Province, city: City?, area: Area?) -> Unit,
    ) {
        activity.lifecycleScope.launch {

            // The dialog is dismissed right after the request and before the empty check, so it
            // also closes when loading fails.
            val progressDialog = CommonProgressDialog()
            progressDialog.defFragmentManager = activity.supportFragmentManager
            progressDialog.defCancelable = true
            progressDialog.show()

            val list = getCityList()
            progressDialog.dismiss()
            // An empty list stops here with a toast. This includes a failed request, which
            // getCityList turns into an empty list.
            if (list.isEmpty()) {
                ToastHelper.show("数据初始化失败")
                return@launch
            }

            // A null cityList or areaList becomes null cities or areas here, and the loops below
            // stop on either.
            val cityList: MutableList<Province> = list.map { province: ApiCity.Province ->
                Province(province.code, province.name).apply {
                    cities = province.cityList?.map { city: ApiCity.City ->
                        City(city.code, city.name).apply {
                            areas = city.areaList?.map { area: ApiCity.Area ->
                                Area(area.code, area.name)
                            }
                        }
                    }

                }
            }.toMutableList()


            // The provider holds the three linkage levels: provinces, cities per province, areas per city
            val provider = UpToken()
            provider.token = ArrayList<Any>()
            provider.accessKey = ArrayList<Any>()
            provider.bucket = ArrayList<Any>()

            // Each full pass appends one entry to each of token, accessKey and bucket, so whenever
            // the picker is shown, index i in all three refers to the same province.
            for (province in cityList) {
                (provider.token as ArrayList<Any>).add(province)
                // Every province must have a city list, and every city an area list; a null one
                // ends the coroutine here before the picker shows.
                val cities: List<City> = province.cities ?: return@launch
                val cityItems: ArrayList<City> = ArrayList()
                val areaItems: ArrayList<List<Area>> = ArrayList()
                for (city in cities) {
                    // Each city takes its province's areaId as provinceId, and each area below
                    // takes its city's areaId as cityId.
                    city.provinceId = province.areaId

                    cityItems.add(city)
                    val areas: MutableList<Area> = city.areas ?: return@launch
                    val areaList: ArrayList<Area> = ArrayList()
                    for (area in areas) {
                        area.cityId = city.areaId
                        areaList.add(area)
                    }
                    areaItems.add(areaList)
                }
                (provider.accessKey as ArrayList<Any>).add(cityItems)
                (provider.bucket as ArrayList<Any>).add(areaItems)
            }

            val picker = AddressPicker(activity)
            // Index 0 stays selected in any column where no entry matches the presets below.
            picker.selectedFirstIndex = 0
            picker.selectedSecondIndex = 0
            picker.selectedThirdIndex = 0
            picker.firstColumnWeight = 1F
            picker.secondColumnWeight = 1F
            picker.thirdColumnWeight = 1F
            picker.provider = provider

            picker.provinces = cityList

            // These three values are what the matching loops below compare against.
            val provinceFirst = Province()
            val cityFirst = City()
            val areaLast = Area("东城")

            // Preselect the default entries, matching by equality, id or name
            for ((index, province) in (provider.token as ArrayList<LinkageFirst<*>>).withIndex()) {
                if (province == provinceFirst) {
                    picker.selectedFirstIndex = index
                    break
                } else {
                    province as Region
                    if (province.id == provinceFirst.id || province.name.contains(provinceFirst.name)) {
                        picker.selectedFirstIndex = index
                        break
                    }
                }
            }

            // Only the cities of the province chosen above are searched. accessKey holds one list
            // per province, so selectedFirstIndex is always a valid index into it.
            for ((index, city) in (provider.accessKey as ArrayList<List<LinkageSecond<*>>>)[picker.selectedFirstIndex].withIndex()) {
                if (city == cityFirst) {
                    picker.selectedSecondIndex = index
                    break
                } else {
                    city as Region
                    if (city.id == cityFirst.id || city.name.contains(cityFirst.name)) {
                        picker.selectedSecondIndex = index
                        break
                    }
                }
            }

            // Areas come from linkageThirdData for the chosen province and city, and entries that
            // are not LinkageThird are skipped.
            if ((provider.bucket as ArrayList<*>).isNotEmpty()) {
                for ((index, area) in provider.linkageThirdData(
                    picker.selectedFirstIndex,
                    picker.selectedSecondIndex
                ).withIndex()
                ) {
                    if (area == areaLast) {
                        picker.selectedThirdIndex = index
                        break
                    } else if (area is LinkageThird) {
                        area as Region
                        if (area.id == areaLast.id || area.name.contains(areaLast.name)) {
                            picker.selectedThirdIndex = index
                            break
                        }
                    }
                }
            }
            // The picker hands the user's choice straight to callBack.
            picker.onAddressPickListener = callBack
            picker.show()
        }

    }

    data class Item(
        val province: String,
        val city: String,
        val area: String,
    )

    object Util {

        /**
         * Joins the names with spaces and drops a name equal to the one just added. For example,
         * 北京, 北京, 东城 gives 北京 东城.
         */
        fun formatLocation(
            province: ApiCity.Province,
            city: ApiCity.City?,
            area: ApiCity.Area?
        ): String {
            val list = mutableListOf<String>()
            list.add(province.name)

            if (city != null && city.name != list.last()) list.add(city.name)

            if (area != null && area.name != list.last()) list.add(area.name)

            return list.joinToString(separator = " ")
        }

        /**
         * The same text for the picker's entries, as the dialog's callback hands them over.
         */
        fun formatLocation(province: Province, city: City?, area: Area?): String {
            val list = mutableListOf<String>()
            list.add(province.name)
            if (city != null && city.name != list.last()) list.add(city.name)
            if (area != null && area.name != list.last()) list.add(area.name)
            return list.joinToString(separator = " ")
        }
    }
    /**
     * When getOrNull yields null, orEmpty returns an empty list, which show treats as a failed
     * load.
     */
    suspend fun getCityList(): List<ApiCity.Province> {
        return RequestTool.create(ApiCity::class.java).getCity().getOrNull().orEmpty()
    }
}
