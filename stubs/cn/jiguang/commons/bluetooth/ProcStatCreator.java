// Stand-in for the JCore SDK's ProcStat Parcel creator (cn.jiguang.commons.bluetooth.ProcStatCreator).
package cn.jiguang.commons.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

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
