/*
 * QR_REGEX matches three '&'-separated fields, the last exactly thirteen digits.
 */
package com.selmetia.selmetia.tools.builtin.misc;

import kotlin.text.Regex;

public abstract class BuiltinQrTool {

    public static final Regex QR_REGEX = new Regex("^([^&]+)&([^&]+)&(\\d{13})$");
}
