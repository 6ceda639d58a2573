/*
 * Binds the app to ChatService and, once the binding connects, tells the service to fetch a chat
 * token and open its socket. One process-wide instance remembers whether a bind is outstanding, so
 * that stopChatService only unbinds once.
 */
package com.selmetia.selmetia.api.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import component.utilities.log.LogUtils;

public class ChatServiceHelper {

    private boolean connectFlag = false;
    private static ChatServiceHelper helper;
    private Context context;

    private ChatServiceHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first context passed is kept. Later calls return the same helper and ignore their
     * argument.
     */
    public static ChatServiceHelper getInstance(Context context) {
        if (helper == null) {
            helper = new ChatServiceHelper(context);
        }
        return helper;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ChatService.ChatBinder binder = (ChatService.ChatBinder) service;
            ChatService chatService = binder.getService();
            // The token request, and through it the socket, starts only here, after the binding is
            // live, not in startChatService.
            chatService.requestChatSocketToken();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

     public void startChatService() {
        Intent intent = new Intent(context, ChatService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // The flag is set whether or not bindService reports success, and it guards
        // stopChatService. Android throws when unbinding a connection it does not hold, so the
        // flag keeps a second stop call from reaching unbindService.
        connectFlag = true;
    }

    public void stopChatService() {
        if (connectFlag) {
            context.unbindService(connection);
            LogUtils.e("unbind chat service");
            connectFlag = false;
        }
    }
}
