/*
 * Gives one table typed create, read, update and delete calls by forwarding each to a DBService
 * with this table's name and key column fixed. Each instance builds its own DBService helper on
 * the given context. The caller must close the cursors returned by the select and rawQuery calls.
 */
package com.veltezo.yingguanjia.dbService;

import android.content.Context;
import android.database.Cursor;

import com.veltezo.yingguanjia.dal.P_B_B_商品参数基本参数;

import java.lang.reflect.InvocationTargetException;

/**
 * P_B_B_商品参数基本参数
 * 3
 */
public class P_B_B_商品参数基本参数DBService {

    /**
     * Must equal the table name passed to DBService.onCreate and onUpgrade.
     */
    private static final String TABLE_NAME = "P_B_B_\u5546\u54c1\u53c2\u6570\u57fa\u672c\u53c2\u6570";//P_B_B_商品参数基本参数
    /**
     * Key column name; DBService.update finds the key getter by dropping the m_ prefix from it.
     */
    public static final String BOOK_ID = "m_\u5546\u54c1\u53c2\u6570\u57fa\u672c\u53c2\u6570ID";//商品参数基本参数ID
    public DBService dbhelper;

    public P_B_B_商品参数基本参数DBService(Context context) {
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

    public Cursor rawQuery(String strSQL) {
        Cursor cursor = dbhelper.rawQuery(strSQL);
        return cursor;
    }

    public long insert(P_B_B_商品参数基本参数 myP_B_B_商品参数基本参数) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        long row = dbhelper.insert(TABLE_NAME, myP_B_B_商品参数基本参数);
        return row;
    }

    public void delete(int id) {
        dbhelper.delete(TABLE_NAME, BOOK_ID, id);
    }


    public void update(P_B_B_商品参数基本参数 myP_B_B_商品参数基本参数) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        dbhelper.update(TABLE_NAME, BOOK_ID, myP_B_B_商品参数基本参数);
    }
}
