/*
 * Keeps a local SQLite database of users, outlets, items, carts, cart order lines and presence
 * records, and offers insert, update, delete, count and list methods over them. onCreate builds
 * the six tables the first time the database file is opened. onUpgrade rebuilds them when
 * DATABASE_VERSION rises. Each method opens the database through the helper, runs a parameterised
 * query and turns rows into HashMap<String, String> keyed by the column-name constants, so callers
 * read results by those names. Carts and their order lines share cart_code, and the cart total and
 * item count are computed from the order lines.
 */
package com.ralrilin.arfa.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLite Handler
 */

public class SQLiteHandler extends SQLiteOpenHelper {

    /**
     * Log tag for every Log.d call in this class; getSimpleName yields the class name without its
     * package.
     */
    private static final String TAG = SQLiteHandler.class.getSimpleName();

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "arfa_db";
    // User table name
    private static final String TABLE_USER = "user";
    // Outlet table name
    private static final String TABLE_OUTLET = "outlet";
    // Items table name
    private static final String TABLE_ITEMS = "items";
    // Cart table name
    private static final String TABLE_CART = "cart";
    // Cart Order table name
    private static final String TABLE_CART_ORDER = "cart_order";
    // Presence table name
    private static final String TABLE_PRESENCE = "presence";

    // USER Table Columns names
    private static final String USER_ID = "user_id";
    /**
     * Column-name constants double as map keys in the list and detail methods, so renaming one
     * changes both the SQL and the keys callers read.
     */
    private static final String USER_UID = "user_unique";
    private static final String USER_PASSWORD = "user_password";
    private static final String USER_ROLE = "user_role";
    private static final String USER_GENDER = "user_gender";
    private static final String USER_FNAME = "user_first_name";
    private static final String USER_LNAME = "user_last_name";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_AVATAR = "user_avatar";
    private static final String USER_JOIN = "user_join";
    private static final String USER_IMEI = "user_imei";

    // OUTLET Table Columns names
    private static final String OUTLET_ID = "outlet_id";
    /**
     * OUTLET_USER holds the same string as USER_ID, so "WHERE user_id=?" on the outlet table
     * filters by owner, and a map filled with either constant gets the same key.
     */
    private static final String OUTLET_USER = "user_id";
    private static final String OUTLET_NAME = "outlet_name";
    private static final String OUTLET_PROVINNCE = "outlet_province";

    // ITEMS Table Columns names
    private static final String ITEMS_ID = "items_id";
    /**
     * ITEMS_OUTLET is the outlet an item belongs to; getItems_List, updateItems and getItemsCheck
     * all filter on it.
     */
    private static final String ITEMS_OUTLET = "outlet_id";
    private static final String ITEMS_NAME = "items_name";
    private static final String ITEMS_PRICE = "items_price";
    private static final String ITEMS_AVATAR = "items_avatar";

    // CART Table Columns names
    private static final String CART_ID = "cart_id";
    /**
     * Several cart columns share names with other tables (user_id, outlet_id), which lets the same
     * WHERE fragments work across tables.
     */
    private static final String CART_USER_ID = "user_id";
    private static final String CART_OUTLET_ID = "outlet_id";
    private static final String CART_USER_FULLNAME = "user_fullname";
    private static final String CART_CODE = "cart_code";
    private static final String CART_COST = "cart_cost";
    /**
     * CART_ORDER is a column of the cart table whose text equals the name of the cart_order table;
     * SQL here always uses it where a column is expected, never as a table.
     */
    private static final String CART_ORDER = "cart_order";
    private static final String CART_WAITING= "cart_waiting";
    private static final String CART_PAYMENT= "cart_payment";
    private static final String CART_PAY = "cart_pay";
    private static final String CART_PAY_RETURN = "cart_pay_return";
    private static final String CART_DATE = "cart_date";
    private static final String CART_DATE_TIME = "cart_date_time";
    private static final String CART_STATUS = "cart_status";
    private static final String CART_SYNC = "cart_sync";

    // CART ORDER Table Columns names
    private static final String CART_ORDER_ID = "corder_id";
    /**
     * The cart_order table links to a cart both by cart_id and by cart_code; the queries below
     * look up order lines by cart_code only.
     */
    private static final String CART_ORDER_CART_ID = "cart_id";
    private static final String CART_ORDER_USER_ID = "user_id";
    private static final String CART_ORDER_OUTLET_ID = "outlet_id";
    private static final String CART_ORDER_CODE = "cart_code";
    private static final String CART_ORDER_ITEMS_ID = "items_id";
    private static final String CART_ORDER_PRICE = "price";
    private static final String CART_ORDER_QTY = "qty";
    private static final String CART_ORDER_DATE = "date";
    private static final String CART_ORDER_DATE_TIME = "date_time";
    private static final String CART_ORDER_SYNC = "sync";

    // PRESENCE Table Columns names
    private static final String PRESENCE_ID = "presence_id";
    /**
     * Presence rows record a user at an outlet on a date; the date column is compared as exact
     * text in the day queries.
     */
    private static final String PRESENCE_USER_ID = "user_id";
    private static final String PRESENCE_OUTLET_ID = "outlet_id";
    private static final String PRESENCE_SUMMARY = "summary";
    private static final String PRESENCE_DATE = "date";
    private static final String PRESENCE_DATE_TIME = "date_time";

    /**
     * Passes a null CursorFactory, so the platform's default cursors are used; the database file
     * is not opened here but on the first getWritableDatabase or getReadableDatabase call.
     */
    public SQLiteHandler(Context context) {super(context, DATABASE_NAME, null, DATABASE_VERSION);}

