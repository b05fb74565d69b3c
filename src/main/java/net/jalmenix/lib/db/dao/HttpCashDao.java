/*
 * Inserts HttpCashData rows through an ORMLite Dao taken from the shared DatabaseHelper. A
 * SQLException thrown during construction is printed and leaves cashDaoOpe null.
 */
package net.jalmenix.lib.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import net.jalmenix.lib.db.entity.HttpCashData;

/**
 * 请求的缓存管理
 */
public class HttpCashDao {


    private Context context;
    private DatabaseHelper helper;
    private Dao<HttpCashData, Integer> cashDaoOpe;

    public HttpCashDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            cashDaoOpe = helper.getDao(HttpCashData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts one row; a SQLException is printed and swallowed, so the caller gets no sign that
     * the insert failed.
     */
    public void add(HttpCashData data) {
        try {
            cashDaoOpe.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
