package com.selmetia.selmetia.utils;

import com.google.gson.Gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 对象深度比较、空字段补齐与复制工具
 */
public class ObjectUtils {

    /**
     * 标记需要跳过深度检测的对象, 仅对于ojbect equals赋予该类(不包括父类)标记
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface SkipEquals {
    }

    /**
     * One cache per filter rule set, since the same class yields different field lists under
     * EQUALS_FILTER and INFLATER_FILTER.
     */
    private static final HashMap<Class, Field[]> EQUALS_FIELDS_CACHE = new HashMap<>();
    private static final HashMap<Class, Field[]> INFLATER_FIELDS_CACHE = new HashMap<>();
    /**
     * 默认规则如下
     * Index: 0
     * Function: 过滤primitive类型字段
     * <p>
     * Index: 1
     * Function: 过滤无法实例化类型字段(List除外)
     * <p>
     * Index: 2
     * Function: 过滤类型带@SkipEquals标注的字段
     */
    private static final boolean[] EQUALS_FILTER = new boolean[]{false, false, true};
    private static final boolean[] INFLATER_FILTER = new boolean[]{true, true, false};

    private static Gson gson = new Gson();

    /**
     * 深度比较, 比较未过滤字段的equals值且递归比较复杂对象字段(复杂对象包括集合、Pojo)
     *
     * @param left  左比较对象
     * @param right 右比较对象
     * @return 是否完全映等效
     */
    public static boolean depthEquals(Object left, Object right) {
        // left或right其中之一为null, 认为不相等
        // left=right, 包含left=right=null
        boolean result = true;
        // Same instance, or both null, counts as equal without any reflection.
        if (left != right) {
            if (left == null || right == null) {
                result = false;
            } else {
                // Lists match on size and then element by element in order, whatever List
                // implementation each side is.
                if (left instanceof List && right instanceof List) {
                    List leftList = ((List) left);
                    List rightList = ((List) right);
                    if (leftList.size() == rightList.size()) {
                        int size = leftList.size();
                        for (int i = 0; i < size; i ++) {
                            // depthEquals(a, null) 为假
                            if (!depthEquals(leftList.get(i), rightList.get(i))) {
                                result = false;
                                break;
                            }
                        }
                    } else {
                        result = false;
                    }
                } else if (left.getClass() != right.getClass() ||
                        !depthEquals(left, right, extractClassFields(left.getClass(), EQUALS_FIELDS_CACHE, EQUALS_FILTER))) {
                    // Differing runtime classes are never equal, even when one extends the other.
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Null fields means a java.lang type, and an empty list means a type with no qualifying
     * fields; both are compared with deepEquals. Otherwise every listed field must match
     * recursively. A reflection failure is logged and counts as not equal.
     */
    private static boolean depthEquals(Object left, Object right, Field[] fields) {
        boolean result = false;
        if (fields == null || fields.length == 0) {
            result = Objects.deepEquals(left, right);
        } else {
            try {
                for (Field field : fields) {
                    if (!depthEquals(field.get(left), field.get(right))) {
                        return result;
                    }
                }
                result = true;
            } catch (Exception e) {
                DebugUtil.log(e, true);
            }
        }
        return result;
    }

    /**
     * 补齐空无数据区, 默认String为空字符串, List为空列表, Pojo为实例化对象
     *
     * @param t 需要补齐数据的POJO对象
     * @return 补齐后的原对象
     */
    public static <OBJ> OBJ inflaterNullField(OBJ t) {
        // t must be non-null, because its runtime class picks the field list.
        return inflaterNullField(t, extractClassFields(t.getClass(), INFLATER_FIELDS_CACHE, INFLATER_FILTER));
    }

    /**
     * @param obj    需要补齐数据的pojo
     * @param fields obj的补齐字段
     * @param <OBJ>  obj泛型
     * @return 补齐后的原对象
     */
    @SuppressWarnings("unchecked")
    private static <OBJ> OBJ inflaterNullField(OBJ obj, Field[] fields) {
        // Null fields means a java.lang type, which is returned untouched.
        if (fields != null) {
            try {
                for (Field field : fields) {
                    Class<?> type = field.getType();
                    Object value = field.get(obj);
                    if (value == null) {
                        // A null String becomes "". A null List, or a List supertype that passed
                        // the filter, becomes an empty ArrayList. Any other type, unless obj is
                        // itself an instance of it (then the field stays null), is built by its
                        // public no-arg constructor and then inflated in turn.
                        if (type == String.class) {
                            field.set(obj, "");
                        } else if (type.isAssignableFrom(List.class)) {
                            field.set(obj, new ArrayList<>());
                        } else if (!type.isAssignableFrom(obj.getClass())) {
                            field.set(obj, inflaterNullField(type.newInstance()));
                        }
                    } else if (value instanceof List) {
                        for (Object v : ((List) value)) {
                            if (v != null) {
                                inflaterNullField(v);
                            }
                        }
                    } else {
                        inflaterNullField(value);
                    }
                }
            } catch (Exception e) {
                // Unlike depthEquals, a failure here is logged and then rethrown unchecked.
                DebugUtil.log(e, true);
                throw new RuntimeException(e);
            }
        }
        return obj;
    }

    /**
     * @param clas              需要获取字段的Class(对象)
     * @param cache             获取的结果缓存
     * @param filter            字段过滤规则, @see EQUALS_FILTER INFLATER_FILTER
     * @return java.lang包下的类返回null, 否则返回未被过滤的public字段数组
     */
    private static synchronized Field[] extractClassFields(Class clas, HashMap<Class, Field[]> cache, boolean filter[]) {
        Field[] fields;
        // Any class whose name starts with "java.lang" is a leaf value: it gets no field scan and
        // no cache entry.
        if (clas.getName().startsWith("java.lang")) {
            fields = null;
        } else {
            fields = cache.get(clas);
            if (fields == null) {
                ArrayList<Field> list = new ArrayList<>();
                // Placeholder entry so nested scans reaching this class again stop here. The method
                // is synchronized, so no other thread sees it.
                cache.put(clas, new Field[0]);
                // getFields includes inherited public fields. The equality test keeps only fields
                // whose sole modifier is public, so static, final and transient fields are
                // skipped.
                for (Field field : clas.getFields()) {
                    if (field.getModifiers() == Modifier.PUBLIC) {
                        Class<?> type = field.getType();
                        Type genericType = field.getGenericType();
                        // Skips fields declared as plain Object; a type variable that erases to
                        // Object keeps its own generic type and passes.
                        if (type != Object.class || genericType != Object.class) {
                            // 按规则过滤基本数据类型
                            if (!filter[0] || !type.isPrimitive()) {
                                // List types skip the constructor check because inflation supplies
                                // an ArrayList for them.
                                if (filter[1] && type != List.class) {
                                    // 过滤没有public无参构造方法的类型
                                    try {
                                        type.getConstructor();
                                    } catch (NoSuchMethodException e) {
                                        continue;
                                    }
                                }
                                if (!filter[2] || type.getAnnotation(SkipEquals.class) == null) {
                                    list.add(field);
                                    // 为了List需要的深度遍历
                                    if (genericType instanceof ParameterizedType) {
                                        // Scans generic arguments too, e.g. List<Foo> puts Foo's
                                        // fields in the cache.
                                        extractParameterizedTypeFields(((ParameterizedType) genericType), cache, filter);
                                    } else if (genericType instanceof Class && !type.isPrimitive()) {
                                        extractClassFields(((Class) genericType), cache, filter);
                                    }
                                }
                            }
                        }
                    }
                }
                // Cached even when empty, so classes without qualifying fields are not scanned
                // again.
                fields = list.toArray(new Field[0]);
                cache.put(clas, fields);
            }
        }
        return fields;
    }

    /**
     * 扫描参数化类型的泛型参数, 集合字段会从泛型中获取字段列表并写入缓存
     *
     * @param type  需要扫描的泛型类型对象
     * @param cache 扫描结果缓存
     */
    private static void extractParameterizedTypeFields(ParameterizedType type, HashMap<Class, Field[]> cache, boolean[] filter) {
        // Walks nested arguments, e.g. List<Map<String, Foo>> reaches Foo. Wildcards and type
        // variables are neither Class nor ParameterizedType and are skipped.
        Type[] actualTypeArguments = type.getActualTypeArguments();
        for (Type actualTypeArgument : actualTypeArguments) {
            if (actualTypeArgument instanceof ParameterizedType) {
                extractParameterizedTypeFields(((ParameterizedType) actualTypeArgument), cache, filter);
            } else if (actualTypeArgument instanceof Class) {
                extractClassFields(((Class) actualTypeArgument), cache, filter);
            }
        }
    }

    /**
     * 通过json复制一份参数给新的对象
     */
    public static <T> T copy(T from) {
        // from must be non-null. The copy is a new object of from's runtime class; fields Gson
        // does not serialize, such as transient ones, come back at their defaults.
        return gson.fromJson(gson.toJson(from), ((Class<T>) from.getClass()));
    }

    public static <T> List<T> copy(List from, Class<T> to) {
        // Describes List<to>, so Gson builds elements of type to instead of generic maps.
        return gson.fromJson(gson.toJson(from), new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{to};
            }

            @Override
            public Type getRawType() {
                return List.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        });
    }

    public static <T> T copy(Object from, Class<T> to) {
        // from and to may be different classes; fields match by JSON name.
        return gson.fromJson(gson.toJson(from), to);
    }
}
