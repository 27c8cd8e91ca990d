// Part of the ActiveAndroid replacement: an INNER JOIN of another model's table, completed by on().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Join {
    private final From from;
    final Class<? extends Model> table;
    String constraint;

    Join(From from, Class<? extends Model> table) {
        this.from = from;
        this.table = table;
    }

    public From on(String constraint) {
        this.constraint = constraint;
        return from;
    }
}
