package component.ui.widget.picker.entity;

/**
 * <p>联动选择第三级数据</p>
 *
 */
public interface LinkageThird extends WheelItem
{
}
