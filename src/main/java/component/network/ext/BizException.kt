/*
 * An unchecked exception that carries a business code and message; only msg is readable from
 * outside.
 */
package component.network.ext

data class BizException(private val code: Int, val msg: String) : RuntimeException()
