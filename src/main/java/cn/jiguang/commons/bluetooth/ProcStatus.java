/*
 * Reads /proc/<pid>/status through ProcFileBase and extracts the process's uid; it is Parcelable
 * through the base class.
 */
package cn.jiguang.commons.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProcStatus extends ProcFileBase {
    public static final Parcelable.Creator<ProcStatus> CREATOR = new ProcStatusCreator();

    private ProcStatus(String path) throws IOException {
        super(path);
    }

    public static ProcStatus forPid(int pid) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("/proc/").append(pid);
        sb.append("/status");
        return new ProcStatus(sb.toString());
    }

    /**
     * The byte argument is ignored; it only delegates to the private Parcel constructor.
     */
    public ProcStatus(Parcel parcel, byte marker) {
        this(parcel);
    }

    private ProcStatus(Parcel parcel) {
        super(parcel);
    }

    // Returns -1 when no "Uid:" line can be parsed.
    public final int getUid() {
        try {
            String str = null;
            String[] split = this.content.split("\n");
            int length = split.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                String line = split[i];
                // The first line beginning with "Uid:" wins; its four ids are separated by
                // whitespace.
                if (line.startsWith("Uid" + ":")) {
                    str = line.split("Uid" + ":")[1].trim();
                    break;
                }
                i++;
            }
            // Takes the first of the four ids. If no line matched, str is null and the
            // NullPointerException falls into the catch below.
            return Integer.parseInt(str.split("\\s+")[0]);
        } catch (Throwable th) {
            return -1;
        }
    }
}
