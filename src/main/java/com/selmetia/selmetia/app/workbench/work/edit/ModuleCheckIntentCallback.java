package com.selmetia.selmetia.app.workbench.work.edit;

/**
 * Sent with the search intent through DataIntent.post, holding the observer that opened the
 * search.
 */
final class ModuleCheckIntentCallback {

	private final ModuleCheckObserver observer;

	public ModuleCheckIntentCallback(ModuleCheckObserver observer) {
		this.observer = observer;
	}

}
