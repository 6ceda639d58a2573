/*
 * Builds Moshi adapters for the ApiResponse envelope, whose field names and success test come from
 * a BackendDefinedRules subclass. create handles only parameterized ApiResponse types and obtains
 * the adapter for the inner data type from a later factory. ApiResponseTypeAdapter walks the JSON
 * object once and collects the code, message, data and paging fields by their configured names. It
 * then returns BizError or Ok depending on isOk. Serialization writes nothing, so the adapter is
 * only usable for reading.
 */
package component.network.factory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import component.network.data.ApiResponse
import component.network.data.PageInfo
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Moshi的ApiResponse解析器工厂
 */
class MoshiApiResponseTypeAdapterFactory(
        private val definedRules: BackendDefinedRules
) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        // Any other type returns null so Moshi keeps searching its factories.
        if (rawType != ApiResponse::class.java) return null

        // A raw ApiResponse with no type argument is not handled here.
        val dataType = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return null

        // A wildcard such as "? extends User" is reduced to User, so the data adapter is looked up
        // for the concrete type.
        val dataTypeReal = Util.removeSubtypeWildcard(Util.canonicalize(dataType))
        // Data adapters are taken only from factories after this one, so this factory never
        // resolves its own type. It must be registered with this Moshi instance (Moshi's
        // nextAdapter walks its factory list past this one; the first non-null wins and
        // ApiResponse's annotations are passed on for the data type).
        val result: JsonAdapter<*>? = moshi.nextAdapter<Any>(this, dataTypeReal, annotations)
        if (result != null) return ApiResponseTypeAdapter<Any>(definedRules, rawType, result)

        // error throws IllegalStateException, naming the annotated data type that had no adapter.
        error("No next JsonAdapter for ${Util.typeAnnotatedWithAnnotations(dataTypeReal, annotations)}")
    }

    class ApiResponseTypeAdapter<T>(
            private val definedRules: BackendDefinedRules,
            private val outerType: Type,
            private val dataTypeAdapter: JsonAdapter<*>
    ) : JsonAdapter<T?>() {
        /**
         * Fields may appear in any order, and names not matching a configured definition are
         * skipped.
         */
        override fun fromJson(reader: JsonReader): T? {
            reader.beginObject()
            var code: Int? = null
            var msg: String? = null
            var data: Any? = null
            var pageInfo: PageInfo? = null
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    definedRules.codeDef -> {
                        // Moshi's nextString accepts both a quoted and a numeric token, so "code":
                        // 0 and "code": "0" both reach getCode as "0".
                        val codeStr = reader.nextString()
                        code = definedRules.getCode(codeStr)
                    }
                    definedRules.msgDef -> {
                        val msgStr = reader.nextString()
                        msg = definedRules.getMsg(msgStr)
                    }
                    definedRules.dataDef -> {
                        // data可能会为非预期类型对象
                        // 解析失败时跳过该值，data以null代替
                        try {
                            // peekJson reads the value through a separate reader without advancing
                            // this one, so the skipValue below always consumes it, whether or not
                            // parsing succeeded.
                            data = dataTypeAdapter.fromJson(reader.peekJson())
                        } catch (e: Exception) {
                            data = null
                        }
                        reader.skipValue()
                    }
                    definedRules.pageDef -> {
                        // pageInfo stays null unless the envelope contains the page field.
                        pageInfo = PageInfo()

                        // The page value must be a JSON object; a null or other value makes
                        // beginObject throw.
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                definedRules.pageIndexDef -> pageInfo.page = reader.nextInt()
                                definedRules.pageSizeDef -> pageInfo.size = reader.nextInt()
                                definedRules.pageTotalDef -> pageInfo.total = reader.nextInt()
                                // When undeterminedCountDef or hasHistoryDataDef is null, its
                                // branch never matches a name, and that key falls through to
                                // skipValue.
                                definedRules.undeterminedCountDef -> pageInfo.undeterminedCount = reader.nextInt()
                                definedRules.hasHistoryDataDef -> pageInfo.hasHistoryData = reader.nextBoolean()
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // A missing code field throws java.lang.Error, which a catch of Exception does not
            // intercept.
            if (code == null) throw Error("配置错误")

            // With rules where isOk(0) is true, code 0 yields Ok(data, pageInfo). Code 401 with no
            // message yields BizError(401, "N/A").
            val result = if (!definedRules.isOk(code)) ApiResponse.BizError<Any?>(code, msg ?: "N/A")
            else ApiResponse.Ok<Any?>(data, pageInfo)

            // The cast is unchecked; create builds this adapter with T as Any, so it cannot fail
            // at runtime.
            return result as T?
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            /**
             * 该方法没有实际作用。
             */
        }
    }

    /**
     * 后端定义规则抽象类
     *
     * @property codeDef 错误码字段名
     * @property msgDef 错误提示字段名
     * @property dataDef 数据体字段名
     * @property pageDef 分页信息字段名
     * @property pageIndexDef 分页信息页码字段名
     * @property pageSizeDef 分页信息页大小字段名
     * @property pageTotalDef 分页信息实际大小字段名
     * @property undeterminedCountDef 未审核数量字段名
     * @property hasHistoryDataDef 是否包含历史数据字段名
     */
    abstract class BackendDefinedRules(
            val codeDef: String,
            val msgDef: String,
            val dataDef: String,
            val pageDef: String,
            val pageIndexDef: String,
            val pageSizeDef: String,
            val pageTotalDef: String,
            val undeterminedCountDef: String? = null,
            val hasHistoryDataDef: String? = null
    ) {
        /**
         * 获得错误码
         */
        abstract fun getCode(codeStr: String): Int

        /**
         * 获得错误提示
         */
        abstract fun getMsg(msgStr: String): String

        /**
         * 判断是否成功
         */
        abstract fun isOk(code: Int): Boolean
    }
}
