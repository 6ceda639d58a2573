/*
 * Empty subclass of the socket.io Emitter that adds no members.
 */
package com.selmetia.selmetia.app.workbench.series;

import io.socket.emitter.Emitter;

public final class SeriesAlbumEditorActivity$3 extends Emitter {
}
