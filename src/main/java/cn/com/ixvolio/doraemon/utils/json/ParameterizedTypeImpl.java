/*
 * Wraps a raw type, an optional owner type and its type arguments as a ParameterizedType, so a
 * generic shape such as List<String> can be described at runtime when parsing. Both constructors
 * turn null arguments into an empty array, so the getters never return null arguments. equals and
 * hashCode use the same three parts, so two instances built from equal parts match as map keys.
 */
package cn.com.ixvolio.doraemon.utils.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 解析复杂类型辅助类
 * <p>
 * 解析List<String>等泛型格式时需要用到
 */

public class ParameterizedTypeImpl implements ParameterizedType {
    /**
     * 泛型类型
     */
    private final Type[] actualTypeArguments;
    /**
     * 所属类型，可为空
     */
    private final Type ownerType;
    /**
     * 参数化的类型
     */
    private final Type rawType;

    public ParameterizedTypeImpl(Type rawType, Type[] typeArguments) {
        // The array is kept as given, not copied, so later changes by the caller show through
        // getActualTypeArguments.
        this.actualTypeArguments = typeArguments != null ? typeArguments : new Type[0];
        this.ownerType = null;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    public ParameterizedTypeImpl(Type rawType, Type ownerType, Type[] typeArguments) {
        this.actualTypeArguments = typeArguments != null ? typeArguments : new Type[0];
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass must match exactly, this is never equal to another ParameterizedType
        // implementation describing the same generic.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;

        if (!Arrays.equals(actualTypeArguments, that.actualTypeArguments)) {
            return false;
        }
        if (ownerType != null ? !ownerType.equals(that.ownerType) : that.ownerType != null) {
            return false;
        }
        return rawType != null ? rawType.equals(that.rawType) : that.rawType == null;
    }

    @Override
    public int hashCode() {
        // With no owner, the hash is 31 * (31 * argsHash + 0) + rawHash; the null check never
        // fires, since both constructors store a non-null array.
        int result = actualTypeArguments != null ? Arrays.hashCode(actualTypeArguments) : 0;
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
