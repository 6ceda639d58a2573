package com.selmetia.selmetia.pages.message.notification.fragment;

import android.text.TextUtils;
import android.view.View;

import com.selmetia.selmetia.api.bean.message.MessageNotificationCommonBean;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter;

import org.dranetix.com.meizu.flyme.openidsdk.b;

/**
 * Click on a system message row (kind 1): the row loses its unread highlight, the message counts
 * as read, and a message that carries a link opens it.
 */
public final /* synthetic */ class MsgMarketListFragment$Adapter$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ b binding;
    public final /* synthetic */ UserInfoCoverSelectAdapter adapter;
    public final /* synthetic */ MsgNotificationListFragment.Adapter.VH holder;
    public final /* synthetic */ MessageNotificationCommonBean bean;
    public final /* synthetic */ byte classId;

    public /* synthetic */ MsgMarketListFragment$Adapter$$ExternalSyntheticLambda0(b binding, UserInfoCoverSelectAdapter adapter, MsgNotificationListFragment.Adapter.VH holder, MessageNotificationCommonBean bean, byte classId) {
        this.binding = binding;
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
        this.classId = classId;
    }

    @Override
    public final void onClick(View view) {
        binding.b.setBackgroundResource(android.R.color.transparent);
        bean.setIs_read(1);
        // url is typed Object in the bean: only a non-empty string is a link.
        Object url = bean.getUrl();
        if (url instanceof String && !TextUtils.isEmpty((String) url)) {
            WebViewActivity.start(view.getContext(), (String) url);
        }
    }
}
