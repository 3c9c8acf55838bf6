/*
 * Ships a prebuilt SQLite database inside the app's assets and opens it read-only. createDataBase
 * must run before openDataBase. It copies databases/ACLOCAL.db to the app's database path only
 * when no file exists there yet, and deletes a half-written file on failure. openDataBase keeps
 * its own read-only handle, while the SQLiteOpenHelper base manages the one returned by
 * getReadableDatabase; close shuts both. With version 1 and empty onCreate and onUpgrade, the
 * helper itself never builds or migrates a schema.
 */
package com.solrivo.lgacremotecontrol.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {
    private static String DB_NAME = "ACLOCAL.db";
    private static String ASSET_DB_PATH = "databases";
    private static String DB_PATH = "";
    private SQLiteDatabase myDataBase;
    private final Context mContext;
    private String mAssetPath = ASSET_DB_PATH + "/" + DB_NAME;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        DB_PATH = mContext.getApplicationInfo().dataDir;

    }


    public void createDataBase() throws IOException {
        if (!checkDataBase()) {
            try {
                copyDataBase();
            } catch (IOException mIOException) {
                // A partial copy would later count as an existing database.
                mContext.getDatabasePath(DB_NAME).delete();
                // The failure surfaces as an Error, not as the declared IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Reports whether the target file exists. When it does not, this also creates the missing
     * database directory so the copy's FileOutputStream can open the file.
     */
    private boolean checkDataBase() {
        File databaseFile = mContext.getDatabasePath(DB_NAME);
        if (databaseFile.exists()) {
            return true;
        } else {
            File databaseDirectory = databaseFile.getParentFile();
            if (databaseDirectory.exists()) {
                return false;
            } else {
                databaseDirectory.mkdirs();
                return false;
            }
        }
    }

    private void copyDataBase() throws IOException {
        try (InputStream mInput = mContext.getAssets().open(mAssetPath);
             OutputStream mOutput = new FileOutputStream(mContext.getDatabasePath(DB_NAME).toString())) {
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Streams the asset in 1 KB chunks until read reports end of stream.
            while ((mLength = mInput.read(mBuffer)) > 0)
                mOutput.write(mBuffer, 0, mLength);
            mOutput.flush();
        }
    }

    public void openDataBase() throws SQLException {
        // Opens only when there is no handle yet or the last one was closed, so repeated calls
        // reuse one connection.
        if (myDataBase == null ||!myDataBase.isOpen() ){
            myDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).toString(), null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Write-ahead logging is switched off on API 16 and later each time the base helper opens
        // the database.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            db.disableWriteAheadLogging();
    }

}