    /**
     * SQLiteOpenHelper calls onCreate only when the database file does not exist yet, inside its
     * own transaction, so all six tables are created together or not at all.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order here fixes the positions read with cursor.getString(n) in getUser_Detail
        // and getUserRole_List (user_id 0 through user_imei 10). user_email is UNIQUE and user_id
        // is the INTEGER PRIMARY KEY, so inserting a second row with an existing email or id
        // fails.
        String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_USER + "("
                + USER_ID + " INTEGER PRIMARY KEY,"
                + USER_UID + " TEXT,"
                + USER_PASSWORD + " TEXT,"
                + USER_ROLE + " TEXT,"
                + USER_GENDER+ " TEXT,"
                + USER_FNAME+ " TEXT,"
                + USER_LNAME+ " TEXT,"
                + USER_EMAIL + " TEXT UNIQUE,"
                + USER_AVATAR + " TEXT,"
                + USER_JOIN+ " TEXT,"
                + USER_IMEI + " TEXT" + ")";
        db.execSQL(CREATE_LOGIN_TABLE);

        // The outlet owner column has TEXT type while other tables store user_id as INTEGER;
        // queries still bind ids as strings, and equality against a bound string works for both
        // types.
        String CREATE_OUTLET_TABLE = "CREATE TABLE " + TABLE_OUTLET + "("
                + OUTLET_ID + " INTEGER PRIMARY KEY,"
                + OUTLET_USER + " TEXT,"
                + OUTLET_NAME + " TEXT,"
                + OUTLET_PROVINNCE + " TEXT"+ ")";
        db.execSQL(CREATE_OUTLET_TABLE);

        // items_price is TEXT, so getItemsPrice returns the stored text unchanged; the cart total
        // instead multiplies the INTEGER price kept on each order line.
        String CREATE_ITEMS_TABLE = "CREATE TABLE " + TABLE_ITEMS + "("
                + ITEMS_ID + " INTEGER PRIMARY KEY,"
                + ITEMS_OUTLET + " INTEGER,"
                + ITEMS_NAME + " TEXT,"
                + ITEMS_PRICE + " TEXT,"
                + ITEMS_AVATAR + " TEXT" + ")";
        db.execSQL(CREATE_ITEMS_TABLE);

        // Positions 0 to 14 (cart_id, user_id, user_fullname, outlet_id, cart_code, cart_cost,
        // cart_order, cart_waiting, cart_payment, cart_pay, cart_pay_return, cart_date,
        // cart_date_time, cart_status, cart_sync) are the indexes the cart list methods read.
        // cart_status and cart_sync are INTEGER, so the literal '1' in later WHERE clauses matches
        // the stored number 1.
        String CREATE_CART_TABLE = "CREATE TABLE " + TABLE_CART + "("
                + CART_ID + " INTEGER PRIMARY KEY,"
                + CART_USER_ID + " INTEGER,"
                + CART_USER_FULLNAME + " TEXT,"
                + CART_OUTLET_ID + " INTEGER,"
                + CART_CODE + " TEXT,"
                + CART_COST + " TEXT,"
                + CART_ORDER + " TEXT,"
                + CART_WAITING + " TEXT,"
                + CART_PAYMENT+ " TEXT,"
                + CART_PAY + " TEXT,"
                + CART_PAY_RETURN + " TEXT,"
                + CART_DATE + " TEXT,"
                + CART_DATE_TIME+ " TEXT,"
                + CART_STATUS + " INTEGER,"
                + CART_SYNC + " INTEGER" + ")";
        db.execSQL(CREATE_CART_TABLE);

        // price and qty are INTEGER so SUM(price*qty) and SUM(qty) in the total methods compute
        // numerically; numeric strings passed through ContentValues are stored as integers by this
        // column affinity.
        String CREATE_CART_ORDER_TABLE = "CREATE TABLE " + TABLE_CART_ORDER + "("
                + CART_ORDER_ID + " INTEGER PRIMARY KEY,"
                + CART_ORDER_USER_ID + " INTEGER,"
                + CART_ORDER_OUTLET_ID + " INTEGER,"
                + CART_ORDER_CART_ID + " INTEGER,"
                + CART_ORDER_CODE + " TEXT,"
                + CART_ORDER_ITEMS_ID + " INTEGER,"
                + CART_ORDER_PRICE + " INTEGER,"
                + CART_ORDER_QTY + " INTEGER,"
                + CART_ORDER_DATE+ " TEXT,"
                + CART_ORDER_DATE_TIME+ " TEXT,"
                + CART_ORDER_SYNC + " INTEGER" + ")";
        db.execSQL(CREATE_CART_ORDER_TABLE);

        // Column positions 0 to 5 here match getPresence_List; presence date_time has INTEGER
        // affinity, unlike the TEXT date_time columns of the cart tables.
        String CREATE_PRESENCE_TABLE = "CREATE TABLE " + TABLE_PRESENCE + "("
                + PRESENCE_ID + " INTEGER PRIMARY KEY,"
                + PRESENCE_USER_ID + " INTEGER,"
                + PRESENCE_OUTLET_ID + " INTEGER,"
                + PRESENCE_SUMMARY + " TEXT,"
                + PRESENCE_DATE + " TEXT,"
                + PRESENCE_DATE_TIME + " INTEGER" + ")";
        db.execSQL(CREATE_PRESENCE_TABLE);

        Log.d(TAG, "Database tables created");
    }

    /**
     * Runs when the version passed to the constructor is higher than the one stored in the file;
     * every table is dropped before onCreate runs, so all local rows, synced or not, are lost on
     * an upgrade. IF EXISTS keeps the drop from failing when a table is absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OUTLET);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART_ORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESENCE);


        // Create tables again
        onCreate(db);
    }

    public ArrayList<Cursor> getData(String query){
        return null;
    }

    /**
     * Storing user details in database
     * */
    public void addUser(String user_id, String user_unique, String user_password,
                        String user_role, String user_gender, String user_first_name,
                        String user_last_name, String user_email, String user_avatar,
                        String user_join, String user_imei) {
        // The first getWritableDatabase call creates the file and runs onCreate; each call after a
        // close reopens it.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // user_id arrives as a String; in the INTEGER PRIMARY KEY column a numeric string such as
        // "7" is stored as the integer 7, which is what the later "user_id=?" lookups compare
        // against.
        values.put(USER_ID, user_id);
        values.put(USER_UID, user_unique);
        values.put(USER_PASSWORD, user_password);
        values.put(USER_ROLE, user_role);
        values.put(USER_GENDER, user_gender);
        values.put(USER_FNAME, user_first_name);
        values.put(USER_LNAME, user_last_name);
        values.put(USER_EMAIL, user_email);
        values.put(USER_AVATAR, user_avatar);
        values.put(USER_JOIN, user_join);
        values.put(USER_IMEI, user_imei);


        // Inserting Row
        long id = db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection

        // insert returns the new row id, or -1 when the insert fails (for example a duplicate
        // user_id or user_email), and that value is only logged, not returned.
        Log.d(TAG, "New user inserted into sqlite: " + id);
    }

