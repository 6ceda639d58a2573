/*
 * Carries the message for a CommonEmpty3Holder row; onClick does nothing unless a subclass
 * overrides it.
 */
package com.selmetia.selmetia.common.view.recyler.adapter.holder;

public class CommonEmpty3Holder$Bean {

    public final String msg;

    public CommonEmpty3Holder$Bean(String msg) {
      this.msg = msg;
    }

    public void onClick() {
    }

  }
