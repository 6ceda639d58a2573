package component.utilities.ext;

import android.content.Context;
import android.widget.ImageView;

import com.selmetia.selmetia.tools.image.ImageUrlPreset;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

/**
 * The image banner's loader (subclasses show one banner item in its ImageView), and the Java
 * entry to the number and image helpers of NumberExt.kt.
 */
public abstract class NumberExtKt {

    /** Set once the launcher has started the app's first screen. */
    public static boolean running = false;

    public NumberExtKt() {
    }

    /** Shows imageData (the banner item) in imageView. */
    public abstract void displayImage(ImageView imageView, Object imageData);

    public static String format2F(double value) {
        return NumberExt.format2F(value);
    }

    public static String getChanelUrl(String avatar) {
        return NumberExt.getChanelUrl(avatar);
    }

    public static void loadIcon(ImageView imageView, String url, String name) {
        NumberExt.loadIcon(imageView, url, name);
    }

    public static void loadImage(ImageView imageView, BeanImage image, ImageUrlPreset preset, Integer width, Integer height) {
        NumberExt.loadImage(imageView, image, preset, width, height);
    }

    public static void start(Context context, int index, String id, String cover) {
        NumberExt.start(context, index, id, cover);
    }
}
