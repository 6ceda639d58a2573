/*
 * Maps an order state plus a schedule sub-state to a pair of display texts, a short label and a
 * longer explanation. state builds a lookup key, falls back to the sub-state 0 entry when the
 * exact pair is missing, and picks one text by index. initializeStates builds the table on first
 * use, and it is held through a SoftReference, so the collector may drop it under memory pressure
 * and the next call rebuilds it.
 */
package com.selmetia.selmetia.utils;

import android.util.SparseArray;

import java.lang.ref.SoftReference;

/**
 * 订单状态文案工具类
 */
public class OrderUtils {

    /**
     * Cached lookup table. It is null before first use, and its referent may be cleared at any
     * time.
     */
    private static SoftReference<SparseArray<String[]>> states;

    /**
     * 按照订单状态与档期订单状态获取状态文案
     * @param state 订单状态
     * @param index 0表示简短状态, 1表示详细说明
     */
    public static String state(int state, int schedule_order_state, int index) {
        String s;
        if (index < 0) {
            s = "";
        } else {
            SparseArray<String[]> states;
            // Rebuild when the table was never built or the soft reference was cleared. The local
            // variable keeps the table strongly reachable for the rest of this call.
            if (OrderUtils.states == null || (states = OrderUtils.states.get()) == null) {
                states = initializeStates();
                OrderUtils.states = new SoftReference<>(states);
            }
            // The key is state*100 + sub-state, e.g. state 3000 with sub-state 2 gives 300002.
            String[] infos = states.get(state * 100 + schedule_order_state);
            // Falls back to the sub-state 0 text, e.g. state 3001 with sub-state 5 misses 300105
            // and uses 300100.
            if (infos == null && schedule_order_state != 0) {
                infos = states.get(state * 100);
            }
            // An index past the stored texts, or an unknown state, yields an empty string.
            s = infos != null && index < infos.length ? infos[index] : "";
        }
        return s;
    }

    private static SparseArray<String[]> initializeStates() {
        SparseArray<String[]> states = new SparseArray<>();

        initializeStates(states, 3000, 0, "待客户确认", "等待客户在微信中确认订单");
        initializeStates(states, 3000, 1, "等待拍摄", "已付定金，等待拍摄");
        initializeStates(states, 3000, 2, "等待拍摄", "已付全款，等待拍摄");
        initializeStates(states, 3000, 10, "等待支付", "等待客户支付");
        initializeStates(states, 3000, 11, "等待支付", "等待客户支付");

        initializeStates(states, 3001, 0, "待确认", "等待您确认档期");
        initializeStates(states, 3002, 0, "等待支付", "档期已确认，等待客户支付定金");
        initializeStates(states, 3003, 0, "等待拍摄", "已支付，等待拍摄");
        initializeStates(states, 3004, 0, "等待上传", "客户已支付尾款，请尽快上传照片");
        initializeStates(states, 3005, 0, "待选片", "已上传完原片，等待客户选片");
        initializeStates(states, 3006, 0, "待精修", "请尽快上传精修片");
        initializeStates(states, 3007, 0, "待精修", "请尽快上传精修片");
        initializeStates(states, 3008, 0, "等待下载", "精修片及作品已上传，等待客户下载");
        initializeStates(states, 3009, 0, "待完成", "客户已确认精修，请尽快将拍摄成品交付给客户");
        initializeStates(states, 3010, 0, "待评价", "订单已完成等待客户评价");
        initializeStates(states, 3011, 0, "待评价", "订单已完成等待客户评价");
        initializeStates(states, 3012, 0, "已完成", "评价完毕，订单已完成");
        initializeStates(states, 3013, 0, "已完成", "客户超时未评价，订单已完成");
        initializeStates(states, 3101, 0, "已关闭", "您已关闭订单");
        initializeStates(states, 3102, 0, "已关闭", "您已关闭订单");
        initializeStates(states, 3201, 0, "已关闭", "您已关闭订单");
        initializeStates(states, 3202, 0, "已关闭", "客户超时未支付，订单已自动关闭");
        initializeStates(states, 3203, 0, "已关闭", "客户超时未支付，订单已自动关闭");
        initializeStates(states, 3301, 0, "已关闭", "您已关闭订单");
        initializeStates(states, 3302, 0, "已关闭", "客户取消了订单");

        return states;
    }

    /**
     * Sub-states must stay below 100, otherwise keys collide with the next state, e.g. 3000 with
     * 100 equals 3001 with 0.
     */
    private static void initializeStates(SparseArray<String[]> states, int state, int schedule_order_state, String ... infos) {
        states.put(state * 100 + schedule_order_state, infos);
    }
}
