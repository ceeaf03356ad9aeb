/*
 * Shared Gson instances for JSON conversion, one compact and one pretty-printing, both with HTML
 * escaping off so characters such as < and = appear literally. Generic targets go through
 * fromJson(String, Type), with getListType building the List type for a given element class.
 */
package cn.com.ixvolio.securitycore.utils;

import cn.com.ixvolio.optd.utils.ParameterizedTypeImpl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 序列化工具
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe once built, so the static ones are shared by all callers.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson GSON_PRETTY = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * @param pretty true 时输出带缩进的格式，false 时输出紧凑格式
     */
    public static String toJson(Object obj, boolean pretty) {
        return pretty ? GSON_PRETTY.toJson(obj) : GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** List&lt;clazz&gt; 的类型 */
    public static Type getListType(Class<?> clazz) {
        // Passed as the type argument to fromJson(String, Type) when reading a JSON array into
        // elements of clazz.
        return new ParameterizedTypeImpl(List.class, new Type[]{clazz});
    }
}
