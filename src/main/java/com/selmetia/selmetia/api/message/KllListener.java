/*
 * Callbacks for KllSocket's connection state and for incoming and removed chat messages, all
 * delivered on the main thread.
 */
package com.selmetia.selmetia.api.message;

import com.selmetia.selmetia.api.message.server.KllServer;

public interface KllListener {
    void onConnect(KllSocket kllSocket);
    void onDisconnect(String message);
    void onReceiveMessage(KllServer.GetHistoryMessagesResponseBody.RowsBean message);
    void onRemoveMessage(KllServer.GetHistoryMessagesResponseBody.RowsBean rowsBean);
}
