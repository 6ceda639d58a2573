/*
 * Supplies this backend's response conventions to the Moshi response adapter factory: the JSON
 * field names go straight to the parent rules, a status string is turned into a numeric code, and
 * any positive code counts as success.
 */
package com.selmetia.selmetia.tools.network;

import component.network.factory.MoshiApiResponseTypeAdapterFactory;

public final class MoshiBackendRules extends MoshiApiResponseTypeAdapterFactory.BackendDefinedRules {
  public MoshiBackendRules(final String codeDef, final String msgDef, final String dataDef, final String pageDef,
      final String pageIndexDef, final String pageSizeDef, final String pageTotalDef, final String undeterminedCountDef, final String hasHistoryDataDef) {
    super(codeDef, msgDef, dataDef, pageDef, pageIndexDef, pageSizeDef, pageTotalDef, undeterminedCountDef, hasHistoryDataDef);
  }

  @Override
  public boolean isOk(final int code) {
    return code > 0;
  }

  @Override
  public int getCode(final String statusStr) {
    // Any status other than "failure" reaches default, which shares the success branch, so an
    // unknown status gives 1 and passes isOk, while "failure" gives 0.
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
    // The message field's text is used as is.
    return result;
  }
}
