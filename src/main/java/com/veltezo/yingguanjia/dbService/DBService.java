/*
 * Keeps the app's local SQLite database and builds its schema from entity classes by reflection.
 * Each entity's declared fields become text columns, and the named key field becomes an INTEGER
 * primary key. The per-table DBService classes pass a table name and key column into the generic
 * select, insert, delete and update methods here. insert and update read values through public
 * getters named after each field. A version change drops and rebuilds all six tables.
 */
package com.veltezo.yingguanjia.dbService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltezo.yingguanjia.dal.P_B_B_商品参数基本参数;
import com.veltezo.yingguanjia.dal.P_B_B_大类;
import com.veltezo.yingguanjia.dal.P_B_B_类别;
import com.veltezo.yingguanjia.dal.P_B_商品;
import com.veltezo.yingguanjia.dal.P_B_商品参数明细;
import com.veltezo.yingguanjia.dal.P_S_MenuApp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DBService extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "yingguanjia.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database, which wipes
     * every table.
     */
    private final static int DATABASE_VERSION = 1;


    public DBService(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //1、大类
        P_B_B_大类 myP_B_B_大类 = new P_B_B_大类();
        // Table names and key columns here must match the TABLE_NAME and BOOK_ID of each entity's
        // DBService, or its queries would target a table or column that was never made.
        onCreate_byTable("P_B_B_\u5927\u7c7b", P_B_B_大类DBService.BOOK_ID, myP_B_B_大类, db);

        //2、类别
        P_B_B_类别 myP_B_B_类别 = new P_B_B_类别();
        onCreate_byTable("P_B_B_\u7c7b\u522b", P_B_B_类别DBService.BOOK_ID, myP_B_B_类别, db);

        //3、商品参数基本参数
        P_B_B_商品参数基本参数 myP_B_B_商品参数基本参数 = new P_B_B_商品参数基本参数();
        onCreate_byTable("P_B_B_\u5546\u54c1\u53c2\u6570\u57fa\u672c\u53c2\u6570", P_B_B_商品参数基本参数DBService.BOOK_ID, myP_B_B_商品参数基本参数, db);

        //4、商品
        P_B_商品 myP_B_B_商品 = new P_B_商品();
        onCreate_byTable("P_B_\u5546\u54c1", P_B_商品DBService.BOOK_ID, myP_B_B_商品, db);

        //5、商品参数明细
        P_B_商品参数明细 myP_B_B_商品参数明细 = new P_B_商品参数明细();
        onCreate_byTable("P_B_\u5546\u54c1\u53c2\u6570\u660e\u7ec6", P_B_商品参数明细DBService.BOOK_ID, myP_B_B_商品参数明细, db);

        //6、P_S_MenuApp
        P_S_MenuApp myP_S_MenuApp = new P_S_MenuApp();
        onCreate_byTable("P_S_MenuApp", P_S_MenuAppDBService.BOOK_ID, myP_S_MenuApp, db);
    }


    public void onCreate_byTable(String TABLE_NAME, String BOOK_ID, Object myRecord, SQLiteDatabase db) {


        //构造建表sql
        String strField = "";
        // getDeclaredFields returns every field of the entity, static ones included, so each
        // becomes a column; the column name is the raw field name with its m_ prefix.
        Field[] field = myRecord.getClass().getDeclaredFields();
        for (int j = 0; j < field.length; j++) {
            //获取属性的名字
            String name = field[j].getName();

            if (name.equals(BOOK_ID) == false) {
                strField += ", " + name + " text";
            }
        }

        // For fields m_A and m_B with BOOK_ID m_A this gives "CREATE TABLE T (m_A INTEGER primary
        // key , m_B text);". The key column is added even if no field has that name.
        String sql = "CREATE TABLE " + TABLE_NAME + " (" + BOOK_ID + " INTEGER primary key "
                + strField + ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //1、大类
        onUpgrade_byTable("P_B_B_\u5927\u7c7b", db, oldVersion, newVersion);
        //2、类别
        onUpgrade_byTable("P_B_B_\u7c7b\u522b", db, oldVersion, newVersion);
        //3、商品参数基本参数
        onUpgrade_byTable("P_B_B_\u5546\u54c1\u53c2\u6570\u57fa\u672c\u53c2\u6570", db, oldVersion, newVersion);
        //4、商品
        onUpgrade_byTable("P_B_\u5546\u54c1", db, oldVersion, newVersion);
        //5、商品参数明细
        onUpgrade_byTable("P_B_\u5546\u54c1\u53c2\u6570\u660e\u7ec6", db, oldVersion, newVersion);
        //6、P_S_MenuApp
        onUpgrade_byTable("P_S_MenuApp", db, oldVersion, newVersion);

        // Runs after every drop, so stored rows are lost and the tables come back empty with the
        // current field lists.
        onCreate(db);
    }

    public void onUpgrade_byTable(String TABLE_NAME, SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop pass on a database where the table was never created.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
    }


    public Cursor select(String TABLE_NAME) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        return cursor;
    }

    public Cursor select(String TABLE_NAME, Integer id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, "id=" + id, null, null, null, null);
        return cursor;
    }


    /**
     * Runs the SQL text as given, with no bound arguments; the caller must close the returned
     * cursor.
     */
    public Cursor rawQuery(String strSQL) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(strSQL, null);
        return cursor;
    }

    public long insert(String TABLE_NAME, Object myRecord) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        Field[] field = myRecord.getClass().getDeclaredFields();
        for (int j = 0; j < field.length; j++) {
            //获取属性的名字
            String name = field[j].getName();
            String value = "";

            String type = field[j].getGenericType().toString();

            // replace removes every m_ in the name, so field m_MenuID maps to the public getter
            // getMenuID; a missing getter throws NoSuchMethodException.
            Method m = myRecord.getClass().getMethod("get" + name.replace("m_", ""));
            if (type.equals("class java.lang.String")) {
                value = (String) m.invoke(myRecord);
            } else if (type.equals("class java.lang.Integer")) {
                // A null Integer or Float from the getter throws NullPointerException here; fields
                // of other types are stored as an empty string.
                value = ((Integer) m.invoke(myRecord)).toString();
            } else if (type.equals("class java.lang.Float")) {
                value = ((Float) m.invoke(myRecord)).toString();
            }

            cv.put(name, value);
        }
        // Returns the new row id, or -1 if SQLite rejects the row.
        long row = db.insert(TABLE_NAME, null, cv);
        return row;


    }

    public void delete(String TABLE_NAME, String BOOK_ID, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is passed as a bound argument rather than joined into the SQL text.
        String where = BOOK_ID + " = ?";
        String[] whereValue = {Integer.toString(id)};
        db.delete(TABLE_NAME, where, whereValue);
    }


    public void update(String TABLE_NAME, String BOOK_ID, Object myRecord) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        SQLiteDatabase db = this.getWritableDatabase();

        String where = BOOK_ID + " = ?";
        // The key comes from the getter matching BOOK_ID, taken as its text.
        String[] whereValue = {String.valueOf(myRecord.getClass().getMethod("get" + BOOK_ID.replace("m_", "")).invoke(myRecord))};

        ContentValues cv = new ContentValues();

        Field[] field = myRecord.getClass().getDeclaredFields();
        // Starts at index 1, so the first declared field is not written; every other field is set,
        // and non-String ones are set to an empty string.
        for (int j = 1; j < field.length; j++) {
            //获取属性的名字
            String name = field[j].getName();
            String value = "";

            if (field[j].getGenericType().toString().equals("class java.lang.String")) {
                Method m = myRecord.getClass().getMethod("get" + name.replace("m_", ""));
                value = (String) m.invoke(myRecord);
            }

            cv.put(name, value);
        }

        // Only rows whose key column equals the getter's value as text are changed.
        db.update(TABLE_NAME, cv, where, whereValue);
    }

}
