/*
 * Shows a train's timetable, read back from the local favourites database or fetched from the
 * server, and lets the user save it as a favourite. onCreate picks the path: a schedule already
 * saved under the incoming trainNo is loaded by loadSchedule, otherwise FetchScheduleTask posts an
 * encrypted request off the UI thread and showResult fills the header views and the station list.
 * Both paths fill the train fields and stations that saveSchedule later writes out, and the
 * canSave flag, shared with the options menu, allows at most one save per screen.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainScheduleActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Rebuilt on each successful load; each map uses the keys "sr", "code", "name", "namehindi",
	 * "arr", "dep", "day", "distance" and "rundays" for ScheduleAdapter.
	 */
	List<HashMap<String, String>> stationRows;
	/**
	 * Filled by showResult or loadSchedule and read by saveSchedule, so a save before either has
	 * run finds trainNo null or the wrong length and is refused.
	 */
	String trainNo, trainName, trainNameHindi, sourceLabel, sourceLabelHindi, destinationLabel,
			destinationLabelHindi, trainType,trainTypeDesc,daysOfRun,daysText;
	ArrayList<StationRecord> stations = new ArrayList<StationRecord>();
	/**
	 * Cleared after the first save and when the schedule came from the database;
	 * onPrepareOptionsMenu reads it to enable or grey out the save item.
	 */
	boolean canSave = true;
	ListView stationList;

	// To fetch Schedule from the server, creating a separate task thread
	private class FetchScheduleTask extends AsyncTask<String, Void, ApiResult<ScheduleInfo>> {
		/**
		 * Shown in onPreExecute and dismissed at the start of showResult, so it covers the whole
		 * network round trip.
		 */
		private ProgressDialog progressDialog;

		protected FetchScheduleTask() {
			this.progressDialog = new ProgressDialog(TrainScheduleActivity.this);
		}

		// Get Schedule from the server .
		protected ApiResult<ScheduleInfo> fetchSchedule(String... trains) {

			new TrainRoute();
			ScheduleInfo scheduleInfo;

			// Only the first train number passed to execute is used; onCreate passes exactly one.
			String request = "service=TrainRunningMob&subService=GetScheduleJson&trainNo=" + trains[0];
			try {
				JSONObject payload = new JSONObject();
				// The request travels as one field: the uppercased signature of the trimmed
				// request plus a fixed suffix, a "#" separator, then the AES-encrypted request
				// written as hex.
				payload.put("jsonIn", ApiHelper.sign(request.trim() + "API_SALT_PLACEHOLDER").toUpperCase()
						+ "#" + CipherUtil.stringToHex(CipherUtil.encryptAes("YOUR_16_CHAR_KEY",
								"YOUR_16_CHAR_IV_", request.trim()).trim()));
				String response = "";

				// Both timeouts are 15 000 ms, so a stalled server ends in an exception that
				// becomes an error result.
				HttpsURLConnection client = (HttpsURLConnection) new URL(ApiHelper.getServiceUrl()).openConnection();
				client.setReadTimeout(15000 /* milliseconds */);
				client.setConnectTimeout(15000 /* milliseconds */);
				client.setRequestMethod("POST");
				client.setDoInput(true);
				client.setDoOutput(true);

				client.setUseCaches(false);
				client.setRequestProperty("Content-Type", "application/json");
				client.setRequestProperty("charset", "utf-8");
				String nonce = ApiHelper.generateNonce();
				// A fresh nonce is made per request and goes into the header name itself, with its
				// signed form as the header value.
				client.setRequestProperty("meta" + nonce, ApiHelper.signNonce(nonce));

				client.connect();

				// Send post request
				DataOutputStream wr = new DataOutputStream(client.getOutputStream());

				wr.writeBytes(payload.toString());

				wr.flush();
				wr.close();

				// Any status other than 200 leaves response empty, so the code below returns a
				// ScheduleInfo with nothing set instead of an error.
				if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					String line;
					while ((line = in.readLine()) != null) {
						response += line;
					}
					in.close();
				}
				client.disconnect();
				scheduleInfo = new ScheduleInfo();
				ArrayList<StationRecord> scheduleStops = new ArrayList<StationRecord>();
				if (!response.equals("")) {
					JSONObject jsonObject = new JSONObject(response.toString());
					// The reply wraps its payload under "jsonIn" as hex of AES-encrypted JSON,
					// decoded here with the same key and IV used for the request.
					String json = (String) jsonObject.get("jsonIn");
					if (!json.equals("")) {
						json = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_",
								new String(CipherUtil.hexToString(json)));
						JSONObject resp = new JSONObject(json);
						scheduleInfo.setAlertMsg(resp.getString("AlertMsg"));
						scheduleInfo.setAlertMsgHindi(resp.getString("AlertMsgHindi"));

						// A non-empty AlertMsg means the server sent a message instead of a
						// schedule, so no train fields or stops are read.
						if (scheduleInfo.getAlertMsg().equals("")) {
							scheduleInfo.setTrainNumber(resp.getString("TrainNumber"));
							scheduleInfo.setTrainName(resp.getString("TrainName"));
							scheduleInfo.setTrainNameHindi(resp.getString("TrainHindiName"));
							scheduleInfo.setSource(resp.getString("Source"));
							scheduleInfo.setSourceName(NameFormatter.toTitleCase(resp.getString("SourceName")));
							scheduleInfo.setSourceNameHindi(resp.getString("SourceHindiName"));
							scheduleInfo.setDestination(resp.getString("Destination"));
							scheduleInfo.setDestinationName(
									NameFormatter.toTitleCase(resp.getString("DestinationName")));
							scheduleInfo.setDestinationNameHindi(resp.getString("DestinationHindiName"));
							scheduleInfo.setTrainType(resp.getString("TrainType"));
							scheduleInfo.setTrainTypeDesc(resp.getString("TrainTypeDesc"));
							scheduleInfo.setDaysOfRun(resp.getString("DaysOfRun"));

							// getString throws JSONException for any missing key, which drops the
							// whole fetch into the catch below.
							JSONArray stationArray = (JSONArray) resp.get("stations");
							for (int i = 0; i < stationArray.length(); i++) {
								JSONObject sObj = (JSONObject) stationArray.get(i);

								StationRecord sStop = new StationRecord();
								// Each JSON field is stored through the setter shown and read back
								// through the matching getter when the rows are built, e.g. "Sr"
								// goes in via setDeparture and comes out via getDeparture under
								// key "sr".
								sStop.setDeparture(sObj.getString("Sr"));
								sStop.setSequence(sObj.getString("StationCode"));
								sStop.setStationName(
										NameFormatter.toTitleCase(sObj.getString("StationName")));
								sStop.setStationCode(sObj.getString("StationHindiName"));
								// A blank arrival time marks the first stop, so it shows "SRC";
								// likewise a blank departure marks the last stop as "DSTN".
								sStop.setDay(sObj.getString("STA").trim().equals("") ? "SRC"
										: sObj.getString("STA").trim());
								sStop.setStationNameHindi(sObj.getString("STD").trim().equals("") ? "DSTN"
										: sObj.getString("STD").trim());
								sStop.setHaltTime(sObj.getString("Day"));
								sStop.setStatus(sObj.getString("DayOfRun"));
								sStop.setDateText(sObj.getString("Distance"));
								scheduleStops.add(sStop);
							}
							scheduleInfo.setStops(scheduleStops);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure in connecting, parsing or decrypting comes back as an error result,
				// which showResult turns into a generic toast.
				return new ApiResult<ScheduleInfo>(e);
			}

			return new ApiResult<ScheduleInfo>(scheduleInfo);
		}

		// Show Schedule on the application screen
		protected void showResult(ApiResult<ScheduleInfo> result) {

			try {

				// Runs on the UI thread from onPostExecute, so all view updates below are allowed
				// here.
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}

				if (this.isCancelled()) {
					Toast.makeText(TrainScheduleActivity.this, getString(R.string.cancelled_by_user),
							Toast.LENGTH_LONG).show();
				}

				if (result.getError() != null) {
					Toast.makeText(TrainScheduleActivity.this, getString(R.string.some_problem_try_later),
							Toast.LENGTH_LONG).show();
				} else {
					// Assumes the value's AlertMsg is non-null; a NullPointerException here is
					// caught at the bottom and shows the generic toast.
					if (result.value.getAlertMsg().equals("")) {
						TextView numberText = (TextView) findViewById(R.id.tvtnum);
						TextView nameText = (TextView) findViewById(R.id.tvtname);
						TextView sourceText = (TextView) findViewById(R.id.tvtsrc);
						TextView destinationText = (TextView) findViewById(R.id.tvtdstn);
						TextView typeText = (TextView) findViewById(R.id.tvttype);
						TextView daysView = (TextView) findViewById(R.id.tvtdor);

						numberText.setText(result.value.getTrainNumber());
						
						//Starts: Fetch Train Type description
					    Field field = ResourceIds.StringIds.class.getDeclaredField(result.value.getTrainType());
					    int code = field.getInt(field);
					    trainTypeDesc = getString(code);
					    //Ends: Fetch Train Type description
					    
						daysText = result.value.getDaysOfRun();
						// Each English day token is swapped for its localized string, "Daily"
						// first; e.g. "Mon Wed Fri" becomes the three localized day names with the
						// spaces kept.
						daysText = daysText.replaceAll("Daily", getString(R.string.daily));
						daysText = daysText.replaceAll("Mon", getString(R.string.mon));
						daysText = daysText.replaceAll("Tue", getString(R.string.tue));
						daysText = daysText.replaceAll("Wed", getString(R.string.wed));
						daysText = daysText.replaceAll("Thu", getString(R.string.thu));
						daysText = daysText.replaceAll("Fri", getString(R.string.fri));
						daysText = daysText.replaceAll("Sat", getString(R.string.sat));
						daysText = daysText.replaceAll("Sun", getString(R.string.sun));

						// trainTypeDesc and daysText are computed in both locales, but only the
						// Hindi branch shows them; the English branch shows the raw type name and
						// days.
						if (getString(R.string.locale).equals("hi")) {
							nameText.setText(Html.fromHtml(result.value.getTrainNameHindi()));
							sourceText.setText(
									Html.fromHtml(result.value.getSourceNameHindi()) + "- " + result.value.getSource());
							destinationText.setText(Html.fromHtml(result.value.getDestinationNameHindi()) + "- "
									+ result.value.getDestination());
							typeText.setText(trainTypeDesc);
							daysView.setText(daysText);
						} else {
							nameText.setText(result.value.getTrainName());
							sourceText.setText(result.value.getSourceName() + "- " + result.value.getSource());
							destinationText
									.setText(result.value.getDestinationName() + "- " + result.value.getDestination());
							typeText.setText(result.value.getTrainTypeName());
							daysView.setText(result.value.getDaysOfRun());
						}

						// Keeps the fetched values in fields so saveSchedule can store exactly
						// what is on screen.
						trainNo = result.value.getTrainNumber();
						trainName = result.value.getTrainName();
						trainNameHindi = result.value.getTrainNameHindi();
						sourceLabel = result.value.getSourceName() + "- " + result.value.getSource();
						sourceLabelHindi = result.value.getSourceNameHindi() + "- " + result.value.getSource();
						destinationLabel = result.value.getDestinationName() + "- " + result.value.getDestination();
						destinationLabelHindi = result.value.getDestinationNameHindi() + "- "
								+ result.value.getDestination();
						trainType = result.value.getTrainTypeName();
						daysOfRun = result.value.getDaysOfRun();
						stations = result.value.getStops();
						// With no stops the list keeps its previous adapter, if any, and shows
						// nothing new.
						if (result.value.getStops().size() > 0) {
							stationRows = new ArrayList<HashMap<String, String>>();
							ArrayList<StationRecord> stops = result.value.getStops();

							for (int i = 0; i < stops.size(); i++) {
								StationRecord stop = stops.get(i);
								HashMap<String, String> row = new HashMap<String, String>();
								row.put("sr", stop.getDeparture());
								row.put("code", stop.getSequence());
								row.put("name", stop.getStationName());
								row.put("namehindi", stop.getStationCode());
								row.put("arr", stop.getDay());
								row.put("dep", stop.getStationNameHindi());
								row.put("day", stop.getHaltTime());
								row.put("distance", stop.getDateText());
								row.put("rundays", stop.getStatus());
								stationRows.add(row);
							}

							ScheduleAdapter adapter = new ScheduleAdapter(TrainScheduleActivity.this, stationRows);
							stationList.setAdapter(adapter);
						}
					} else {
						// The server message is shown in a dialog that cannot be dismissed by back
						// or outside touch, and its OK button closes the activity.
						AlertDialog.Builder builder = new AlertDialog.Builder(TrainScheduleActivity.this);
						builder.setMessage(getString(R.string.locale).equals("hi")
								? Html.fromHtml(result.value.getAlertMsgHindi()) : result.value.getAlertMsg())
								.setTitle(getString(R.string.message));
						builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
						AlertDialog dialog = builder.create();
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
				}
			} catch (Exception e) {
				// Also catches reflection and view lookup failures, so any problem while showing
				// the result ends in one toast and leaves the screen as it was.
				Toast.makeText(TrainScheduleActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG)
						.show();
				return;
			}
		}

		@Override
		protected ApiResult<ScheduleInfo> doInBackground(String... trains) {
			return fetchSchedule(trains);
		}

		@Override
		protected void onPostExecute(ApiResult<ScheduleInfo> result) {
			this.showResult(result);
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is visible before the
			// network call starts.
			this.progressDialog.setMessage(getString(R.string.please_wait));
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}

	}

	// Defining HomeButton to go back to Home Screen
	public void goHome(View view) {
		Intent intent = new Intent();
		intent.setClass(this, NtesActivity.class);
		startActivity(intent);
	}

	// Save current train Schedule to Favourite
	public boolean saveSchedule() {
		// Only a non-null five-character train number with a non-empty name counts as a loaded
		// schedule; anything else gets the cannot-save dialog and false.
		if (trainNo != null && trainNo.length() == 5 && trainName != null && !trainName.equals("")) {

			FavouriteScheduleDb fDb = new FavouriteScheduleDb(this);
			try {
				Log.i("STN", trainNo + "::" + trainName + "::" + trainNameHindi + "::" + sourceLabel + "::"
						+ sourceLabelHindi + "::" + destinationLabel + "::" + destinationLabelHindi + "::" + trainType + "::" + trainTypeDesc + "::" + 
						daysOfRun + "::" + daysText + "::" + stations.size());
				// Returns true without inserting when the schedule was already saved or came from
				// the database, since canSave is then false.
				if (canSave) {
					fDb.insertSchedule(trainNo, trainName, trainNameHindi, sourceLabel, sourceLabelHindi,
							destinationLabel, destinationLabelHindi, trainType, trainTypeDesc, daysOfRun,daysText, stations);
				}
				canSave = false;
			}

			// If unable to save Schedule
			catch (SQLException e) {
				// Closes the database before rethrowing, and onOptionsItemSelected turns the
				// exception into the save-failed toast.
				fDb.close();
				throw e;
			}
			return true;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.invalid_train_num)).setTitle(getString(R.string.cannot_save_schedule));
			builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			AlertDialog dialog = builder.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			return false;
		}
	}

	// Load current Train Schedule to view Favourite
	public void loadSchedule() {
		// Expects trainNo to be set already; onCreate sets it from the intent before calling this.
		FavouriteScheduleDb fDb = new FavouriteScheduleDb(this);
		ScheduleInfo favorite;

		try// Read the saved train from the Sqlite Database
		{
			// Throws SQLException on read failures; it is rethrown unchanged to the caller.
			favorite = fDb.getSchedule(trainNo);

			TextView numberText = (TextView) findViewById(R.id.tvtnum);
			TextView nameText = (TextView) findViewById(R.id.tvtname);
			TextView sourceText = (TextView) findViewById(R.id.tvtsrc);
			TextView destinationText = (TextView) findViewById(R.id.tvtdstn);
			TextView typeText = (TextView) findViewById(R.id.tvttype);
			TextView daysView = (TextView) findViewById(R.id.tvtdor);
			TextView dtText = (TextView) findViewById(R.id.tvsavedt);
			LinearLayout sHead = (LinearLayout) findViewById(R.id.sHead);
			// The header gets the SAVED_SCHEDULE colour so a stored schedule is told apart from a
			// freshly fetched one.
			sHead.setBackgroundColor(getResources().getColor(R.color.SAVED_SCHEDULE));
			numberText.setText(favorite.getTrainNumber());
			// Saved records keep the localized type and day text, so the Hindi branch can show
			// them without the reflection lookup used for server results.
			if (getString(R.string.locale).equals("hi")) {
				nameText.setText(Html.fromHtml(favorite.getTrainNameHindi()));
				sourceText.setText(Html.fromHtml(favorite.getSourceNameHindi()));
				destinationText.setText(Html.fromHtml(favorite.getDestinationNameHindi()));
				dtText.setText(getString(R.string.saved_on) + " " + favorite.getSavedOnHindi());
				daysView.setText(favorite.getDaysText());
				typeText.setText(favorite.getTrainTypeDesc());
			} else {
				nameText.setText(favorite.getTrainName());
				sourceText.setText(favorite.getSource());
				destinationText.setText(favorite.getDestination());
				typeText.setText(favorite.getTrainType());
				daysView.setText(favorite.getDaysOfRun());
				dtText.setText(getString(R.string.saved_on) + " " + favorite.getSavedOn());
			}

			// Refilling the fields keeps saveSchedule's validation satisfied, though canSave is
			// cleared by onCreate after this returns.
			trainNo = favorite.getTrainNumber();
			trainName = favorite.getTrainName();
			trainNameHindi = favorite.getTrainNameHindi();
			sourceLabel = favorite.getSourceName() + "- " + favorite.getSource();
			sourceLabelHindi = favorite.getSourceNameHindi() + "- " + favorite.getSource();
			destinationLabel = favorite.getDestinationName() + "- " + favorite.getDestination();
			destinationLabelHindi = favorite.getDestinationNameHindi() + "- " + favorite.getDestination();
			trainType = favorite.getTrainType();
			trainTypeDesc = favorite.getTrainTypeDesc();
			daysOfRun = favorite.getDaysOfRun();
			daysText = favorite.getDaysText();
			stations = favorite.getStops();

			if (favorite.getStops().size() > 0) {
				stationRows = new ArrayList<HashMap<String, String>>();
				ArrayList<StationRecord> stops = favorite.getStops();

				for (int i = 0; i < stops.size(); i++) {
					StationRecord stop = stops.get(i);
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("sr", stop.getDeparture());
					row.put("code", stop.getSequence());
					row.put("name", stop.getStationName());
					row.put("namehindi", stop.getStationCode());
					row.put("arr", stop.getDay());
					row.put("dep", stop.getStationNameHindi());
					row.put("day", stop.getHaltTime());
					row.put("distance", stop.getDateText());
					row.put("rundays", stop.getStatus());
					stationRows.add(row);
				}

				ScheduleAdapter adapter = new ScheduleAdapter(TrainScheduleActivity.this, stationRows);
				stationList.setAdapter(adapter);
			}
		}

		catch (SQLException e) {
			throw e;
		}

	}

	// To Check Network Connectivity
	public boolean isNetworkAvailable() {
		// True only when an active network exists and reports connected; it says nothing about
		// whether the server is reachable.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(NtesActivity.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public enum TrackerType {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
	}
	HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<TrackerType, com.google.android.gms.analytics.Tracker>();
	private FirebaseAnalytics analytics;

	// Every tracker type is created from the global tracker configuration
	synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerType trackerId) {
		// Each tracker type is created once on first request and then served from the map;
		// synchronized keeps two callers from creating it twice.
		if (!trackers.containsKey(trackerId)) {

			com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
			com.google.android.gms.analytics.Tracker t;
			if (trackerId == TrackerType.APP_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else if (trackerId == TrackerType.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.global_tracker);
			}
			trackers.put(trackerId, t);

		}
		return trackers.get(trackerId);
	}

	// This method is called when the activity is created
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lifts every StrictMode thread restriction for the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.activity_train_schedule);
		setTitle(R.string.title_activity_train_schedule);

		stationList = (ListView) findViewById(R.id.stn_list);

		Intent intent = getIntent();

		// Without a non-blank "trainNo" extra nothing is loaded or fetched and the screen stays
		// empty, while the analytics below still run.
		if (intent != null) {
			String scheduleNo = intent.getStringExtra("trainNo");
			if (scheduleNo != null && !scheduleNo.trim().equals("")) {
				trainNo = scheduleNo.trim();
				FavouriteScheduleDb fDb = new FavouriteScheduleDb(this);
				try {
					// A train already in favourites is shown from the database without any network
					// call, and save is disabled since it is stored.
					if (fDb.findScheduleTrainNames(trainNo).size() > 0) {

						loadSchedule();
						canSave = false;
					} else {
						if (isNetworkAvailable()) {
							new FetchScheduleTask().execute(scheduleNo);
						} else {
							// OK closes the activity, but back still dismisses the dialog and
							// leaves the empty screen open.
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(getString(R.string.please_check_your_data_connection))
									.setTitle(getString(R.string.not_connected));
							builder.setNeutralButton(getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											finish();
										}
									});

							AlertDialog dialog = builder.create();
							dialog.setCancelable(true);
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();

						}
					}
				}

				// In case not able to open the sqlite database
				catch (SQLException e) {
					throw e;
				}
			}
		}
		
		//START: Firebase Analytics
		analytics = FirebaseAnalytics.getInstance(this);
	    // Records the screen in Firebase Analytics and in the Google Analytics app tracker on
	    // every creation of the activity.
	    analytics.setCurrentScreen(this, "Train Schedule", null);
	    analytics.setUserProperty("Screen", "Train Schedule");
		//END: Firebase Analytics
		
		// START: Google Analytics
		com.google.android.gms.analytics.Tracker t = getTracker(TrackerType.APP_TRACKER);
		t.setScreenName("Train Schedule");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		// Clears the screen name after sending so later hits from this shared tracker do not carry
		// it.
		t.setScreenName((String) null);
		// END: Google Analytics
		

	}

	// Function to create menu in the action bar options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.schedule, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// Function to save Schedule from the option items
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home and save items are handled; anything else goes straight to the superclass.
		switch (item.getItemId()) {
		case android.R.id.home:
			android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
			break;
		case R.id.action_save:
			try {
				// A false return means the cannot-save dialog is already showing, so no toast is
				// shown and the item stays enabled.
				if (!saveSchedule())
					return super.onOptionsItemSelected(item);
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.failed_to_save_try_again), Toast.LENGTH_LONG).show();
				return super.onOptionsItemSelected(item);
			}
			Toast.makeText(this, getString(R.string.train_schedule_saved), Toast.LENGTH_SHORT).show();
			// Greys the item at alpha 130 of 255, roughly half opacity, matching the disabled look
			// set in onPrepareOptionsMenu.
			item.setEnabled(false);
			item.getIcon().setAlpha(130);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// Function to prepare the menu items
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_save);
		// Full alpha 255 when a save is still possible, 130 otherwise; returning true keeps the
		// menu shown.
		if (canSave == true) {
			item.setEnabled(true);
			item.getIcon().setAlpha(255);
		} else {
			item.setEnabled(false);
			item.getIcon().setAlpha(130);
		}
		return true;
	}
}
