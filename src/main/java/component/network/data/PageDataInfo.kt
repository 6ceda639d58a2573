/*
 * Pairs a payload with paging metadata that is nullable and can be replaced.
 */
package component.network.data

data class  PageDataInfo<T>(var pageInfo: PageInfo?, val data: T)
