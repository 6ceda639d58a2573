/*
 * Plain holder for one Wi-Fi observation with a timestamp, whose toString prints every field.
 */
package cn.jiguang.commons.bluetooth;

public final class LocationWifiInfo {
    public long time;
    public String ssid;
    public String state;
    public int level;
    public String macAddress;

    @Override
    public final String toString() {
        return "JLocationWifiInfo{time=" + this.time + ", ssid='" + this.ssid + '\'' + ", state='" + this.state + '\'' + ", level=" + this.level + ", macAddress='" + this.macAddress + '\'' + '}';
    }
}
