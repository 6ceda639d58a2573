/*
 * Handles clicks with one listener whose behaviour is chosen by the byte tag stored at
 * construction; the captured object is cast to the screen type that tag expects. Tag 0 checks the
 * Chat2RobotActivity input, may add a time row, adds the sent message to the adapter, clears the
 * field and posts the text to the robot endpoint, adding the reply on the main thread. Every other
 * tag hands the captured ChatListActivity to MD5.bindWechat with a callback that runs
 * onBindWechat.
 */
package com.selmetia.selmetia.pages.message.chat;

import kotlin.Unit;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.message.RobotMsgReplyBean;
import com.selmetia.selmetia.api.server.MessageServer;
import com.qiniu.android.utils.MD5;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Date;

import org.dranetix.openid.a;

public final /* synthetic */ class Chat2RobotActivity$$ExternalSyntheticLambda0 implements View.OnClickListener {
    /**
     * Selector read by onClick: 0 means activity holds a Chat2RobotActivity, and any other value
     * means it holds a ChatListActivity.
     */
    public final /* synthetic */ byte classId;
    /**
     * Its runtime type must match classId, or the cast in onClick throws ClassCastException.
     */
    public final /* synthetic */ Object activity;

    public /* synthetic */ Chat2RobotActivity$$ExternalSyntheticLambda0(Object captured, byte b) {
        this.classId = b;
        this.activity = captured;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classId = this.classId;
        Object captured = this.activity;
        switch (classId) {
            case 0:
                Chat2RobotActivity chat2RobotActivity = (Chat2RobotActivity) captured;
                if (TextUtils.isEmpty(chat2RobotActivity.etRobot.getText().toString())) {
                    a.show("请输入内容");
                    return;
                }
                // The flag starts true on the activity, so only the first send on the screen
                // inserts a time row above the message.
                if (chat2RobotActivity.showTimeFlag) {
                    chat2RobotActivity.adapter.add(Chat2RobotActivity.TimeHolder.class, new Date());
                    chat2RobotActivity.showTimeFlag = false;
                }
                String inputText = chat2RobotActivity.etRobot.getText().toString();
                chat2RobotActivity.adapter.add(Chat2RobotActivity.MessageSendHolder.class, new Chat2RobotActivity.MessageWithType(inputText, 1));
                // The field is cleared only after its text was copied into inputText, so the
                // request still carries what the user typed.
                chat2RobotActivity.etRobot.setText("");
                // getDataCount() - 1 is the newest row; with 5 rows the list scrolls to position
                // 4.
                chat2RobotActivity.rvRobot.smoothScrollToPosition(chat2RobotActivity.adapter.getDataCount() - 1);
                // observeOn moves the reply callback to the main thread, which it needs because it
                // changes the adapter and the RecyclerView.
                API.ask(MessageServer.class).sentMsg2Robot(inputText).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override // io.reactivex.functions.Consumer
                    public final void accept(Object result) {
                        RobotMsgReplyBean robotMsgReplyBean = (RobotMsgReplyBean) result;
                        // The reply's msg_type is kept so that MessageReceivedHolder can add a
                        // tappable label for types 3, 4 and 5.
                        chat2RobotActivity.adapter.add(Chat2RobotActivity.MessageReceivedHolder.class, new Chat2RobotActivity.MessageWithType(robotMsgReplyBean.getContent(), robotMsgReplyBean.getMsg_type()));
                        chat2RobotActivity.rvRobot.smoothScrollToPosition(chat2RobotActivity.adapter.getDataCount() - 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override // io.reactivex.functions.Consumer
                    public final void accept(Throwable throwable) {
                        // No reply is added when the request fails.
                    }
                });
                return;
            case 1:
                ChatListActivity chatListActivity = (ChatListActivity) captured;
                // The activity and its lifecycle scope are passed with a Kotlin-style callback,
                // which must return Unit.INSTANCE after calling onBindWechat.
                MD5.bindWechat(chatListActivity, LifecycleOwnerKt.getLifecycleScope(chatListActivity), () -> {
                    chatListActivity.onBindWechat();
                    return Unit.INSTANCE;
                });
                return;
            // Any byte other than 0 and 1 lands here, so the captured object must then be a
            // ChatListActivity.
            default:
                ChatListActivity listActivity = (ChatListActivity) captured;
                MD5.bindWechat(listActivity, LifecycleOwnerKt.getLifecycleScope(listActivity), () -> {
                    listActivity.onBindWechat();
                    return Unit.INSTANCE;
                });
                return;
        }
    }
}
