/*
 * Banner with fixed paging settings and a restyled number indicator, filled through setImages with
 * a caller-supplied ImageLoader that draws each item into the holder's ImageView.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.lang.reflect.Field;
import java.util.List;

public class ImageBanner extends Banner {

    public ImageBanner(Context context) {
        this(context, null);
    }

    public ImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This banner library has no number-indicator style; pages still keep two off screen and
        // turn every 3 s.
        getViewPager2().setOffscreenPageLimit(2);
        setLoopTime(3000);

        try {
            // The numIndicator field is private in Banner, so it is read by reflection; if it is
            // missing the error is only printed and the banner runs unstyled.
            Field field = Banner.class.getDeclaredField("numIndicator");
            field.setAccessible(true);

            View numIndicator = ((View) field.get(this));
            // Shifts by a quarter of the declared size; int division runs first, so MATCH_PARENT
            // (-1) or WRAP_CONTENT (-2) give 0.
            numIndicator.setTranslationX(numIndicator.getLayoutParams().width / 4);
            numIndicator.setTranslationY(numIndicator.getLayoutParams().height / 4);
            // Colour 0 is fully transparent, which removes the background.
            numIndicator.setBackgroundColor(0);

        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public <T> void setImages(ImageLoader<T> loader, List<T> images) {
        setAdapter(new BannerImageAdapter<T>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, T data, int position, int size) {
                // Each bind forwards the item to the loader along with the holder's own ImageView.
                loader.displayImage(holder.itemView.getContext(), data, holder.imageView);
            }
        });
        // Looping starts right after the adapter is set.
        start();
    }

    public abstract static class ImageLoader<T> {
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast is unchecked, so an item of the wrong type only fails once the subclass's
            // override receives it.
            displayImage(context, imageView, (T)path);
        }

        public final ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        public abstract void displayImage(Context context, ImageView imageView, T path);
    }
}
