package component.ui.widget.picker.entity;

import java.io.Serializable;

/**
 * 支持滚轮的实体类
 *
 */
public interface WheelItem extends Serializable
{
    /**
     * 获取显示的文本名称
     *
     * @return 文本名称
     */
    String getName();
}
