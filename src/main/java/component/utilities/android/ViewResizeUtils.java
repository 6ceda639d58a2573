package component.utilities.android;

/**
 * A role's permission set as it passes between the team screens: mChildOfContent the permission
 * groups, usableHeightPrevious the template id (-1 when edited by hand) and frameLayoutParams the
 * template's name.
 */
public final class ViewResizeUtils {
    public Object mChildOfContent;
    public int usableHeightPrevious;
    public Object frameLayoutParams;
}
