package component.ui.widget.picker.entity;

/**
 * 联动选择第一级数据
 */
public interface LinkageFirst<Snd> extends WheelItem
{
}
