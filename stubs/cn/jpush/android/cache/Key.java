// Stand-in for the JPush SDK's preference key (cn.jpush.android.cache.Key): a name, a default,
// and the value to store.
package cn.jpush.android.cache;

public class Key<T> {
    final String name;
    final T defaultValue;
    T value;

    private Key(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    // Hash of the third-party push settings the plugin last registered with.
    public static Key<String> ThirdPush_ClearFlag() {
        return new Key<>("ThirdPush_ClearFlag", "");
    }

    // A vendor's VoIP push support, by platform.
    public static Key<Integer> VoipStatus(byte platform) {
        return new Key<>("VoipStatus_" + platform, -1);
    }

    public Key<T> set(T value) {
        this.value = value;
        return this;
    }

    public String name() {
        return name;
    }
}
