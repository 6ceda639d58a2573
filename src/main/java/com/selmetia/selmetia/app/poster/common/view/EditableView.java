package com.selmetia.selmetia.app.poster.common.view;

/**
 * 可编辑的自定义 View
 */
public interface EditableView {

    /**
     * 把自定义 View 设置到编辑模式
     */
    void setInEditMode(boolean inEditMode);
}
