package net.jalmenix.lib.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.sql.SQLException;

import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FileUtil;

/**
 * Opens the prebuilt "local.db" shipped in assets, after copying it into the app's databases
 * directory.
 */
public class YWDictDBHelper {

    private AndroidConnectionSource connectionSource;
    private static YWDictDBHelper dbHelper;
    private static String dbDir = "";
    private static final String DB_NAME = "local.db";

    public YWDictDBHelper(Context context) {
        File filename = copyDbToNative(context);
        // Without CREATE_IF_NECESSARY a missing file, for example after a failed copy, throws
        // instead of opening as a new empty database.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(filename.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        connectionSource = new AndroidConnectionSource(database);
    }

    public static File copyDbToNative(Context context) {
        //把数据库从资源文件内拷贝到应用的本地数据库文件下
        //条件是检查文件内该文件不存在时进行拷贝
        dbDir = "/data/data/" + context.getPackageName() + "/databases";
        File dirFile = new File(dbDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File file = new File(dirFile, DB_NAME);
        // Copies only when the file is absent, so a newer asset never replaces an existing copy. A
        // failed copy is logged, any partial file is removed and the path is still returned.
        if (!file.exists()) {
            try {
                FileUtil.writeStreamToFile(dbDir + File.separator + DB_NAME, context.getAssets().open(DB_NAME));
            } catch (Exception e) {
                LogUtils.logException(e);
                file.delete();
            }
        }
        return file;
    }

    public synchronized static YWDictDBHelper getInstance(Context context) {
        dbDir = "/data/data/" + context.getPackageName() + "/databases";
        if (dbHelper == null) {
            dbHelper = new YWDictDBHelper(context);
        }
        return dbHelper;
    }

    /**
     * Builds the DAO through DaoManager on every call.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        D dao = null;
        if (connectionSource != null) {
            dao = DaoManager.createDao(connectionSource, clazz);
        }
        return dao;
    }


}
