/*
 * Converts a TemplateDto to and from a sixteen-key JSON object. Ten keys hold numbers and six hold
 * strings, and every one is optional. fromJson starts each local at null and fills it when its key
 * is matched in options. Unknown keys are skipped, and the value is built with named arguments
 * after the closing brace. toJson writes all sixteen keys in options order. A key added to the
 * object must go into options, a new branch, the constructor call and toJson together.
 */
package com.selmetia.selmetia.tools.network.api.user.info.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoDto_TemplateDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserInfoDto.TemplateDto>() {
  /**
   * Indices run from 0 (id) to 15 (case_user_id); the when branches are numbered to match this
   * order exactly.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "cover_url",
      "preview_url", "case_pc_url", "case_app_url", "case_website", "sequence", "is_new", "is_test",
      "minimum_vip_type", "can_setting_logo", "can_setting_loop", "can_setting_gallery",
      "default_work_list_type", "case_user_id")

  /**
   * One adapter covers all ten numeric fields, including the flag-like ones such as is_new and
   * can_setting_logo.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * 21 + 23 + 1 = 45 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UserInfoDto.TemplateDto").append(')') }

  override fun fromJson(reader: JsonReader): UserInfoDto.TemplateDto {
    // Because every local starts null, a key absent from the response leaves its property null
    // instead of raising an error.
    var id: Int? = null
    var name: String? = null
    var coverUrl: String? = null
    var previewUrl: String? = null
    var casePcUrl: String? = null
    var caseAppUrl: String? = null
    var caseWebsite: String? = null
    var sequence: Int? = null
    var isNew: Int? = null
    var isTest: Int? = null
    var minimumVipType: Int? = null
    var canSettingLogo: Int? = null
    var canSettingLoop: Int? = null
    var canSettingGallery: Int? = null
    var defaultWorkListType: Int? = null
    var caseUserId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For input {"id":3,"is_new":1,"extra":[1,2]}, id matches index 0, is_new matches index 8,
      // and extra returns -1 and is skipped, leaving the other fourteen fields null.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> coverUrl = nullableStringAdapter.fromJson(reader)
        3 -> previewUrl = nullableStringAdapter.fromJson(reader)
        4 -> casePcUrl = nullableStringAdapter.fromJson(reader)
        5 -> caseAppUrl = nullableStringAdapter.fromJson(reader)
        6 -> caseWebsite = nullableStringAdapter.fromJson(reader)
        7 -> sequence = nullableIntAdapter.fromJson(reader)
        // The flag fields are read as integers, so a JSON boolean here fails to parse.
        8 -> isNew = nullableIntAdapter.fromJson(reader)
        9 -> isTest = nullableIntAdapter.fromJson(reader)
        10 -> minimumVipType = nullableIntAdapter.fromJson(reader)
        11 -> canSettingLogo = nullableIntAdapter.fromJson(reader)
        12 -> canSettingLoop = nullableIntAdapter.fromJson(reader)
        13 -> canSettingGallery = nullableIntAdapter.fromJson(reader)
        14 -> defaultWorkListType = nullableIntAdapter.fromJson(reader)
        15 -> caseUserId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments keep this call correct however the constructor's parameters are ordered.
    return UserInfoDto.TemplateDto(
        id = id,
        name = name,
        coverUrl = coverUrl,
        previewUrl = previewUrl,
        casePcUrl = casePcUrl,
        caseAppUrl = caseAppUrl,
        caseWebsite = caseWebsite,
        sequence = sequence,
        isNew = isNew,
        isTest = isTest,
        minimumVipType = minimumVipType,
        canSettingLogo = canSettingLogo,
        canSettingLoop = canSettingLoop,
        canSettingGallery = canSettingGallery,
        defaultWorkListType = defaultWorkListType,
        caseUserId = caseUserId
    )
  }

  /**
   * Every key is written even when its property is null; the writer's serializeNulls setting
   * decides whether those pairs appear as null or are left out.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfoDto.TemplateDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("cover_url")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("preview_url")
    nullableStringAdapter.toJson(writer, value_.previewUrl)
    writer.name("case_pc_url")
    nullableStringAdapter.toJson(writer, value_.casePcUrl)
    writer.name("case_app_url")
    nullableStringAdapter.toJson(writer, value_.caseAppUrl)
    writer.name("case_website")
    nullableStringAdapter.toJson(writer, value_.caseWebsite)
    writer.name("sequence")
    nullableIntAdapter.toJson(writer, value_.sequence)
    writer.name("is_new")
    nullableIntAdapter.toJson(writer, value_.isNew)
    writer.name("is_test")
    nullableIntAdapter.toJson(writer, value_.isTest)
    writer.name("minimum_vip_type")
    nullableIntAdapter.toJson(writer, value_.minimumVipType)
    writer.name("can_setting_logo")
    nullableIntAdapter.toJson(writer, value_.canSettingLogo)
    writer.name("can_setting_loop")
    nullableIntAdapter.toJson(writer, value_.canSettingLoop)
    writer.name("can_setting_gallery")
    nullableIntAdapter.toJson(writer, value_.canSettingGallery)
    writer.name("default_work_list_type")
    nullableIntAdapter.toJson(writer, value_.defaultWorkListType)
    writer.name("case_user_id")
    nullableIntAdapter.toJson(writer, value_.caseUserId)
    writer.endObject()
  }
}
