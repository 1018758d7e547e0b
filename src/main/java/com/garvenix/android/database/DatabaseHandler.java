package com.garvenix.android.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Create table
 * Get column list
 * Get save query
 * Delete table Or Row
 */

public interface DatabaseHandler {

    public void createCatalogueMasterTable(SQLiteDatabase db);

    public void createRewardMasterTable(SQLiteDatabase db);

    public List<ColumnNameWithTypeModel> getVoucherColumns();

    public String getVoucherInsertQuery(String databaseTable);

    public void deleteVoucherTable(String databaseTable);

    /**
     * Deletes only rows whose voucher_id equals the given value.
     */
    public void deleteVoucherById(String tableName, String voucherId);

}
