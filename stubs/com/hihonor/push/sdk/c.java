// Stand-in for a Honor push SDK internal class (com.hihonor.push.sdk.c): the receiver of a
// finished notification extension; without the vendor service it takes no action.
package com.hihonor.push.sdk;

public class c {
    public static void $r8$lambda$CZ0OS3aI5n0V8X40yJbyU6tYcEQ(c self, RemoteNotificationContent content) {
    }
}
