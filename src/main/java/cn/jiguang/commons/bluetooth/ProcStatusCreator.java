/*
 * Parcel creator that rebuilds ProcStatus objects through their Parcel constructor and allocates
 * typed arrays.
 */
package cn.jiguang.commons.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ProcStatus Parcel creator.
 */
public class ProcStatusCreator implements Parcelable.Creator<ProcStatus> {
    @Override
    public ProcStatus createFromParcel(Parcel in) {
        return new ProcStatus(in, (byte) 0);
    }

    @Override
    public ProcStatus[] newArray(int size) {
        return new ProcStatus[size];
    }
}
