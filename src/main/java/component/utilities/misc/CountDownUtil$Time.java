/*
 * Holds a remaining duration split into day, hour, minute and second parts for display. Each
 * getter pads a value below 10 with one leading zero, so 7 gives "07" and 12 gives "12".
 */
package component.utilities.misc;

public final class CountDownUtil$Time {
    public long day;
    public long hour;
    public long minute;
    public long second;

    public final String getDay() {
        long j = this.day;
        return (j >= 10 ? "" : "0") + j;
    }

    public final String getHour() {
        long j = this.hour;
        return (j >= 10 ? "" : "0") + j;
    }

    public final String getMinute() {
        long j = this.minute;
        return (j >= 10 ? "" : "0") + j;
    }

    public final String getSecond() {
        long j = this.second;
        return (j >= 10 ? "" : "0") + j;
    }
}
