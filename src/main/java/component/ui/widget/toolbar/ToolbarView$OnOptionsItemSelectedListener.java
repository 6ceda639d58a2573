/*
 * Callback that receives the id of a clicked toolbar item.
 */
package component.ui.widget.toolbar;

public interface ToolbarView$OnOptionsItemSelectedListener
{
    void onOptionsItemSelected(int menuItemId);
}
