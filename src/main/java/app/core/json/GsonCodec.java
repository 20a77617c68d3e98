/*
 * Implements JsonCodec with Gson. Serialization uses a default Gson instance, while both parse
 * methods use the instance built by GsonFactory, so that factory's settings affect reading but not
 * writing. Parsing a list needs a List<T> type that exists at runtime. listTypeOf builds one by
 * capturing a generic type once and then using reflection to swap its single type argument for the
 * requested class. Both Gson instances are public static fields shared by every codec instance.
 */
package app.core.json;

import com.google.gson.Gson;
import com.google.gson.reflect.JRTypeToken;

import app.http.gson.GsonFactory;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public
class GsonCodec implements JsonCodec {

    public static Gson gson = new Gson();
    public static Gson configuredGson = GsonFactory.createGson();

    @Override
    public
    String toJson(Object data) {
        return gson.toJson(data);
    }

    /**
     * 解析JSON为对象
     * @param json
     * @param classOfT 解析的目标类型
     * @return 解析得到的对象
     */
    @Override
    public
    <T> T parseObject(String json, Class<T> classOfT) {
        return configuredGson.fromJson(json, classOfT);
    }

    public
    <T> List<T> parseListDirect(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public
    <T> List<T> parseList(String json, Class<T> clazz) {
        // Any Exception, whether from the reflection in listTypeOf or from malformed JSON, is
        // printed and turned into a new empty ArrayList. Callers therefore get an empty list
        // instead of an exception.
        try {
            Type type = listTypeOf(clazz);
            return configuredGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    /**
     * Example: passing User.class yields a parameterized List type whose only type argument is
     * User, which Gson then uses to build the element objects.
     */
    public static
    <T> Type listTypeOf(Class<T> clazz) throws NoSuchFieldException, IllegalAccessException {
        //预先初始化一个只有单类型泛型的List对象，字段名为:typeArguments
        Type type = new JRTypeToken<List<T>>() {
        }.getType();
        //通过反射把typeArguments里的Type换成clazz
        ParameterizedType parameterizedType= (ParameterizedType) type;
        // The field name must match the declared field of the ParameterizedType implementation's
        // class. If it does not, NoSuchFieldException reaches the caller, and parseList turns that
        // into an empty list.
        Field typeArguments= parameterizedType.getClass().getDeclaredField("typeArguments");
        typeArguments.setAccessible(true);
        Type type1[]=parameterizedType.getActualTypeArguments();
        type1[0]=clazz;
        typeArguments.set(parameterizedType,type1);//注意typeArguments是数组，别传基本类型。
        return type;
    }
}
