package com.selmetia.selmetia.app.workbench.sms

import android.content.Intent
import com.selmetia.selmetia.api.API
import com.selmetia.selmetia.api.server.User
import component.ui.app.activity.delegate.IStartForResultListener
import com.selmetia.selmetia.pages.main.fragment.home.HomeFragment
import com.selmetia.selmetia.pages.main.fragment.home.HomeRequestDataObserver
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Result listener of the home tab's description editor (kind 4): a result with code 200 saves
 * the text in the "dec" extra as the user's description, then the about page reloads.
 */
class SmsDetailsResultLambda(
    private val fragment: HomeFragment,
    private val kind: Int
) : IStartForResultListener {

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode != 200 || data == null) return
        val desc = data.getStringExtra("dec") ?: ""
        API.ask(User::class.java).modifyUserInfo(hashMapOf<String, Any>("description" to desc))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeRequestDataObserver(fragment, 3))
    }
}
