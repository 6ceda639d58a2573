/*
 * Builds the Realm schema during a dynamic migration by reflecting over model classes. migrate
 * walks the rows of the models table from the old version down to zero, and create turns each
 * listed class into an object schema with one field per declared Java field. A field annotated
 * with Key becomes the primary key.
 */
package com.selmetia.selmetia.realm;

import com.selmetia.selmetia.api.APICache;
import com.selmetia.selmetia.utils.DebugUtil;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.lang.reflect.Field;

public class Migration implements RealmMigration {

    //最新模型放在第一层
    private static final Class[] version0 = new Class[]{APICache.class};
    private static final Class[][] models = new Class[][]{
    };

    /**
     * 版本号从0开始
     */
    public static final int VERSION = models.length;

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        DebugUtil.log("Migration#migrate @ OldVersion:%s NewVersion", oldVersion, newVersion);
        final RealmSchema schema = realm.getSchema();

        // Visits every index from oldVersion down to zero and creates each class found in those
        // rows.
        for (int i = (int) oldVersion; i >= 0; i--) {
            final Class[] clazzList = models[i];
            for (Class model : clazzList) {
                create(schema, model);
            }
        }
    }

    private void create(RealmSchema schema, Class model) {
        // The object schema is named by the class's simple name, without its package.
        final RealmObjectSchema schema_ = schema.create(model.getSimpleName());
        // getDeclaredFields returns only fields declared in the class itself, static ones
        // included, and none inherited from a superclass.
        final Field[] fields = model.getDeclaredFields();
        for (Field field : fields) {
            final String name = field.getName();
            final Class<?> type = field.getType();
            final Key key = field.getAnnotation(Key.class);
            if (key == null) {
                schema_.addField(name, type);
            } else {
                schema_.addField(name, type, FieldAttribute.PRIMARY_KEY);
            }
        }
    }

}
