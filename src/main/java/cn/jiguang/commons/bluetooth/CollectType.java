/*
 * Enum with one constant naming the kind a collect task is submitted under.
 */
package cn.jiguang.commons.bluetooth;

/**
 * Collection kinds.
 */
public enum CollectType {
    DEVICE_INFO
}
