package com.selmetia.selmetia.app.common;

import io.socket.emitter.Emitter;

/**
 * Result listener of a link share started from the web container's page script. It behaves as a
 * plain Emitter; bridge calls pass null when they want no result.
 */
public class WebViewActivity$JSInterface$1 extends Emitter {
}
