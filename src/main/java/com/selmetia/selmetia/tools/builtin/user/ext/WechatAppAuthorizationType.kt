package com.selmetia.selmetia.tools.builtin.user.ext

/**
 * The subject that the user's mini program is registered to: a person or a company.
 */
enum class WechatAppAuthorizationType {
    Individual,
    Company;

    val isIndividual: Boolean
        get() = this == Individual

    val isCompany: Boolean
        get() = this == Company
}
