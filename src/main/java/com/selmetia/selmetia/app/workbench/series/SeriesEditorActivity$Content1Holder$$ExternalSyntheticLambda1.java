package com.selmetia.selmetia.app.workbench.series;

/**
 * One Runnable type for two handlers, chosen by the id byte.
 */
public final class SeriesEditorActivity$Content1Holder$$ExternalSyntheticLambda1 implements Runnable {
    public final byte $r8$classId;
    public final SeriesEditorActivity.Content1Holder f$0;

    public SeriesEditorActivity$Content1Holder$$ExternalSyntheticLambda1(SeriesEditorActivity.Content1Holder content1Holder, byte b) {
        this.$r8$classId = b;
        this.f$0 = content1Holder;
    }

    @Override
    public final void run() {
        // Id 0 runs the first handler. Any other value runs the second.
        switch (this.$r8$classId) {
            case 0:
                SeriesEditorActivity.Content1Holder.$r8$lambda$CaoK2da3eW9gkfUgnkXWoxyrNo4(this.f$0);
                return;
            default:
                SeriesEditorActivity.Content1Holder.$r8$lambda$8LHEq40iiwJ6bRPnq3s2Fvr5l3s(this.f$0);
                return;
        }
    }
}
