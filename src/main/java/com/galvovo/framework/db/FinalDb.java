/*
 * Maps plain Java objects to SQLite tables by reflection. Every save, update or query first passes
 * the entity class through checkTable, which runs CREATE TABLE IF NOT EXISTS once per table name
 * for each FinalDb instance. Writing turns fields into ContentValues through values(). Reading
 * creates an instance with the no-argument constructor and fills its fields from cursor columns by
 * name. Both directions use the same field list from columns().
 */
package com.galvovo.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 简单的对象-表映射：实体的实例字段即列，名为 id 的整型字段为自增主键；表在首次使用时创建。
 * 值一律经 ContentValues 以参数方式写入
 */
public class FinalDb {

    /**
     * This handle is opened in create, and getDbInstance hands out the same object for raw SQL.
     */
    private final SQLiteDatabase db;
    /**
     * Holds the table names already checked through this instance. Once a name is in the set,
     * adding a field to the entity does not add a column, because CREATE TABLE IF NOT EXISTS does
     * nothing for an existing table.
     */
    private final Set<String> checked = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static FinalDb create(Context context, String dbName) {
        // MODE_PRIVATE keeps the database file in the app's private storage, and the file is
        // created if it is missing.
        return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public SQLiteDatabase getDbInstance() {
        return db;
    }

    public void save(Object entity) {
        // The id field is left out of the values, so SQLite assigns the next autoincrement key.
        // The generated key is not written back to the entity.
        db.insert(checkTable(entity.getClass()), null, values(entity));
    }

    public void update(Object entity, String where) {
        // The where string is raw SQL with no bound arguments. Every non-id column is overwritten,
        // including columns for null fields, because values() stores an explicit NULL for them.
        db.update(checkTable(entity.getClass()), values(entity), where, null);
    }

    public <T> List<T> findAll(Class<T> type) {
        return findAllByWhere(type, null);
    }

    /**
     * A null where returns every row. The entity class needs an accessible no-argument
     * constructor; without one, newInstance fails and the failure is rethrown as
     * IllegalStateException.
     */
    public <T> List<T> findAllByWhere(Class<T> type, String where) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(checkTable(type), null, where, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T item = type.newInstance();
                for (Field f : columns(type)) {
                    int index = cursor.getColumnIndex(f.getName());
                    // A column missing from the result or holding NULL leaves the field at its
                    // constructor default, for example 0 for an int.
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> t = f.getType();
                    // Reading mirrors values(): a boolean stored as 1 or 0 comes back as getInt !=
                    // 0, and any type not listed is read as a string.
                    if (t == int.class || t == Integer.class) f.set(item, cursor.getInt(index));
                    else if (t == long.class || t == Long.class) f.set(item, cursor.getLong(index));
                    else if (t == double.class || t == Double.class) f.set(item, cursor.getDouble(index));
                    else if (t == float.class || t == Float.class) f.set(item, cursor.getFloat(index));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, cursor.getInt(index) != 0);
                    else f.set(item, cursor.getString(index));
                }
                list.add(item);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed even when reflection fails partway through the rows.
            cursor.close();
        }
        return list;
    }

    /**
     * Use these in the usual SQLite order: beginTransaction, the writes, setTransactionSuccessful,
     * and endTransaction in a finally block. Ending without marking success rolls everything back.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            int mod = f.getModifiers();
            // Static, transient and compiler-generated fields are not columns, so a transient
            // field is never stored or read.
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    /**
     * Only a field named exactly id with type int or Integer is the key. A long id becomes an
     * ordinary INTEGER column.
     */
    private static boolean isId(Field f) {
        return "id".equals(f.getName()) && (f.getType() == int.class || f.getType() == Integer.class);
    }

    private String checkTable(Class<?> type) {
        String name = tableName(type);
        // add returns false for a name already seen, so the DDL runs at most once per table per
        // instance.
        if (checked.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            String sep = "";
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                // For example, fields int id, String name, double amount and boolean paid produce
                // (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, amount REAL, paid INTEGER).
                String col = isId(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                        : t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class ? "INTEGER"
                        : t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "TEXT";
                sql.append(sep).append(f.getName()).append(' ').append(col);
                sep = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                // Skipping the key lets inserts get a generated id and keeps updates from ever
                // changing it.
                if (isId(f)) continue;
                Object v = f.get(entity);
                // A null writes an explicit SQL NULL. Integer and Long widen to long, other
                // numbers such as Float become double, and any other object is stored through
                // toString.
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Integer || v instanceof Long) values.put(f.getName(), ((Number) v).longValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
