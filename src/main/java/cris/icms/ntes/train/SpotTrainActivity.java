/*
 * Shows the live running status of one train at one journey station and lets the user save it as a
 * favourite or open it on a map. The data comes one of two ways. If the launching intent carries a
 * serialized TrainInfo under "result", showTrainInfo renders it with no network call. Otherwise
 * RunningInfoFetchTask posts a request to ApiHelper.getServiceUrl() on a worker thread, and
 * onRunningInfoFetched fills the same views on the UI thread. Both paths build the diverted and
 * cancelled stop lists that ShowD and ShowC toggle, and both may post a notification parsed from
 * notifyData. The map button needs stationList; when it is missing, onMap runs ScheduleFetchTask,
 * which stores the list and calls onMap again.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpotTrainActivity extends AppCompatActivity {
	/**
	 * Status views, all bound in onCreate; every method that writes to them assumes onCreate has
	 * already run.
	 */
	TextView trainNumberView, trainNameView, sourceView, destinationView, stationView, scheduledArrView, estimatedArrView,
			arrDelayView, scheduledDepView, estimatedDepView, depDelayView, updateTimeView, updateView, platformView, dateView;

	/**
	 * Next-station and next-stop texts; their two layouts are shown or hidden by comparing the
	 * next station with the next PTT station.
	 */
	TextView nextStationView, nextPttStationView;
	LinearLayout nextStationLayout, nextPttLayout;
	/**
	 * spotTrainLayout is the main status panel; ShowC and ShowD swap it with the divert and cancel
	 * lists, while divertRouteLayout holds the two toggle buttons.
	 */
	LinearLayout spotTrainLayout, divertRouteLayout;
	Button mapButton;
	/**
	 * Set only from the intent extra "result" and read only by showTrainInfo; the fetch path
	 * renders from its own result object instead.
	 */
	private TrainInfo trainInfo;
	/**
	 * Request parameters read from the intent; the running-info task receives them as trainNo,
	 * journeyStation, dateType, arrDepFlag in that order, and the favourite record stores the same
	 * values.
	 */
	String trainNo;
	String trainName;
	String trainHindiName;
	String journeyStation;
	String dateType;
	/**
	 * True until onCreate finds a matching saved journey or addToFavorites inserts one; it gates
	 * the insert and decides whether onPrepareOptionsMenu enables the favourite item.
	 */
	boolean favoriteAvailable = true;
	String arrDepFlag;
	/**
	 * Filled on each run of fetchRunningInfo with yesterday, today and tomorrow formatted as
	 * "dd-MMMM" in the app's locale, for matching the chosen journey day.
	 */
	private String todayDate;
	private String yesterdayDate;
	private String tomorrowDate;
	/**
	 * Station labels for the map screen, taken from the intent or from ScheduleFetchTask; while
	 * null, onMap fetches the schedule instead of opening the map.
	 */
	private ArrayList<String> stationList;
	/**
	 * Row maps handed to StationRowAdapter for the diverted and cancelled lists, rebuilt on each
	 * render.
	 */
	List<HashMap<String, String>> destinationStops;
	List<HashMap<String, String>> cancelledStops;
	ListView destinationList, cancelledList;
	LinearLayout divertLayout, cancelLayout;
	/**
	 * The TrainInfo that onMap sends to OnMapsActivity as "trnInfoMap".
	 */
	private TrainInfo selectedTrain;
	Button divertButton, cancelButton;
	/**
	 * onCreate starts a task only while this is null; the refresh menu item replaces it with a new
	 * task on every press.
	 */
	private RunningInfoFetchTask runningInfoTask = null;

	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 */
	public enum TrackerType {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Lazily filled by getTracker, one Tracker per TrackerType.
	 */
	HashMap<TrackerType, Tracker> analyticsTrackers = new HashMap<>();
	private FirebaseAnalytics analytics;


	/**
	 * Notification path for API levels below 16; it posts on every call, even when an identical
	 * message was shown before. The content intent and both actions open NotificationActivity with
	 * no extras. The notification is posted before the database save, so a failed save still
	 * leaves it on screen.
	 */
	private void showNotification(int nid, String title, String text) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(this);

		Intent notificationIntent = new Intent(this, NotificationActivity.class);
		// The current time, cast to int, serves as the request code, so each call gets its own
		// PendingIntent instead of reusing an earlier one.
		PendingIntent pendingIntent =
				PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, 0);

		builder.setContentTitle(title)
				.setContentText(text)
				.setSmallIcon(R.drawable.ic_notice)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.addAction(R.mipmap.e_c, "Cancel", pendingIntent)
				.addAction(R.mipmap.info, "Info", pendingIntent);

		Notification notification = builder.build();

		mNotificationManager.notify(nid, notification);

		NtesDbHelper db = new NtesDbHelper(this);
		try {
			db.saveNotification(title, text);
		} catch (SQLException sqle) {
			// A database error only closes the helper; any other failure also tells the user the
			// notice could not be saved.
			db.close();
		} catch (Exception other) {
			db.close();
			Toast.makeText(this, getString(R.string.unable_to_save_notifications), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Deduplicates by notification id: when the database already holds text for nid, nothing is
	 * posted. A new id is saved first and then shown, so the same id is never shown twice while
	 * its record exists.
	 */
	private void showNotificationIfNew(int nid, String title, String text) {
		NtesDbHelper db = new NtesDbHelper(this);
		try {
			if (db.getNotificationText(nid).size() <= 0) {
				db.saveNotification(title, text);

				Intent intent = new Intent(this, NotificationActivity.class);
				intent.putExtra("id", nid);
				intent.putExtra("title", title);
				intent.putExtra("msg", text);
				// addNextIntentWithParentStack adds the parent activities declared for
				// NotificationActivity, so Back from the details screen climbs that stack rather
				// than closing the app.
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
				stackBuilder.addNextIntentWithParentStack(intent);
				// nid is also the request code, and FLAG_UPDATE_CURRENT replaces the extras of an
				// existing PendingIntent with the same id.
				PendingIntent pIntent = stackBuilder.getPendingIntent(
						nid,
						PendingIntent.FLAG_UPDATE_CURRENT
				);

				NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.mipmap.app_ntes)
						.setContentTitle(title)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
						.addAction(R.mipmap.ic_note, "Details", pIntent);
				builder.setContentIntent(pIntent);
				new NotificationCompat.BigTextStyle();
				NotificationManager notificationManager =
						(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification notification = builder.build();
				//flag to close on click
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(nid, notification);
			}
		} catch (SQLException sqle) {
			db.close();
		} catch (Exception other) {
			db.close();
			Toast.makeText(this, getString(R.string.unable_to_save_notifications), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses the cancel button's own label as its state. "can_route" opens the cancelled-stops list
	 * and resets the divert button's label, so that only one button reads "close". "close" returns
	 * to the main panel. Any other label leaves everything unchanged.
	 */
	public void ShowC(View v) {
		if (cancelButton.getText().equals(getString(R.string.can_route))) {
			spotTrainLayout.setVisibility(View.GONE);
			divertLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(getString(R.string.close));
			divertButton.setText(getString(R.string.div_route));
		} else if (cancelButton.getText().equals(getString(R.string.close))) {
			spotTrainLayout.setVisibility(View.VISIBLE);
			divertLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
			cancelButton.setText(getString(R.string.can_route));
		}

	}

	/**
	 * Mirror of ShowC for the diverted route. Opening it resets the cancel button's label for the
	 * same reason.
	 */
	public void ShowD(View v) {
		if (divertButton.getText().equals(getString(R.string.div_route))) {
			spotTrainLayout.setVisibility(View.GONE);
			divertLayout.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.GONE);
			divertButton.setText(getString(R.string.close));
			cancelButton.setText(getString(R.string.can_route));
		} else if (divertButton.getText().equals(getString(R.string.close))) {
			spotTrainLayout.setVisibility(View.VISIBLE);
			divertLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
			divertButton.setText(getString(R.string.div_route));
		}
	}

	/**
	 * Synchronized so that two callers cannot both create and store a tracker for the same type;
	 * each later call returns the cached instance.
	 */
	synchronized Tracker getTracker(TrackerType trackerId) {
		if (!analyticsTrackers.containsKey(trackerId)) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
			// every tracker type is created from the same configuration
			Tracker t = ga.newTracker(R.xml.global_tracker);

			analyticsTrackers.put(trackerId, t);

		}
		return analyticsTrackers.get(trackerId);
	}

	/**
	 * Turns a delay in minutes into display text; onRunningInfoFetched uses it only in the Hindi
	 * locale. Zero or negative gives the no-delay text. More than 60 gives hh:mm plus the hours
	 * and delayed-by words; for example 135 becomes "02:15" followed by those words. From 1 to 60
	 * the raw minutes are kept, so exactly 60 reads as 60 minutes, not "01:00".
	 */
	public String formatDelay(int delay) {
		String depDelayInfo;
		if (delay == 0 || delay < 0) {
			depDelayInfo = getString(R.string.no_delay);
		} else if (delay > 60) {
			StringBuilder builder = new StringBuilder();
			builder.append(formatMinutesAsTime(delay)).append(" ").append(getString(R.string.hours)).append(" ").append(getString(R.string.delayed_by));
			depDelayInfo = builder.toString();
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(delay).append(" ").append(getString(R.string.delayed_by_min));
			depDelayInfo = builder.toString();
		}
		return depDelayInfo;
	}

	/**
	 * Splits minutes into zero-padded hours and minutes. For example 135 gives hours 2, shown as
	 * "02:", and remainder 15, giving "02:15"; 605 gives "10:05". Hours above 99 simply grow, so
	 * 6000 gives "100:00". Zero or negative input returns "00:00".
	 */
	public String formatMinutesAsTime(int delay) {

		String TIME = "00:00";
		if (delay > 0) {
			String SDF = "";
			int DD = delay / 60;
			SDF = ((DD < 10) ? ("0" + DD + ":") : (DD + ":"));
			DD = delay % 60;
			TIME = ((DD < 10) ? SDF + "0" + DD : SDF + DD);
		}
		return TIME;
	}

	/**
	 * Returns true when the journey is saved or was already saved, and false after showing an
	 * error dialog. trainName is set only after a successful render, so favouriting before that
	 * fails the check.
	 */
	public boolean addToFavorites() {
		if (this.trainNo != null && this.trainNo.length() == 5 && this.trainName != null && !this.trainName.equals("")) {
			FavouriteScheduleDb db = new FavouriteScheduleDb(this);
			try {
				// Inserts at most once per activity instance. A repeat call skips the insert but
				// still returns true, so the caller shows the success toast again.
				if (favoriteAvailable) {
					db.insertJourneyTrain(trainNo, trainName, trainHindiName, journeyStation, dateType, arrDepFlag);
					favoriteAvailable = false;
				}
			} catch (SQLException sqle) {
				// Closes the helper and rethrows; onOptionsItemSelected catches the exception and
				// shows a save-failed toast.
				db.close();
				throw sqle;
			} catch (Exception other) {
				db.close();
				throw other;
			}
			return true;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.invalid_train_num))
					.setTitle(getString(R.string.cannot_add_to_fav));
			builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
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

	public void showTrainInfo() {
		// Any alert other than a diversion ("Diverted") or partial run ("between") blocks the
		// screen: the dialog cannot be dismissed, and OK closes the activity. fetchRunningInfo
		// applies the same test when it decides whether to parse the full record.
		if (!this.trainInfo.alertMsg.equals("") && !this.trainInfo.alertMsg.contains("Diverted") && !this.trainInfo.alertMsg.contains("between")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(this.trainInfo.getAlertText())
					.setTitle(getString(R.string.message));
			builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			// Kept for addToFavorites, which checks trainName and saves both names.
			this.trainName = this.trainInfo.trainName;
			this.trainHindiName = this.trainInfo.trainHindiName;
			this.trainNumberView.setText(this.trainInfo.trainNumber);
			this.sourceView.setText(this.trainInfo.sourceCode);
			this.destinationView.setText(this.trainInfo.destinationCode);
			this.platformView.setText(getString(R.string.platform) + " " + this.trainInfo.platform);
			// The "locale" string resource selects the Hindi layout: Hindi names go through
			// Html.fromHtml, and the English month abbreviations plus the "Source" and
			// "Destination" markers in time strings are replaced with localized resources. For
			// example, "Mar" inside "12 Mar 10:30" becomes the text of R.string.mar.
			if (getString(R.string.locale).equals("hi")) {
				this.trainNameView.setText(Html.fromHtml(this.trainInfo.trainHindiName));
				this.stationView.setText(Html.fromHtml(this.trainInfo.stationNameHindi) + " -" + this.trainInfo.stationCode);
				this.scheduledArrView.setText(this.trainInfo.schArr.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Source", getString(R.string.src)));
				this.estimatedArrView.setText(this.trainInfo.actArr.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Source", getString(R.string.src)));
				this.scheduledDepView.setText(this.trainInfo.schDep.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Destination", getString(R.string.dstn)));
				this.estimatedDepView.setText(this.trainInfo.actDep.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Destination", getString(R.string.dstn)));
				this.updateTimeView.setText(this.trainInfo.lastUpdateTime.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)));
				this.dateView.setText(this.trainInfo.journeyDate.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)));
				this.nextStationView.setText(Html.fromHtml(this.trainInfo.getNextStationName()));
				this.nextPttStationView.setText(Html.fromHtml(this.trainInfo.getNextPttStationName()));
				this.updateView.setText(this.trainInfo.lastUpdateHindi);
			} else {
				this.trainNameView.setText(this.trainInfo.trainName);
				this.stationView.setText(NameFormatter.toTitleCase(this.trainInfo.stationName) + " -" + this.trainInfo.stationCode);
				this.scheduledArrView.setText(this.trainInfo.schArr);
				this.estimatedArrView.setText(this.trainInfo.actArr);
				this.scheduledDepView.setText(this.trainInfo.schDep);
				this.estimatedDepView.setText(this.trainInfo.actDep);
				this.updateTimeView.setText(this.trainInfo.lastUpdateTime);
				this.dateView.setText(this.trainInfo.journeyDate);
				this.nextStationView.setText(NameFormatter.toTitleCase(this.trainInfo.getNextStationName()));
				this.nextPttStationView.setText(NameFormatter.toTitleCase(this.trainInfo.getNextPttStationName()));
				this.updateView.setText(this.trainInfo.lastUpdate);
			}
			// A dash replaces the delay when the estimate equals the schedule or the status
			// contains "Cancelled". Otherwise any text other than "No Delay" is shown in red, and
			// "No Delay" in dark green, localized for Hindi.
			if (this.trainInfo.getEstimatedArr().equals(this.trainInfo.getScheduledTime()) || (this.trainInfo.getArrStatus().contains("Cancelled"))) {
				this.arrDelayView.setText("-");
			} else {
				if (!this.trainInfo.arrDelay.equals("No Delay")) {
					this.arrDelayView.setTextColor(Color.RED);
					this.arrDelayView.setText(this.trainInfo.arrDelay);
				} else {
					this.arrDelayView.setTextColor(getResources().getColor(R.color.dark_green));
					if(getString(R.string.locale).equals("hi"))
						this.arrDelayView.setText(getString(R.string.no_delay));
					else
						this.arrDelayView.setText(this.trainInfo.arrDelay);
				}
			}
			if (this.trainInfo.getEstimatedDep().equals(this.trainInfo.getSchDeparture()) || (this.trainInfo.getDepStatus().contains("Cancelled"))) {
				this.depDelayView.setText("-");
			} else {
				if (!this.trainInfo.depDelay.equals("No Delay")) {
					this.depDelayView.setTextColor(Color.RED);
					this.depDelayView.setText(this.trainInfo.depDelay);
				} else {
					this.depDelayView.setTextColor(getResources().getColor(R.color.dark_green));
					if(getString(R.string.locale).equals("hi"))
						this.depDelayView.setText(getString(R.string.no_delay));
					else this.depDelayView.setText(this.trainInfo.depDelay);
				}
			}
			// When the next station is also the next stop, only the next-stop row is shown; when
			// they differ, both rows are shown. An empty next station leaves both layouts as the
			// layout file set them.
			if (!this.trainInfo.getNextStation().equals("") && this.trainInfo.getNextStation().equals(this.trainInfo.getNextPttStation())) {
				this.nextStationLayout.setVisibility(View.GONE);
				this.nextPttLayout.setVisibility(View.VISIBLE);
			} else if (!this.trainInfo.getNextStation().equals("") && !this.trainInfo.getNextStation().equals(this.trainInfo.getNextPttStation())) {
				this.nextStationLayout.setVisibility(View.VISIBLE);
				this.nextPttLayout.setVisibility(View.VISIBLE);
			}

			// A diversion or partial-run alert is shown in a dismissible dialog and hides the map
			// button; with any other alert text the map is offered.
			if (this.trainInfo.getAlertText().contains("Diverted") || this.trainInfo.getAlertText().contains("between")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(this.trainInfo.getAlertText())
						.setTitle(getString(R.string.message));
				builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});
				AlertDialog dialog = builder.create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				this.mapButton.setVisibility(View.GONE);
			} else {
				this.mapButton.setVisibility(View.VISIBLE);
			}
			// Set unconditionally here, whereas the fetch path sets it only when there is no
			// diversion alert.
			selectedTrain = this.trainInfo;
			// The route panel appears if either stop list has entries; a button whose list is
			// empty is disabled so that its toggle cannot open an empty list.
			if (this.trainInfo.divertStops.size() > 0 || this.trainInfo.cancelStops.size() > 0) {
				divertRouteLayout.setVisibility(View.VISIBLE);
				TextView dividi = (TextView) findViewById(R.id.tdflag);
				dividi.setText(this.trainInfo.getAlertText() + ". " + getString(R.string.div_route_below));
				if (this.trainInfo.divertStops.size() == 0)
					divertButton.setEnabled(false);
				if (this.trainInfo.cancelStops.size() == 0)
					cancelButton.setEnabled(false);
			} else divertRouteLayout.setVisibility(View.GONE);

			// StationRecord setters carry unrelated server fields: Sr sits in departure,
			// StationCode in sequence, StationHindiName in stationCode, ETA in distance and ETD in
			// platform. The getters here read them back from the same slots into the keys
			// StationRowAdapter reads, so the parser, this mapping and the adapter must change
			// together.
			if (this.trainInfo.divertStops.size() > 0) {
				destinationStops = new ArrayList<HashMap<String, String>>();
				ArrayList<StationRecord> devt = this.trainInfo.divertStops;
				for (int i = 0; i < devt.size(); i++) {
					StationRecord station = devt.get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("sr", station.getDeparture());
					map.put("code", station.getSequence());
					map.put("name", station.getStationName());
					map.put("hindi_name", station.getStationCode());
					map.put("arr", station.getDistance());
					map.put("dep", station.getPlatform());
					destinationStops.add(map);
				}

				StationRowAdapter adapter = new StationRowAdapter(SpotTrainActivity.this, destinationStops);
				destinationList.setAdapter(adapter);
			}
			// Cancelled stops keep STA in day and STD in stationNameHindi. The banner is
			// overwritten here with the bare alert text, so whenever cancelled stops exist the
			// "see below" suffix set above is dropped.
			if (this.trainInfo.cancelStops.size() > 0) {
				TextView dividi = (TextView) findViewById(R.id.tdflag);
				dividi.setText(this.trainInfo.getAlertText());
				cancelledStops = new ArrayList<HashMap<String, String>>();
				ArrayList<StationRecord> devt = this.trainInfo.cancelStops;
				for (int i = 0; i < devt.size(); i++) {
					StationRecord station = devt.get(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("sr", station.getDeparture());
					map.put("code", station.getSequence());
					map.put("name", station.getStationName());
					map.put("hindi_name", station.getStationCode());
					map.put("arr", station.getDay());
					map.put("dep", station.getStationNameHindi());
					cancelledStops.add(map);
				}

				StationRowAdapter adapter = new StationRowAdapter(SpotTrainActivity.this, cancelledStops);
				cancelledList.setAdapter(adapter);
			}
			// notifyData has the form "<id>#<message>"
			if (this.trainInfo.notifyData != null && !this.trainInfo.notifyData.equals("")) {
				String ticker = this.trainInfo.notifyData;
				String caption = getString(R.string.ntes_notify);
				// Splits on '#', so "17#Train late" gives id 17 and the message "Train late".
				// "#text" keeps id 0. Any text after a second '#' is dropped, and a non-numeric id
				// throws NumberFormatException.
				String data[] = this.trainInfo.notifyData.split("#");
				int nid = 0;
				if (data[0] != null && !data[0].equals(""))
					nid = Integer.parseInt(data[0]);
				// An id without a message part posts nothing. From API 16 the deduplicating path
				// is used; older devices post every time.
				if (data.length > 1) {
					String content = data[1];
					if (Build.VERSION.SDK_INT >= 16)
						showNotificationIfNew(nid, caption, content);
					else showNotification(nid, caption, content);
				}
			}
		}
	}

	/**
	 * Checks only that an active network reports itself connected; it does not show that the
	 * service can be reached.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spot_train);
		setTitle(R.string.title_activity_spot_train);
		trainNumberView = (TextView) findViewById(R.id.tnu);
		trainNameView = (TextView) findViewById(R.id.tna);
		sourceView = (TextView) findViewById(R.id.tsrc);
		destinationView = (TextView) findViewById(R.id.tdstn);
		stationView = (TextView) findViewById(R.id.tstn);
		scheduledArrView = (TextView) findViewById(R.id.tsarr);
		estimatedArrView = (TextView) findViewById(R.id.tearr);
		arrDelayView = (TextView) findViewById(R.id.tadel);
		scheduledDepView = (TextView) findViewById(R.id.tsdep);
		estimatedDepView = (TextView) findViewById(R.id.tedep);
		depDelayView = (TextView) findViewById(R.id.tddel);
		updateTimeView = (TextView) findViewById(R.id.tupdt);
		updateView = (TextView) findViewById(R.id.tupd);
		platformView = (TextView) findViewById(R.id.tpf);
		dateView = (TextView) findViewById(R.id.tdt);
		nextStationView = (TextView) findViewById(R.id.nextStn);
		nextPttStationView = (TextView) findViewById(R.id.nextPStn);
		nextStationLayout = (LinearLayout) findViewById(R.id.ns);
		nextPttLayout = (LinearLayout) findViewById(R.id.nps);
		destinationList = (ListView) findViewById((R.id.dstn_list));
		divertRouteLayout = (LinearLayout) findViewById(R.id.dRoute);
		divertLayout = (LinearLayout) findViewById(R.id.DivertLay);
		cancelledList = (ListView) findViewById((R.id.cstn_list));
		cancelLayout = (LinearLayout) findViewById(R.id.CancelLay);
		spotTrainLayout = (LinearLayout) findViewById(R.id.spotTrn);
		divertButton = (Button) findViewById(R.id.dBtn);
		cancelButton = (Button) findViewById(R.id.cBtn);
		this.mapButton = (Button) findViewById(R.id.bmp);
		// Hidden until a render decides whether the map applies.
		this.mapButton.setVisibility(View.GONE);

		Intent intent = getIntent();
		if (intent != null) {
			trainNo = intent.getStringExtra("trnNo");
			journeyStation = intent.getStringExtra("jStn");
			arrDepFlag = intent.getStringExtra("arrDepFlag");
			dateType = intent.getStringExtra("dType");
			stationList = intent.getStringArrayListExtra("stnlistMap");
			// With a ready TrainInfo the screen renders at once; only a missing one triggers a
			// fetch.
			this.trainInfo = (TrainInfo) intent.getSerializableExtra("result");
			if (this.trainInfo != null) {
				showTrainInfo();
			} else {
				// In a fresh onCreate the task field is still null, so this always starts a fetch
				// when the network check passes.
				if (runningInfoTask == null) {
					if (isNetworkAvailable()) {
						runningInfoTask = new RunningInfoFetchTask();
						runningInfoTask.execute(new String[]{trainNo, journeyStation, dateType, arrDepFlag});
					} else {
						// With no network, OK closes the activity; the back key can still dismiss
						// the dialog and leave an empty screen.
						AlertDialog.Builder builder = new AlertDialog.Builder(SpotTrainActivity.this);
						builder.setMessage(getString(R.string.please_check_your_data_connection))
								.setTitle(getString(R.string.not_connected));
						builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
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
		}
		//Verify if the schedule saved

		FavouriteScheduleDb db = new FavouriteScheduleDb(this);

		// Looks up an existing favourite by train, station and day type; a match disables the
		// favourite menu item through favoriteAvailable. A database error is rethrown from
		// onCreate.
		try {
			if (db.findJourneyTrains(this.trainNo, this.journeyStation, this.dateType).size() > 0) {
				favoriteAvailable = false;
			}
		} catch (SQLException sqle) {
			throw sqle;
		}

		// Reports the screen to Firebase Analytics and to the Google Analytics app tracker.
		this.analytics = FirebaseAnalytics.getInstance(SpotTrainActivity.this);
		this.analytics.setCurrentScreen(this, "Spot Train Result", null);
		this.analytics.setUserProperty("Screen", "Spot Train Result");

		Tracker t = getTracker(TrackerType.APP_TRACKER);
		t.setScreenName("Spot Train Result");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		// Clears the screen name after the hit so that later hits on this shared tracker are not
		// labelled with this screen.
		t.setScreenName(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.spottrain, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Runs in two phases. Without stationList it starts ScheduleFetchTask and returns, and that
	 * task's callback calls onMap again once the list is stored. With the list it dims the button
	 * and opens OnMapsActivity. With no network, OK on the dialog closes this whole activity.
	 */
	public void onMap(View v) {
		if (stationList == null) {
			if (isNetworkAvailable()) {
				new ScheduleFetchTask().execute(new String[]{trainNo});
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(SpotTrainActivity.this);
				builder.setMessage(getString(R.string.please_check_your_data_connection))
						.setTitle(getString(R.string.not_connected));
				builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			return;
		}
		// Dimmed while the map screen is open; onResume restores the normal button colour.
		this.mapButton.setTextColor(getResources().getColor(R.color.LIGHT));
		Intent intent = new Intent(this, OnMapsActivity.class);
		intent.putExtra("trnInfoMap", this.selectedTrain);
		intent.putExtra("stnlistMap", stationList);
		intent.putExtra("trnNo", trainNo);
		intent.putExtra("jStn", journeyStation);
		intent.putExtra("dType", this.dateType);
		startActivity(intent);
	}

	/**
	 * Every handled branch still falls through to the superclass at the end.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				break;
			case R.id.action_schedule:
				Intent intent = new Intent(this, TrainScheduleActivity.class);
				intent.putExtra("trainNo", trainNo);
				startActivity(intent);
				break;
			case R.id.action_refresh:
				if (isNetworkAvailable()) {
					// Starts a new fetch without checking whether an earlier one is still running;
					// each task shows its own progress dialog.
					runningInfoTask = new RunningInfoFetchTask();
					runningInfoTask.execute(new String[]{trainNo, journeyStation, dateType, arrDepFlag});
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(SpotTrainActivity.this);
					builder.setMessage(getString(R.string.please_check_your_data_connection))
							.setTitle(getString(R.string.not_connected));
					builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				break;
			case R.id.action_fav:
				try {
					// A false return means addToFavorites has already shown its dialog. An
					// exception means the database insert failed, and the user gets a retry toast
					// instead.
					if (!addToFavorites())
						return super.onOptionsItemSelected(item);
				} catch (Exception sqle) {
					Toast.makeText(this, getString(R.string.failed_to_save_try_again), Toast.LENGTH_LONG).show();
					return super.onOptionsItemSelected(item);
				}
				// Alpha 130 matches the disabled look that onPrepareOptionsMenu gives when
				// favoriteAvailable is false.
				Toast.makeText(this, getString(R.string.added_to_fav), Toast.LENGTH_SHORT).show();
				item.setEnabled(false);
				item.getIcon().setAlpha(130);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rebuilds the favourite item's state from favoriteAvailable whenever the menu is prepared:
	 * full alpha when it can be added, 130 when already saved.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem favorite = menu.findItem(R.id.action_fav);
		if (favoriteAvailable) {
			favorite.setEnabled(true);
			favorite.getIcon().setAlpha(255);
		} else {
			favorite.setEnabled(false);
			favorite.getIcon().setAlpha(130);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Undoes the dimming from onMap when the user returns from the map screen.
		this.mapButton.setTextColor(getResources().getColor(R.color.BUTTON_TEXT));
	}

	/**
	 * Runs the running-status request: doInBackground calls fetchRunningInfo on a worker thread,
	 * and onPostExecute hands the result to onRunningInfoFetched on the UI thread. The ApiResult
	 * carries either the parsed TrainInfo or the exception that stopped it.
	 */
	private class RunningInfoFetchTask extends AsyncTask<String, Void, ApiResult<TrainInfo>> {

		/**
		 * Created with the activity as context when the task is constructed; shown in onPreExecute
		 * and dismissed in onRunningInfoFetched.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(SpotTrainActivity.this);

		@Override
		protected void onPreExecute() {
			this.progressDialog.setMessage(getString(R.string.please_wait));
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}

		/**
		 * Expects strings as train number, station, journey day text and arrival/departure flag.
		 * It maps the day text to a day code, builds the query, sends it, decrypts the reply and
		 * copies its JSON fields into a TrainInfo. It also writes the activity's three date fields
		 * from the worker thread.
		 */
		protected ApiResult<TrainInfo> fetchRunningInfo(String... strings) {
			TrainInfo sinfo = new TrainInfo();
			// A single Calendar is moved back one day, then forward one day twice, so the three
			// stored strings are yesterday, today and tomorrow relative to the device clock.
			Calendar cal_TLT = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM", new Locale(getString(R.string.locale)));
			cal_TLT.add(Calendar.DAY_OF_YEAR, -1);
			yesterdayDate = sdf.format(cal_TLT.getTime());//YS date
			cal_TLT.add(Calendar.DAY_OF_YEAR, 1);
			todayDate = sdf.format(cal_TLT.getTime());//TD date
			cal_TLT.add(Calendar.DAY_OF_YEAR, 1);
			tomorrowDate = sdf.format(cal_TLT.getTime());//TM date
			// Localizes the English month abbreviations in the passed day text so that it can
			// match dates formatted in the app's locale.
			String selectedDate = strings[2].replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec));
			// YS, TD and TM are the only day codes sent; a day text that matches none of the three
			// dates gets no code.
			String dateType = "";
			if (selectedDate.equals(yesterdayDate)) {
				dateType = "YS";
			} else if (selectedDate.equals(tomorrowDate)) {
				dateType = "TM";
			} else if (selectedDate.equals(todayDate)) {
				dateType = "TD";
			}

			// An unmatched day never reaches the network. The returned TrainInfo carries only this
			// alert, which contains neither "Diverted" nor "between", so the UI shows it as a
			// blocking message and closes on OK.
			if (dateType.equals("")) {
				sinfo.setAlertMsg("Journey Date is out of range !");
				return new ApiResult<TrainInfo>(sinfo);
			}
			// Parameters are concatenated in the order the task was executed with; arrDepFlag is
			// passed through unchanged.
			String query = "service=TrainRunningMob&subService=ShowRunJson&trainNo=" + strings[0] + "&jStation=" + strings[1] + "&jDateType=" + dateType + "&arrDepFlag=" + strings[3];

			try {
				JSONObject response = new JSONObject();
				// The request body is a single JSON field "jsonIn": the uppercased result of
				// ApiHelper.sign over the query plus a suffix, then '#', then the hex form of
				// CipherUtil.encryptAes over the trimmed query. The reply's "jsonIn" is decoded
				// with the same key and IV arguments.
				response.put("jsonIn", ApiHelper.sign(query.trim() + "SIGNATURE_SALT_PLACEHOLDER").toUpperCase() + "#" + CipherUtil.stringToHex(CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", query.trim()).trim()));
				String respo = "";
				HttpsURLConnection tlt_con;

				tlt_con = (HttpsURLConnection) (new URL(ApiHelper.getServiceUrl()).openConnection());
				// Connecting and reading each time out after 15 seconds; a timeout throws and
				// becomes an error result.
				tlt_con.setReadTimeout(15000);
				tlt_con.setConnectTimeout(15000);
				tlt_con.setRequestMethod("POST");
				tlt_con.setDoInput(true);
				tlt_con.setDoOutput(true);
				tlt_con.setUseCaches(false);

				tlt_con.setRequestProperty("Content-Type", "application/json");
				tlt_con.setRequestProperty("charset", "utf-8");
				// The header name includes a fresh value from ApiHelper.generateNonce, and the
				// header value is ApiHelper.signNonce of that value.
				String metaKey = ApiHelper.generateNonce();
				tlt_con.setRequestProperty("meta"+metaKey, ApiHelper.signNonce(metaKey));
				tlt_con.connect();
				DataOutputStream os = new DataOutputStream(tlt_con.getOutputStream());
				os.writeBytes(response.toString());
				os.flush();
				os.close();

				// Any status other than 200 leaves the reply empty. No error is raised: the method
				// returns a TrainInfo with nothing set from the response, and the UI takes its
				// normal path.
				if (tlt_con.getResponseCode() == 200)//Check http OK Request
				{
					BufferedReader br = new BufferedReader(new InputStreamReader((tlt_con.getInputStream())));
					String line = "";
					while ((line = br.readLine()) != null) {
						// Lines are joined without separators, which is harmless for a single JSON
						// document.
						respo = respo + line;
					}
					br.close();
				} else respo = "";
				tlt_con.disconnect();

				if (!respo.equals("")) {
					// The outer reply must hold "jsonIn" as a string; any other type throws
					// ClassCastException and becomes an error result.
					String editResponse = (String) new JSONObject(respo.toString()).get("jsonIn");
					if (!editResponse.equals("")) {
						byte[] dataBytes = CipherUtil.hexToBytes(editResponse);
						String decrStr = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", new String(dataBytes));
						JSONObject data = new JSONObject(decrStr);
						// The alert fields are read first because they decide how much of the
						// record gets parsed.
						sinfo.setAlertMsg(data.getString("AlertMsg"));
						sinfo.setAlertMsgHindi(data.getString("AlertMsgHindi"));
						sinfo.setNotice(data.getString("Notice"));
						// The full record is parsed only when there is no alert or the alert is a
						// diversion or partial run, the same split the UI uses to decide whether
						// to block.
						if (sinfo.getAlertText().equals("") || sinfo.getAlertText().contains("Diverted") || sinfo.getAlertText().contains("between")) {
							sinfo.setTrainNumber(data.getString("TrainNumber"));
							sinfo.setTrainName(data.getString("TrainName"));
							sinfo.setTrainHindiName(data.getString("TrainHindiName"));
							sinfo.setStartDate(data.getString("StartDate"));
							sinfo.setSourceCode(data.getString("Source"));
							sinfo.setSourceName(data.getString("SourceName"));
							sinfo.setSourceHindiName(data.getString("SourceHindiName"));
							sinfo.setDestinationCode(data.getString("Destination"));
							sinfo.setDestinationName(data.getString("DestinationName"));
							sinfo.setDestinationHindiName(data.getString("DestinationHindiName"));
							sinfo.setJourneyStation(data.getString("JourneyStation"));
							sinfo.setJourneyStationName(data.getString("JourneyStationName"));
							sinfo.setJourneyStationHindiName(data.getString("JourneyStationHindiName"));
							sinfo.setJourneyDate(data.getString("JourneyDate"));
							sinfo.setSchArr(data.getString("SchArr"));
							sinfo.setSchDep(data.getString("SchDep"));
							sinfo.setActArr(data.getString("ActArr"));
							sinfo.setActDep(data.getString("ActDep"));
							sinfo.setDelayArr(data.getString("DelayArr"));
							sinfo.setDelayDep(data.getString("DelayDep"));
							sinfo.setDelayArrMin(data.getString("DelayArrMin"));
							sinfo.setDelayDepMin(data.getString("DelayDepMin"));
							sinfo.setArrFlag(data.getString("ArrFlag"));
							sinfo.setDepFlag(data.getString("DepFlag"));
							sinfo.setLastUpdateTime(data.getString("LastUpdateTime"));
							sinfo.setLastUpdate(data.getString("LastUpdate"));
							sinfo.setLastUpdateFull(data.getString("LastUpdateFull"));
							// The server value "NA", in any letter case, is shown as "--".
							sinfo.setPlatform(data.getString("Platform").equalsIgnoreCase("NA")?"--":data.getString("Platform"));
							sinfo.setLastStation(data.getString("LastStation"));
							sinfo.setLastEvent(data.getString("LastEvent"));
							sinfo.setLastStationName(data.getString("LastStationName"));
							sinfo.setLastStationHindiName(data.getString("LastStationHindiName"));
							sinfo.setLastStationTime(data.getString("LastStationTime"));
							// A non-numeric DistToGo throws, turning the whole fetch into an error
							// result.
							sinfo.setDistToGo(Integer.parseInt(data.getString("DistToGo")));
							sinfo.setNextStation(data.getString("NextStation"));
							sinfo.setNextPttStation(data.getString("NextPTTStation"));
							sinfo.setNextStationName(data.getString("NextStationName"));
							sinfo.setNextStationHindiName(data.getString("NextStationHindiName"));
							sinfo.setNextPttStationName(data.getString("NextPTTStationName"));
							sinfo.setNextPttStationHindiName(data.getString("NextPTTStationHindiName"));

							// Diverted stops are read only when DFlag is "Y". Fields go into the
							// StationRecord slots described in showTrainInfo.
							if(data.get("DFlag").equals("Y")){
								JSONArray stopsArray = (JSONArray) data.get("DRoute");
								ArrayList<StationRecord> routeRecords = new ArrayList<StationRecord>();
								for (int i = 0; i < stopsArray.length(); i++) {
									JSONObject rec = (JSONObject) stopsArray.get(i);
									StationRecord sdrc = new StationRecord();
									sdrc.setDeparture(rec.getString("Sr"));
									sdrc.setSequence(rec.getString("StationCode"));
									sdrc.setStationName(rec.getString("StationName"));
									sdrc.setStationCode(rec.getString("StationHindiName"));
									sdrc.setDistance(rec.getString("ETA"));
									sdrc.setPlatform(rec.getString("ETD"));
									routeRecords.add(sdrc);
								}
								// An empty array leaves TrainInfo's own divertStops in place; the
								// UI calls size() on it, so TrainInfo must provide a non-null
								// default.
								if(routeRecords.size()>0){
									sinfo.setDivertStops(routeRecords);
								}
							}

							// The same pattern applies to cancelled stops under CFlag and CRoute,
							// keeping STA and STD in day and stationNameHindi.
							if(data.get("CFlag").equals("Y")){
								JSONArray stopsArray = (JSONArray) data.get("CRoute");
								ArrayList<StationRecord> routeRecords = new ArrayList<StationRecord>();
								for (int i = 0; i < stopsArray.length(); i++) {
									JSONObject rec = (JSONObject) stopsArray.get(i);
									StationRecord sdrc = new StationRecord();
									sdrc.setDeparture(rec.getString("Sr"));
									sdrc.setSequence(rec.getString("StationCode"));
									sdrc.setStationName(rec.getString("StationName"));
									sdrc.setStationCode(rec.getString("StationHindiName"));
									sdrc.setDay(rec.getString("STA"));
									sdrc.setStationNameHindi(rec.getString("STD"));
									routeRecords.add(sdrc);
								}
								if(routeRecords.size()>0){
									sinfo.setCancelStops(routeRecords);
								}
							}

							// Status lines are composed only for the Hindi locale; otherwise
							// status and statusFull stay unset here.
							if(getString(R.string.locale).equals("hi")){
								String cStatus = "";
								// cStatus names the next stop alone when it is also the next
								// station, or the upcoming station followed by the next stop when
								// they differ.
								if(!sinfo.getNextStation().equals("") && sinfo.getNextStation().equals(sinfo.getNextPttStation())) {
									cStatus = getString(R.string.next_stop_stn) + " " + Html.fromHtml(sinfo.getNextPttStationHindiName()) + " " + getString(R.string.next_stop_stn_end);
								}else if(!sinfo.getNextStation().equals("") && !sinfo.getNextStation().equals(sinfo.getNextPttStation())){
									cStatus = getString(R.string.upcoming_stn) + " " + Html.fromHtml(sinfo.getNextStationHindiName()) + " " + getString(R.string.next_stop_stn_end) + " " + getString(R.string.next_stop_stn) + " " + Html.fromHtml(sinfo.getNextPttStationHindiName()) + " " +  getString(R.string.next_stop_stn_end);
								}
								// An empty LastUpdate means no position has been reported, so both
								// status fields get the not-yet-started text.
								if(!sinfo.getLastUpdate().equals("")){
									String rstr1;
									// LastEvent "DR" gives the departed wording; any other event
									// gives the arrived wording, both with localized month names
									// in the time.
									if(sinfo.getLastEvent().equals("DR")){
										rstr1 = Html.fromHtml(sinfo.getLastStationHindiName()) + " " +  getString(R.string.from) + " " +  sinfo.getLastStationTime().replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)) + " " +  getString(R.string.departed) + " " + "";
									}else{
										rstr1 = Html.fromHtml(sinfo.getLastStationHindiName()) + " " + getString(R.string.at_stn) + " " +  sinfo.getLastStationTime().replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)) + " " + getString(R.string.arrived) + " " + "";
									}
									String cStatus2 = "";
									// The sign of DistToGo chooses the wording: -12 gives "12"
									// with the behind text, 12 gives "12" with the ahead text, and
									// 0 adds nothing.
									if(sinfo.getDistToGo()<0){
										cStatus2 = " " +  Html.fromHtml(sinfo.getJourneyStationHindiName()) + " " + getString(R.string.tbs_to) + " " + Math.abs(sinfo.getDistToGo()) + "  " + getString(R.string.km_behind)+ "  ";
									}else if(sinfo.getDistToGo()>0){
										cStatus2 = " " +  Html.fromHtml(sinfo.getJourneyStationHindiName()) + " " + getString(R.string.tbs_to) + " " + Math.abs(sinfo.getDistToGo()) + " " + getString(R.string.km_ahead)+ "  ";
									}else{
										cStatus2 = "";
									}
									// status holds the last position and distance, while
									// statusFull also appends the next-station sentence.
									sinfo.setStatus(rstr1 + cStatus2);
									sinfo.setStatusFull(rstr1 + cStatus2 + cStatus);
								}else{
									sinfo.setStatus(getString(R.string.not_yet_started));
									sinfo.setStatusFull(getString(R.string.not_yet_started));
								}

							}
						}
					}

				}
			} catch (Exception sqle) {
				// Any failure in building, sending, decrypting or parsing the request is returned
				// as the error, not thrown.
				return new ApiResult<TrainInfo>(sqle);
			}
			return new ApiResult<TrainInfo>(sinfo);
		}

		/**
		 * Runs on the UI thread. Unlike showTrainInfo, it puts the number and name together in
		 * trainNumberView and the source–destination pair in trainNameView.
		 */
		protected void onRunningInfoFetched(ApiResult<TrainInfo> result) {
			try {
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
				// The cancelled toast does not stop processing; the result is still handled below.
				if (isCancelled()) {
					Toast.makeText(SpotTrainActivity.this, getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
				}
				// Errors only show a toast, and the views keep whatever they showed before.
				if (result.getError() != null) {
					Toast.makeText(SpotTrainActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
				} else {
					// Blocking alerts close the activity on OK, as in showTrainInfo.
					if (!result.value.alertMsg.equals("") && !result.value.alertMsg.contains("Diverted") && !result.value.alertMsg.contains("between")) {
						CharSequence msg = result.value.getAlertText();
						// The Hindi alert also has English weekday abbreviations replaced with
						// localized ones before HTML rendering.
						if (getString(R.string.locale).equals("hi")) {
							String hmsg = result.value.getAlertMsgHindi().replaceAll("Mon", getString(R.string.mon)).replaceAll("Tue", getString(R.string.tue)).replaceAll("Wed", getString(R.string.wed)).replaceAll("Thu", getString(R.string.thu)).replaceAll("Fri", getString(R.string.fri)).replaceAll("Sat", getString(R.string.sat)).replaceAll("Sun", getString(R.string.sun));
							msg = Html.fromHtml(hmsg);
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(SpotTrainActivity.this);
						builder.setMessage(msg)
								.setTitle(getString(R.string.message));
						builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
						AlertDialog dialog = builder.create();
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					} else {
						// Stored so that addToFavorites and the train-name cache below have names
						// to save.
						trainName = result.value.trainName;
						trainHindiName = result.value.trainHindiName;
						sourceView.setText(result.value.sourceCode);
						destinationView.setText(result.value.destinationCode);
						platformView.setText(getString(R.string.platform) + " " + result.value.platform);
						if (getString(R.string.locale).equals("hi")) {
							trainNumberView.setText(result.value.trainNumber + " " + Html.fromHtml(result.value.trainHindiName));
							trainNameView.setText(Html.fromHtml(result.value.getSourceHindiName() + " - " + result.value.getDestinationHindiName()));
							stationView.setText(Html.fromHtml(result.value.stationNameHindi) + " -" + result.value.stationCode);
							scheduledArrView.setText(result.value.schArr.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Source", getString(R.string.src)));
							estimatedArrView.setText(result.value.actArr.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Source", getString(R.string.src)));
							scheduledDepView.setText(result.value.schDep.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Destination", getString(R.string.dstn)));
							estimatedDepView.setText(result.value.actDep.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)).replaceAll("Destination", getString(R.string.dstn)));
							dateView.setText(result.value.journeyDate.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)));
							updateTimeView.setText(result.value.lastUpdateTime.replaceAll("Jan", getString(R.string.jan)).replaceAll("Feb", getString(R.string.feb)).replaceAll("Mar", getString(R.string.mar)).replaceAll("Apr", getString(R.string.apr)).replaceAll("May", getString(R.string.may)).replaceAll("Jun", getString(R.string.jun)).replaceAll("Jul", getString(R.string.jul)).replaceAll("Aug", getString(R.string.aug)).replaceAll("Sep", getString(R.string.sep)).replaceAll("Oct", getString(R.string.oct)).replaceAll("Nov", getString(R.string.nov)).replaceAll("Dec", getString(R.string.dec)));
							nextStationView.setText(Html.fromHtml(result.value.getNextStationHindiName()));
							nextPttStationView.setText(Html.fromHtml(result.value.getNextPttStationHindiName()));
							updateView.setText(result.value.lastUpdateHindi);
						} else {
							trainNumberView.setText(result.value.trainNumber + " " + result.value.trainName);
							trainNameView.setText(NameFormatter.toTitleCase(result.value.getSourceName() + " - " + result.value.getDestinationName()));
							stationView.setText(NameFormatter.toTitleCase(result.value.stationName) + " - " + result.value.stationCode);
							scheduledArrView.setText(result.value.schArr);
							estimatedArrView.setText(result.value.actArr);
							scheduledDepView.setText(result.value.schDep);
							estimatedDepView.setText(result.value.actDep);
							dateView.setText(result.value.journeyDate);
							updateTimeView.setText(result.value.lastUpdateTime);
							nextStationView.setText(NameFormatter.toTitleCase(result.value.getNextStationName()));
							nextPttStationView.setText(NameFormatter.toTitleCase(result.value.getNextPttStationName()));
							updateView.setText(result.value.lastUpdate);
						}

						if (result.value.getEstimatedArr().equals(result.value.getScheduledTime()) || (result.value.getArrStatus().contains("Cancelled"))) {
							arrDelayView.setText("-");
						} else {
							if (!result.value.arrDelay.equals("No Delay")) {
								arrDelayView.setTextColor(Color.RED);
								// In Hindi, the delay text is rebuilt from the minute count unless
								// that count is the marker "Source". For example "75" becomes
								// "01:15" with the hours wording. A non-numeric count throws, and
								// the outer catch shows a toast with the screen only half updated.
								if(!result.value.getDelayArrMin().equals("Source") && getString(R.string.locale).equals("hi"))
									result.value.setDelayArr(formatDelay(Integer.parseInt(result.value.getDelayArrMin())));

								arrDelayView.setText(result.value.arrDelay);
							} else {
								arrDelayView.setTextColor(getResources().getColor(R.color.dark_green));
								if(getString(R.string.locale).equals("hi"))
									arrDelayView.setText(getString(R.string.no_delay));
								else
									arrDelayView.setText(result.value.arrDelay);
							}
						}
						if (result.value.getEstimatedDep().equals(result.value.getSchDeparture()) || (result.value.getDepStatus().contains("Cancelled"))) {
							depDelayView.setText("-");
						} else {
							if (!result.value.depDelay.equals("No Delay")) {
								depDelayView.setTextColor(Color.RED);
								// The same rebuild applies to the departure delay, skipped when
								// the count is the marker "Destination".
								if(!result.value.getDelayDepMin().equals("Destination") && getString(R.string.locale).equals("hi"))
									result.value.setDelayDep(formatDelay(Integer.parseInt(result.value.getDelayDepMin())));
								depDelayView.setText(result.value.depDelay);
							} else {
								depDelayView.setTextColor(getResources().getColor(R.color.dark_green));
								if(getString(R.string.locale).equals("hi"))
									depDelayView.setText(getString(R.string.no_delay));
								else
									depDelayView.setText(result.value.depDelay);
							}
						}
						// Same next-station layout rule as in showTrainInfo.
						if (!result.value.getNextStation().equals("") && result.value.getNextStation().equals(result.value.getNextPttStation())) {
							nextStationLayout.setVisibility(View.GONE);
							nextPttLayout.setVisibility(View.VISIBLE);
						} else if (!result.value.getNextStation().equals("") && !result.value.getNextStation().equals(result.value.getNextPttStation())) {
							nextStationLayout.setVisibility(View.VISIBLE);
							nextPttLayout.setVisibility(View.VISIBLE);
						}
						// With a diversion alert the map button keeps its earlier visibility, and
						// selectedTrain keeps its earlier value.
						if (result.value.getAlertText().contains("Diverted") || result.value.getAlertText().contains("between")) {
							CharSequence msg = result.value.getAlertText();
							AlertDialog.Builder builder = new AlertDialog.Builder(SpotTrainActivity.this);
							if (getString(R.string.locale).equals("hi")) {
								String hmsg = result.value.getAlertMsgHindi().replaceAll("Mon", getString(R.string.mon)).replaceAll("Tue", getString(R.string.tue)).replaceAll("Wed", getString(R.string.wed)).replaceAll("Thu", getString(R.string.thu)).replaceAll("Fri", getString(R.string.fri)).replaceAll("Sat", getString(R.string.sat)).replaceAll("Sun", getString(R.string.sun));
								msg = Html.fromHtml(hmsg);
							}
							builder.setMessage(msg)
									.setTitle(getString(R.string.message));
							builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog dialog = builder.create();
							dialog.setCancelable(true);
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();
						} else {
							selectedTrain = result.value;
							// the map is only offered once the train has a reported position
							if (!result.value.getLastUpdate().equals("") && !result.value.getLastUpdate().equals(result.value.getEstimatedDep())) {
								mapButton.setVisibility(View.VISIBLE);
							} else {
								mapButton.setVisibility(View.GONE);
							}
						}
						// Enables the route panel and disables empty toggles exactly as in
						// showTrainInfo.
						if (result.value.divertStops.size() > 0 || result.value.cancelStops.size() > 0) {
							divertRouteLayout.setVisibility(View.VISIBLE);
							TextView dividi = (TextView) findViewById(R.id.tdflag);
							dividi.setText(result.value.getAlertText() + ". " + getString(R.string.div_route_below));
							if (result.value.divertStops.size() == 0)
								divertButton.setEnabled(false);
							if (result.value.cancelStops.size() == 0)
								cancelButton.setEnabled(false);
						} else divertRouteLayout.setVisibility(View.GONE);

						// Fills the list rows through the same slot mapping described in
						// showTrainInfo.
						if (result.value.divertStops.size() > 0) {
							destinationStops = new ArrayList<HashMap<String, String>>();
							ArrayList<StationRecord> devt = result.value.divertStops;
							for (int i = 0; i < devt.size(); i++) {
								StationRecord station = devt.get(i);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("sr", station.getDeparture());
								map.put("code", station.getSequence());
								map.put("name", station.getStationName());
								map.put("hindi_name", station.getStationCode());
								map.put("arr", station.getDistance());
								map.put("dep", station.getPlatform());
								destinationStops.add(map);
							}
							StationRowAdapter adapter = new StationRowAdapter(SpotTrainActivity.this, destinationStops);
							destinationList.setAdapter(adapter);
						}
						// As in showTrainInfo, this overwrites the banner with the bare alert
						// text.
						if (result.value.cancelStops.size() > 0) {
							TextView dividi = (TextView) findViewById(R.id.tdflag);
							dividi.setText(result.value.getAlertText());
							cancelledStops = new ArrayList<HashMap<String, String>>();
							ArrayList<StationRecord> devt = result.value.cancelStops;
							for (int i = 0; i < devt.size(); i++) {
								StationRecord station = devt.get(i);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("sr", station.getDeparture());
								map.put("code", station.getSequence());
								map.put("name", station.getStationName());
								map.put("hindi_name", station.getStationCode());
								map.put("arr", station.getDay());
								map.put("dep", station.getStationNameHindi());
								cancelledStops.add(map);
							}
							StationRowAdapter adapter = new StationRowAdapter(SpotTrainActivity.this, cancelledStops);
							cancelledList.setAdapter(adapter);
						}
						// notifyData has the form "<id>#<message>"
						if (result.value.notifyData != null && !result.value.notifyData.equals("")) {
							String ticker = result.value.notifyData;
							String caption = getString(R.string.ntes_notify);
							// Uses the same "<id>#<message>" parsing as showTrainInfo; here a bad
							// id is caught by the outer catch.
							String data[] = result.value.notifyData.split("#");
							int nid = 0;
							if (data[0] != null && !data[0].equals(""))
								nid = Integer.parseInt(data[0]);
							if (data.length > 1) {
								String content = data[1];
								if (Build.VERSION.SDK_INT >= 16)
									showNotificationIfNew(nid, caption, content);
								else showNotification(nid, caption, content);
							}
						}
						// Caches the train number with both names when not yet stored; by now
						// trainName has been set from this result.
						FavouriteScheduleDb db = new FavouriteScheduleDb(SpotTrainActivity.this);
						try {
							if (db.findTrainNames(trainNo).size() == 0) {
								db.insertTrain(trainNo, trainName, trainHindiName);
							}
							Log.d("SFLAG", "" + favoriteAvailable);
						} catch (SQLException sqle) {
							throw sqle;
						}
					}
				}
			} catch (Exception sqle) {
				// Any failure while rendering or caching shows a generic toast; views already
				// updated keep their new values.
				Toast.makeText(SpotTrainActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
			}

		}

		/**
		 * Runs off the UI thread, so fetchRunningInfo must not touch views.
		 */
		@Override
		protected ApiResult<TrainInfo> doInBackground(String... strings) {
			return fetchRunningInfo(strings);
		}


		/**
		 * Runs on the UI thread after the background step finishes.
		 */
		@Override
		protected void onPostExecute(ApiResult<TrainInfo> results) {
			onRunningInfoFetched(results);
		}
	}

	/**
	 * Fetches the train's station list for the map; started only by onMap, with the train number
	 * as its single argument.
	 */
	private class ScheduleFetchTask extends AsyncTask<String, Void, ApiResult<ScheduleInfo>> {

		/**
		 * Shown for the length of the schedule fetch and dismissed in onScheduleFetched.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(SpotTrainActivity.this);

		@Override
		protected void onPreExecute() {
			this.progressDialog.setMessage(getString(R.string.please_wait));
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.show();
		}

		protected ApiResult<ScheduleInfo> fetchSchedule(String... strings) {
			new ExcpResponse();
			// Uses the same transport, signing and encryption as the running-status request, with
			// only the sub-service and train number in the query.
			String query = "service=TrainRunningMob&subService=GetScheduleJson&trainNo=" + strings[0];
			try {
				JSONObject response = new JSONObject();
				response.put("jsonIn", ApiHelper.sign(query.trim() + "SIGNATURE_SALT_PLACEHOLDER").toUpperCase() + "#" + CipherUtil.stringToHex(CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", query.trim()).trim()));
				String respo = "";
				HttpsURLConnection tlt_con;

				tlt_con = (HttpsURLConnection) (new URL(ApiHelper.getServiceUrl()).openConnection());
				tlt_con.setReadTimeout(15000);
				tlt_con.setConnectTimeout(15000);
				tlt_con.setRequestMethod("POST");
				tlt_con.setDoInput(true);
				tlt_con.setDoOutput(true);
				tlt_con.setUseCaches(false);
				tlt_con.setRequestProperty("Content-Type", "application/json");
				tlt_con.setRequestProperty("charset", "utf-8");
				String metaKey = ApiHelper.generateNonce();
				tlt_con.setRequestProperty("meta"+metaKey, ApiHelper.signNonce(metaKey));
				tlt_con.connect();
				DataOutputStream os = new DataOutputStream(tlt_con.getOutputStream());
				os.writeBytes(response.toString());
				os.flush();
				os.close();

				// A non-200 reply leaves the response empty, so an empty ScheduleInfo is returned
				// as a success.
				if (tlt_con.getResponseCode() == 200)//Check http OK Request
				{
					BufferedReader br = new BufferedReader(new InputStreamReader((tlt_con.getInputStream())));
					String line = "";
					while ((line = br.readLine()) != null) {
						respo = respo + line;
					}
					br.close();

				} else respo = "";
				tlt_con.disconnect();
				// Station labels and arrival/departure flags are built in parallel, one entry per
				// stop.
				ScheduleInfo sch = new ScheduleInfo();
				ArrayList<String> stationNames = new ArrayList<String>();
				ArrayList<Boolean> flags = new ArrayList<Boolean>();
				if (!respo.equals("")) {
					response = new JSONObject(respo.toString());
					String editResponse = (String) response.get("jsonIn");
					if (!editResponse.equals("")) {

						byte[] dataBytes = CipherUtil.hexToBytes(editResponse);
						String decrStr = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", new String(dataBytes));
						response = new JSONObject(decrStr);
						String alertMsg = response.getString("AlertMsg");
						sch.setAlertMsg(alertMsg);
						sch.setAlertMsgHindi(response.getString("AlertMsgHindi"));
						// The schedule's stations are read only when the alert is empty; with an
						// alert, only the alert fields are set.
						if (alertMsg.equals("")) {
							JSONArray stopsArray = (JSONArray) response.get("stations");
							String TrainName = (String) response.get("TrainName");
							String TrainHindiName = (String) response.get("TrainHindiName");
							sch.setTrainName(TrainName);
							sch.setTrainHindiName(TrainHindiName);
							for (int i = 0; i < stopsArray.length(); i++) {
								JSONObject rec = (JSONObject) stopsArray.get(i);
								// Each label is "Name-CODE": Hindi names rendered from HTML, or
								// English names in title case; the flag list stays aligned with
								// the label list by index.
								flags.add(rec.getBoolean("ArrDepFlag"));
								stationNames.add(getString(R.string.locale).equals("hi")
										? Html.fromHtml(rec.getString("StationHindiName")) + "-" + rec.getString("StationCode")
										: NameFormatter.toTitleCase(rec.getString("StationName")) + "-" + rec.getString("StationCode")
								);
							}
							sch.setStations(stationNames);
							sch.setArrDepFlags(flags);
						}
					}

				}
				return new ApiResult<ScheduleInfo>(sch);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				// The stack trace is printed and the exception is returned for the callback to
				// report.
				return new ApiResult<ScheduleInfo>(sqle);
			}
		}

		/**
		 * Runs on the UI thread. An alert is shown in a dismissible dialog with no buttons;
		 * otherwise the stations are stored and onMap runs again to open the map. Any exception
		 * here is swallowed without a message.
		 */
		protected void onScheduleFetched(ApiResult<ScheduleInfo> result) {
			try {
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
				// As in the running-status callback, a cancellation only adds a toast.
				if (isCancelled()) {
					Toast.makeText(SpotTrainActivity.this, getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
				}
				if (result.getError() != null) {
					Toast.makeText(SpotTrainActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
				} else {
					// The Hindi locale shows the Hindi alert rendered from HTML; otherwise the
					// English alert text is shown.
					if (!result.value.alertMsg.equals("")) {
						CharSequence msg = getString(R.string.locale).equals("hi") ? Html.fromHtml(result.value.getAlertMsgHindi()) : result.value.getAlertMsg();
						AlertDialog.Builder builder = new AlertDialog.Builder(SpotTrainActivity.this);
						builder.setMessage(msg)
								.setTitle(getString(R.string.message));
						AlertDialog dialog = builder.create();
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					} else {
						// stationList must be set before the call, because onMap starts another
						// fetch whenever it is null.
						stationList = result.value.stations;
						onMap(mapButton);
					}
				}
			} catch (Exception sqle) {
			}
		}

		/**
		 * Runs the network request off the UI thread.
		 */
		@Override
		protected ApiResult<ScheduleInfo> doInBackground(String... strings) {
			return fetchSchedule(strings);
		}


		/**
		 * Delivers the result to onScheduleFetched on the UI thread.
		 */
		@Override
		protected void onPostExecute(ApiResult<ScheduleInfo> results) {
			onScheduleFetched(results);
		}
	}
}
