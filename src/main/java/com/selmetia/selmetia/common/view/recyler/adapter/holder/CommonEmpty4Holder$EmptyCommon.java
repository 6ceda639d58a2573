/*
 * Hooks for CommonEmpty4Holder that each return null by default; null means keep the background,
 * hide the option text and attach no click listener.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

public abstract class CommonEmpty4Holder$EmptyCommon {

    /**
     * 取背景颜色
     */
    public Integer getBackgroundColor() {
      return null;
    }

    /**
     * 取按钮的名称
     */
    public String getOption() {
      return null;
    }

    /**
     * 取按钮的事件
     */
    public Runnable getRunnable() {
      return null;
    }

  }
