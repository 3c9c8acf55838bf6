/*
 * Test helper with two sides: expected reads a remote key's row from the asset database opened
 * directly by file path, while lastSent returns the newest array recorded by the infrared shadow,
 * so the two can be compared element by element. openHandles looks elsewhere, at the app's own
 * copy under its database directory, and counts the SQLite connections listed for it.
 */
package com.solrivo.lgacremotecontrol;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDebug;

import org.robolectric.RuntimeEnvironment;

/**
 * Reads what a remote's key should send straight from the bundled database, in the form that
 * ShadowConsumerIrManager records: the carrier frequency followed by the pattern.
 */
final class RemoteRows {

    private RemoteRows() {
    }

    /**
     * The path is relative, so it resolves only when the working directory is the module root;
     * only the first matching row is used.
     */
    static int[] expected(String fragment, String button) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/databases/ACLOCAL.db", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT frequency, main_frame FROM remote WHERE fragment = ? AND button_fragment = ?", new String[]{fragment, button})) {
            if (!cursor.moveToFirst())
                throw new AssertionError("no row " + fragment + " " + button);
            // Brackets and whitespace are stripped before splitting, so "[9000, 4500]" becomes
            // "9000" and "4500"; an empty main_frame yields one empty part and parseInt throws.
            String[] parts = cursor.getString(1).replaceAll("[\\[\\]\\s]", "").split(",");
            int[] entry = new int[parts.length + 1];
            // Slot 0 holds the frequency, read as text and parsed, matching the layout that
            // ShadowConsumerIrManager.transmit records.
            entry[0] = Integer.parseInt(cursor.getString(0));
            for (int i = 0; i < parts.length; i++)
                entry[i + 1] = Integer.parseInt(parts[i]);
            return entry;
        } finally {
            // Runs even when no row matched, so the read-only handle is closed on the assertion
            // path too.
            db.close();
        }
    }

    /**
     * Counts what SQLite reports open on the app's copy of the bundled database.
     */
    static long openHandles() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("ACLOCAL.db").getPath();
        return SQLiteDebug.getDatabaseInfo().dbStats.stream().filter(stats -> stats.dbName.equals(path)).count();
    }

    /**
     * With nothing recorded the index is -1 and get throws IndexOutOfBoundsException.
     */
    static int[] lastSent() {
        return ShadowConsumerIrManager.sent.get(ShadowConsumerIrManager.sent.size() - 1);
    }
}
