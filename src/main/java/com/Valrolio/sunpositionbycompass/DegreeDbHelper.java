/*
 * Creates the TabDeg table with an auto-increment ID and three text columns. On a version change
 * it drops the table and recreates it, which discards every saved row.
 */
package com.Valrolio.sunpositionbycompass;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DegreeDbHelper extends SQLiteOpenHelper {

    public DegreeDbHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            // This column order fixes the cursor indexes that DegreeDatabase.loadRows reads.
            db.execSQL("CREATE TABLE TabDeg(ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                     "deg TEXT, date TEXT, time TEXT);");  
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE TabDeg;");
            onCreate(db);
    }
}
