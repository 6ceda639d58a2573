/*
 * Holds an option menu entry's title, fixed once by the constructor.
 */
package component.ui.widget.menu.option;

public final class OptionMenu {

    public final String title;

    public OptionMenu(String title) {
        this.title = title;
    }
}
