/*
 * Gson adapters that read loosely typed JSON into Double, Float, Long, Integer, String and
 * Boolean, turning blank or unreadable values into defaults instead of failing the parse. The four
 * number adapters share NumberTypeAdapter.read, which reads each value as text and hands it to the
 * subclass's parse. The Boolean deserializer works on the already-parsed tree, and the String
 * adapter reads tokens directly. The static instances hold no state, so one of each can be
 * registered with any Gson builder.
 */
package co.evterix.app.model.helper.gson;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * App中自定义TypeAdapter。
 */
public class TypeAdapters {

    public final static DoubleTypeAdapter doubleAdapter = new DoubleTypeAdapter();
    public final static FloatTypeAdapter floatAdapter = new FloatTypeAdapter();
    public final static LongTypeAdapter longAdapter = new LongTypeAdapter();
    public final static IntegerTypeAdapter intAdapter = new IntegerTypeAdapter();
    public final static StringTypeAdapter stringAdapter = new StringTypeAdapter();
    public final static BooleanTypeAdatper booleanAdapter = new BooleanTypeAdatper();

    /**
     * 数字类型转换
     */
    public static abstract class NumberTypeAdapter<T extends Number> extends TypeAdapter<T> {
        @Override
        public void write(JsonWriter out, T value) throws IOException {
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // Worked cases for IntegerTypeAdapter: JSON null gives null, 12 or "12" gives 12, ""
            // gives 0, and "abc" or 1.5 makes Integer.valueOf throw, which is caught, so the
            // result falls to parse("0") and yields 0; a token nextString can't read, such as an
            // object, also lands in the catch.
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }

                String nextString = in.nextString();
                if (!nextString.equals("")) return parse(nextString);

            } catch (Exception e) {
                System.out.println();
            }
            // The fallback calls parse again, so every subclass's parse must accept "0".
            return parse("0");
        }

        public abstract T parse(String val);
    }

    public static class DoubleTypeAdapter extends NumberTypeAdapter<Double> {
        @Override
        public Double parse(String value) {
            return Double.valueOf(value);
        }
    }


    public static class IntegerTypeAdapter extends NumberTypeAdapter<Integer> {
        @Override
        public Integer parse(String value) {
            return Integer.valueOf(value);
        }
    }

    public static class LongTypeAdapter extends NumberTypeAdapter<Long> {
        @Override
        public Long parse(String value) {
            return Long.valueOf(value);
        }

    }

    public static class FloatTypeAdapter extends NumberTypeAdapter<Float> {
        @Override
        public Float parse(String value) {
            return Float.valueOf(value);
        }
    }

    public static class BooleanTypeAdatper implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonPrimitive()) {
                JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
                if (jsonPrimitive.isBoolean()) {
                    return json.getAsBoolean();
                } else if (jsonPrimitive.isString() || jsonPrimitive.isNumber()) {
                    String jsonStr = json.getAsString();
                    // Worked cases: "" gives false, "true" gives true, "1" or 1 gives true, "0" or
                    // -2 gives false; text such as "yes" or "1.5" makes Long.valueOf throw
                    // NumberFormatException, which is not caught here.
                    if (TextUtils.isEmpty(jsonStr)) {
                        return false;
                    } else if (jsonStr.equals("true") || jsonStr.equals("false")) {
                        return Boolean.valueOf(jsonStr);
                    } else {
                        return Long.valueOf(jsonStr) > 0;
                    }
                } else {
                    return json.getAsBoolean();
                }
            } else {
                // JSON objects and arrays are read as false rather than rejected.
                return false;
            }
        }
    }

    public static class StringTypeAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                } else {
                    // setLenient changes the shared JsonReader, so once any string field passes
                    // through here the rest of the document is also read leniently.
                    reader.setLenient(true);
                    // nextString returns numbers as their text but throws on booleans, objects and
                    // arrays; those cases are caught and yield "".
                    String string = reader.nextString();
                    if (string != null) {
                        return string;
                    }
                }
            } catch (Exception e) {
                //do nothing
            }
            return "";
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {

        }
    }


}
