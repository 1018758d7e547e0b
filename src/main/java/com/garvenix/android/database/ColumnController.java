/*
 * Builds the CREATE, INSERT and UPDATE statement text for one table from an ordered list of column
 * names and types. The constructor prepares each statement's fixed prefix; each build method then
 * appends the column parts, and callers read the matching field. For a table t with columns a TEXT
 * and b TEXT the results are "CREATE TABLE IF NOT EXISTS t(pid INTEGER primary key autoincrement,
 * a TEXT,b TEXT)", "Insert into t (a,b) values (?,?)" and, with where "pid=1", "UPDATE t SET a =
 * ?,b = ? WHERE pid=1".
 */
package com.garvenix.android.database;

import java.util.ArrayList;
import java.util.List;

public class ColumnController {

    List<ColumnNameWithTypeModel> columnsArray = new ArrayList<ColumnNameWithTypeModel>();
    String createSQL;
    String insertSQL;
    String updateSQL;
    /**
     * Scratch text shared by all three build methods, reset at the start of each one.
     */
    String columns = "";

    public ColumnController(String tableName, List<ColumnNameWithTypeModel> arrayData) {
        // The "?" here is a placeholder that buildCreateSQL replaces with the column definitions,
        // not a bind parameter; every table gets the autoincrement pid key first.
        createSQL = "CREATE TABLE IF NOT EXISTS " + tableName + "(" + Database.PID + " " + Database.COLUMN_TYPE_INTEGER + " primary key autoincrement, ?)";
        insertSQL = "Insert into " + tableName;
        updateSQL = "UPDATE " + tableName + " SET ";
        columnsArray = arrayData;
    }

    // CreateSQL
    public void buildCreateSQL() {
        columns = "";
        if (columnsArray.size() > 0) {

            for (int i = 0; i < columnsArray.size(); i++) {
                columns = columns + columnsArray.get(i).getColumnName() + " " + columnsArray.get(i).getColumnType() + (i != columnsArray.size() - 1 ? "," : "");
            }

            createSQL = createSQL.replace("?", columns);
        }
    }

    // InsertSQL
    public void buildInsertSQL() {
        columns = "";
        if (columnsArray.size() > 0) {

            for (int i = 0; i < columnsArray.size(); i++) {
                columns = columns + columnsArray.get(i).getColumnName() + (i != columnsArray.size() - 1 ? "," : "");
            }

            // Insert and update text are appended to rather than rebuilt, so each build method
            // should run once per instance; a second call would add a second column list.
            insertSQL += " (" + columns + ") values (";

            for (int i = 0; i < columnsArray.size(); i++) {
                // One placeholder per column in list order, so values must be bound in exactly the
                // order of the list given to the constructor.
                insertSQL += "?" + (i != columnsArray.size() - 1 ? "," : "");
            }

            insertSQL += ")";
        }
    }

    //UpdateSQL
    public void buildUpdateSQL(String where) {
        columns = "";
        if (columnsArray.size() > 0) {

            for (int i = 0; i < columnsArray.size(); i++) {
                columns = columns + columnsArray.get(i).getColumnName() + " = ?" + (i != columnsArray.size() - 1 ? "," : "");
            }

            updateSQL += columns + " WHERE " + where;
        }
    }

}
