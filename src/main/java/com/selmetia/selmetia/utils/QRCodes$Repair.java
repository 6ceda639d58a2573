/*
 * Four constants, Ceil, Floor, Round and None, one of which a caller picks.
 */
package com.selmetia.selmetia.utils;

public enum QRCodes$Repair {
    Ceil, Floor, Round, None
}
