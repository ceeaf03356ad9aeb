/*
 * Holds a raw type, an optional owner type and type arguments as a hand-built ParameterizedType,
 * for code that needs a generic Type such as List<String> at runtime rather than from a
 * declaration. Both constructors turn null arguments into an empty array. equals and hashCode
 * cover all three parts and treat nulls the same way.
 */
package cn.com.ixvolio.optd.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * ParameterizedType 的简单实现
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type[] actualTypeArguments;
    private final Type ownerType;
    private final Type rawType;

    /**
     * The owner is always null with this constructor, which fits top-level raw types.
     */
    public ParameterizedTypeImpl(Type rawType, Type[] types) {
        this.actualTypeArguments = types == null ? new Type[0] : types;
        this.ownerType = null;
        this.rawType = rawType;
    }

    public ParameterizedTypeImpl(Type rawType, Type ownerType, Type[] types) {
        this.actualTypeArguments = types == null ? new Type[0] : types;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;
            if (!Arrays.equals(this.actualTypeArguments, that.actualTypeArguments)) {
                return false;
            } else {
                Type type = this.ownerType;
                if (type != null) {
                    if (!type.equals(that.ownerType)) {
                        return false;
                    }
                } else if (that.ownerType != null) {
                    return false;
                }

                type = this.rawType;
                Type thatRawType = that.rawType;
                if (type != null) {
                    return type.equals(thatRawType);
                } else {
                    return thatRawType == null;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The three parts are combined in the same order that equals checks them, so equal
        // instances get equal hashes.
        int result = this.actualTypeArguments != null ? Arrays.hashCode(this.actualTypeArguments) : 0;
        result = 31 * result + (this.ownerType != null ? this.ownerType.hashCode() : 0);
        result = 31 * result + (this.rawType != null ? this.rawType.hashCode() : 0);
        return result;
    }
}
