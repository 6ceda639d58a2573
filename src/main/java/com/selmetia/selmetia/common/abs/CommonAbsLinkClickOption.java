/*
 * Builds a ClickOption for link text: the activity constructor fixes the style to no underline and
 * the light_blue color from that activity, then passes the click runnable on. The second
 * constructor hands all three values straight to ClickOption.
 */
package com.selmetia.selmetia.common.abs;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import component.ui.module.text.ClickOption;

public final class CommonAbsLinkClickOption extends ClickOption {

    public CommonAbsLinkClickOption(SelmeTiaActivity activity, Runnable linkClickRunnable) {
        this(linkClickRunnable, Boolean.FALSE, activity.getColor(R.color.light_blue));
    }


    public CommonAbsLinkClickOption(Runnable clickRunnable, Boolean underlineText, int linkTextColor) {
        super(clickRunnable, underlineText, linkTextColor);
    }

}
