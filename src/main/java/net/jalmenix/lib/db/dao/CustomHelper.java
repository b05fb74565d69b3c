package net.jalmenix.lib.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.jalmenix.lib.db.entity.CustomService;
import net.jalmenix.lib.log.LogUtils;

/**
 * Single ORMLite helper for "custom.db" at schema version 1, holding the CustomService table.
 */
public class CustomHelper extends OrmLiteSqliteOpenHelper {

    private static final String TABLE_NAME = "custom.db";

    /**
     * DAOs are cached by simple class name and created only once per name.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private CustomHelper(Context context) {
        super(context, TABLE_NAME, null, 1);
    }

    private static CustomHelper instance;

    /**
     * Always returns the same instance, built on the application context, so an Activity passed in
     * is not retained.
     */
    public synchronized static CustomHelper getHelper(Context context) {
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (CustomHelper.class) {
                if (instance == null)
                    instance = new CustomHelper(context);
            }
        }

        return instance;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A failed create is only logged, which leaves the database without the table.
        try {
            // 创建缓存的表
            TableUtils.createTable(connectionSource, CustomService.class);
        } catch (SQLException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Any version change drops the table and recreates it, so cached customer-service rows are
     * lost, not migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // 删除数据
            TableUtils.dropTable(connectionSource, CustomService.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            LogUtils.logException(e);
        }
    }
}
