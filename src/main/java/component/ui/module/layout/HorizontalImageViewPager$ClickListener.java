/*
 * Callbacks for presses on pager images; only long presses carry the page position.
 */
package component.ui.module.layout;

public interface HorizontalImageViewPager$ClickListener {
    void onClick();

    void onLongClick(int position);
}
