/*
 * Manages a SQLite database that ships as an app asset: prepareDatabase copies the asset into
 * place when the file can't be opened, and the other methods read stations, saved routes and
 * notifications or write routes and notifications. Each query opens its own connection into the
 * shared database field through openReadOnly or openReadWrite and closes it in a finally block, so
 * the field holds only the latest connection. Most readers swallow failures and return an empty
 * list or null, while isVersionMatching and saveNotification rethrow them after closing.
 */
package cris.icms.ntes.train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public class NtesDbHelper extends SQLiteOpenHelper {

	// Every constructor call sets this to the database path for DB_NAME; being static, it keeps
	// the latest instance's value. All opens and the asset copy use DB_PATH followed by DB_NAME.
	private static String DB_PATH = "";

	private static final String DB_NAME = "NTES_DB";

	// Passed to SQLiteOpenHelper; when the helper opens a database with a different version,
	// onUpgrade deletes it.
	private static final int VERSION = 18;

	// The connection from the latest openReadOnly or openReadWrite call; close() closes it.
	private SQLiteDatabase database;

	private final Context context;

	public NtesDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
		DB_PATH = this.context.getDatabasePath(DB_NAME).toString();
	}

	// Returns true when the file opens read-only; a failed open is rethrown as SQLiteException, a
	// subclass of SQLException, which prepareDatabase catches and treats like a missing file.
	private boolean databaseExists() {
		SQLiteDatabase sqlitedatabase = null;
		try {
			sqlitedatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException sqliteexception) {
			throw sqliteexception;
		}
		if (sqlitedatabase != null)
			sqlitedatabase.close();
		return sqlitedatabase != null;

	}

	// Copies the asset in 1 KB chunks to the path the open methods use, overwriting any existing
	// file; read returns -1 at end of stream, which ends the loop.
	private void copyDatabaseFromAssets() throws IOException {
		InputStream inputstream = context.getAssets().open(DB_NAME);
		OutputStream outputstream = new FileOutputStream(DB_PATH + DB_NAME);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputstream.read(buffer)) > 0)
			outputstream.write(buffer, 0, length);
		outputstream.flush();
		outputstream.close();
		inputstream.close();
	}

	// Looks up one station code with a bound parameter and keeps only the last matching row.
	// Latitude goes to setElapsedTime and longitude to setNotes, set only when both are non-null
	// and non-blank; a matching row with blank values still yields an empty record, while no match
	// returns null.
	public StationRecord getStationCoordinates(String stationCode) {
		StationRecord stationinfo = null;
		String query = "SELECT LATITUDE,LONGITUDE FROM STATION WHERE STATION_CODE=?";
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(query, new String[] { stationCode });
			if (cursor.moveToFirst()) {
				do {
					stationinfo = new StationRecord();
					if (!(cursor.getString(0) == null
							|| cursor.getString(1) == null || cursor
							.getString(0).trim().equals(""))
							&& !cursor.getString(1).trim().equals("")) {
						stationinfo.setElapsedTime(cursor.getString(0));
						stationinfo.setNotes(cursor.getString(1));
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			close();
		} finally {
			close();
		}
		return stationinfo;

	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
	}

	// onCreate is empty, so tables come only from the copied asset; on any version change this
	// deletes the database named DB_NAME and the file at DB_PATH plus DB_NAME.
	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
		if (oldVersion != newVersion) {
			context.deleteDatabase(DB_NAME);
			context.getDatabasePath(DB_PATH + DB_NAME).delete();
		}
	}

	// Returns one "number- date" string per SAVE_ROUTE row for exactly this train and start date;
	// an empty list means no saved rows or a failed query.
	public ArrayList<String> getSavedRoutes(String trainNumber, String startDate) {
		ArrayList<String> arraylist = new ArrayList<String>();
		String query = "SELECT TRAIN_NUMBER,START_DATE FROM SAVE_ROUTE WHERE TRAIN_NUMBER=? AND START_DATE=?";
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(query, new String[] { trainNumber, startDate });
			if (cursor.moveToFirst()) {
				do
					arraylist.add(cursor.getString(0) + "- "
							+ cursor.getString(1));
				while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception exception) {
			close();
		} finally {
			close();
		}
		return arraylist;
	}

	// When the file won't open, either through a false result or the rethrown SQLException,
	// getReadableDatabase runs and the asset is then copied over the path; a copy failure becomes
	// an Error, and the helper is closed either way.
	public void prepareDatabase() {
		try {
			if (!databaseExists()) {
				getReadableDatabase();
				try {
					copyDatabaseFromAssets();
				} catch (IOException ioexception) {
					throw new Error("Error copying database");
				} finally {
					close();
				}
			}
		} catch (SQLException sqlexception) {
			getReadableDatabase();
			try {
				copyDatabaseFromAssets();
			} catch (IOException ioexception) {
				throw new Error("Error copying database");
			} finally {
				close();
			}
		}
	}

	// Inserts one row per station with SR counting from 1 in list order and every value trimmed,
	// which is the order getSavedRouteStationNames reads back. No transaction is used, so on
	// failure the rows already inserted stay and the exception is only printed.
	public void saveRoute(String trainNumber, String startDate, ArrayList<String> stationNames) {
		int serial = 0;
		try {
			openReadWrite();
			for (Iterator<String> iterator = stationNames.iterator(); iterator
					.hasNext();) {
				String stationName = iterator.next();
				serial++;
				String query = "INSERT INTO SAVE_ROUTE(SR,TRAIN_NUMBER,START_DATE,STATION_NAME) VALUES(?,?,?,?)";
				database.execSQL(query, new Object[] { serial, trainNumber.trim(), startDate.trim(),
						stationName.trim() });
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			close();
		}
	}

	// Runs one DELETE per id with the integer written straight into the SQL, where == is SQLite
	// equality; an exception stops the loop, and earlier deletes stay done.
	public void deleteNotifications(ArrayList<Integer> ids) {
		int i = 0;
		String query;
		try {
			openReadWrite();
			for (; i < ids.size(); i++) {
				query = "DELETE FROM NOTIFICATION WHERE ID==" + ids.get(i);
				database.execSQL(query);
			}
		} catch (Exception exception) {

			close();
		} finally {
			close();
		}
	}

	// Checks only the first DB_VERSION row, so an empty table gives false; an open or query
	// failure is rethrown after closing.
	public boolean isVersionMatching(int version) {
		boolean flag = false;
		try {
			openReadOnly();
			String query = "SELECT VERSION FROM DB_VERSION";
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				if (cursor.getInt(0) == version)
					flag = true;
			}
			cursor.close();
		} catch (Exception exception) {
			close();
			throw exception;
		} finally {
			close();
		}
		return flag;
	}

	// Each row matching the id adds one "title\nnotice" entry; failures give an empty list.
	public ArrayList<String> getNotificationText(int id) {
		ArrayList<String> arraylist = new ArrayList<String>();
		String query = "SELECT ID,TITLE,NOTICE,READ FROM NOTIFICATION WHERE ID=="
				+ id;
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					arraylist.add(cursor.getString(1) + "\n" + cursor.getString(2));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception exception) {
			close();
		} finally {
			close();
		}
		return arraylist;
	}

	public void openReadOnly() {
		database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
	}

	// Appends the local time to the title as " | " plus the dd-MMM-yyyy HH:mm form; ID and READ
	// aren't supplied, so they take the table's defaults.
	public void saveNotification(String title, String notice) {

		String time = (new SimpleDateFormat("dd-MMM-yyyy HH:mm"))
				.format(Calendar.getInstance().getTime());
		System.out.println(time);
		String query = "INSERT INTO NOTIFICATION(TITLE,NOTICE) VALUES(?,?)";
		Object[] args = new Object[] { title.trim() + " | " + time, notice.trim() };
		try {
			openReadWrite();
			database.execSQL(query, args);
		} catch (SQLException sqlexception) {
			close();
			throw sqlexception;
		} catch (Exception exception) {
			close();
			throw exception;
		} finally {
			close();
		}

	}

	// ORDER BY SR returns names in the order saveRoute numbered them, not the order rows were
	// stored.
	public ArrayList<String> getSavedRouteStationNames(String trainNumber, String startDate) {
		ArrayList<String> arraylist = new ArrayList<String>();
		String query = "SELECT SR,STATION_NAME FROM SAVE_ROUTE WHERE TRAIN_NUMBER=? AND START_DATE=? ORDER BY SR";
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(query, new String[] { trainNumber, startDate });
			if (cursor.moveToFirst()) {
				do
					arraylist.add(cursor.getString(1));
				while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception exception) {
			close();
		} finally {
			close();
		}
		return arraylist;
	}

	public void openReadWrite() {
		database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
	}

	// Closes the connection from the latest open, then the helper's own; every catch and finally
	// block calls this, so it can run twice for one failed call.
	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	// Deletes the file getDatabasePath resolves for DB_PATH plus DB_NAME and only logs whether
	// that worked.
	public void deleteDatabaseFile() {
		File file = context.getDatabasePath(DB_PATH + DB_NAME);
		boolean deleted = file.delete();
		Log.d("latest db Delete Flag:", "" + deleted);
	}

	// Column 0, the code, goes into the sequence field, and the Hindi name goes into the station
	// code field, falling back to the English name when null or blank. Each entry is "name -
	// code", using the HTML-decoded Hindi name for locale "hi", e.g. "X - Y".
	public ArrayList<String> getStationNames() {
		ArrayList<String> inputstrings = new ArrayList<String>();
		try {
			String query = "SELECT STATION_CODE,STATION_NAME,STATION_NAME_HINDI FROM STATION ORDER BY STATION_NAME";
			openReadOnly();
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					StationRecord station = new StationRecord();
					station.setSequence(cursor.getString(0));
					station.setStationName(cursor.getString(1));
					station.setStationCode((cursor.getString(2)==null || cursor.getString(2).trim().equals(""))?station.getStationName():cursor.getString(2));
					String origStr = (context.getString(R.string.locale)
							.equals("hi")) ? "" + Html.fromHtml(station.getStationCode()): station.getStationName();
					inputstrings.add(origStr + " - " + station.getSequence());
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception exception) {
			close();
		} finally {
			close();
		}
		return inputstrings;
	}

	// READ equal to 1 marks an item read; any other value leaves it unread.
	public ArrayList<NotificationItem> getNotifications() {
		ArrayList<NotificationItem> notificationList = new ArrayList<NotificationItem>();
		try {
			String query = "SELECT ID,TITLE, NOTICE,READ FROM NOTIFICATION";
			openReadOnly();
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					NotificationItem notice = new NotificationItem();
					notice.setId(cursor.getInt(0));
					notice.setTitle(cursor.getString(1));
					notice.setNotice(cursor.getString(2));
					notice.setRead(cursor.getInt(3) == 1);
					notificationList.add(notice);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception exception) {
			close();
		} finally {
			close();
		}
		return notificationList;
	}

	// The cutoff is now minus 172,800,000 ms (2 × 24 × 60 × 60 × 1000, which fits in an int),
	// formatted yyyy-MM-dd. The SQL rebuilds START_DATE from characters 7–10 as the year, 1–2 as
	// the month and 4–5 as the day, then deletes rows dated before the cutoff day.
	public void deleteOldRoutes() {
		try {
			DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis((calendar.getTimeInMillis() - (2 * 24 * 60 * 60 * 1000)));
			String twoDaysAgo = dateformat.format(calendar.getTime());
			openReadWrite();
			String sql = "DELETE FROM SAVE_ROUTE WHERE date((substr(START_DATE,7,4)||'-'||substr(START_DATE,1,2)||'-'||substr(START_DATE,4,2))) < date(?)";
			database.execSQL(sql, new Object[] { twoDaysAgo });		
		} catch (Exception e) {
			close();
		} finally {
			close();
		}
	}

}
