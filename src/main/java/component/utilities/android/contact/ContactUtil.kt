/*
 * Defines a contact entry with an optional phone and unchecked contact errors; one uses the given
 * name as its message, the other a fixed one.
 */
package component.utilities.android.contact

object ContactUtil {
    data class Item(val name: String, val phone: String?)

    abstract class ContactException(final override val message: String) : RuntimeException(message)
    class ContactNoNameException(name: String) : ContactException(name)
    class ContactCustomException() : ContactException("获取联系人信息失败，请重试")

}
