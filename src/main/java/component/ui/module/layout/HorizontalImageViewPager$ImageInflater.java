package component.ui.module.layout;

import com.github.chrisbanes.photoview.PhotoView;

// Binds the image at a position into the page's PhotoView
public interface HorizontalImageViewPager$ImageInflater {
    /**
     * i is the page position; this is called each time a page is created, including rebuilt ones.
     */
    void inflater(int i, PhotoView photoView);
}
