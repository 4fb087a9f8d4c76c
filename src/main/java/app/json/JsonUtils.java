/*
 * Converts between objects and JSON with one shared Gson built with default settings. The stream
 * and buffer methods wrap their input in an InputStreamReader, parse from it, then close the
 * reader and drop any IOException from the close.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;

public class JsonUtils {

    private static final Gson gson = new GsonBuilder().create();

    public static String toJson(Object target) {
        return gson.toJson(target);
    }

    /**
     * Closing the reader also closes the caller's stream, so the stream cannot be read after this
     * returns.
     */
    public static <T> T fromJsonStream(InputStream is, Class<T> clazz) {
        InputStreamReader reader = new InputStreamReader(is);
        T value = gson.fromJson(reader, clazz);
        try {
            reader.close();
        } catch (IOException ignore) {
        }

        return value;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Takes a Type instead of a Class, so a generic target such as a parameterized List keeps its
     * element type.
     */
    public static <T> T fromJsonType(String json, Type clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Parsing starts at the buffer's position. Closing the reader reaches
     * ByteBufferInputStream.close, which clears the buffer, so afterwards its position is zero and
     * its limit is its capacity.
     */
    public static <T> T fromBuffer(ByteBuffer buffer, Class<T> clazz) {
        InputStream is = new ByteBufferInputStream(buffer);
        InputStreamReader reader = new InputStreamReader(is);
        T value = gson.fromJson(reader, clazz);
        try {
            reader.close();
        } catch (IOException ignore) {
        }

        return value;
    }

    public static <T> T fromBufferType(ByteBuffer buffer, Type clazz) {
        InputStream is = new ByteBufferInputStream(buffer);
        InputStreamReader reader = new InputStreamReader(is);
        T value = gson.fromJson(reader, clazz);
        try {
            reader.close();
        } catch (IOException ignore) {
        }

        return value;
    }
}
