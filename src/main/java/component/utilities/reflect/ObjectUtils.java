/*
 * Reflection helpers over public fields: a deep copy through a Gson JSON round trip, structural
 * equality, and filling null fields with empty values. extractClassFields scans a class once per
 * cache, recursing into field types and generic arguments so nested classes are cached too.
 * depthEquals and inflaterNullField each pass their own cache and filter array, so results for one
 * never leak into the other. INFLATING_CLASSES records which classes are being filled during
 * inflaterNullField's recursion.
 */
package component.utilities.reflect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import component.utilities.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("MagicNumber, TryWithIdenticalCatches, EqualsAndHashcode, SameParameterValue")
public abstract class ObjectUtils {

    /**
     * Maps Class to Field[] for equality scans; it is kept apart from INFLATER_FIELDS_CACHE
     * because the two use different filters.
     */
    public static final HashMap EQUALS_FIELDS_CACHE = new HashMap();
    public static final HashMap INFLATER_FIELDS_CACHE = new HashMap();
    /**
     * Filter flags: [0] drops primitive fields, [1] drops types without a public no-arg
     * constructor (List exempt), and [2] drops types marked ObjectUtils$SkipEquals. Equality
     * therefore keeps primitives and drops only marked types.
     */
    public static final boolean[] EQUALS_FILTER = new boolean[]{false, false, true};
    /**
     * Inflation drops primitives and keeps only types it can instantiate with a public no-arg
     * constructor.
     */
    public static final boolean[] INFLATER_FILTER = new boolean[]{true, true, false};
    public static final Gson gson = new Gson();
    // Classes whose new instances are being filled, outermost first; guarded by the class lock.
    private static final List<Class<?>> INFLATING_CLASSES = new ArrayList<>();

    @NonNull
    public static Object copy(@NonNull final Object source) {
        // The copy has the source's runtime class and carries only what survives a JSON round
        // trip.
        return gson.fromJson(gson.toJson(source), source.getClass());
    }

    public static boolean depthEquals(@Nullable final Object source,
                                      @Nullable final Object target) {

        if (source == target) return true;
        if (source == null || target == null) return false;

        // Lists are compared element by element in order, before the class check, so an ArrayList
        // and a LinkedList holding equal elements count as equal.
        if (source instanceof List && target instanceof List) {
            final List source_list = (List) source;
            final List target_list = (List) target;
            if (source_list.size() != target_list.size()) {
                return false;
            }
            for (int i = 0, size = source_list.size(); i < size; i++) {
                if (!depthEquals(source_list.get(i), target_list.get(i))) {
                    return false;
                }
            }
            return true;
        }

        // Outside lists, different runtime classes are never equal, even when one is a subclass of
        // the other.
        if (source.getClass() != target.getClass()) {
            return false;
        }

        final Field[] fields = extractClassFields(source.getClass(), EQUALS_FIELDS_CACHE, EQUALS_FILTER);

        final boolean equals;
        // Names starting with java.lang, and types with no listed fields, fall back to deepEquals.
        if (fields == null || fields.length == 0) {
            // Arrays have no public fields and land here, where deepEquals compares their
            // elements, so two int[] {1, 2} are equal.
            equals = Objects.deepEquals(source, target);
        } else {
            boolean tmp = true;
            try {
                for (final Field field : fields) {

                    // 字段值
                    final Object fieldValue_from = field.get(source); // nullable;
                    final Object fieldValue_to = field.get(target);

                    // Field values are compared recursively under the same rules.
                    if (!depthEquals(fieldValue_from, fieldValue_to)) {
                        tmp = false;
                        break;
                    }
                }
            } catch (final Exception e) {
                LogUtils.exception(e);
                // Any reflection failure makes the objects unequal.
                tmp = false;
            }
            equals = tmp;
        }
        return equals;
    }

