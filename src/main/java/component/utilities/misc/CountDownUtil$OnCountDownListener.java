/*
 * Callback for CountDownUtil timers: onTick receives the split remaining time, and onFinish runs
 * at the end.
 */
package component.utilities.misc;

public interface CountDownUtil$OnCountDownListener {
    public abstract void onFinish();

    public abstract void onTick(CountDownUtil$Time time);
}
