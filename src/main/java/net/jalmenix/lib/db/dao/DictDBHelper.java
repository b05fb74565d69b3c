/*
 * Opens a prebuilt SQLite database in the app's databases directory and hands out ORMLite DAOs
 * over it. getInstance sets DB_DIR from the package name before creating the single cached
 * instance, and the constructor reads that static value. On first use the constructor copies the
 * file out of assets and then opens it. If the copy fails, connectionSource stays null and getDao
 * returns null. Because the failed instance is cached, it keeps returning null for the rest of the
 * process.
 */
package net.jalmenix.lib.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.io.IOException;

import net.jalmenix.lib.util2.FileUtil;

/**
 * 字典表DbHelper
 *
 */
public class DictDBHelper {


    /**
     * Public and mutable; getInstance overwrites it on every call, even when an instance already
     * exists.
     */
    public static String DB_DIR = "";
    public static final String DB_NAME = "test.db";
    private static DictDBHelper dbHelper;

    private AndroidConnectionSource connectionSource;

    public DictDBHelper(Context context) {
        File dirPath = new File(DB_DIR);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        File dbFile = new File(dirPath, DB_NAME);
        // 首次使用时从assets复制数据库文件
        if (!dbFile.exists()) {
            try {
                String filePath = DB_DIR + File.separator + DB_NAME;
                FileUtil.writeStreamToFile(filePath, context.getAssets().open(DB_NAME));
            } catch (IOException e) {
                // A failed copy removes any partial file and leaves no connection source, so no empty
                // database is kept and the copy is tried again on a later start.
                e.printStackTrace();
                dbFile.delete();
                return;
            }
        }
        // Opens the copied file without localized collators, so the database needs no locale
        // metadata table; CREATE_IF_NECESSARY also allows opening a path that does not yet exist.
        SQLiteDatabase sqlDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        connectionSource = new AndroidConnectionSource(sqlDb);
    }


    public static DictDBHelper getInstance(Context context) {
        DB_DIR = "/data/data/" + context.getPackageName() + "/databases";
        if (dbHelper == null) {
            dbHelper = new DictDBHelper(context);
        }
        return dbHelper;
    }


    /**
     * The result type D is inferred from the caller's assignment; any exception thrown by
     * DaoManager is passed up to the caller.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws Exception {
        if (connectionSource != null) {
            return DaoManager.createDao(connectionSource, clazz);
        }
        return null;
    }
}
