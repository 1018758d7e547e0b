/*
 * Tests Database's offline tables through the SQLiteDatabase it opens. Each test gets a newly
 * opened instance from setUp. Rows go in through compiled insert statements built from the query
 * getters, and a test then reads columns back by name, deletes rows, closes and reopens the shared
 * connection, or adds columns to an older table.
 */
package com.garvenix.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The offline lists: tables made on open, rows written through the insert queries in column
 * order, then deleted by voucher id or all at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Database database;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        database = new Database(RuntimeEnvironment.getApplication()).open();
        db = database.getSQLiteDatabase();
    }

    /**
     * Binds "v" plus the 1-based index into every placeholder, then overwrites placeholders 1 and
     * 2 with the id and title; a later bind to the same index replaces the earlier one.
     */
    private void insertVoucher(String table, String voucherId, String title) {
        SQLiteStatement statement = db.compileStatement(database.getVoucherInsertQuery(table));
        int columns = database.getVoucherColumns().size();
        for (int i = 1; i <= columns; i++) {
            statement.bindString(i, "v" + i);
        }
        statement.bindString(1, voucherId);
        statement.bindString(2, title);
        statement.executeInsert();
    }

    /**
     * Counts every row, with no selection; try-with-resources closes the cursor.
     */
    private int count(String table) {
        try (Cursor cursor = db.query(table, null, null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void insertQueriesFillTheTablesInColumnOrder() {
        insertVoucher(Database.TABLE_CATALOGUE_MASTER, "7", "Spa day");
        try (Cursor cursor = db.query(Database.TABLE_CATALOGUE_MASTER, null, null, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("7", cursor.getString(cursor.getColumnIndex(database.VM_VOUCHER_ID)));
            assertEquals("Spa day", cursor.getString(cursor.getColumnIndex(database.VM_TITLE)));
            // "v23" shows that the country code column takes the 23rd placeholder, so the insert
            // query lists its placeholders in column order.
            assertEquals("v23", cursor.getString(cursor.getColumnIndex(database.VM_COUNTRY_CODE)));
        }

        SQLiteStatement reward = db.compileStatement(database.getRewardInsertQuery(Database.TABLE_BONUS_MASTER));
        // Five values in column order. The fourth, "50", is read back below as the reward amount.
        reward.bindAllArgsAsStrings(new String[]{"Bonus", "For a guest", "2026-01-02", "50", ""});
        reward.executeInsert();
        SQLiteStatement notification = db.compileStatement(database.getNotificationInsertQuery());
        notification.bindAllArgsAsStrings(new String[]{"Hello", "Welcome", "2026-01-02 10:00:00"});
        notification.executeInsert();
        try (Cursor cursor = db.query(Database.TABLE_BONUS_MASTER, null, null, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("50", cursor.getString(cursor.getColumnIndex(database.RM_REWARD_AMOUNT)));
        }
        assertEquals(1, count(Database.TABLE_NOTIFICATION));
    }

    @Test
    public void deletesByVoucherIdOrEmptiesEveryTable() {
        insertVoucher(Database.TABLE_BOOKMARK_MASTER, "1", "One");
        insertVoucher(Database.TABLE_BOOKMARK_MASTER, "2", "Two");
        insertVoucher(Database.TABLE_REWARD_MASTER, "3", "Three");

        // Deletes only the matching voucher id, and only in the table given; the reward table
        // keeps its row.
        database.deleteVoucherById(Database.TABLE_BOOKMARK_MASTER, "1");
        assertEquals(1, count(Database.TABLE_BOOKMARK_MASTER));
        assertEquals(1, count(Database.TABLE_REWARD_MASTER));

        database.deleteAllTables();
        assertEquals(0, count(Database.TABLE_BOOKMARK_MASTER));
        assertEquals(0, count(Database.TABLE_REWARD_MASTER));
    }

    @Test
    public void sharedDatabaseOutlivesAnInstanceAndReopensAfterClose() throws Throwable {
        // Finalizing a second instance leaves this test's connection open.
        new Database(RuntimeEnvironment.getApplication()).finalize();
        assertTrue(db.isOpen());

        // Opening again and then closing closes the held connection. getSQLiteDatabase still hands
        // back an open one afterwards.
        database.open();
        database.close();
        assertFalse(db.isOpen());
        assertTrue(database.getSQLiteDatabase().isOpen());
    }

    @Test
    public void upgradeAddsTheOtherColumnsWhenOneIsThereOrHasNoDefault() {
        // An older table that already has one of the columns being added.
        db.execSQL("CREATE TABLE old_vouchers (voucher_id TEXT, street TEXT)");
        // Street already exists, city has no default and state is new. Only the missing two are
        // added, in list order, and street is not added a second time.
        new AddNewColumn().addColumn(db, "old_vouchers", Arrays.asList(
                new AddNewColumnModel("street", Database.COLUMN_TYPE_TEXT, ""),
                new AddNewColumnModel("city", Database.COLUMN_TYPE_TEXT, null),
                new AddNewColumnModel("state", Database.COLUMN_TYPE_TEXT, "")));
        try (Cursor cursor = db.query("old_vouchers", null, null, null, null, null, null)) {
            assertEquals(Arrays.asList("voucher_id", "street", "city", "state"), Arrays.asList(cursor.getColumnNames()));
        }
    }
}
