/*
 * Callback that Viewer.attach invokes once the viewer's content has been added.
 */
package component.utilities.android.viewer;

public interface ViewerShowListener {
    void onViewerShow(Viewer viewer);
}
