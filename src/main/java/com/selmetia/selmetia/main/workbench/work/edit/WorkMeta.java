/*
 * Carries the settings of one work being published between screens as a Parcelable. The creating
 * constructor fills mode, cover, images and the current date. The other fields start at their
 * defaults and are set directly by the publish fragments in this package, which protected access
 * allows. Writing and reading must handle the fields in the same order, because a Parcel stores
 * values by position, not by name.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * {@link WorkPublishFragment} 中的作品参数
 */
public class WorkMeta implements Parcelable {

    @IntDef(MODE_CREATE)
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}

    @IntDef({ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Orientation {}

    /**
     * Android needs this creator to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Creator<WorkMeta> CREATOR = new Creator<WorkMeta>() {
        @Override
        public WorkMeta createFromParcel(Parcel in) {
            return new WorkMeta(in);
        }

        @Override
        public WorkMeta[] newArray(int size) {
            return new WorkMeta[size];
        }
    };

    /**
     * Mode -> 新建作品
     * In the mode, {@link #images} must not be null
     */
    public static final int MODE_CREATE = 0x01;

    /**
     * 编辑作品
     */
    public static final int MODE_EDIT = 0x02;

    /**
     * 竖屏
     */
    public static final int ORIENTATION_PORTRAIT = 0x00;

    /**
     * 横屏
     */
    public static final int ORIENTATION_LANDSCAPE = 0x01;


    protected int mode;

    protected ImageMeta cover;

    protected ArrayList<ImageMeta> images;

    protected String title;

    protected String time;

    protected String desc;

    protected int musicId;

    protected String musicUrl;

    protected int orientation;

    protected int rotate;

    protected int fullscreen;

    protected int effects;

    //小于0表示尚未选择分类
    protected int category = -1;

    /**
     * 1 means public and 0 means not public, as written by WorkPublishPrivacyFragment and shown by
     * WorkPublishFragment.
     */
    protected int privacy;

    /**
     * WorkPublishFragment shows one display-mode label for 1 and the other label for any other
     * value.
     */
    protected int share_mode;

    /**
     * Set at commit to 1 when the gift switch is on, otherwise 0.
     */
    protected int gift;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every later field is read shifted. The category read here
     * replaces the -1 default with whatever was written.
     */
    protected WorkMeta(Parcel in) {
        mode = in.readInt();
        cover = in.readParcelable(ImageMeta.class.getClassLoader());
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        images = in.createTypedArrayList(ImageMeta.CREATOR);
        title = in.readString();
        time = in.readString();
        desc = in.readString();
        musicId = in.readInt();
        musicUrl = in.readString();
        orientation = in.readInt();
        rotate = in.readInt();
        fullscreen = in.readInt();
        effects = in.readInt();
        category = in.readInt();
        privacy = in.readInt();
        share_mode = in.readInt();
        gift = in.readInt();
    }

    /**
     * 创建作品
     *
     * @param cover  封面
     * @param images 所有图片
     */
    public WorkMeta(@NonNull ImageMeta cover, @NonNull ArrayList<ImageMeta> images) {
        // Instances made here keep category at -1 until the user picks one.
        mode = MODE_CREATE;
        this.cover = cover;
        this.images = images;

        // Stamps the creation date as a dot-separated string: a four-digit year, then a two-digit
        // month and a two-digit day.
        time = DateFormat.format("yyyy.MM.dd", System.currentTimeMillis()).toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeParcelable(cover, flags);
        dest.writeTypedList(images);
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(desc);
        dest.writeInt(musicId);
        dest.writeString(musicUrl);
        dest.writeInt(orientation);
        dest.writeInt(rotate);
        dest.writeInt(fullscreen);
        dest.writeInt(effects);
        dest.writeInt(category);
        dest.writeInt(privacy);
        dest.writeInt(share_mode);
        dest.writeInt(gift);
    }
}
