// Stand-in for the JCore SDK's ProcStatus Parcel creator (cn.jiguang.commons.bluetooth.ProcStatusCreator).
package cn.jiguang.commons.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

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
