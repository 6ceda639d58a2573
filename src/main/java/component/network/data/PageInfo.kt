package component.network.data

/**
 * Every field defaults to null, so PageInfo() with nothing set is valid.
 */
data class PageInfo (
        var page: Int? = null,//当前页码
        var size: Int? = null,//每页数量
        var total: Int? = null,//数据总数
        var undeterminedCount: Int? = null,//待定项目数量
        var hasHistoryData: Boolean? = null //是否有历史数据
)
