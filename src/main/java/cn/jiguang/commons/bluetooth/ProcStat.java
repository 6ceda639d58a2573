/*
 * Reads /proc/<pid>/stat through ProcFileBase, splits its content on whitespace once, and exposes
 * fields by zero-based index, following the proc stat layout. It is Parcelable, writing the base
 * data and then the split fields, so it can cross processes without reading the file again.
 */
package cn.jiguang.commons.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProcStat extends ProcFileBase {
    public static final Parcelable.Creator<ProcStat> CREATOR = new ProcStatCreator();
    private final String[] statFields;

    public final char getState() {
        // Index 2 is the single-letter process state; index 0 is the pid and index 1 the name in
        // parentheses.
        return this.statFields[2].charAt(0);
    }

    public final int getTerminalGroup() {
        return Integer.parseInt(this.statFields[7]);
    }

    /**
     * The getters parse on each call, so a non-numeric field throws NumberFormatException to the
     * caller.
     */
    public final long getSystemTime() {
        return Long.parseLong(this.statFields[14]);
    }

    public final long getThreadCount() {
        return Long.parseLong(this.statFields[19]);
    }

    public final long getStartTime() {
        return Long.parseLong(this.statFields[21]);
    }

    public final long getVirtualSize() {
        return Long.parseLong(this.statFields[22]);
    }

    public final int getRtPriority() {
        return Integer.parseInt(this.statFields[39]);
    }

    public final int getSchedPolicy() {
        return Integer.parseInt(this.statFields[40]);
    }

    public final long getChildUserTime() {
        return Long.parseLong(this.statFields[15]);
    }

    public final long getChildSystemTime() {
        return Long.parseLong(this.statFields[16]);
    }

    public final long getPriority() {
        return Long.parseLong(this.statFields[17]);
    }

    private ProcStat(String filename) throws IOException {
        super(filename);
        // Splitting happens once at construction, and every getter reads from this array.
        this.statFields = this.content.split("\\s+");
    }

    public static ProcStat forPid(int pid) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("/proc/").append(pid).append("/stat");
        return new ProcStat(sb.toString());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The field array is written after the superclass data, and the Parcel constructor must
        // read it in that same order.
        dest.writeStringArray(this.statFields);
    }

    /**
     * The byte argument is ignored; it only delegates to the private Parcel constructor.
     */
    public ProcStat(Parcel in, byte marker) {
        this(in);
    }

    private ProcStat(Parcel in) {
        super(in);
        this.statFields = in.createStringArray();
    }

    public final String getProcessName() {
        // Removes every parenthesis, including any that appear inside the name.
        return this.statFields[1].replace("(", "").replace(")", "");
    }

    public final long getUserTime() {
        return Long.parseLong(this.statFields[13]);
    }
}
