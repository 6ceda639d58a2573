// Stand-in for the JCore SDK's collection kinds (cn.jiguang.commons.bluetooth.CollectType).
package cn.jiguang.commons.bluetooth;

public enum CollectType {
    DEVICE_INFO
}
