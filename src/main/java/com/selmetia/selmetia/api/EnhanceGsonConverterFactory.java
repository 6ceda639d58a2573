/*
 * A Retrofit converter pair built on one Gson that has its own primitive-int adapter. Responses
 * are read fully into a string, and any body containing the failure status is rewritten to a
 * minimal status/errmsg object before parsing. Results that are not failures are then passed to
 * ObjectUtils.inflaterNullField. Any parsing error is reported as a Fi event with the raw body,
 * logged, and rethrown. Requests are written as UTF-8 JSON.
 */
package com.selmetia.selmetia.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import component.utilities.log.LogUtils;
import component.utilities.reflect.ObjectUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

final class EnhanceGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public EnhanceGsonConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registered for int.class only, so Integer fields keep Gson's default handling.
        gsonBuilder.registerTypeAdapter(int.class, new TypeAdapter<Number>() {
            @Override
            public Number read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    // A JSON null gives 0 instead of failing on a primitive field.
                    return 0;
                }
                // 按 double 读取后截断为 int
                return (int) in.nextDouble();
            }

            @Override
            public void write(JsonWriter out, Number value) throws IOException {
                // Numbers are written unchanged; the truncation applies only when reading.
                out.value(value);
            }
        });
        this.gson = gsonBuilder.create();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Looked up for each declared body type, with the same configured Gson used for every one
        // of them.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    /** 解析返回值 */
    public static final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        private GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        /**
         * Reads the body in 1024-char chunks into one string; on an error it closes the body and
         * rethrows.
         */
        private String receive(ResponseBody value) throws IOException {
            long contentLength = 0;
            long sum = 0;

            try {
                Reader charStream = value.charStream();
                int len;
                char[] buffer = new char[1024];
                StringBuilder stringBuilder = new StringBuilder();

                // OkHttp reports -1 here when the length is unknown.
                contentLength = value.contentLength();
                while((len = charStream.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, len);
                    sum = stringBuilder.length();
                    int progress = (int)(sum * 100 / contentLength);
                }

                return stringBuilder.toString();
            } catch (Exception e) {
                value.close();
                int progress = (int)(sum * 100 / contentLength);
                e.printStackTrace();
                throw e;
            }
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String source = receive(value);
            try {
                // Stays true unless the failure rewrite runs, and only true results are passed to
                // inflaterNullField.
                boolean isValidResult = true;
                // 失败响应统一改写为 status/errmsg 结构
                if (source.contains("\"status\":\"failure\"")) {
                    // The check is a plain substring match, so it fires only on the exact text
                    // "status":"failure" with no spaces around the colon.
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(source);
                    } catch (JSONException e) {
                        // The IOException is then caught below, reported with the raw body, and
                        // rethrown.
                        throw new IOException(e);
                    } finally {
                        value.close();
                    }

                    // errmsg is used if it is non-empty, otherwise datas as text;
                    // {"status":"failure","datas":"expired"} becomes
                    // {"status":"failure","errmsg":"expired"}.
                    String errorMsg = jsonObject.optString("errmsg");
                    if (TextUtils.isEmpty(errorMsg)) {
                        source = "{\"status\":\"failure\",\"errmsg\":" + JSONObject.quote(jsonObject.optString("datas")) + "}";
                    } else {
                        source = "{\"status\":\"failure\",\"errmsg\":" + JSONObject.quote(errorMsg) + "}";
                    }
                    isValidResult = false;
                }
                JsonReader jsonReader = gson.newJsonReader(new StringReader(source));
                try {
                    T adapterResult = adapter.read(jsonReader);
                    if (isValidResult) {
                        // Failure envelopes skip this step, so their missing fields stay null.
                        ObjectUtils.inflaterNullField(adapterResult);
                    }
                    return adapterResult;
                } finally {
                    value.close();
                }
            } catch (Throwable e) {
                // Every Throwable is reported here, including the IOException thrown for malformed
                // failure JSON.
                Fi.with("数据解析错误")
                    .data("source", source)
                    .data("error", e.getMessage())
                    .commit();
                LogUtils.exception(e);
                throw e;
            }
        }
    }

    /** 解析请求值 */
    public static final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        private GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The okio Buffer collects the UTF-8 bytes that the writer produces.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the OutputStreamWriter into the buffer; if it were not closed,
            // readByteString could miss the buffered characters.
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
