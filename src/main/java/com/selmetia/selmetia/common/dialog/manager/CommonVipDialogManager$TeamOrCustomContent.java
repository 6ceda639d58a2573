/*
 * Groups several VIP dialog variants in one class, and the $r8$classId byte chooses which texts
 * each override returns. Upgrade bodies are HTML strings parsed by Html.fromHtml, so the
 * highlighted plan names and counts render in a darker color. Id 1 only changes
 * obtainSubscribeDirect, ids 0 and 2 to 6 give upgrade bodies, and ids 2 and 5 also give upgrade
 * titles. Subclasses such as the publish-date content pass their own id through the two-argument
 * constructor.
 */
package com.selmetia.selmetia.common.dialog.manager;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

public class CommonVipDialogManager$TeamOrCustomContent extends ModelCache {
    // Selects which dialog variant this instance provides
    public final byte $r8$classId;

    /**
     * Without an id every text comes from the parent.
     */
    public CommonVipDialogManager$TeamOrCustomContent(VipRequireType vipRequireType) {
        this(vipRequireType, (byte) -1);
    }

    /**
     * No range check is done: any byte is accepted, and an id with no matching case behaves like
     * -1 in every method.
     */
    public CommonVipDialogManager$TeamOrCustomContent(VipRequireType vipRequireType, byte classId) {
        super(vipRequireType);
        this.$r8$classId = classId;
    }

    @Override
    public boolean obtainSubscribeDirect() {
        // Only id 1 forces a direct subscribe; every other id keeps the parent's answer.
        switch (this.$r8$classId) {
            case 1:
                return true;
            default:
                return super.obtainSubscribeDirect();
        }
    }

    @Override
    public Spanned obtainUpgradeContent() {
        switch (this.$r8$classId) {
            case 0:
                Spanned fromHtml = Html.fromHtml("该功能需升级至<font color='#333333'>「团队版」</font>或<font color='#333333'>「定制版」</font>VIP会员方可使用");
                return fromHtml;
            case 2:
                Spanned fromHtml2 = Html.fromHtml("该功能仅支持企业小程序会员，请升级至<font color='#333333'>定制版</font>后使用！");
                return fromHtml2;
            case 3:
                StringBuilder builder = new StringBuilder();
                builder.append("您目前仅能添加<font color=#333333>");
                // Reads the limit from the global session at call time, so sSession and its user
                // info must already be set; a max_team_number of 3 shows 3 sub-accounts.
                builder.append(Session.sSession.getUserInfo().max_team_number);
                builder.append("</font>个子账号，如需添加更多，请升级至<font color=#333333>「团队版」</font>后使用");
                Spanned fromHtml3 = Html.fromHtml(builder.toString());
                return fromHtml3;
            case 4:
                StringBuilder builder2 = new StringBuilder();
                builder2.append("您目前仅能添加<font color=#333333>");
                // Adds one to the same session limit, so a max_team_number of 3 is shown as 4 team
                // members.
                builder2.append(Session.sSession.getUserInfo().max_team_number + 1);
                builder2.append("</font>个团队成员，如需添加更多，请升级至<font color=#333333>「团队版」</font>后使用");
                Spanned fromHtml4 = Html.fromHtml(builder2.toString());
                return fromHtml4;
            case 5:
                Spanned fromHtml5 = Html.fromHtml("当前无法使用该功能，升级至<font color='#333333'>「定制版」</font>后即可使用");
                return fromHtml5;
            case 6:
                // Plain text with no HTML parsing, so nothing in this body is highlighted.
                return new SpannableStringBuilder("允许下载图片为会员专享，请在VIP中心开通后使用");
            default:
                return super.obtainUpgradeContent();
        }
    }

    @Override
    public String obtainUpgradeTitle() {
        switch (this.$r8$classId) {
            case 2:
                return "企业小程序";
            case 5:
                return "请升级VIP等级";
            default:
                return super.obtainUpgradeTitle();
        }
    }
}
