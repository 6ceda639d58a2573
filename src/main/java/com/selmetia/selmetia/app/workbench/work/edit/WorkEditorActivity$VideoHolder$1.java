/*
 * Supplies the upgrade message for a VIP prompt. Each call returns a new SpannableStringBuilder
 * with fixed text, while requireType and marker pass unchanged to the parent.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

public final class WorkEditorActivity$VideoHolder$1 extends CommonVipDialogManager$TeamOrCustomContent
{
    public WorkEditorActivity$VideoHolder$1(VipRequireType requireType, byte marker)
    {
        super(requireType, marker);
    }

    @Override
    public final Spanned obtainUpgradeContent()
    {
        return new SpannableStringBuilder("添加图片描述文字为会员专享，请在VIP中心开通后使用");
    }
}