    /**
     * 提取对象的所有字段
     */
    public static synchronized Field[] extractClassFields(final Class<?> clazz, final HashMap cache, final boolean[] filter) {
        // 特殊类直接返回null
        if (clazz.getName().startsWith("java.lang")) {
            // Callers treat null as having no fields to visit.
            return null;
        }

        // 字段缓存
        final Field[] cacheFields = (Field[]) cache.get(clazz);
        // A hit can also be the empty placeholder of a scan still in progress higher up the
        // recursion.
        if (cacheFields != null) {
            return cacheFields;
        }

        final List<Field> listCache = new ArrayList<>();
        // Placeholder so a nested scan that reaches this class again stops here. The method is
        // synchronized, so no other thread sees it.
        cache.put(clazz, new Field[0]);
        // getFields returns public fields, including inherited ones.
        for (final Field field : clazz.getFields()) {

            // 仅处理public字段
            if (field.getModifiers() != Modifier.PUBLIC) {
                // The comparison is exact, so extra modifier bits exclude a field: public final
                // gives 1 | 16 = 17, which differs from 1, and public static fields are skipped
                // the same way.
                continue;
            }

            final Class<?> fieldType = field.getType();
            final Type fieldGenericType = field.getGenericType();

            // 忽略所有的Object字段
            if (fieldType == Object.class && fieldGenericType == Object.class) {
                // Only raw Object fields are skipped; a field typed by a type variable is erased
                // to Object but has a non-Object generic type, so it stays.
                continue;
            }

            // 忽略基础类
            if (filter[0] && fieldType.isPrimitive()) {
                continue;
            }

            // 忽略无无参构造器字段
            if (filter[1] && fieldType != List.class) {
                // List is exempt because an interface has no constructor; getConstructor finds
                // only public ones.
                try {
                    fieldType.getConstructor();
                } catch (NoSuchMethodException e) {
                    continue;
                }
            }

            // 忽略跳过比较注解
            if (filter[2] && fieldType.getAnnotation(ObjectUtils$SkipEquals.class) != null) {
                continue;
            }

            // The field is kept before its type is scanned; the recursion only fills the cache,
            // and its return value is ignored.
            listCache.add(field);

            // 提取复杂字段的泛型字段
            if (fieldGenericType instanceof ParameterizedType) {
                // For example, a List<Item> field scans Item.
                extractParameterizedTypeFields((ParameterizedType) fieldGenericType, cache, filter);
            } else if (fieldGenericType instanceof Class<?> && !fieldType.isPrimitive()) {
                extractClassFields((Class<?>) fieldGenericType, cache, filter);
            }
        }
        // Replaces the placeholder with the final result.
        final Field[] fields = listCache.toArray(new Field[0]);
        cache.put(clazz, fields);
        return fields;
    }

    /**
     * 提取复杂字段的泛型字段
     */
    public static void extractParameterizedTypeFields(final ParameterizedType type, final HashMap cache, final boolean[] filter) {
        // Nested arguments recurse, so Map<String, List<Item>> reaches Item; wildcards and type
        // variables match neither branch and are skipped.
        for (final Type genericType : type.getActualTypeArguments()) {
            if (genericType instanceof ParameterizedType) {
                extractParameterizedTypeFields((ParameterizedType) genericType, cache, filter);
            } else if (genericType instanceof Class<?>) {
                extractClassFields((Class<?>) genericType, cache, filter);
            }
        }
    }

    /**
     * 对象的所有null字段进行实体类初始化 备注：侵入修改field
     */
    @Nullable
    public static synchronized Object inflaterNullField(@NonNull final Object object) {
        // Objects of java.lang types get null here and are returned unchanged.
        final Field[] fields = extractClassFields(object.getClass(), INFLATER_FIELDS_CACHE, INFLATER_FILTER);
        if (fields != null) {
            try {
                for (final Field field : fields) {

                    final Class<?> fieldType = field.getType();

                    final Object fieldObject = field.get(object);
                    if (fieldObject == null) {

                        if (fieldType == String.class) {
                            field.set(object, "");
                            continue;
                        }

                        // Any List-typed field receives a new ArrayList.
                        if (List.class.isAssignableFrom(fieldType)) {
                            field.set(object, new ArrayList<>());
                            continue;
                        }

                        // A field of the object's own type, or of a type whose new instance is
                        // being filled further up, stays null, or each new instance would be
                        // filled again without end.
                        if (fieldType == Object.class || fieldType.isAssignableFrom(object.getClass())
                                || INFLATING_CLASSES.contains(fieldType)) {
                            // For example, when filling A, which has a B field whose class has an
                            // A field, the new B's A field stays null.
                            continue;
                        }

                        // A non-List type reaching this line passed the public no-arg constructor
                        // filter.
                        final Object newInstance = fieldType.newInstance();
                        // Pushed only after creation succeeds and popped before the field is set,
                        // matching the stack to the recursion depth.
                        INFLATING_CLASSES.add(object.getClass());
                        inflaterNullField(newInstance);
                        INFLATING_CLASSES.remove(INFLATING_CLASSES.size() - 1);
                        field.set(object, newInstance);
                    } else if (fieldObject instanceof List) {
                        // An existing list is kept, and each non-null element is filled in place.
                        final List fieldList = (List) fieldObject;
                        for (final Object data : fieldList) {
                            if (data != null) {
                                inflaterNullField(data);
                            }
                        }
                    } else {
                        // The nested result is ignored, so a failure inside a nested object does
                        // not stop this loop.
                        inflaterNullField(fieldObject);
                    }
                }
            } catch (final Exception e) {
                LogUtils.exception(e);
                e.printStackTrace();
                // Fields set before the failure stay set on the object.
                return null;
            }
        }
        return object;
    }

}
