// Stand-in for the JCore SDK's version constants (cn.jiguang.base.ChannelConstants).
package cn.jiguang.base;

public class ChannelConstants {
    public static final String VERSION_NAME = "0.0.0";
    public static final int VERSION_CODE = 0;
}
