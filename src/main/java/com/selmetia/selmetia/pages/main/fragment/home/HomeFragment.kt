package com.selmetia.selmetia.pages.main.fragment.home

import androidx.fragment.app.Fragment

import com.selmetia.selmetia.api.bean.UserInfo

class HomeFragment : Fragment() {

    // 个人信息
    var photographerInfo: UserInfo? = null

    data class Parcel(

        val showTopBar: Boolean = false
    )
}
