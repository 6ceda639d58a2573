/*
 * Parcel creator that rebuilds ProcStat objects through their Parcel constructor and allocates
 * typed arrays.
 */
package cn.jiguang.commons.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ProcStat Parcel creator.
 */
public class ProcStatCreator implements Parcelable.Creator<ProcStat> {
    @Override
    public ProcStat createFromParcel(Parcel in) {
        return new ProcStat(in, (byte) 0);
    }

    @Override
    public ProcStat[] newArray(int size) {
        return new ProcStat[size];
    }
}
