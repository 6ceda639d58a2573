package okio;

/**
 * Shared tails of catch blocks. The one-argument forms end the caller's path by rethrowing the
 * cause unchecked (the caller's return after them is never reached); the form with a message
 * only reports the failure, and the caller goes on.
 */
public final class Buffer$$ExternalSyntheticBUOutline0 {
    private Buffer$$ExternalSyntheticBUOutline0() {
    }

    public static void m(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void m$1(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void m(String message, Throwable cause) {
        new Throwable(message, cause).printStackTrace();
    }
}
