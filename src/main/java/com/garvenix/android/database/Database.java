/*
 * Owns the app's SQLite store: one helper and one connection held in static fields shared by every
 * instance, seven tables created on first open, and the SQL text used to fill them. Column lists
 * come from getVoucherColumns, getRewardColumns and getNotificationColumns; each is passed to a
 * new ColumnController, whose built CREATE or INSERT text is run here or returned to callers.
 * open() or getSQLiteDatabase() must run before the delete methods, which use the static
 * connection directly. Opening a version 1 file runs onUpgrade, which adds outlet and address
 * columns to the four voucher tables.
 */
package com.garvenix.android.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Database implements DatabaseHandler {

    public static final String PID = "pid";
    public static final String TABLE_CATALOGUE_MASTER = "catalogue_master";
    public static final String TABLE_REWARD_MASTER = "reward_master";
    public static final String TABLE_BOOKMARK_MASTER = "bookmark_master";
    public static final String TABLE_CREDIT_MASTER = "credit_master";
    public static final String TABLE_REFERRAL_MASTER = "referral_dollars_master";
    public static final String TABLE_BONUS_MASTER = "bonus_points_master";
    public static final String TABLE_NOTIFICATION = "user_notification";
    public static final int TABLE_CATALOGUE = 11;
    public static final int TABLE_REWARD = 13;
    public static final int TABLE_BOOKMARK = 15;
    public static final int TABLE_CREDIT = 17;

    /**
     * Written straight into CREATE and ALTER TABLE text as the SQLite column type.
     */
    public static final String COLUMN_TYPE_INTEGER = "INTEGER";
    public static final String COLUMN_TYPE_TEXT = "TEXT";

    /**
     * Columns of the four voucher-shaped tables: catalogue, reward, bookmark and credit all share
     * this set.
     */
    public final String VM_VOUCHER_ID = "voucher_id";
    public final String VM_TITLE = "title";
    public final String VM_DESCRIPTION = "description";
    public final String VM_PHOTO = "photo";
    public final String VM_VALID_FROM = "valid_from";
    public final String VM_VALID_TILL = "valid_till";
    public final String VM_REQUIRED_POINTS = "required_point";
    public final String VM_T_AND_C = "terms_and_conditions";
    public final String VM_BOOKMARK = "bookmark";
    public final String VM_IS_REDEEMED = "is_redeemed";
    public final String VM_IS_PURCHASED = "is_purchased";
    public final String VM_IS_EXPIRED = "is_expired";
    public final String VM_PURCHASE_ID = "purchase_id";
    public final String VM_TABLE_TYPE = "table_type";
    public final String VM_OUTLET_ID = "outlet_id";
    public final String VM_OUTLET_PHOTO = "outlet_photo";
    public final String VM_OUTLET_NAME = "outlet_name";
    public final String VM_STREET = "street";
    public final String VM_STREET2 = "street2";
    public final String VM_CITY = "city";
    public final String VM_STATE = "state";
    public final String VM_POSTAL_CODE = "postal_code";
    public final String VM_COUNTRY_CODE = "country_code";

    public final String RM_REWARD_TITLE = "reward_title";
    public final String RM_REWARD_DESCRIPTION = "reward_description";
    public final String RM_REWARD_CURRENCY_CODE = "reward_currency_code";
    public final String RM_REWARD_AMOUNT = "reward_amount";
    public final String RM_REWARD_C_DATE = "reward_c_date";

    public final String NOTIFICATION_TITLE = "title";
    public final String NOTIFICATION_DESCRIPTION = "description";
    public final String NOTIFICATION_C_DATE = "c_date";

    public final String AM_STREET2 = "street2";
    public final String AM_POSTAL_CODE = "postal_code";
    public final String AM_STREET = "street";
    public final String AM_STATE = "state";
    public final String AM_USER_ADDRESS_ID = "user_address_id";
    public final String AM_COUNTRY_ISO2 = "country_iso2";
    public final String AM_ADDRESS_LABEL = "address_label";
    public final String AM_CITY = "city";
    public final String AM_PHONE_NUMBER = "phone_number";
    public final String AM_COUNTRY_CODE = "country_code";
    public final String AM_FULL_NAME = "full_name";
    public final String AM_LAST_SELECTED = "last_selected";
    public final String AM_LAT = "lat";
    public final String AM_LNG = "lng";

    /**
     * Replaced by every create and insert-query method, so it only holds the controller from the
     * most recent call.
     */
    ColumnController columnController;
    /**
     * Static, so every Database instance reads and writes one connection; open() sets it,
     * onUpgrade sets it to the upgrading handle, and the delete methods use it without opening.
     */
    public static SQLiteDatabase mdb;


    private static final String DATABASE_NAME = "conciergeapp.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which only knows how
     * to step from version 1.
     */
    private static final int DATABASE_VERSION = 2;
    private final Context context;
    /**
     * Created by the first instance, then reused by later instances and by open().
     */
    public static DatabaseHelper mdbhelper;

    // DatabaseHelper for table creation and version upgrade
    public class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // No cursor factory is passed, so SQLite's default cursors are used.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL("BEGIN TRANSACTION");

            //for catalogue master table
            createCatalogueMasterTable(db);

            //for reward master table
            createRewardMasterTable(db);

            //for bookmark master table
            createBookmarkMasterTable(db);

            // for credit table
            createCreditMasterTable(db);

            // for referral dollars table
            createReferralDollarsTable(db);

            // for bonus points table
            createBonusPointTable(db);

            //for user notification table
            createNotificationTable(db);

            db.execSQL("END TRANSACTION");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Stored before the upgrade because upgradeDb1ToVersion2 passes mdb, not its own
            // argument, to addColumn; without this it would use a stale or null connection.
            mdb = db;
            // Only version 1 is migrated; any other old version leaves the schema untouched.
            if (oldVersion == 1) {
                upgradeDb1ToVersion2(db);
            }
        }
    }

    public Database(Context context) {

        // The application context is kept, so a passed-in activity is not held by this object or
        // the static helper.
        this.context = context.getApplicationContext();

        if (mdbhelper == null) {
            mdbhelper = new DatabaseHelper(context.getApplicationContext());
        }
    }

    @Override
    public void createCatalogueMasterTable(SQLiteDatabase db) {
        // Catalogue rows use the full voucher column set; the same list also defines the order of
        // getVoucherInsertQuery's placeholders.
        columnController = new ColumnController(TABLE_CATALOGUE_MASTER, getVoucherColumns());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public void createRewardMasterTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_REWARD_MASTER, getVoucherColumns());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    @Override
    public List<ColumnNameWithTypeModel> getVoucherColumns() {
        List<ColumnNameWithTypeModel> columnsArray = new ArrayList<>();
        columnsArray.add(new ColumnNameWithTypeModel(VM_VOUCHER_ID, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_TITLE, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_DESCRIPTION, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_PHOTO, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_VALID_FROM, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_VALID_TILL, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_REQUIRED_POINTS, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_T_AND_C, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_BOOKMARK, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_IS_REDEEMED, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_IS_PURCHASED, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_IS_EXPIRED, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_PURCHASE_ID, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_TABLE_TYPE, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_OUTLET_ID, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_OUTLET_PHOTO, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_OUTLET_NAME, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_STREET, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_STREET2, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_CITY, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_STATE, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_POSTAL_CODE, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(VM_COUNTRY_CODE, Database.COLUMN_TYPE_TEXT));
        return columnsArray;
    }

    @Override
    public String getVoucherInsertQuery(String tableName) {
        // Works for any table built from the voucher columns; for example, "catalogue_master"
        // yields "Insert into catalogue_master (voucher_id,title,...,country_code) values
        // (?,...,?)" with 23 placeholders.
        columnController = new ColumnController(tableName, getVoucherColumns());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    @Override
    public void deleteVoucherTable(String tableName) {
        // A null where clause deletes every row but keeps the table; this throws if no connection
        // has been opened.
        mdb.delete(tableName, null, null);
    }

    @Override
    public void deleteVoucherById(String tableName, String voucherId) {
        // The id is a bound argument, so every row whose voucher_id equals it is removed, which is
        // none when no row matches.
        mdb.delete(tableName, VM_VOUCHER_ID + "=?", new String[]{voucherId});
    }

    private void createBookmarkMasterTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_BOOKMARK_MASTER, getVoucherColumns());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    private void createCreditMasterTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_CREDIT_MASTER, getVoucherColumns());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    private void createReferralDollarsTable(SQLiteDatabase db) {
        // The referral and bonus tables share the five reward columns rather than the voucher set.
        columnController = new ColumnController(TABLE_REFERRAL_MASTER, getRewardColumns());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    /**
     * Order is title, description, c_date, amount, currency code, which differs from the order the
     * constants are declared in; insert values must follow this list.
     */
    private List<ColumnNameWithTypeModel> getRewardColumns() {
        List<ColumnNameWithTypeModel> columnsArray = new ArrayList<>();
        columnsArray.add(new ColumnNameWithTypeModel(RM_REWARD_TITLE, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(RM_REWARD_DESCRIPTION, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(RM_REWARD_C_DATE, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(RM_REWARD_AMOUNT, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(RM_REWARD_CURRENCY_CODE, Database.COLUMN_TYPE_TEXT));
        return columnsArray;
    }

    private void createBonusPointTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_BONUS_MASTER, getRewardColumns());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    private void createNotificationTable(SQLiteDatabase db) {
        columnController = new ColumnController(TABLE_NOTIFICATION, getNotificationColumns());
        columnController.buildCreateSQL();
        db.execSQL(columnController.createSQL);
    }

    /**
     * Three TEXT columns; the names title and description also appear in the voucher set but live
     * in a separate table.
     */
    public List<ColumnNameWithTypeModel> getNotificationColumns() {
        List<ColumnNameWithTypeModel> columnsArray = new ArrayList<>();
        columnsArray.add(new ColumnNameWithTypeModel(NOTIFICATION_TITLE, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(NOTIFICATION_DESCRIPTION, Database.COLUMN_TYPE_TEXT));
        columnsArray.add(new ColumnNameWithTypeModel(NOTIFICATION_C_DATE, Database.COLUMN_TYPE_TEXT));
        return columnsArray;
    }

    /**
     * Takes any table built from the reward columns, so it serves both the referral and the bonus
     * tables.
     */
    public String getRewardInsertQuery(String tableName) {
        columnController = new ColumnController(tableName, getRewardColumns());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    public void deleteRewardTable(String tableName) {
        mdb.delete(tableName, null, null);
    }

    /**
     * Clears rows from all seven tables in turn; the first failure is printed and skips the tables
     * after it, leaving earlier ones already cleared.
     */
    public void deleteAllTables() {
        try {
            deleteTable(TABLE_CATALOGUE_MASTER);
            deleteTable(TABLE_REWARD_MASTER);
            deleteTable(TABLE_BONUS_MASTER);
            deleteTable(TABLE_REFERRAL_MASTER);
            deleteTable(TABLE_BOOKMARK_MASTER);
            deleteTable(TABLE_CREDIT_MASTER);
            deleteTable(TABLE_NOTIFICATION);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void deleteTable(String tableName) {
        mdb.delete(tableName, null, null);
    }

    /**
     * Unlike the voucher and reward versions, this one is fixed to the notification table.
     */
    public String getNotificationInsertQuery() {
        columnController = new ColumnController(TABLE_NOTIFICATION, getNotificationColumns());
        columnController.buildInsertSQL();
        return columnController.insertSQL;
    }

    public void deleteNotificationTable() {
        mdb.delete(TABLE_NOTIFICATION, null, null);
    }

    /**
     * Opens lazily when no database has been opened yet, or opens it again once it was closed.
     */
    public SQLiteDatabase  getSQLiteDatabase() {
        // A closed connection counts as missing, so a call after close() gets a newly opened
        // writable handle.
        if(mdb !=null && mdb.isOpen()) {
            return mdb;
        } else {
            open();
            return mdb;
        }
    }

    // ---opens the database---
    public Database open() throws SQLException {
        // The shared helper is kept, so close() releases the connection it opened.
        if (mdbhelper == null) {
            // Covers a helper that is still null here; the constructor normally creates it
            // already.
            mdbhelper = new DatabaseHelper(context);
        }
        if (mdb == null) {
            // getWritableDatabase is what triggers onCreate on a new file and onUpgrade on a
            // version 1 file.
            mdb = mdbhelper.getWritableDatabase();
        }

        if (mdb.isOpen() == false) {
            // Reached after close(), which leaves mdb set but closed, so the helper is asked for a
            // new connection.
            mdb = mdbhelper.getWritableDatabase();
        }
        return this;
    }

    // The helper is shared by every instance, so it stays open when one instance is collected.
    protected void finalize() throws Throwable {
        super.finalize();
    }

    // ---closes the database---
    public void close() {
        // Closing the shared helper closes the connection that every instance uses, not just this
        // one's.
        mdbhelper.close();

    }

    /**
     * Adds the nine outlet and address columns, with no default, to each of the four voucher
     * tables; a table that already has a column logs the error and keeps going with the rest.
     */
    private void upgradeDb1ToVersion2(SQLiteDatabase db) {
        List<AddNewColumnModel> arrayList = new ArrayList<>();
        AddNewColumn addNewColumnMaster = new AddNewColumn();
        arrayList.add(new AddNewColumnModel(VM_OUTLET_ID, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_OUTLET_PHOTO, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_OUTLET_NAME, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_STREET, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_STREET2, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_CITY, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_STATE, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_POSTAL_CODE, COLUMN_TYPE_TEXT, ""));
        arrayList.add(new AddNewColumnModel(VM_COUNTRY_CODE, COLUMN_TYPE_TEXT, ""));
        // mdb was set to the onUpgrade handle just before this call, so all four tables are
        // altered on the connection being upgraded.
        addNewColumnMaster.addColumn(mdb, TABLE_CATALOGUE_MASTER, arrayList);
        addNewColumnMaster.addColumn(mdb, TABLE_REWARD_MASTER, arrayList);
        addNewColumnMaster.addColumn(mdb, TABLE_BOOKMARK_MASTER, arrayList);
        addNewColumnMaster.addColumn(mdb, TABLE_CREDIT_MASTER, arrayList);
    }
}
