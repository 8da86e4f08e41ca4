/*
 * Forwards create, read, update and delete calls for the P_S_MenuApp table to DBService, adding
 * the table name and key column on each call. Each instance opens its own DBService on the given
 * context, and callers must close the cursors it returns.
 */
package com.veltezo.yingguanjia.dbService;

import android.content.Context;
import android.database.Cursor;

import com.veltezo.yingguanjia.dal.P_S_MenuApp;

import java.lang.reflect.InvocationTargetException;

public class P_S_MenuAppDBService {

    /**
     * Must match the name DBService.onCreate uses for the sixth table.
     */
    private static final String TABLE_NAME = "P_S_MenuApp";
    /**
     * Becomes the INTEGER primary key column. getMenuID supplies the key for update.
     */
    public static final String BOOK_ID = "m_MenuID";
    public DBService dbhelper;

    public P_S_MenuAppDBService(Context context) {
        dbhelper = new DBService(context);
    }

    public Cursor select() {
        Cursor cursor = dbhelper.select(TABLE_NAME);
        return cursor;
    }

    public Cursor select(Integer id) {
        Cursor cursor = dbhelper.select(TABLE_NAME, id);
        return cursor;
    }

    /**
     * Passes the SQL text unchanged, so it may name any table, not only this one.
     */
    public Cursor rawQuery(String strSQL) {
        Cursor cursor = dbhelper.rawQuery(strSQL);
        return cursor;
    }

    public long insert(P_S_MenuApp myP_S_MenuApp) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        long row = dbhelper.insert(TABLE_NAME, myP_S_MenuApp);
        return row;
    }


    public void delete(int id) {
        dbhelper.delete(TABLE_NAME, BOOK_ID, id);
    }


    public void update(P_S_MenuApp myP_S_MenuApp) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        dbhelper.update(TABLE_NAME, BOOK_ID, myP_S_MenuApp);
    }
}
