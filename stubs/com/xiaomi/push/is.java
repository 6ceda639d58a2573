// Stand-in for a Xiaomi push SDK internal class (com.xiaomi.push.is): a serialized struct; the
// app only prints it into a validation message.
package com.xiaomi.push;

public class is {
}
