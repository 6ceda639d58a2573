package com.selmetia.selmetia.common.dialog;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

/**
 * Filter筛选弹出框
 */
public interface CommonFilterDialog$Listener {
    /**
     * 筛选更新方法回调
     *
     * @param filterType 点击的筛选类型
     * @param adapter    用于填充选项的列表适配器
     */
    void onUpdateFilter(int filterType, UniversalRecyclerAdapter adapter);
}
