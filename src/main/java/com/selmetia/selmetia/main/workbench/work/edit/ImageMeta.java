/*
 * Describes one image, by path or URL, that can be passed between activities as a Parcelable and
 * loaded through Glide as a Bitmap. The public constructor makes local images, whose size is read
 * lazily in withOverride; the package constructor makes network images with a size given up front.
 * Two instances are equal when their image strings match, which is how the collator finds the
 * cover in its list.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageMeta implements Parcelable {

    /**
     * Source-only marker with no members; the type constants below are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_NET = 2;

    public String image;
    /**
     * Selection flag; it is parcelled but ignored by equals.
     */
    public boolean selected;

    private int type;
    /**
     * Pixel size; zero means unknown.
     */
    public int width, height;

    public ImageMeta(String image, boolean selected) {
        this.type = TYPE_LOCAL;
        this.image = image;
        this.selected = selected;
    }

    ImageMeta(String image, int width, int height) {
        this.type = TYPE_NET;
        this.image = image;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * misreads every later field.
     */
    protected ImageMeta(Parcel in) {
        this.type = in.readInt();
        this.selected = in.readByte() != 0;
        this.image = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Only the image string is compared, so two metas with the same path but different flags
        // or sizes are equal.
        return o instanceof ImageMeta && TextUtils.equals(((ImageMeta) o).image, image);
    }

    @Override
    public int hashCode() {
        // Hashes the same string equals compares, keeping the two consistent.
        return image == null ? 0 : image.hashCode();
    }

    public static final Parcelable.Creator<ImageMeta> CREATOR = new Parcelable.Creator<ImageMeta>() {
        @Override
        public ImageMeta createFromParcel(Parcel source) {
            return new ImageMeta(source);
        }

        @Override
        public ImageMeta[] newArray(int size) {
            return new ImageMeta[size];
        }
    };

    /**
     * Plain bitmap load with no size or crop.
     */
    public RequestBuilder<Bitmap> with(Activity context) {
        return Glide.with(context)
                .asBitmap()
                .load(image);
    }

    /**
     * width is the target width in pixels.
     */
    RequestBuilder<Bitmap> withOverride(Activity context, int width) {
        switch (type) {
            case TYPE_LOCAL: {
                // A local size is read once by decoding only the bounds, which skips loading
                // pixels, and is then cached in the fields.
                if (this.width == 0 || this.height == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(image, options);
                    this.width = options.outWidth;
                    this.height = options.outHeight;
                }
                break;
            }
        }
        // With a known size, the load is cropped to the target width and a height in the image's
        // own ratio, e.g. 800x600 at width 400 gives 400x300; otherwise the image is just fitted.
        return this.width != 0 && this.height != 0 ?
                Glide.with(context)
                        .asBitmap()
                        .load(image)
                        .centerCrop()
                        .override(width, (height * width / this.width)) :
                Glide.with(context)
                        .asBitmap()
                        .load(image)
                        .fitCenter();
    }
}
