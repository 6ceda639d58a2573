// Stand-in for an Umeng analytics internal class (com.umeng.analytics.pro.bw): a serialized
// struct; the app only prints it into a validation message.
package com.umeng.analytics.pro;

public class bw {
}
