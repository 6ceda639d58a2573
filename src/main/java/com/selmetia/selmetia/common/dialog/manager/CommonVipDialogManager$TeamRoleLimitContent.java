/*
 * Builds an upgrade body for the role limit; it requires the Team type and inserts the count given
 * at construction. For example, a maxRoleNumber of 5 yields a body whose highlighted number is 5.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.text.Html;
import android.text.Spanned;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

public final class CommonVipDialogManager$TeamRoleLimitContent extends ModelCache {
    public final int maxRoleNumber;

    public CommonVipDialogManager$TeamRoleLimitContent(int maxRoleNumber) {
        super(VipRequireType.Team);
        this.maxRoleNumber = maxRoleNumber;
    }

    @Override
    public final Spanned obtainUpgradeContent() {
        StringBuilder builder = new StringBuilder();
        builder.append("当前版本最多添加<font color=#333333>");
        builder.append(this.maxRoleNumber);
        builder.append("</font>个岗位，如需添加更多，请升级至<font color=#333333>「团队版」</font>后使用");
        // Html.fromHtml turns the font tags into spans, so the count and plan name appear in the
        // darker color.
        Spanned fromHtml = Html.fromHtml(builder.toString());
        return fromHtml;
    }
}
