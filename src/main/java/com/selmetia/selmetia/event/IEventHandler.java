/*
 * Callback for EventManager posts; it returns true when it handled the event.
 */
package com.selmetia.selmetia.event;

import android.os.Bundle;

public interface IEventHandler {
    boolean handleEvent(int eventId, Bundle data);
}
