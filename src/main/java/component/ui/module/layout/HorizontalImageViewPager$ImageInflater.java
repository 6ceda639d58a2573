package component.ui.module.layout;

import com.github.chrisbanes.photoview.PhotoView;

// Binds the image at a position into the page's PhotoView
public interface HorizontalImageViewPager$ImageInflater {
    /**
     * Called with the page position each time a page is created, including rebuilt ones.
     */
    void inflater(int position, PhotoView photoView);
}
