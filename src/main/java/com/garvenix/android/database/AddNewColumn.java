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
        try {

            int size = 0;

            if (addNewColumnModelList != null && addNewColumnModelList.size() > 0) {
                size = addNewColumnModelList.size();
            }

            if (size > 0) {

                for (AddNewColumnModel model : addNewColumnModelList) {
                    // The query is rebuilt for every model so clauses from the previous column
                    // never carry over.
                    query = "";
                    query = " ALTER TABLE " + tableName + " ADD COLUMN " + model.getColumnName() + " " + model.getColumnType();
                    // An empty default adds no DEFAULT clause, so the column starts as NULL in
                    // existing rows; a null default throws and ends the loop.
                    if (!model.getDeafultValue().equalsIgnoreCase("")) {
                        query = query + " DEFAULT " + model.getDeafultValue();
                    }
                    db.execSQL(query);
                }
            }

        } catch (Exception exception) {
            Log.d("garveNix: ", "Db.AddNewColumn: " + exception.getMessage());
        }
    }

}
