/*
 * Turns each banner item into a full-size, center-cropped ImageView and lets the assigned loader
 * draw the item's data into it: onCreateHolder builds the view and wraps it in VH, and onBindView
 * unwraps it and calls the loader.
 */
package component.ui.widget.banner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import component.utilities.ext.NumberExtKt;

import java.util.List;

public final class ImageBannerAdapter extends BannerAdapter {

    /**
     * Must be set before the first bind, because onBindView calls it without a check; ImageBanner
     * assigns it right after creating the adapter.
     */
    public NumberExtKt loader;

    public ImageBannerAdapter(List<Object> datas) {
        super(datas);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // The cast holds because onCreateHolder only ever returns VH.
        VH imageViewHolder = (VH) holder;
        loader.displayImage(imageViewHolder.imageView, data);
    }

    @NonNull
    @Override
    public Object onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new VH(imageView);
    }

    public static final class VH extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public VH(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
