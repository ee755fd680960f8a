/*
 * Reads status categories and status texts from a prepackaged SQLite database opened through
 * SQLiteAssetHelper, and writes a per-status favourite value. Categories come from one table and
 * statuses from another, linked by a shared category_id column. Each read maps rows into
 * Stutas_model objects. Every method reopens the database into the shared db field, and cursors
 * are closed after reading.
 */
package com.dalvavik.trickseng.Status;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteAssetHelper {

	/**
	 * SQLiteAssetHelper looks for a bundled asset database with this name on first open.
	 */
	private static final String DATABASE_NAME = "HindiStatus_V0"; // Database
	// Name
	private static final String TABLE_NAME = "status_category_tbl"; // Table Name
	private static final String TABLE_NAME2 = "status_tbl";
	private static final int DATABASE_VERSION = 1; // Database Version
	public static String cat_name1 = "category";
	public static String cat_id1 = "category_id";
	public static String shayri_category12 = "category_id";
	public static String shayri_id1 = "status_id";
	public static String shayri1 = "status";
	public static String favourite1 = "favourite";
	private SQLiteDatabase db;
	private Context context;

	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

	}

	public ArrayList<Stutas_model> getcategory_list() {
		ArrayList<Stutas_model> arraylist = new ArrayList<>();


		String sql = "select * from " + TABLE_NAME;

		db = this.getReadableDatabase();
		Cursor c1 = db.rawQuery(sql, null);
		if (c1 != null) {

			while (c1.moveToNext()) {


				Stutas_model model = new Stutas_model();
				// getColumnIndex gives -1 for a missing column, which makes getString throw.
				model.cat_name = c1.getString(c1.getColumnIndex(DbHelper.cat_name1));
				model.cat_id = c1.getString(c1.getColumnIndex(DbHelper.cat_id1));

				arraylist.add(model);
				Log.e("ARRAY", model.toString());

			}
			c1.close();

		}
		return arraylist;
	}


	public ArrayList<Stutas_model> getsayri_list(String category_id) {
		ArrayList<Stutas_model> arraylist = new ArrayList<>();


		String sql = "select * from " + TABLE_NAME2 + "  WHERE  " + DbHelper.shayri_category12 + " = ?";


		db = this.getReadableDatabase();
		// The id is bound as a parameter; a null id becomes the text "null" and matches only rows
		// holding that text.
		Cursor c1 = db.rawQuery(sql, new String[]{String.valueOf(category_id)});
		if (c1 != null) {

			while (c1.moveToNext()) {


				Stutas_model model = new Stutas_model();
				model.Status_collection = c1.getString(c1.getColumnIndex(DbHelper.shayri1));

				model.Status_id = c1.getString(c1.getColumnIndex(shayri_id1));

				// Rows read from the database are always marked "no" here.
				model.Add_load = "no";
				model.favourite = c1.getString(c1.getColumnIndex(DbHelper.favourite1));

				arraylist.add(model);


			}
			c1.close();

		}
		return arraylist;
	}

	public void update_fovroite(String shayri_id, String favourite) {

		db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put(DbHelper.favourite1, favourite);
		// Every row with this status_id gets the value; an unknown id changes nothing.
		db.update(TABLE_NAME2, cv, DbHelper.shayri_id1 + "=?", new String[]{String.valueOf(shayri_id)});
	}

}
