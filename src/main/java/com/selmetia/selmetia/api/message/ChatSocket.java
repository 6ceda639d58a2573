/*
 * An RxJava Observable over a socket.io connection that streams chat messages. Each subscription
 * opens its own socket to the push host, with the token in the query string. The "visitorMessage"
 * and "UserMessage" events are parsed with Gson into Chat.Message and emitted with onNext. A
 * socket "error" event, or any parse failure, ends the stream with onError and disconnects. The
 * Disposable handed to the observer disconnects that subscription's socket.
 */
package com.selmetia.selmetia.api.message;

import com.google.gson.Gson;
import com.selmetia.selmetia.api.server.Chat;

import component.utilities.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class ChatSocket extends Observable<Chat.Message> {
    /**
     * The host comes from the system property, or from the default when the property is unset. The
     * %s is filled with the token in subscribeActual.
     */
    private static final String CHAT_SERVER_HOST = System.getProperty("selmetia.push", "https://push-gateway.example/") + "mail-box?token=%s";

    private final String mToken;
    private Socket mSocket;


    /**
     * Every argument is followed by a semicolon, so ("a", 1) becomes "a;1;" and no arguments give
     * an empty string.
     */
    private static String formatArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(arg).append(";");
        }
        return sb.toString();
    }


    public ChatSocket(String token) {
        mToken = token;
    }

    /**
     * This only reaches the socket from the latest subscription, because each subscribe overwrites
     * mSocket.
     */
    public void disconnect() {
        if (mSocket != null){
            mSocket.disconnect();
            mSocket = null;
        }
    }

    @Override
    public void subscribeActual(Observer<? super Chat.Message> observer) {
        try {
            IO.Options opt = new IO.Options();
            // forceNew gives each socket its own connection manager instead of sharing one with
            // other sockets to the same host.
            opt.forceNew = true;
            final Socket socket = IO.socket(String.format(CHAT_SERVER_HOST, mToken), opt);
            mSocket = socket;
            // Captures the local socket rather than mSocket, so disposing always closes this
            // subscription's socket even after mSocket is reassigned.
            final Disposable disposable = new Disposable() {
                private volatile boolean disposed;

                @Override
                public void dispose() {
                    disposed = true;
                    socket.disconnect();
                }

                @Override
                public boolean isDisposed() {
                    return disposed;
                }
            };
            // The observer gets its Disposable before any handler is registered or connect is
            // called, so it can cancel before the first event arrives.
            observer.onSubscribe(disposable);
            mSocket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtils.e("chat socket connect : " + formatArgs(args));
                }
            });

            mSocket.on("error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtils.e("chat socket error : " + formatArgs(args));
                    observer.onError(new Throwable(formatArgs(args)));
                    disposable.dispose();
                }
            });

            mSocket.on("visitorMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtils.e("chat socket visitorMessage ; " + formatArgs(args));
                    try {
                        Gson gson = new Gson();
                        // An event with no arguments throws an index exception, and invalid JSON
                        // throws in Gson. Both are caught below and end the stream.
                        String json = String.valueOf(args[0]);
                        Chat.Message message = gson.fromJson(json, Chat.Message.class);
                        observer.onNext(message);
                    } catch (Exception e) {
                        observer.onError(e);
                        disposable.dispose();
                    }
                }
            });

            // Handled the same way as visitorMessage.
            mSocket.on("UserMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtils.e("chat socket userMessage ; " + formatArgs(args));
                    try {
                        Gson gson = new Gson();
                        String json = String.valueOf(args[0]);
                        Chat.Message message = gson.fromJson(json, Chat.Message.class);
                        observer.onNext(message);
                    } catch (Exception e) {
                        observer.onError(e);
                        disposable.dispose();
                    }
                }
            });

            // connect returns at once. The handlers above then fire on socket.io's own threads,
            // which is why ChatService moves delivery to the main thread.
            mSocket.connect();

        } catch (URISyntaxException e) {
            e.printStackTrace();
            // The observer still receives a Disposable, already disposed, before onError, as the
            // Observable contract requires onSubscribe first.
            observer.onSubscribe(Disposables.disposed());
            observer.onError(e);
        }
    }
}
