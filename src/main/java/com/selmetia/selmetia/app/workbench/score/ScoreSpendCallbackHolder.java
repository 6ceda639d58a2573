package com.selmetia.selmetia.app.workbench.score;

// Handed to the custom spend dialog; keeps the observer that opened it.
public final class ScoreSpendCallbackHolder {
    /**
     * Read by the dialog to get to mObserver.activity.
     */
    public final ScoreSpendObserver mObserver;

    public ScoreSpendCallbackHolder(ScoreSpendObserver mObserver) {
        this.mObserver = mObserver;
    }
}
