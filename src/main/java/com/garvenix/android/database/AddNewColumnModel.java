package com.garvenix.android.database;

/**
 * A column to add to an existing table on upgrade. An empty default value adds no DEFAULT clause.
 */
public class AddNewColumnModel {

    private String columnName;
    private String columnType;
    private String defaultValue;

    /**
     * Fields are set once; there are no setters.
     */
    public AddNewColumnModel(String columnName, String columnType, String defaultValue) {
        this.columnName = columnName;
        this.columnType = columnType;
        this.defaultValue = defaultValue;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    /**
     * Callers use this spelling of the name, so renaming it means updating them too.
     */
    public String getDeafultValue() {
        return defaultValue;
    }
}
