package com.selmetia.selmetia.tools.network;

import component.network.factory.MoshiApiResponseTypeAdapterFactory;

public final class MoshiBackendRules extends MoshiApiResponseTypeAdapterFactory.BackendDefinedRules {
  public MoshiBackendRules(final String key1, final String key2, final String key3, final String key4,
      final String key5, final String key6, final String key7, final String key8, final String key9) {
    super(key1, key2, key3, key4, key5, key6, key7, key8, key9);
  }

  @Override
  public boolean isOk(final int code) {
    // Only positive codes count as success, so the 0 returned for "failure" is not ok.
    return code > 0;
  }

  @Override
  public int getCode(final String statusStr) {
    // Any status other than "failure", including unknown strings, maps to 1 and is treated as
    // success.
    switch (statusStr) {
      default:
      case "success":
        return 1;
      case "failure":
        return 0;
    }
  }

  @Override
  public String getMsg(final String result) {
    return result;
  }
}
