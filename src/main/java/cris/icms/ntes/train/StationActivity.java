/*
 * Lets the user pick a from station and an optional to station plus a 2, 4 or 8 hour window, then
 * opens LiveStationActivity with the station codes. Both fields autocomplete from NtesDbHelper
 * station names, and fields whose text has no "-" hand off to StationSearchActivity. Favourite
 * stations from FavouriteScheduleDb are reloaded into a list on each onResume. stations and
 * stationRows are kept index-aligned, so list positions, context-menu item ids and removals all
 * point at the same favourite.
 */
package cris.icms.ntes.train;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationActivity extends android.support.v7.app.AppCompatActivity {
	/**
	 * Favourites in database order; each index matches the same row in stationRows and the list.
	 */
	ArrayList<StationRecord> stations;
	AutoCompleteTextView stationCodeField;
	AutoCompleteTextView stationCodeToField;
	ScheduleListAdapter stationAdapter;
	ListView stationList;
	/**
	 * Rows for ScheduleListAdapter, each holding the keys img, num and name.
	 */
	List<HashMap<String,String>> stationRows;
	private TextView header;


	/**
	 * Empties both the from and to fields.
	 */
	public void Clear(View view) {
		AutoCompleteTextView stationCodeField = (AutoCompleteTextView) findViewById(R.id.stnCode);
		stationCodeField.setText("");

		AutoCompleteTextView stationCodeToField = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
		stationCodeToField.setText("");
	}

	/**
	 * Text containing "-" counts as already chosen, since getTrains reads the code after the dash.
	 * Otherwise it opens StationSearchActivity with this text as stnStr, the to field as stnStrE
	 * and REQ "SF".
	 */
	public void ClearFrom(View view) {
		AutoCompleteTextView stationCodeField = (AutoCompleteTextView) findViewById(R.id.stnCode);
		String stationName = stationCodeField.getText().toString().trim();
		if (!stationName.contains("-")) {
			AutoCompleteTextView stationCodeToField = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
			String stationNameTo = stationCodeToField.getText().toString().trim();
			Intent intent = new Intent();
			intent.setClass(this, StationSearchActivity.class);
			intent.putExtra("stnStr", stationName);
			intent.putExtra("stnStrE", stationNameTo);
			intent.putExtra("REQ", "SF");
			startActivity(intent);
		}
	}

	/**
	 * Mirror of ClearFrom for the to field: the roles of the texts are swapped and REQ is "ST".
	 */
	public void ClearTo(View view) {
		AutoCompleteTextView stationCodeToField = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
		String stationName = stationCodeToField.getText().toString().trim();
		if (!stationName.contains("-")) {
			AutoCompleteTextView stationCodeField = (AutoCompleteTextView) findViewById(R.id.stnCode);
			String stationNameFrom = stationCodeField.getText().toString().trim();
			Intent intent = new Intent();
			intent.setClass(this, StationSearchActivity.class);
			intent.putExtra("stnStr", stationName);
			intent.putExtra("stnStrE", stationNameFrom);
			intent.putExtra("REQ", "ST");
			startActivity(intent);
		}
	}



	/**
	 * Reads both fields and the hour radios, checks the codes, and then either opens
	 * LiveStationActivity or shows an invalid-station dialog.
	 */
	public void getTrains(View view) {
		AutoCompleteTextView stationCodeNumView = (AutoCompleteTextView) findViewById(R.id.stnCode);
		String stationCodeNum = stationCodeNumView.getText().toString().trim();
		String sStn[] = stationCodeNum.split("-");

		AutoCompleteTextView stationCodeNumViewT = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
		String stationCodeNumT = stationCodeNumViewT.getText().toString().trim();
		String sStnT[] = stationCodeNumT.split("-");
		// The window defaults to 2 hours; the fhr radio gives 4 and the ehr radio gives 8.
		String trainHour = "2";
		RadioButton fhr = (RadioButton) findViewById(R.id.fhr);
		RadioButton ehr = (RadioButton) findViewById(R.id.ehr);
		if (fhr.isChecked()) {
			trainHour = "4";
		} else if (ehr.isChecked()) {
			trainHour = "8";
		}

		// Only the second piece after splitting on "-" is kept, so "NEW DELHI-NDLS" yields "NDLS".
		// Text with no dash is used whole.
		if (sStn.length > 1) {
			stationCodeNum = sStn[1].toString().trim();
		}

		if (sStnT.length > 1) {
			stationCodeNumT = sStnT[1].toString().trim();
		}
		// Rejects an empty from code, a from code longer than 4 characters, an all-digit from or
		// to code, or equal from and to codes. For example, "NDLS" with an empty to field passes,
		// while "12345" fails.
		if (stationCodeNum.trim().equals("") || (stationCodeNum.trim().length() > 4) || (stationCodeNum.matches("\\d+")) || (stationCodeNumT.matches("\\d+")) || (stationCodeNum.equals(stationCodeNumT))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.invalid_stn)).setTitle(getString(R.string.message));
			AlertDialog dialog = builder.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LiveStationActivity.class);
			intent.putExtra("stnCode", stationCodeNum);
			intent.putExtra("stnCodeT", stationCodeNumT);
			intent.putExtra("nHr", trainHour);
			startActivity(intent);
		}
	}

	/**
	 * Rebuilds stations and stationRows from the database on each call and attaches a new adapter.
	 * The header changes only when at least one favourite exists. The helper is closed in finally
	 * even when the query throws.
	 */
	public void loadFavourites() {
		FavouriteScheduleDb dbHelper = new FavouriteScheduleDb(this);
		try {
			stationRows = new ArrayList<HashMap<String, String>>();
			stations = dbHelper.getStationItems();
			Log.d("stnlist size :", "" + stations.size());
			if (stations.size() > 0) {
				header.setText(getString(R.string.title_activity_fav_station));
			}
			for (int i = 0; i < stations.size(); i++) {
				StationRecord station = stations.get(i);
				// The name and code fields each hold a comma-separated pair. The first piece
				// becomes num and the second becomes name, or "" when there is no comma.
				String str[] = station.getStationName().split(",");
				String strCode[] = station.getStationCode().split(",");
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("img", "station");
				// The Hindi locale shows the pieces of the code field; any other locale shows the
				// pieces of the name field.
				if (getString(R.string.locale).equals("hi")) {
					map.put("num", strCode[0].trim());
					map.put("name", strCode.length > 1 ? strCode[1].trim() : "");
				} else {
					map.put("num", str[0].trim());
					map.put("name", str.length > 1 ? str[1].trim() : "");
				}

				stationRows.add(map);
			}

			stationAdapter = new ScheduleListAdapter(StationActivity.this, stationRows);
			stationList.setAdapter(stationAdapter);

			// A tap copies the first piece into the from field and the second into the to field.
			// Hindi text is parsed as HTML, other text is upper-cased, and a missing second piece
			// clears the to field.
			stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					String str[] = stations.get(pos).getStationName().split(",");
					String strCode[] = stations.get(pos).getStationCode().split(",");
					if (getString(R.string.locale).equals("hi")) {
						stationCodeField.setText(Html.fromHtml(strCode[0].trim()));
						if (strCode.length > 1) {
							stationCodeToField.setText(strCode[1].trim() != null && !strCode[1].trim().equals("") ? Html.fromHtml(strCode[1].trim()) : "");
						} else {
							stationCodeToField.setText("");
						}
					} else {
						stationCodeField.setText(str[0].trim().toUpperCase());
						if (str.length > 1) {
							stationCodeToField.setText(str[1].trim() != null && !str[1].trim().equals("") ? str[1].trim().toUpperCase() : "");
						} else {
							stationCodeToField.setText("");
						}
					}

					// Turning focus off and then back on for touch drops the current focus from
					// both fields while still letting a tap focus them again.
					stationCodeField.setFocusable(false);
					stationCodeToField.setFocusable(false);
					stationCodeField.setFocusableInTouchMode(true);
					stationCodeToField.setFocusableInTouchMode(true);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
				}
			});

			// Registers the list so that a long-press calls onCreateContextMenu.
			registerForContextMenu(stationList);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			dbHelper.close();
		}
	}

	/**
	 * The item id carries the list position set in onCreateContextMenu, and the order picks the
	 * action: 0 removes the favourite and 1 copies it into the fields.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int stationIndex = item.getItemId();
		int menuItemIndex = item.getOrder();
		String str[] = stations.get(stationIndex).getStationName().split(",");
		if (menuItemIndex == 0) {
			FavouriteScheduleDb dbHelper = new FavouriteScheduleDb(this);
			if (str.length > 1) {
				// deleteStation receives the part after "-" of each piece; for example, "A-X,B-Y"
				// passes "X" and "Y".
				String str1[] = str[0].split("-");
				String str2[] = str[1].split("-");
				dbHelper.deleteStation(str1[1], str2[1]);
			} else {
				String str1[] = str[0].split("-");
				dbHelper.deleteStation(str1[1], "");
			}
			// The toast reads the name before removal, because removing shifts the later entries.
			Toast.makeText(this, stations.get(stationIndex).getStationName() + getString(R.string.stn_removed_from_fav), Toast.LENGTH_SHORT).show();
			// Both lists drop the same position so they stay aligned with the adapter.
			stations.remove(info.position);
			stationRows.remove(info.position);
			stationAdapter.notifyDataSetChanged();
		} else if (menuItemIndex == 1) {
			// Copies the raw comma pieces, dash included, into the fields.
			if (str.length > 1) {
				stationCodeField.setText(str[0]);
				stationCodeToField.setText(str[1]);
			} else {
				stationCodeField.setText(str[0]);
				stationCodeToField.setText("");
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.activity_station);

		setTitle(R.string.title_activity_live_station);

		header = (TextView) findViewById(R.id.fHead);
		stationList = (ListView) findViewById(R.id.stn_list);
		stationCodeField = (AutoCompleteTextView) findViewById(R.id.stnCode);
		stationCodeToField = (AutoCompleteTextView) findViewById(R.id.stnCodeT);

		Intent intent = getIntent();
		// Reads the extras "StnStr" and "StnStrE". REQ "SF" puts StnStr into the from field, and
		// any other value puts it into the to field; nothing is filled when StnStr is absent.
		String trainStrF = null, trainStrT = null;
		if (intent != null) {
			if (intent.getStringExtra("StnStr") != null) {
				trainStrF = intent.getStringExtra("StnStr");
			}
			if (intent.getStringExtra("StnStrE") != null) {
				trainStrT = intent.getStringExtra("StnStrE");
			}
			String reqBy = intent.getStringExtra("REQ");
			if (trainStrF != null) {
				if (reqBy.equals("SF")) {
					stationCodeField.setText(trainStrF);
					stationCodeToField.setText(trainStrT);
				} else {
					stationCodeToField.setText(trainStrF);
					stationCodeField.setText(trainStrT);
				}
			}
		}
		// prepareDatabase has to succeed before getStationNames is queried; any RuntimeException
		// is turned into an Error that stops the activity.
		NtesDbHelper dbHelper = new NtesDbHelper(this);
		try {
			dbHelper.prepareDatabase();
			dbHelper.close();
		} catch (RuntimeException e) {
			throw new Error("Unable to create database");
		}
		try{
			ArrayList<String> stationNamesArray = dbHelper.getStationNames();
			// One adapter is shared by both fields, so they offer the same suggestions.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stationNamesArray);
			stationCodeField.setAdapter(adapter);
			stationCodeToField.setAdapter(adapter);
		}catch(SQLException e){
			throw e;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			// Adds the two actions with the list position as the item id and the index as the
			// order, which onContextItemSelected decodes. The Hindi locale titles the menu with
			// the code field parsed as HTML.
			if (v.getId() == R.id.stn_list) {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				menu.setHeaderTitle(getString(R.string.locale).equals("hi") ? Html.fromHtml(stations.get(info.position).getStationCode()) : stations.get(info.position).getStationName());
				String[] menuItems = new String[2];
				menuItems[0] = getString(R.string.remove);
				menuItems[1] = getString(R.string.title_activity_live_station_menu);
				for (int i = 0; i < menuItems.length; i++) {
					menu.add(Menu.NONE, info.position, i, menuItems[i]);
				}
			}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.test, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow navigates up to the parent activity.
		if (item.getItemId() == android.R.id.home) {
			android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFavourites();
	}
}
