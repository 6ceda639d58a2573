/*
 * Abstract Parcelable base that holds a file's trimmed UTF-8 text, read from disk by one
 * constructor and restored from a Parcel by the other.
 */
package cn.jiguang.commons.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * /proc file base: the file's text, read once, carried through a Parcel.
 */
public abstract class ProcFileBase implements Parcelable {
    public final String content;

    protected ProcFileBase(String path) throws IOException {
        // Reads the whole file at once, and a missing or unreadable path throws IOException.
        this.content = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
    }

    protected ProcFileBase(Parcel in) {
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor, which reads back this same single string.
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
