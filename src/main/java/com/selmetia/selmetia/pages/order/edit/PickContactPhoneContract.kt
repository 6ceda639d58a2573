package com.selmetia.selmetia.pages.order.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.yalantis.ucrop.UCrop

/**
 * 页面结果约定
 *
 * kind 3 starts the Intent it is given and returns the ActivityResult; kind 4 starts the crop Intent
 * it is given and returns the cropped picture's Uri, or null when the crop was not done; any other
 * kind opens the phone contact picker and returns the picked entry's Uri, or null when nothing was
 * picked.
 * The input and result types are the ones the caller's launcher and callback name.
 */
class PickContactPhoneContract<I, O>(private val kind: Byte) : ActivityResultContract<I, O>() {

    constructor(kind: Int) : this(kind.toByte())

    override fun createIntent(context: Context, input: I): Intent = when (kind.toInt()) {
        3, 4 -> input as Intent
        else -> Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseResult(resultCode: Int, intent: Intent?): O = when (kind.toInt()) {
        3 -> ActivityResult(resultCode, intent) as O
        4 -> (if (resultCode == Activity.RESULT_OK) intent?.let { UCrop.getOutput(it) } else null) as O
        else -> (if (resultCode == Activity.RESULT_OK) intent?.data else null) as O
    }
}
