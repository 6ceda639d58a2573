package component.network.ext

import component.network.data.ApiResponse
import component.network.data.PageDataInfo

/**
 * The data of a successful response, or null for a business or other error.
 */
fun <T> ApiResponse<T>.getOrNull(): T? = when (this) {
    is ApiResponse.Ok -> data
    is ApiResponse.BizError -> null
    is ApiResponse.OtherError -> null
}

/**
 * The data of a successful response with its page info, or null for an error.
 */
fun <T> ApiResponse<T>.pageOrNull(): PageDataInfo<T>? = when (this) {
    is ApiResponse.Ok -> PageDataInfo(pageInfo, data)
    is ApiResponse.BizError -> null
    is ApiResponse.OtherError -> null
}

/**
 * The data of a successful response. A business error throws BizException with the server's
 * code and message; any other error throws its cause.
 */
fun <T> ApiResponse<T>.getOrThrow(): T = when (this) {
    is ApiResponse.Ok -> data
    is ApiResponse.BizError -> throw BizException(code, msg)
    is ApiResponse.OtherError -> throw throwable
}
