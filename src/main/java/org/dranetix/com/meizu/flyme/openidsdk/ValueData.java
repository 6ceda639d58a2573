package org.dranetix.com.meizu.flyme.openidsdk;

/**
 * Three values and a kind. Kind 1 is a customer's special date: a its name, b its calendar type
 * (0 公历, 1 农历) and c the date in milliseconds.
 */
public final class ValueData {
    public String a;
    public int b;
    public long c;
    public final byte kind;

    public ValueData(byte kind) {
        this.kind = kind;
    }
}
