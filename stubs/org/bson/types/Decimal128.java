// Stand-in for the BSON library's decimal (org.bson.types.Decimal128), which Realm's query API
// names in its overloads; the app never builds one.
package org.bson.types;

public final class Decimal128 extends Number {
    @Override
    public int intValue() {
        return 0;
    }

    @Override
    public long longValue() {
        return 0;
    }

    @Override
    public float floatValue() {
        return 0;
    }

    @Override
    public double doubleValue() {
        return 0;
    }
}
