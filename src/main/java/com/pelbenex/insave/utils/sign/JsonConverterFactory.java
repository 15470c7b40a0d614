/*
 * Retrofit converter factory that sends request values as their toString() text with a JSON media
 * type, and reads responses by decrypting them before JSON parsing. A response body is split into
 * a 16-character prefix passed to AESUtils.decrypt as its second argument and the remaining
 * ciphertext; the decrypted text is then read by the Gson TypeAdapter looked up for the declared
 * response type. Instances come only from create(), and the response converter is an inner class
 * tied to the factory that made it.
 */
package com.pelbenex.insave.utils.sign;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private static final String TAG = JsonConverterFactory.class.getSimpleName();

    private final Gson gson;

    /**
     * Private so instances come only from create(); rejecting null here means converters built
     * later never see a null Gson.
     */
    private JsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }

    /**
     * 请求体转换器
     */
    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, @NonNull Annotation[] parameterAnnotations, @NonNull Annotation[] methodAnnotations, @NonNull Retrofit retrofit) {
        // Retrofit calls this once per declared body parameter type, so each type gets its own
        // adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * 响应体转换器
     */
    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // The adapter fixes the target type: a method declared to return some bean reads the
        // decrypted JSON into that bean.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    /**
     * 将对象的 toString() 作为 JSON 请求体
     *
     * @param <T> the request body type
     */
    public static class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        /**
         * 请求体内容类型
         */
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        /**
         * @param gson    gson
         * @param adapter 适配器
         */
        public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // The body is value.toString(), so the caller passes a String or an object whose
            // toString() already yields JSON; a null value throws NullPointerException here.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value.toString());
        }
    }

    /**
     * 解密响应体后转换为对象
     * 响应的前16位为解密参数，其余为密文
     *
     * @param <T> 返回体类型
     */
    public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson mGson;
        private final TypeAdapter<T> adapter;

        public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.mGson = gson;
            this.adapter = adapter;
        }

        private Reader StringToReader(String value){
            return new StringReader(value);
        }



        @Override
        public T convert(ResponseBody value) throws IOException {

            // string() reads the whole body at once, and the body cannot be read again afterwards.
            String s = value.string();
            int len = s.length();

            // A 48-character body gives a 16-character prefix and 32 characters of ciphertext; a
            // body shorter than 16 characters makes substring throw.
            String ivds = s.substring(0, 16);
            String jsonForDecrypt = s.substring(16, len);

            String decrypt  = null;
            // A decryption failure is printed and not rethrown.
            try {
                decrypt = "" + AESUtils.decrypt(jsonForDecrypt, ivds);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Reader reader = StringToReader(decrypt);
            // Uses the enclosing factory's gson field, reachable because this class is not static.
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                // Runs in finally, so both readers are closed even when adapter.read throws.
                reader.close();
                jsonReader.close();
            }
        }
    }
}
