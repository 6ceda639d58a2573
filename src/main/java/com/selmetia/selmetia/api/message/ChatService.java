/*
 * A bound Android service that keeps one chat push connection open for the current user. Once a
 * client binds, requestChatSocketToken asks KllAPI to register the user and, on success,
 * startChatSocketLink subscribes to a new ChatSocket. It subscribes on the io scheduler and
 * delivers on the main thread. Each incoming Chat.Message is fanned out to every listener in
 * ChatModel.instances. Session.isChatConnected is set on subscribe and cleared on error. The
 * current subscription's Disposable is the handle used to close the socket, both on re-link and on
 * destroy.
 */
package com.selmetia.selmetia.api.message;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selmetia.selmetia.api.bean.Token;
import com.selmetia.selmetia.api.message.server.KllServer;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Chat;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.model.ChatModel;
import com.selmetia.selmetia.base.model.ChatModel$OnMessageListener;

import component.utilities.log.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChatService extends Service {

    /**
     * A same-process binder: callers cast the IBinder to this type and call getService to reach
     * the running service directly.
     */
    public class ChatBinder extends Binder {
        public ChatService getService() {
            return ChatService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns a fresh binder on each bind, and each one points at the same service instance.
        return new ChatBinder();
    }


    private ChatSocket mChatSocket;
    /**
     * Disposing this also disconnects the underlying socket, because ChatSocket's disposable calls
     * disconnect.
     */
    private Disposable mChatDisposable;

    /**
     * Requires Session.sSession and its user info to be set, since the register key is built from
     * the user id. The result is observed on the main thread.
     */
    public void requestChatSocketToken() {
        KllAPI.ask()
                .register("selmetia-wxapp-message_" + Session.sSession.getUserInfo().id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<KllServer.Response<Token>>() {
                    @Override
                    public void onFailure(String info) {
                        LogUtils.e("get chat token error :" + info);
                    }

                    @Override
                    public void onSuccess(KllServer.Response<Token> response) {
                        // Only the exact status "success" opens the socket. Any other status is
                        // passed to onFailure with the server's errMsg, so both failure paths end
                        // up in the same log line.
                        if ("success".equals(response.status)){
                            LogUtils.e("get chat token success");
                            startChatSocketLink(response.datas.token);
                        } else {
                            onFailure(response.errMsg);
                        }

                    }
                });

    }

    public void startChatSocketLink(String token) {
        // Disposes any previous link before replacing it, so calling this twice closes the old
        // socket instead of leaving two open.
        if (mChatDisposable != null) {
            mChatDisposable.dispose();
        }
        mChatSocket = new ChatSocket(token);
        mChatSocket
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Chat.Message>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mChatDisposable = d;
                        LogUtils.e("start link chat socket : onSubscribe");
                        // This runs at subscribe time, before the socket has connected, so the
                        // flag means a socket is open or opening; onError clears it.
                        Session.isChatConnected = true;
                    }

                    @Override
                    public void onNext(Chat.Message message) {
                        LogUtils.e("chat message : onNext" + message.content);
                        // The loop runs twice so every listener receives the message before any
                        // listener is asked to refresh. Both loops run on the main thread because
                        // of observeOn.
                        for (ChatModel$OnMessageListener listener : ChatModel.instances){
                            listener.onMessageReceived(message);
                        }
                        for (ChatModel$OnMessageListener listener : ChatModel.instances){
                            listener.onMessageRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the connected flag is cleared. Nothing in this class reconnects.
                        Session.isChatConnected = false;
                        LogUtils.e("chat error : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Closes the socket and drops the handle before the service is torn down, so no further
        // messages reach the listeners.
        if (mChatDisposable != null) {
            mChatDisposable.dispose();
            mChatDisposable = null;
        }
        super.onDestroy();
    }
}
