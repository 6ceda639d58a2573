package component.ui.widget.picker.entity;

/**
 * <p>联动选择第二级数据</p>
 *
 */
public interface LinkageSecond<Trd> extends WheelItem
{
}
