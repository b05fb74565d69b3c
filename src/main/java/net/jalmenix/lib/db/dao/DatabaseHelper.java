/*
 * Provides one process-wide ORMLite open helper with a per-class cache of DAOs. Callers obtain it
 * through getHelper, which binds it to the application context so no activity is retained. getDao
 * then returns the cached DAO for an entity class and builds it on the first request. The tables
 * in TABLES are created when the database file is first created.
 */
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

import net.jalmenix.lib.db.entity.Advertisement;
import net.jalmenix.lib.db.entity.CustomService;
import net.jalmenix.lib.db.entity.HttpCashData;
import net.jalmenix.lib.db.entity.IMBean;
import net.jalmenix.lib.db.entity.SaveMsgBean;
import net.jalmenix.lib.log.LogUtils;

/**
 * Single ORMLite helper for "custom.db" at schema version 1, holding the tables of TABLES.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Despite its name, this is the database file name passed to the superclass.
     */
    private static final String TABLE_NAME = "custom.db";

    /**
     * This array sets the creation and drop order; an entity used through getDao but absent here
     * gets no table from onCreate.
     */
    private static final Class[] TABLES = {CustomService.class, HttpCashData.class, Advertisement.class, IMBean.class, SaveMsgBean.class};

    /**
     * Keyed by the class's simple name and accessed only inside the synchronized getDao.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private DatabaseHelper(Context context) {
        super(context, TABLE_NAME, null, 1);
    }

    private static DatabaseHelper instance;

    /**
     * The method already holds the class lock, so the nested block takes the same reentrant lock
     * again; the first caller's context creates the instance, and a null context throws.
     */
    public synchronized static DatabaseHelper getHelper(Context context) {
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }

        return instance;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        // A missing key and a stored null value both fall through to creation here.
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        // Unchecked cast: the DAO type the caller declares must match what ORMLite built for
        // clazz.
        return (D) dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // 创建缓存的表
            for (Class table : TABLES) {
                // A failure stops the loop, so later tables in TABLES are not created, and the
                // exception is only logged.
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Any version change drops the tables and recreates them, so their rows are lost, not migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // 删除数据
            for (Class table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
            // Runs only if every drop returned, since dropTable is called with ignoreErrors true
            // and any other SQLException skips to the catch.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            LogUtils.logException(e);
        }
    }
}
