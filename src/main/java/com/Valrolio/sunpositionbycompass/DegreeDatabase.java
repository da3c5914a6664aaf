/*
 * Wraps the TabDeg SQLite table of saved degree, date and time strings. Callers must call
 * openWritableDb before insertRow or deleteRow, because both use the database field. loadRows
 * reopens the database read-only and closes it when done, so a later write needs another
 * openWritableDb call first. Loaded rows go into the public rows list as maps keyed Id, deg, date
 * and time, which Slist passes to its list adapter.
 */
package com.Valrolio.sunpositionbycompass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class DegreeDatabase {
    private SQLiteDatabase database;
    private DegreeDbHelper dbHelper;
    /**
     * The same list object is reused: loadRows clears and refills it, so anyone holding a
     * reference sees the new contents.
     */
    public ArrayList rows = new ArrayList();
    private HashMap currentRow;

	public DegreeDatabase(Context context) {
            dbHelper = new DegreeDbHelper(
                    context, 
	                "sunpositioncompass.db", 
                    null, 
                    1);
    }

	/**
	 * Returns the number of rows whose ID equals id. The id is bound as a query argument and is
	 * not joined into the SQL text.
	 */
	public int deleteRow(String id) {
         // Define 'where' part of query.
         String where = "ID" + " = ?";
         // Specify arguments
         String[] whereArgs = new String[] { id };
         // Issue SQL statement.
         return this.database.delete("TabDeg", where, whereArgs);
	 }
	
    public long insertRow(DegreeEntry degreeEntry) {
            ContentValues values = new ContentValues();
            values.put("deg", degreeEntry.getDeg());
            values.put("date", degreeEntry.getDate());
            values.put("time", degreeEntry.getTime());
            return database.insert("TabDeg", null, values);
    }
    
	public void openWritableDb() {
		this.database = this.dbHelper.getWritableDatabase();
	}
	
	/**
	 * Column indexes 0 to 3 follow the column order of the CREATE TABLE in DegreeDbHelper. The
	 * return value is the last row built. On an empty table it is whatever currentRow held before,
	 * which is null on the first call.
	 */
	public HashMap loadRows() {
            this.database = this.dbHelper.getReadableDatabase();
            this.rows.clear();
            String selectQuery = "SELECT  * FROM TabDeg";
 
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                    do { 
                        this.currentRow = new HashMap();
                        this.currentRow.put("Id", cursor.getString(0));
                        this.currentRow.put("deg", cursor.getString(1));
                        this.currentRow.put("date", cursor.getString(2));
                        this.currentRow.put("time", cursor.getString(3));
                        this.rows.add(this.currentRow);
                    } while (cursor.moveToNext());
            }
             cursor.close();
             this.database.close();
             return this.currentRow;
	}
}
