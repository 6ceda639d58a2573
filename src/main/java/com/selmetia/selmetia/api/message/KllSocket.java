/*
 * A thread whose run method opens a socket.io connection to the customer endpoint, using the token
 * from the auth response. It registers handlers for connect, disconnect, "ChatMessage" and
 * "RemoveMessage". Each handler posts to a main-looper Handler, so mConnected changes and
 * KllListener callbacks happen on the main thread, and incoming JSON is parsed there into
 * RowsBean. The send methods emit on mSocket, which is set only inside run, so start the thread
 * before calling them.
 */
package com.selmetia.selmetia.api.message;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.selmetia.selmetia.api.message.server.KllServer;

import component.utilities.log.LogUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KllSocket extends Thread {
    private static final String KLL_SERVER_HOST = System.getProperty("selmetia.push", "https://push-gateway.example/") + "customer?token=%s";
    /**
     * Shared by every instance and starting at 1. createRequestId returns the current value and
     * then increments it, giving 1, 2, 3 and so on.
     */
    private static int sMessageIndex = 1;

    public static int createRequestId() {
        return sMessageIndex++;
    }

    private final KllServer.AuthResponseBody mData;
    private final KllListener mKllListener;
    /**
     * Written only inside runnables posted to the main thread. isConnected returns its last value.
     */
    private boolean mConnected;
    private Socket mSocket;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public KllSocket(KllServer.AuthResponseBody data, KllListener listener) {
        super();
        mKllListener = listener;
        mData = data;
    }

    private void onConnect() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The guard makes repeated connect events call the listener only once until a
                // disconnect resets the flag.
                if (!mConnected) {
                    mConnected = true;
                    if (mKllListener != null) {
                        mKllListener.onConnect(KllSocket.this);
                    }
                    LogUtils.e("socket connect");
                }
            }
        });
    }

    private void onDisconnect() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnected) {
                    mConnected = false;
                    if (mKllListener != null) {
                        mKllListener.onDisconnect("\u8fde\u63a5\u5df2\u65ad\u5f00");
                    }
                    LogUtils.e("socket disconnect : ");
                }
            }
        });
    }

    /**
     * The socket is closed and cleared right away on the calling thread. The listener hears about
     * it only if a connection had already been reported, so a failure before connecting is not
     * passed on.
     */
    private void onError(String message) {
        if (mSocket != null) {
            mSocket.disconnect();
        }
        mSocket = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConnected) {
                    mConnected = false;
                    if (mKllListener != null) {
                        mKllListener.onDisconnect(message);
                    }
                    LogUtils.e("socket error : " + message);
                }
            }
        });
    }

    /**
     * Parsing happens on the main thread and only when a listener is set. The log line runs in
     * every case.
     */
    private void onReceiveMessage(String json) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mKllListener != null) {
                    Gson gson = new Gson();
                    KllServer.GetHistoryMessagesResponseBody.RowsBean bean =
                            gson.fromJson(json, KllServer.GetHistoryMessagesResponseBody.RowsBean.class);
                    mKllListener.onReceiveMessage(bean);
                }

                LogUtils.e("socket receive : " + json);
            }
        });
    }

    private void onRemoverMessage(String json) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mKllListener != null) {
                    Gson gson = new Gson();
                    KllServer.GetHistoryMessagesResponseBody.RowsBean bean =
                            gson.fromJson(json, KllServer.GetHistoryMessagesResponseBody.RowsBean.class);
                    mKllListener.onRemoveMessage(bean);
                }

                LogUtils.e("socket remove : " + json);
            }
        });
    }

    /**
     * Besides interrupting the thread, this disconnects the socket. The resulting disconnect event
     * then reaches onDisconnect.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        if (mSocket != null) {
            mSocket.disconnect();
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Example: ids "3" and "7" emit {"type":"read_message","messageIds":["3","7"]}. Any exception,
     * including a socket not yet created, is dropped.
     */
    public void readMessages(String... ids) {
        try {
            JSONArray ja = new JSONArray();
            for (String id : ids) {
                ja.put(id);
            }
            JSONObject jo = new JSONObject().put("type", "read_message").put("messageIds", ja);
            mSocket.emit("EventMessage", jo);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * The thread finishes soon after connect returns. The socket keeps running on socket.io's
     * threads, and any setup failure is passed to onError with its message.
     */
    @Override
    public void run() {
        try {
            IO.Options opt = new IO.Options();
            opt.forceNew = true;
            mSocket = IO.socket(String.format(KLL_SERVER_HOST, mData.token), opt);
            mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    onConnect();
                }
            });
            mSocket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    onDisconnect();
                }
            });
            mSocket.on("ChatMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Only the first event argument is used, converted to a string before parsing.
                    onReceiveMessage(String.valueOf(args[0]));
                }
            });
            mSocket.on("RemoveMessage", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    onRemoverMessage(String.valueOf(args[0]));
                }
            });

            mSocket.connect();

        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    /**
     * Only JSONException is caught here, so calling this before run has set mSocket throws out to
     * the caller.
     */
    public void sendHello() {
        try {
            JSONObject jsonObject = new JSONObject().put("type", "hello");
            mSocket.emit("EventMessage", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * requestId comes from the caller, for example createRequestId. The recipient is always the
     * product id from the auth response, so a call sends
     * {"requestId":n,"message_type":"text","content":{"text":...},"to":id}.
     */
    public void sendText(int requestId, String text) {
        try {
            JSONObject jo = new JSONObject()
                    .put("requestId", requestId)
                    .put("message_type", "text")
                    .put("content",
                            new JSONObject().put("text", text))
                    .put("to", mData.user.product.id);
            mSocket.emit("ChatMessage", jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as sendText, but the message type is "image" and the content holds the URL under
     * "url".
     */
    public void sendImage(int requestId, String imageUrl) {
        try {
            JSONObject jo = new JSONObject()
                    .put("requestId", requestId)
                    .put("message_type", "image")
                    .put("content",
                            new JSONObject().put("url", imageUrl))
                    .put("to", mData.user.product.id);
            mSocket.emit("ChatMessage", jo);
            LogUtils.e("send image");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
