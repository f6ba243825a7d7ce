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

	private static String DB_PATH = "";

	private static final String DB_NAME = "NTES_DB";

	private static final int VERSION = 18;

	private SQLiteDatabase database;

	private final Context context;

	public NtesDbHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
		DB_PATH = this.context.getDatabasePath(DB_NAME).toString();
	}

	private boolean databaseExists() {
		boolean flag = true;
		SQLiteDatabase sqlitedatabase = null;
		String sResetName = null;
		try {
			sResetName = DB_PATH + DB_NAME;
			sqlitedatabase = SQLiteDatabase.openDatabase(sResetName, null, 1);
		} catch (SQLiteException sqliteexception) {
			throw sqliteexception;
		}
		if (sqlitedatabase != null)
			sqlitedatabase.close();
		return sqlitedatabase != null ? flag : false;

	}

	private void copyDatabaseFromAssets() throws IOException {
		InputStream inputstream = context.getAssets().open(DB_NAME);
		String s = DB_PATH + DB_NAME;
		OutputStream outputstream = new FileOutputStream(s);
		byte abyte0[] = new byte[1024];
		int i;
		while ((i = inputstream.read(abyte0)) > 0)
			outputstream.write(abyte0, 0, i);
		outputstream.flush();
		outputstream.close();
		inputstream.close();
	}

	public StationRecord getStationCoordinates(String s) {
		StationRecord stationinfo = null;
		String s1 = "";
		s1 = "SELECT LATITUDE,LONGITUDE FROM STATION WHERE STATION_CODE=?";
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(s1, new String[] { s });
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

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		if (i != j) {
			context.deleteDatabase(DB_NAME);
			context.getDatabasePath(DB_PATH + DB_NAME).delete();
		}
	}

	public ArrayList<String> getSavedRoutes(String s, String s1) {
		ArrayList<String> arraylist = new ArrayList<String>();
		String s2 = "";
		s2 = "SELECT TRAIN_NUMBER,START_DATE FROM SAVE_ROUTE WHERE TRAIN_NUMBER=? AND START_DATE=?";
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(s2, new String[] { s, s1 });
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

	public void prepareDatabase() {
		try {
			boolean flag = databaseExists();
			if (!flag) {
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
			} catch (IOException ioexception1) {
				throw new Error("Error copying database");
			} finally {
				close();
			}
		}
	}

	public void saveRoute(String s, String s1, ArrayList<String> arraylist) {
		int i = 0;
		try {
			openReadWrite();
			for (Iterator<String> iterator = arraylist.iterator(); iterator
					.hasNext();) {
				String s2 = iterator.next();
				i++;
				String s3 = "";
				s3 = "INSERT INTO SAVE_ROUTE(SR,TRAIN_NUMBER,START_DATE,STATION_NAME) VALUES(?,?,?,?)";
				database.execSQL(s3, new Object[] { i, s.trim(), s1.trim(),
						s2.trim() });
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			close();
		}
	}

	public void deleteNotifications(ArrayList<Integer> arraylist) {
		int i = 0;
		String s = "";
		try {
			openReadWrite();
			for (; i < arraylist.size(); i++) {
				s = "DELETE FROM NOTIFICATION WHERE ID==" + arraylist.get(i);
				database.execSQL(s);
			}
		} catch (Exception exception) {

			close();
		} finally {
			close();
		}
	}

	public boolean isVersionMatching(int i) {
		boolean flag = false;
		try {
			openReadOnly();
			String s = "SELECT VERSION FROM DB_VERSION";
			Cursor cursor = database.rawQuery(s, null);
			if (cursor.moveToFirst()) {
				int j = cursor.getInt(0);
				if (j == i)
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

	public ArrayList<String> getNotificationText(int i) {
		ArrayList<String> arraylist = new ArrayList<String>();
		String s = "";
		s = "SELECT ID,TITLE,NOTICE,READ FROM NOTIFICATION WHERE ID=="
				+ i;
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(s, null);
			if (cursor.moveToFirst()) {
				do {
					arraylist.add((new StringBuilder()).append(
							cursor.getString(1)).append("\n").append(
							cursor.getString(2)).toString());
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
		database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, 1);
	}

	public void saveNotification(String s, String s1) {

		String s3 = (new SimpleDateFormat("dd-MMM-yyyy HH:mm"))
				.format(Calendar.getInstance().getTime());
		System.out.println(s3);
		String s2 = "INSERT INTO NOTIFICATION(TITLE,NOTICE) VALUES(?,?)";
		Object[] args = new Object[] { s.trim() + " | " + s3, s1.trim() };
		try {
			openReadWrite();
			database.execSQL(s2, args);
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

	public ArrayList<String> getSavedRouteStationNames(String s, String s1) {
		ArrayList<String> arraylist = new ArrayList<String>();
		String s2 = "";
		s2 = "SELECT SR,STATION_NAME FROM SAVE_ROUTE WHERE TRAIN_NUMBER=? AND START_DATE=? ORDER BY SR";
		try {
			openReadOnly();
			Cursor cursor = database.rawQuery(s2, new String[] { s, s1 });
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
		database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, 0);
	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	public void deleteDatabaseFile() {
		File file = context.getDatabasePath(DB_PATH + DB_NAME);
		boolean deleted = file.delete();
		Log.d("latest db Delete Flag:", "" + deleted);
	}

	public ArrayList<String> getStationNames() {
		ArrayList<String> inputstrings = new ArrayList<String>();
		try {
			String s = "SELECT STATION_CODE,STATION_NAME,STATION_NAME_HINDI FROM STATION ORDER BY STATION_NAME";
			openReadOnly();
			Cursor cursor2 = database.rawQuery(s, null);
			if (cursor2.moveToFirst()) {
				do {
					StationRecord station = new StationRecord();
					station.setSequence(cursor2.getString(0));
					station.setStationName(cursor2.getString(1));
					station.setStationCode((cursor2.getString(2)==null || cursor2.getString(2).trim().equals(""))?station.getStationName():cursor2.getString(2));
					String origStr = (context.getString(R.string.locale)
							.equals("hi")) ? "" + Html.fromHtml(station.getStationCode()): station.getStationName();
					inputstrings.add(origStr + " - " + station.getSequence());
				} while (cursor2.moveToNext());
			}
			cursor2.close();
		} catch (Exception exception) {
			close();
		} finally {
			close();
		}
		return inputstrings;
	}

	public ArrayList<NotificationItem> getNotifications() {
		ArrayList<NotificationItem> notificationList = new ArrayList<NotificationItem>();
		try {
			String s = "SELECT ID,TITLE, NOTICE,READ FROM NOTIFICATION";
			openReadOnly();
			Cursor cursor2 = database.rawQuery(s, null);
			if (cursor2.moveToFirst()) {
				do {
					NotificationItem notice = new NotificationItem();
					notice.setId(cursor2.getInt(0));
					notice.setTitle(cursor2.getString(1));
					notice.setNotice(cursor2.getString(2));
					notice.setRead((cursor2.getInt(3) == 1) ? true : false);
					notificationList.add(notice);
				} while (cursor2.moveToNext());
			}
			cursor2.close();
		} catch (Exception exception) {
			close();
		} finally {
			close();
		}
		return notificationList;
	}

	public void deleteOldRoutes() {
		try {
			DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar;
			calendar = Calendar.getInstance();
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
