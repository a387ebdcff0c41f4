/*
 * Provides one lazily built Gson in which every adapter, except for JSON tree types, goes through
 * TolerantTypeAdapterFactory. Each value is first read whole into a JsonElement and then converted
 * by the regular adapter. A conversion error turns just that value into null instead of failing
 * the whole parse. Because nested fields get wrapped adapters too, a bad field nulls only itself,
 * not the object that contains it.
 */
package com.wf.sdk.base.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 共享的Gson：类型不符的值（如数字字段给了""、对象字段给了字符串）按默认值处理，不抛异常
 */
public class GsonFactory {

    /**
     * volatile lets the double-checked locking publish a fully built Gson to other threads.
     */
    private static volatile Gson sGson;

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder()
                            .registerTypeAdapterFactory(new TolerantTypeAdapterFactory())
                            .create();
                }
            }
        }
        return sGson;
    }

    /**
     * 先把值读成JsonElement再交给原来的解析器；解析失败时返回null（基本类型字段保留默认值）
     */
    private static class TolerantTypeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // JsonElement types keep Gson's own adapter, which this factory needs as
            // elementAdapter; wrapping them would route tree reads back through this factory.
            if (JsonElement.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Reading the tree first consumes the whole value from the stream, so after a
                    // failed conversion the reader already sits at the next token.
                    JsonElement element = elementAdapter.read(in);
                    try {
                        return delegate.fromJsonTree(element);
                    } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                        // E.g. a field declared int but given "" fails number parsing; Gson then
                        // skips assigning null to the primitive, leaving 0, while an object field
                        // becomes null.
                        return null;
                    }
                }
            };
        }
    }
}