    /**
     * Updating user details in database
     * */
    public void updateUser(String user_id, String user_gender, String user_first_name, String user_last_name) {
        // Only gender and the two name columns change; email, role, password and the rest keep
        // their stored values. When no row has this id, update changes zero rows without an error.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_GENDER, user_gender);
        values.put(USER_FNAME, user_first_name);
        values.put(USER_LNAME, user_last_name);

        // Updating Row
        db.update(TABLE_USER, values, "user_id=?", new String[] { String.valueOf(user_id) });
        db.close(); // Closing database connection

        Log.d(TAG, "New User update into sqlite: " + user_id);
    }

    /**
     * Getting user data from database
     * */
    public HashMap<String, String> getUser_Detail(String user_id) {
        // Returns an empty map when no user has this id, so callers must check for missing keys
        // rather than null.
        HashMap<String, String> user = new HashMap<>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER + " WHERE user_id=?";

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf on a null id yields the text "null", which matches no numeric user_id and
        // gives the empty result.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });

        // Move to first row
        cursor.moveToFirst();
        try {
            // Values are read by column position, so the 0 to 10 indexes must stay in step with
            // the column order in onCreate; SELECT * returns columns in table order.
            if (cursor.getCount() > 0) {
                user.put(USER_ID, cursor.getString(0));
                user.put(USER_UID, cursor.getString(1));
                user.put(USER_PASSWORD, cursor.getString(2));
                user.put(USER_ROLE, cursor.getString(3));
                user.put(USER_GENDER, cursor.getString(4));
                user.put(USER_FNAME, cursor.getString(5));
                user.put(USER_LNAME, cursor.getString(6));
                user.put(USER_EMAIL, cursor.getString(7));
                user.put(USER_AVATAR, cursor.getString(8));
                user.put(USER_JOIN, cursor.getString(9));
                user.put(USER_IMEI, cursor.getString(10));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The cursor is already closed by the finally block before the database is closed here.
        db.close();
        // return user
        Log.d(TAG, "Fetching user from Sqlite: " + user_id);

        return user;
    }

    /**
     * Builds one map per user with the given role, in the order SQLite returns the rows; no match
     * gives an empty list. The positional reads follow the same 0 to 10 order as getUser_Detail.
     */
    public ArrayList<HashMap<String, String>> getUserRole_List(String user_role){
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER + " WHERE user_role=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(user_role) });

        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> user = new HashMap<>();
                user.put(USER_ID, cursor.getString(0));
                user.put(USER_UID, cursor.getString(1));
                user.put(USER_PASSWORD, cursor.getString(2));
                user.put(USER_ROLE, cursor.getString(3));
                user.put(USER_GENDER, cursor.getString(4));
                user.put(USER_FNAME, cursor.getString(5));
                user.put(USER_LNAME, cursor.getString(6));
                user.put(USER_EMAIL, cursor.getString(7));
                user.put(USER_AVATAR, cursor.getString(8));
                user.put(USER_JOIN, cursor.getString(9));
                user.put(USER_IMEI, cursor.getString(10));
                wordList.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Counting users with the given id
     * */
    public int getUser_Count(String user_id) {
        // The count comes from Cursor.getCount over the selected rows; because user_id is the
        // primary key the result is 0 or 1.
        String countQuery = "SELECT  * FROM " + TABLE_USER + " WHERE user_id=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(user_id) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counting users with the given role
     * */
    public int getUserRole_Count(String user_role) {
        // Unlike the id and email counts this can exceed 1, since many users may share a role.
        String countQuery = "SELECT  * FROM " + TABLE_USER + " WHERE user_role=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(user_role) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counting users with the given email
     * */
    public int getUserEmail_Count(String user_email) {
        // user_email is UNIQUE, so the result is 0 or 1; matching is exact text comparison, so
        // case differences count as different emails.
        String countQuery = "SELECT  * FROM " + TABLE_USER + " WHERE user_email=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(user_email) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Returns 1 when a stored row has exactly this email and this password value and 0 otherwise;
     * the UNIQUE email constraint rules out a count above 1.
     */
    public int getUserLogin_Count(String user_email, String user_password) {
        String countQuery = "SELECT  * FROM " + TABLE_USER + " WHERE user_email=? AND user_password=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery,
                new String[] { String.valueOf(user_email), String.valueOf(user_password) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Getting user full name
     * */
    public String getUser_Fullname(String user_id) {
        // Returns "" when the id matches no user; otherwise first and last name joined by one
        // space, e.g. "Ana" and "Lee" give "Ana Lee". A NULL name column comes back as null from
        // getString and is concatenated as the text "null".
        Cursor cursor = null;
        String user_fullname = "";
        String selectQuery =  "SELECT user_first_name, user_last_name FROM user WHERE user_id= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Columns are found by name with getColumnIndex because this query selects only
                // the two name columns, so positions differ from the full table.
                user_fullname = cursor.getString(cursor.getColumnIndex(USER_FNAME)) + " " + cursor.getString(cursor.getColumnIndex(USER_LNAME));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return user_fullname;
    }

    /**
     * Deleting a user from database
     * */
    public void deleteUsers(String user_id) {
        // Removes at most one row, since user_id is the primary key; rows in other tables that
        // reference this user are left in place.
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete Row
        db.delete(TABLE_USER, "user_id=?", new String[] { String.valueOf(user_id) });
        db.close();

        Log.d(TAG, "Deleted all user info from sqlite");
    }
    /**
     * Deleting all users from database
     * */
    public void deleteUsers_All() {
        // A null where clause deletes every row in the user table.
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete All Rows
        db.delete(TABLE_USER, null, null);
        db.close();

        Log.d(TAG, "Deleted all user info from sqlite");
    }

    /**
     * Storing outlet details in database
     * */
    public void addOutlet(String outlet_id, String user_id, String outlet_name, String outlet_province) {
        // The caller supplies outlet_id, so inserting an id that already exists fails and insert
        // returns -1, which is only logged.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(OUTLET_ID, outlet_id);
        values.put(OUTLET_USER, user_id);
        values.put(OUTLET_NAME, outlet_name);
        values.put(OUTLET_PROVINNCE, outlet_province);

        // Inserting Row
        long id = db.insert(TABLE_OUTLET, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Outlet inserted into sqlite: " + id);
    }

    /**
     * Updating outlet details in database
     * */
    public void updateOutlet(String outlet_id, String outlet_name, String outlet_province) {
        // The owning user is not changed here; only name and province are rewritten for the
        // matching outlet.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(OUTLET_NAME, outlet_name);
        values.put(OUTLET_PROVINNCE, outlet_province);

        // Updating Row
        db.update(TABLE_OUTLET, values, "outlet_id=?", new String[] { String.valueOf(outlet_id) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Outlet update into sqlite: " + outlet_id);
    }

    /**
     * Getting outlet data from database
     * */
    public HashMap<String, String> getOutlet_Detail(String outlet_id) {
        // The map holds outlet id, name and province but not the owner column at position 1; an
        // unknown id gives an empty map.
        HashMap<String, String> outlet = new HashMap<>();
        String selectQuery = "SELECT  * FROM " + TABLE_OUTLET + " WHERE outlet_id=?";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(outlet_id) });

        try {
            // Move to first row
            cursor.moveToFirst();
            // moveToFirst on an empty cursor returns false without throwing, so the getCount check
            // is what keeps the positional reads from running with no row.
            if (cursor.getCount() > 0) {
                outlet.put(OUTLET_ID, cursor.getString(0));
                outlet.put(OUTLET_NAME, cursor.getString(2));
                outlet.put(OUTLET_PROVINNCE, cursor.getString(3));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        database.close();
        // return outlet
        Log.d(TAG, "Fetching Outlet from Sqlite: " + outlet);

        return outlet;
    }

    /**
     * Getting outlet list from database
     * */
    public ArrayList<HashMap<String, String>> getOutlet_List(String user_id) {
        // Lists every outlet owned by the given user, each map also carrying the owner under the
        // "user_id" key.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_OUTLET + " WHERE user_id=?";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(user_id) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(OUTLET_ID, cursor.getString(0));
                map.put(OUTLET_USER, cursor.getString(1));
                map.put(OUTLET_NAME, cursor.getString(2));
                map.put(OUTLET_PROVINNCE, cursor.getString(3));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Counting outlets with the given id
     * */
    public int getOutlet_Count(String outlet_id) {
        // outlet_id is the primary key, so the result is 0 or 1.
        String countQuery = "SELECT  * FROM " + TABLE_OUTLET + " WHERE outlet_id=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(outlet_id) });
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Counting outlets with the given id owned by the given user
     * */
    public int getOutletUser_Count(String outlet_id, String user_id) {
        // Returns 1 only when the outlet exists and is owned by this user, so it can tell an
        // outlet owned by someone else from one that exists for this user.
        String countQuery = "SELECT  * FROM " + TABLE_OUTLET + " WHERE outlet_id=? AND user_id=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery,
                new String[] { String.valueOf(outlet_id), String.valueOf(user_id) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Deleting an outlet from database
     * */
    public void deleteOutlet(String outlet_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete Row
        db.delete(TABLE_OUTLET, OUTLET_ID+"=?", new String[] { String.valueOf(outlet_id) });
        db.close();
    }

    /**
     * Storing Items details in database
     * */
    public void addItems(String items_id, String outlet_id, String items_name, String items_price,
                         String items_avatar ) {

        // items_id is supplied by the caller and is the primary key; a repeated id makes insert
        // return -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ITEMS_ID, items_id);
        values.put(ITEMS_OUTLET, outlet_id);
        values.put(ITEMS_NAME, items_name);
        values.put(ITEMS_PRICE, items_price);
        values.put(ITEMS_AVATAR, items_avatar);

        // Inserting Row
        long id = db.insert(TABLE_ITEMS, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New ITEM inserted into sqlite: " + id);
    }

    /**
     * Updating Items details in database
     * */
    public void updateItems(String items_id, String outlet_id, String items_name, String items_price,
                            String items_avatar ) {

        // The row must match both items_id and outlet_id; an item under a different outlet is not
        // touched, and neither key column is changed by this update.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ITEMS_NAME, items_name);
        values.put(ITEMS_PRICE, items_price);
        values.put(ITEMS_AVATAR, items_avatar);

        // Updating Row
        db.update(TABLE_ITEMS, values, "items_id=? AND outlet_id=?",
                new String[] { String.valueOf(items_id), String.valueOf(outlet_id) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Item update into sqlite: " + items_id);
    }

    /**
     * Getting items list from database
     * */
    public ArrayList<HashMap<String, String>> getItems_List(String outlet_id) {
        // Returns all items of an outlet; positions 0 to 4 follow the items column order in
        // onCreate.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_ITEMS+ " WHERE outlet_id=?";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(outlet_id) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(ITEMS_ID, cursor.getString(0));
                map.put(ITEMS_OUTLET, cursor.getString(1));
                map.put(ITEMS_NAME, cursor.getString(2));
                map.put(ITEMS_PRICE, cursor.getString(3));
                map.put(ITEMS_AVATAR, cursor.getString(4));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Getting item price
     * */
    public String getItemsPrice(String items_id) {
        // In SQLite "==" is the same as "=". The price is returned as stored text, or "" when no
        // item has this id.
        Cursor cursor = null;
        String items_price = "";
        String selectQuery =  "SELECT  * FROM "+TABLE_ITEMS+ " WHERE items_id==?";
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(items_id) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                items_price = cursor.getString(cursor.getColumnIndex(ITEMS_PRICE));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items_price;
    }

    /**
     * Returns 1 when the item exists under that outlet and 0 otherwise, since items_id is the
     * primary key.
     */
    public int getItemsCheck(String items_id, String outlet_id) {
        String countQuery = "SELECT  * FROM " + TABLE_ITEMS + " WHERE items_id=? AND outlet_id==?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery,
                new String[] { String.valueOf(items_id), String.valueOf(outlet_id) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Deleting an item from database
     */
    public void deleteItems(String items_id) {
        // Deletes by item id alone; order lines that reference the item remain, and
        // getCartOrder_List_Code then drops them because its inner join needs a matching item row.
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete Row
        db.delete(TABLE_ITEMS, ITEMS_ID+"=?", new String[] { String.valueOf(items_id) });
        db.close();
    }

    /**
     * Storing Cart details in database
     * */
    public long addCart(String user_id, String user_fullname, String outlet_id, String cart_code, String cart_cost,
                        String cart_order, String cart_waiting, String cart_payment, String cart_pay, String cart_pay_return,
                        String cart_date, String cart_date_time, String cart_status, String cart_sync) {

        // cart_id is not put, so SQLite assigns the next row id; the returned value is that
        // cart_id, or -1 if the insert failed, and it is the value addCartOrder expects as
        // cart_id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_USER_ID, user_id);
        values.put(CART_USER_FULLNAME, user_fullname);
        values.put(CART_OUTLET_ID, outlet_id);
        values.put(CART_CODE, cart_code);
        values.put(CART_COST, cart_cost);
        values.put(CART_ORDER, cart_order);
        values.put(CART_WAITING, cart_waiting);
        values.put(CART_PAYMENT, cart_payment);
        values.put(CART_PAY, cart_pay);
        values.put(CART_PAY_RETURN, cart_pay_return);
        values.put(CART_DATE, cart_date);
        values.put(CART_DATE_TIME, cart_date_time);
        values.put(CART_STATUS, cart_status);
        values.put(CART_SYNC, cart_sync);

        // Inserting Row
        long id = db.insert(TABLE_CART, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New ITEM inserted into sqlite: " + id);

        return  id;
    }

    /**
     * Updating Cart details in database
     * */
    public void updateCart_Code(String cart_code, String cart_order, int cart_waiting, int cart_payment,
                                int cart_pay, String cart_pay_return  ) {

        // int arguments are stored in TEXT columns as their decimal text. Every cart with this
        // code is updated, since cart_code has no unique constraint.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_ORDER, cart_order);
        values.put(CART_WAITING, cart_waiting);
        values.put(CART_PAYMENT, cart_payment);
        values.put(CART_PAY, cart_pay);
        values.put(CART_PAY_RETURN, cart_pay_return);

        // Updating Row
        db.update(TABLE_CART, values, "cart_code=?", new String[] { String.valueOf(cart_code) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart update into sqlite: " + cart_code);
    }

    /**
     * Updating Cart details in database
     * */
    public void updateCartFullname_Code(String user_fullname, String cart_code, String cart_order, int cart_waiting, String cart_payment,
                                        int cart_pay, String cart_pay_return) {

        // Same columns as updateCart_Code plus the customer full name; here cart_payment is passed
        // as a String, not an int.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_USER_FULLNAME, user_fullname);
        values.put(CART_ORDER, cart_order);
        values.put(CART_WAITING, cart_waiting);
        values.put(CART_PAYMENT, cart_payment);
        values.put(CART_PAY, cart_pay);
        values.put(CART_PAY_RETURN, cart_pay_return);

        // Updating Row
        db.update(TABLE_CART, values, "cart_code=?", new String[] { String.valueOf(cart_code) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart Fullname update into sqlite: " + cart_code);
    }

    /**
     * Updating Cart payment in database
     * */
    public void updateCart_Coded( String cart_code, String cart_payment, int cart_pay, int cart_pay_return  ) {

        // Touches only the payment columns of carts with this code; order and waiting numbers stay
        // as they were.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_PAYMENT, cart_payment);
        values.put(CART_PAY, cart_pay);
        values.put(CART_PAY_RETURN, cart_pay_return);

        // Updating Row
        db.update(TABLE_CART, values, "cart_code=?", new String[] { String.valueOf(cart_code) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart update into sqlite: " + cart_code);
    }
    /**
     * Updating Cart cost in database
     * */
    public void updateCart_Cost(String cart_id, String cart_cost ) {

        // Unlike the other cart updates this one selects the row by cart_id, the value returned
        // from addCart.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_COST, cart_cost);

        // Updating Row
        db.update(TABLE_CART, values, CART_ID+"=?", new String[] { String.valueOf(cart_id) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart update into sqlite: " + cart_id);
    }

    /**
     * Updating Cart status in database
     * */
    public void updateCart_Status(String cart_code, String cart_status ) {

        // cart_status is INTEGER, so a numeric string such as "1" is stored as the number the
        // status filter in getCartSync_List_Code compares with.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_STATUS, cart_status);

        // Updating Row
        db.update(TABLE_CART, values, CART_CODE+"=?", new String[] { String.valueOf(cart_code) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart update into sqlite: " + cart_code);
    }

    /**
     * Updating Cart sync status in database
     * */
    public void updateCartSync_Status(String cart_code, String cart_sync ) {

        // getCartSync_Count counts rows whose cart_sync equals 1, so writing "1" here makes that
        // count non-zero for this code.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_SYNC, cart_sync);

        // Updating Row
        db.update(TABLE_CART, values, CART_CODE+"=?", new String[] { String.valueOf(cart_code) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart Sync update into sqlite: " + cart_code);
    }

    /**
     * Getting cart list from database
     * */
    public ArrayList<HashMap<String, String>> getCart_List(String outlet_id) {
        // No ORDER BY is given, so row order is whatever SQLite returns; getString turns INTEGER
        // columns into text, e.g. status 1 becomes "1".
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM "+TABLE_CART+ " WHERE outlet_id==?";
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(outlet_id) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(CART_ID, cursor.getString(0));
                map.put(CART_USER_ID, cursor.getString(1));
                map.put(CART_USER_FULLNAME, cursor.getString(2));
                map.put(CART_OUTLET_ID, cursor.getString(3));
                map.put(CART_CODE, cursor.getString(4));
                map.put(CART_COST, cursor.getString(5));
                map.put(CART_ORDER, cursor.getString(6));
                map.put(CART_WAITING, cursor.getString(7));
                map.put(CART_PAYMENT, cursor.getString(8));
                map.put(CART_PAY, cursor.getString(9));
                map.put(CART_PAY_RETURN, cursor.getString(10));
                map.put(CART_DATE, cursor.getString(11));
                map.put(CART_DATE_TIME, cursor.getString(12));
                map.put(CART_STATUS, cursor.getString(13));
                map.put(CART_SYNC, cursor.getString(14));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Getting cart list by code from database
     * */
    public ArrayList<HashMap<String, String>> getCart_List_Code(String cart_code) {
        // A cart code can appear on more than one cart row, so this returns a list rather than a
        // single map.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM "+TABLE_CART+ " WHERE cart_code=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(cart_code) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(CART_ID, cursor.getString(0));
                map.put(CART_USER_ID, cursor.getString(1));
                map.put(CART_USER_FULLNAME, cursor.getString(2));
                map.put(CART_OUTLET_ID, cursor.getString(3));
                map.put(CART_CODE, cursor.getString(4));
                map.put(CART_COST, cursor.getString(5));
                map.put(CART_ORDER, cursor.getString(6));
                map.put(CART_WAITING, cursor.getString(7));
                map.put(CART_PAYMENT, cursor.getString(8));
                map.put(CART_PAY, cursor.getString(9));
                map.put(CART_PAY_RETURN, cursor.getString(10));
                map.put(CART_DATE, cursor.getString(11));
                map.put(CART_DATE_TIME, cursor.getString(12));
                map.put(CART_STATUS, cursor.getString(13));
                map.put(CART_SYNC, cursor.getString(14));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Getting cart list by outlet and date from database
     * */
    public ArrayList<HashMap<String, String>> getCart_List_Date(String outlet_id, String cart_date) {
        // cart_date is compared as exact text, so the caller's date string must use the same
        // format the carts were stored with.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM "+TABLE_CART+ " WHERE outlet_id=? AND cart_date=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery,
                new String[] { String.valueOf(outlet_id), String.valueOf(cart_date) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(CART_ID, cursor.getString(0));
                map.put(CART_USER_ID, cursor.getString(1));
                map.put(CART_USER_FULLNAME, cursor.getString(2));
                map.put(CART_OUTLET_ID, cursor.getString(3));
                map.put(CART_CODE, cursor.getString(4));
                map.put(CART_COST, cursor.getString(5));
                map.put(CART_ORDER, cursor.getString(6));
                map.put(CART_WAITING, cursor.getString(7));
                map.put(CART_PAYMENT, cursor.getString(8));
                map.put(CART_PAY, cursor.getString(9));
                map.put(CART_PAY_RETURN, cursor.getString(10));
                map.put(CART_DATE, cursor.getString(11));
                map.put(CART_DATE_TIME, cursor.getString(12));
                map.put(CART_STATUS, cursor.getString(13));
                map.put(CART_SYNC, cursor.getString(14));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Getting cart waiting numbers by outlet and date from database
     * */
    public ArrayList<HashMap<String, String>> getCart_List_Waiting_Date(String outlet_id, String cart_date) {
        // Each map carries only the cart_waiting value read from position 7, one entry per cart of
        // the outlet on that date.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM "+TABLE_CART+ " WHERE outlet_id=? AND cart_date==?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery,
                new String[] { String.valueOf(outlet_id), String.valueOf(cart_date) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(CART_WAITING, cursor.getString(7));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Keeps only carts with status 1. cart_order is TEXT, so the DESC sort is by text: values "2",
     * "10" and "9" come out as "9", "2", "10".
     */
    public ArrayList<HashMap<String, String>> getCartSync_List_Code(String outlet_id, String cart_date) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();

        String selectQuery =  "SELECT  * FROM " +TABLE_CART+ " WHERE outlet_id= ? AND cart_date= ? AND cart_status='1' ORDER BY cart_order DESC";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery,
                new String[] { String.valueOf(outlet_id), String.valueOf(cart_date) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(CART_ID, cursor.getString(0));
                map.put(CART_USER_ID, cursor.getString(1));
                map.put(CART_USER_FULLNAME, cursor.getString(2));
                map.put(CART_OUTLET_ID, cursor.getString(3));
                map.put(CART_CODE, cursor.getString(4));
                map.put(CART_COST, cursor.getString(5));
                map.put(CART_ORDER, cursor.getString(6));
                map.put(CART_WAITING, cursor.getString(7));
                map.put(CART_PAYMENT, cursor.getString(8));
                map.put(CART_PAY, cursor.getString(9));
                map.put(CART_PAY_RETURN, cursor.getString(10));
                map.put(CART_DATE, cursor.getString(11));
                map.put(CART_DATE_TIME, cursor.getString(12));
                map.put(CART_STATUS, cursor.getString(13));
                map.put(CART_SYNC, cursor.getString(14));
                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Getting the order number of the latest cart of a date
     * */
    public String getCartOrderLast_Number(String cart_date) {
        Cursor cursor = null;
        String cart_order = "";
        // Looks across all outlets for the given date and picks the cart with the greatest
        // cart_date_time text; that is the latest cart only if the stored format sorts the same
        // way as time.
        String selectQuery =  "SELECT cart_order FROM "+TABLE_CART+ " WHERE cart_date= ? ORDER BY cart_date_time DESC limit 1";
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(cart_date) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // When no cart exists for the date the empty string set above is returned.
                cart_order = cursor.getString(cursor.getColumnIndex(CART_ORDER));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cart_order;
    }

    /**
     * Getting the highest waiting number of an outlet on a date
     * */
    public String getCartWaitingLast_Number(String outlet_id, String cart_date) {
        Cursor cursor = null;
        String cart_waiting = "";
        // CAST makes the sort numeric, so waiting numbers "3", "10" and "9" return "10"; returns
        // "" when the outlet has no carts on that date.
        String selectQuery =  "SELECT cart_waiting FROM "+TABLE_CART+ " WHERE outlet_id= ? AND cart_date= ? ORDER BY CAST(cart_waiting AS INTEGER) DESC limit 1";
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            cursor = database.rawQuery(selectQuery,
                    new String[] { String.valueOf(outlet_id), String.valueOf(cart_date) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cart_waiting = cursor.getString(cursor.getColumnIndex(CART_WAITING));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cart_waiting;
    }

    /**
     * Counting carts of an outlet on a date
     * */
    public int getCart_Count(String outlet_id, String cart_date) {
        // Only cart_code is selected because just the row count is needed; the result is the
        // number of carts of the outlet on that date.
        String countQuery = "SELECT  "+CART_CODE+" FROM " + TABLE_CART+ " WHERE outlet_id=? AND cart_date=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery,
                new String[] { String.valueOf(outlet_id), String.valueOf(cart_date) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counting all carts of an outlet
     * */
    public int getCartTotal_Count(String outlet_id) {
        // Counts carts of the outlet across every date.
        String countQuery = "SELECT * FROM " + TABLE_CART+ " WHERE outlet_id=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(outlet_id) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counting carts matching user, outlet, code and date
     * */
    public int getCartDB_Count(String user_id, String outlet_id, String cart_code, String cart_date) {
        // All four conditions must match, so the count tells whether this exact cart (user,
        // outlet, code and date) is already stored.
        String countQuery = "SELECT  "+CART_CODE+" FROM " + TABLE_CART + " WHERE user_id=?"
                + " AND outlet_id=?"
                + " AND cart_code=?"
                + " AND cart_date=?";

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(user_id),
                String.valueOf(outlet_id), String.valueOf(cart_code), String.valueOf(cart_date) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counting carts with the given waiting number of an outlet on a date
     * */
    public int getCartWaiting_Count(int outlet_id, int cart_waiting, String cart_date) {
        // cart_waiting is fixed by the WHERE clause, so GROUP BY leaves at most one group: the
        // result is 1 if the waiting number is already used that day and 0 if not, e.g. three
        // carts with waiting 5 still give 1.
        String countQuery = "SELECT "+CART_WAITING+", "+CART_DATE+", "+CART_STATUS+" FROM " + TABLE_CART+ " WHERE outlet_id=? AND cart_waiting=? AND cart_date=? GROUP BY cart_waiting";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(outlet_id),
                String.valueOf(cart_waiting), String.valueOf(cart_date) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counting synced carts with the given code
     * */
    public int getCartSync_Count(String cart_code) {
        // Counts carts with this code whose cart_sync is 1; 0 means none of them has been marked
        // by updateCartSync_Status with "1".
        String countQuery = "SELECT  "+CART_CODE+", "+CART_SYNC+" FROM " + TABLE_CART + " WHERE cart_code=? AND cart_sync='1'";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(cart_code) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Storing Cart Order details in database
     * */
    public void addCartOrder(String user_id, String outlet_id, String cart_id, String cart_code, String items_id, String price, String qty, String date, String date_time, String sync) {
        // corder_id is not put, so SQLite assigns it; price and qty come as strings and are stored
        // as integers when they hold numeric text.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_ORDER_USER_ID, user_id);
        values.put(CART_ORDER_OUTLET_ID, outlet_id);
        values.put(CART_ORDER_CART_ID, cart_id);
        values.put(CART_ORDER_CODE, cart_code);
        values.put(CART_ORDER_ITEMS_ID, items_id);
        values.put(CART_ORDER_PRICE, price);
        values.put(CART_ORDER_QTY, qty);
        values.put(CART_ORDER_DATE, date);
        values.put(CART_ORDER_DATE_TIME, date_time);
        values.put(CART_ORDER_SYNC, sync);

        // Inserting Row
        long id = db.insert(TABLE_CART_ORDER, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart Order inserted into sqlite: " + id);
    }

    /**
     * Updating Cart Order details in database
     * */
    public void updateCartOrder(String  corder_id, String user_id, String outlet_id, String cart_id, String cart_code, String items_id, String price, String qty, String date, String date_time, String sync) {
        // Rewrites every column except corder_id on the line whose corder_id matches; no match
        // changes zero rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CART_ORDER_USER_ID, user_id);
        values.put(CART_ORDER_USER_ID, user_id);
        values.put(CART_ORDER_OUTLET_ID, outlet_id);
        values.put(CART_ORDER_CART_ID, cart_id);
        values.put(CART_ORDER_CODE, cart_code);
        values.put(CART_ORDER_ITEMS_ID, items_id);
        values.put(CART_ORDER_PRICE, price);
        values.put(CART_ORDER_QTY, qty);
        values.put(CART_ORDER_DATE, date);
        values.put(CART_ORDER_DATE_TIME, date_time);
        values.put(CART_ORDER_SYNC, sync);

        // Update Row
        db.update(TABLE_CART_ORDER, values, CART_ORDER_ID+"=?", new String[] { String.valueOf(corder_id) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Cart Order update into sqlite: " + cart_id);
    }

    /**
     * Getting cart order list from database
     * */
    public ArrayList<HashMap<String, String>> getCartOrder_List(String cart_code) {
        // Positions 0 to 10 follow the cart_order column order in onCreate, starting with
        // corder_id.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM "+TABLE_CART_ORDER+" WHERE cart_code=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(cart_code) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(CART_ORDER_ID, cursor.getString(0));
                map.put(CART_ORDER_USER_ID, cursor.getString(1));
                map.put(CART_ORDER_OUTLET_ID, cursor.getString(2));
                map.put(CART_ORDER_CART_ID, cursor.getString(3));
                map.put(CART_ORDER_CODE, cursor.getString(4));
                map.put(CART_ORDER_ITEMS_ID, cursor.getString(5));
                map.put(CART_ORDER_PRICE, cursor.getString(6));
                map.put(CART_ORDER_QTY, cursor.getString(7));
                map.put(CART_ORDER_DATE, cursor.getString(8));
                map.put(CART_ORDER_DATE_TIME, cursor.getString(9));
                map.put(CART_ORDER_SYNC, cursor.getString(10));

                wordList.add(map);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return wordList;
    }

    /**
     * Getting ordered items of a cart from database
     * */
    public ArrayList<HashMap<String, String>> getCartOrder_List_Code(String cart_code) {
        // The inner join returns only lines whose items_id exists in the items table, and the
        // price shown is the current items_price, not the price stored on the order line. The
        // alias items_qty is also the map key for the quantity.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<>();
        String selectQuery =  "SELECT b.items_id, items_name, items_price, qty as items_qty FROM " +TABLE_CART_ORDER+ " a INNER JOIN "+TABLE_ITEMS+" b ON a.items_id=b.items_id WHERE a.cart_code= ?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(cart_code) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(CART_ORDER_ITEMS_ID, cursor.getString(0));
                map.put(ITEMS_NAME, cursor.getString(1));
                map.put(ITEMS_PRICE, cursor.getString(2));
                map.put("items_qty", cursor.getString(3));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Getting the total price of a cart from database
     * */
    public String getCartOrder_Total_Code(String cart_code) {
        Cursor cursor = null;
        String total = "";
        // Uses the price saved on each order line; lines (price 500, qty 2) and (price 300, qty 1)
        // give 1300.
        String selectQuery = "SELECT SUM(price*qty) as total FROM "+TABLE_CART_ORDER+" WHERE cart_code= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(cart_code) });
            // An aggregate without GROUP BY always returns one row, so getCount is 1 even when the
            // cart has no lines; SUM over no rows is NULL and getString returns null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getString(cursor.getColumnIndex("total"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A null total from a cart with no lines is turned into "0", so callers always get a
        // string.
        return total == null ? "0" : total;
    }

    /**
     * Counting order rows of a cart
     * */
    public int getCartOrder_Count(String cart_code) {
        // Counts order lines, not units: a cart with one line of qty 3 gives 1.
        String countQuery = "SELECT  * FROM " + TABLE_CART_ORDER+" WHERE cart_code=?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(cart_code) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Getting the total item quantity of a cart
     * */
    public int getItems_Count_Code(String cart_code) {
        Cursor cursor = null;
        String items_count = "";
        // Adds up the quantities of all lines of the cart, e.g. qty 2 and qty 1 give 3.
        String selectQuery = "SELECT SUM(qty) as total FROM "+TABLE_CART_ORDER+" WHERE cart_code= ?";
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(cart_code) });
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                items_count = cursor.getString(cursor.getColumnIndex("total"));
            }
            // The return value is computed before the finally block closes the cursor; a NULL sum
            // for a cart with no lines becomes 0 instead of reaching Integer.parseInt.
            return items_count == null ? 0 : Integer.parseInt(items_count);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Storing Presence details in database
     * */
    public void addPresence(String user_id, String outlet_id, String summary, String date, String date_time) {
        // presence_id is not put, so SQLite assigns it; nothing here stops a second presence for
        // the same user, outlet and date, which getPresence_Count can check beforehand.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PRESENCE_USER_ID, user_id);
        values.put(PRESENCE_OUTLET_ID, outlet_id);
        values.put(PRESENCE_SUMMARY, summary);
        values.put(PRESENCE_DATE, date);
        values.put(PRESENCE_DATE_TIME, date_time);

        // Inserting Row
        long id = db.insert(TABLE_PRESENCE, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Presence inserted into sqlite: " + id);
    }

    /**
     * Updating Presence details in database
     * */
    public void updatePresence(String presence_id, String user_id, String outlet_id, String summary, String date, String date_time) {
        // Rewrites every column except presence_id on the matching row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PRESENCE_USER_ID, user_id);
        values.put(PRESENCE_OUTLET_ID, outlet_id);
        values.put(PRESENCE_SUMMARY, summary);
        values.put(PRESENCE_DATE, date);
        values.put(PRESENCE_DATE_TIME, date_time);

        // Updating Row
        db.update(TABLE_PRESENCE, values, "presence_id=?", new String[] { String.valueOf(presence_id) });
        db.close(); // Closing database connection

        Log.d(TAG, "New Presence update into sqlite: " + presence_id);
    }

    /**
     * Getting presence list from database
     * */
    public ArrayList<HashMap<String, String>> getPresence_List() {
        // Returns every presence row with no filter; rawQuery gets null selection args because the
        // query has no placeholders.
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM " + TABLE_PRESENCE;
        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(PRESENCE_ID, cursor.getString(0));
                map.put(PRESENCE_USER_ID, cursor.getString(1));
                map.put(PRESENCE_OUTLET_ID, cursor.getString(2));
                map.put(PRESENCE_SUMMARY, cursor.getString(3));
                map.put(PRESENCE_DATE, cursor.getString(4));
                map.put(PRESENCE_DATE_TIME, cursor.getString(5));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Getting presence list of an outlet on a date, joined with users
     * */
    public ArrayList<HashMap<String, String>> getPresenceDay_List(String outlet_id, String date) {
        ArrayList<HashMap<String, String>> wordList;
        wordList = new ArrayList<HashMap<String, String>>();
        // user.user_id is qualified because both tables have a user_id column; the others exist
        // only in one table. The join leaves out presences whose user is not in the user table,
        // and summary is not selected.
        String selectQuery = "SELECT presence_id, outlet_id, date, date_time, user.user_id, user_first_name, user_last_name, user_avatar " +
                " FROM " + TABLE_PRESENCE+" JOIN "+TABLE_USER+" ON presence.user_id=user.user_id WHERE presence.date= ? AND presence.outlet_id= ?";
        SQLiteDatabase database = this.getWritableDatabase();

        // The arguments are bound in placeholder order, date first and outlet second, matching the
        // WHERE clause.
        Cursor cursor = database.rawQuery(selectQuery,
                new String[] { String.valueOf(date), String.valueOf(outlet_id) });
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<>();
                map.put(PRESENCE_ID, cursor.getString(0));
                map.put(PRESENCE_OUTLET_ID, cursor.getString(1));
                map.put(PRESENCE_DATE, cursor.getString(2));
                map.put(PRESENCE_DATE_TIME, cursor.getString(3));
                map.put(USER_ID, cursor.getString(4));
                map.put(USER_FNAME, cursor.getString(5));
                map.put(USER_LNAME, cursor.getString(6));
                map.put(USER_AVATAR, cursor.getString(7));

                wordList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Counting presences of a user at an outlet on a date
     * */
    public Integer getPresence_Count(String user_id, String outlet_id, String date) {
        // Counts presence rows of this user at this outlet on this date; the int count is
        // auto-boxed to the Integer return type.
        String countQuery = "SELECT  * FROM " + TABLE_PRESENCE + " WHERE user_id=? AND outlet_id=? AND date=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(user_id),
                String.valueOf(outlet_id), String.valueOf(date) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Counting presences at an outlet on a date
     * */
    public Integer getPresenceOutlet_Count(String outlet_id, String date) {
        // Counts all presence rows at the outlet on the date, one per stored record, so a user
        // recorded twice counts twice.
        String countQuery = "SELECT  * FROM " + TABLE_PRESENCE + " WHERE outlet_id=? AND date=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery,
                new String[] { String.valueOf(outlet_id), String.valueOf(date) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Same result as getUserEmail_Count, 0 or 1 under the UNIQUE email column, but selects only
     * the email column.
     */
    public int getAccount_Count(String user_email) {
        String countQuery = "SELECT  "+USER_EMAIL+" FROM " + TABLE_USER + " WHERE user_email=?";
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery(countQuery, new String[] { String.valueOf(user_email) });
        int count;

        try {
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Returns whether the named table holds at least one row. A table name cannot be a bound
     * parameter, so it is appended to the SQL; it must name an existing table or rawQuery throws
     * SQLiteException.
     */
    public boolean checkForTables(String table) {
        boolean hasTables = false;

        SQLiteDatabase database = this.getWritableDatabase();

        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and getInt(0) reads the
        // count.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM "+table, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);

        // The count is never negative, so the two branches reduce to hasTables being true exactly
        // when count is above 0.
        if(count == 0){
            hasTables = false;
        } else if(count > 0){
            hasTables = true;
        }
        cursor.close();

        return hasTables;
    }
}
