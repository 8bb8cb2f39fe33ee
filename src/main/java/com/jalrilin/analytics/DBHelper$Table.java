/*
 * Lists database tables, each carrying its SQL table name string.
 */
package com.jalrilin.analytics;

public enum  DBHelper$Table {
    EVENTS("events")
    ;

    private final String tableName;

    DBHelper$Table(String tableName) {
        this.tableName = tableName;
    }

    public String getName() {
        return tableName;
    }
}
