/*
 * Shows a swipeable banner of images, or a placeholder image in its place when the list is empty.
 * The constructors inflate one layout into this view and keep its banner and placeholder as public
 * fields. setImages switches which of the two is visible. On the first non-empty list it creates
 * the adapter and a right-aligned count indicator; later non-empty lists only hand the new loader
 * and data to that same adapter.
 */
package component.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selmetia.component.ui.R;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.listener.OnBannerListener;

import component.ui.widget.banner.adapter.ImageBannerAdapter;
import component.ui.widget.banner.indicator.NumIndicator;
import component.utilities.ext.NumberExtKt;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ImageBanner extends LinearLayout {

    public final Banner banner;
    public final AppCompatImageView ivEmpty;

    /**
     * Stays null until the first non-empty setImages call, then is reused so the indicator is set
     * up only once.
     */
    public ImageBannerAdapter adapter;

    public ImageBanner(@NonNull Context context) {
        // 6 & 2 = 2, so the attribute set is dropped; the 4 from the two-argument constructor
        // gives 4 & 2 = 0 and keeps it.
        this(context, null, 6);
    }

    public ImageBanner(@NonNull Context context,
                       @Nullable AttributeSet attrs) {
        this(context, attrs, 4);
    }

    public ImageBanner(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defaultsMask) {
        // Bit 2 of the mask drops the attribute set; the default style is always 0.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        // Attaching to this view makes the inflated children its own, which the lookups below rely
        // on.
        LayoutInflater
                .from(context)
                .inflate(R.layout.widget_imager_banner, this, true);

        banner = findViewById(R.id.ib_banner_view);
        ivEmpty = findViewById(R.id.iv_empty);
    }

    public void setImages(@NonNull NumberExtKt imageLoader, @NonNull List<Object> images) {
        // An empty list only changes visibility; an existing adapter keeps holding its old data.
        if (images.isEmpty()) {
            banner.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new ImageBannerAdapter(images);
                adapter.loader = imageLoader;
                banner.setAdapter(adapter);

                BaseIndicator indicator = new NumIndicator(getContext());
                indicator.getIndicatorConfig()
                        .setGravity(IndicatorConfig.Direction.RIGHT);
                banner.setIndicator(indicator);
            } else {
                adapter.loader = imageLoader;
                adapter.setDatas(images);
            }
        }
    }

    public void setEmptyImage(@DrawableRes int resId) {
        ivEmpty.setImageResource(resId);
    }

    public void setOnBannerListener(@NonNull OnBannerListener<Object> listener) {
        banner.setOnBannerListener(listener);
    }
}
