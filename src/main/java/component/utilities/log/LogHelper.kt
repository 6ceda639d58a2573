package component.utilities.log

import android.util.Log

/**
 * Writes the text to the debug log under the "LogHelper" tag; a null text is logged as "null".
 */
fun String?.logHelper() {
    Log.d("LogHelper", toString())
}
