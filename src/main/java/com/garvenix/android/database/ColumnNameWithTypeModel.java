package com.garvenix.android.database;

/**
 * One column of a table: its name and SQLite type.
 */
public class ColumnNameWithTypeModel {

    private String columnName;
    private String columnType;

    /**
     * There are no setters, so changing a column means building a new instance.
     */
    public ColumnNameWithTypeModel(String columnName, String columnType) {
        this.columnName = columnName;
        this.columnType = columnType;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }
}
