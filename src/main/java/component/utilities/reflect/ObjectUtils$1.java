/*
 * A Type describing List<T>, with the constructor's class as its only type argument and no owner
 * type, so User.class yields List<User>.
 */
package component.utilities.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class ObjectUtils$1 implements ParameterizedType {

    public final Class to;

    public ObjectUtils$1(Class cls) {
        this.to = cls;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return new Type[]{this.to};
    }

    @Override
    public final Type getOwnerType() {
        return null;
    }

    @Override
    public final Type getRawType() {
        return List.class;
    }

}
