package com.selmetia.selmetia.api.observer

import androidx.fragment.app.FragmentActivity

/**
 * Shows the progress dialog over the activity while the request runs (see DialogLoadingObserver).
 */
abstract class LoadingObserver<T>(activity: FragmentActivity) :
    DialogLoadingObserver<T>(activity.supportFragmentManager)
