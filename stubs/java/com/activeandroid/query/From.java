// Part of the ActiveAndroid replacement: builds and runs a SELECT or DELETE; values are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final TableInfo table;
    private final boolean delete;
    private final boolean distinct;
    private final List<Join> joins = new ArrayList<>();
    private String where;
    private Object[] arguments = new Object[0];
    private String groupBy;
    private String orderBy;
    private String limit;

    From(Class<? extends Model> table, boolean delete, boolean distinct) {
        this.table = TableInfo.get(table);
        this.delete = delete;
        this.distinct = distinct;
    }

    public Join innerJoin(Class<? extends Model> table) {
        Join join = new Join(this, table);
        joins.add(join);
        return join;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = args;
        return this;
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    String toSql() {
        String name = table.getName();
        StringBuilder sql = new StringBuilder(delete ? "DELETE" : distinct ? "SELECT DISTINCT " + name + ".*" : "SELECT " + name + ".*");
        sql.append(" FROM ").append(name);
        for (Join join : joins) {
            sql.append(" INNER JOIN ").append(TableInfo.get(join.table).getName()).append(" ON ").append(join.constraint);
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (groupBy != null) {
            sql.append(" GROUP BY ").append(groupBy);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /** The matching rows in query order; a DELETE returns an empty list. */
    public <T extends Model> List<T> execute() {
        List<T> result = new ArrayList<>();
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            db.execSQL(toSql(), arguments);
            return result;
        }
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; i < arguments.length; i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, arguments[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, toSql(), null, null);
        try {
            while (cursor.moveToNext()) {
                result.add(table.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        limit = "1";
        List<T> result = execute();
        return result.isEmpty() ? null : result.get(0);
    }
}
