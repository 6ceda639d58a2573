// Stand-in for AndroidX core's ScrollFeedbackProviderCompat (newer than the served core 1.10):
// only its implementation interface, with the members one merged callback implements.
package androidx.core.view;

public final class ScrollFeedbackProviderCompat {
    private ScrollFeedbackProviderCompat() {
    }

    public interface ScrollFeedbackProviderImpl {
        void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);

        void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);
    }
}
