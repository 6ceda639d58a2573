/*
 * Id and text of a toolbar item declared by attribute, held until its view exists.
 */
package component.ui.widget.toolbar;

public final class ToolbarView$FixedItemInfo
{
    public final int id;
    public final CharSequence text;

    public ToolbarView$FixedItemInfo(int id, CharSequence text)
    {
        this.text = text;
        this.id = id;
    }
}
