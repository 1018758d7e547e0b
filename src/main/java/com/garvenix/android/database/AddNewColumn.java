package com.garvenix.android.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

public class AddNewColumn {

    private String query = "";

    public AddNewColumn() {

    }

    /**
     * Adds each listed column to the table in list order; a null or empty list does nothing.
     */
    public void addColumn(SQLiteDatabase db, String tableName, List<AddNewColumnModel> addNewColumnModelList) {

            int size = 0;

            if (addNewColumnModelList != null && addNewColumnModelList.size() > 0) {
                size = addNewColumnModelList.size();
            }

            if (size > 0) {

                for (AddNewColumnModel model : addNewColumnModelList) {
                  try {
                    // The query is rebuilt for every model so clauses from the previous column
                    // never carry over.
                    query = "";
                    query = " ALTER TABLE " + tableName + " ADD COLUMN " + model.getColumnName() + " " + model.getColumnType();
                    // An empty or null default adds no DEFAULT clause, so the column starts as NULL
                    // in existing rows; a column that fails (one already there) leaves the rest to go on.
                    if (model.getDeafultValue() != null && !model.getDeafultValue().equalsIgnoreCase("")) {
                        query = query + " DEFAULT " + model.getDeafultValue();
                    }
                    db.execSQL(query);
                  } catch (Exception exception) {
                    Log.d("garveNix: ", "Db.AddNewColumn: " + exception.getMessage());
                  }
                }
            }
    }

}
