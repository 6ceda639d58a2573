/*
 * Shared theme instances: id 1 reports not dark, and id 0 reports dark.
 */
package component.ui.app.theme;

import component.ui.app.theme.impl.DarkTheme;

public abstract class ThemeUtil {

    public static final DarkTheme LIGHT_THEME = new DarkTheme((byte) 1);
    public static final DarkTheme DARK_THEME = new DarkTheme((byte) 0);
}
