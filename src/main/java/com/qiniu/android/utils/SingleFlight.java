package com.qiniu.android.utils;

import com.qiniu.android.storage.UpToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One action for many waiters: while a call for a key runs, later callers wait for its value
 * instead of starting their own.
 */
public final class SingleFlight {

    /** Runs the action; it ends by completing the handler with its value. */
    public interface ActionHandler {
        void action(UpToken completeHandler) throws Exception;
    }

    /** Gets the value of the call. */
    public interface CompleteHandler {
        void complete(Object value);
    }

    /** One running call: its waiters, and its value once complete. */
    public static final class SingleFlightCall {
        public final List<SingleFlightTask> tasks = new ArrayList<>();
        public boolean isComplete;
        public Object value;
    }

    /** One waiter of a call. */
    public static final class SingleFlightTask {
        public CompleteHandler completeHandler;
    }
}
