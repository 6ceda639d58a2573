package component.utilities.android;

/**
 * A callback posted through DataIntent: the receiver calls dispatch with a message such as
 * DataIntent.WHAT_SEND and its arguments.
 */
public interface DataCallback {
    void dispatch(int what, Object... args);
}
