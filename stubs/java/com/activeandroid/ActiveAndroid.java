// Stand-in for the ActiveAndroid ORM, written for this project: opens the app's SQLite database
// named by the manifest meta-data AA_DB_NAME and creates the tables of the AA_MODELS classes.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public final class ActiveAndroid {

    private static SQLiteDatabase sDatabase;

    /**
     * Opens (or creates) the database for this context's application, closing one opened before,
     * so a second Application in the same process gets its own database.
     */
    public static synchronized void initialize(Context context) {
        dispose();
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        String dbName = meta == null ? null : meta.getString("AA_DB_NAME");
        String models = meta == null ? null : meta.getString("AA_MODELS");
        // Both entries are required here, whereas ActiveAndroid falls back to a default database
        // name and scans the app's classes for models when they are absent.
        if (dbName == null || models == null) {
            throw new IllegalStateException("AndroidManifest.xml needs <meta-data> AA_DB_NAME and AA_MODELS");
        }

        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        for (String name : models.split(",")) {
            name = name.trim();
            if (name.length() == 0) {
                continue;
            }
            try {
                Model.createTable(db, Class.forName(name).asSubclass(Model.class));
            } catch (ClassNotFoundException e) {
                db.close();
                throw new IllegalStateException("AA_MODELS: no class " + name, e);
            }
        }
        sDatabase = db;
    }

    public static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
    }

    /** The open database; used by Model and the query classes. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context) has not been called");
        }
        return sDatabase;
    }
}
