/*
 * Holds the ModuleCheckObserver that opened the search screen and travels with that screen's
 * launch intent.
 */
package com.selmetia.selmetia.app.workbench.work.edit;

public final class ModuleCheckIntentCallback {

	final ModuleCheckObserver observer;

	public ModuleCheckIntentCallback(ModuleCheckObserver observer) {
		this.observer = observer;
	}

}
