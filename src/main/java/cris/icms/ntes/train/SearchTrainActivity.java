/*
 * Lets the user look up trains by a typed number or name and shows the matches in a list. A search
 * starts either from the "trnNo" intent extra in onCreate or from the sendMessage button handler.
 * Both check connectivity, store the query in trainNo and run TrainSearchTask, which posts the
 * request off the UI thread and parses the reply into a TrainGroup. displayResult then fills
 * trainRows and the list adapter, or shows the server's alert text in the header. Tapping a row
 * opens TrainScheduleActivity when searchType is "S" and TrainActivity otherwise, passing the
 * row's "num" value as "trainNo".
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTrainActivity extends android.support.v7.app.AppCompatActivity {
	/**
	 * Assigned only in displayResult, and only when the reply carries no alert code;
	 * clearTrainRows reaches its adapter only after rows exist.
	 */
	ListView trainListView;
	/**
	 * One map per train, with keys num, source, destination and type plus locale-specific name
	 * keys; its index matches the list position used by the click listener.
	 */
	List<HashMap<String, String>> trainRows;
	private FirebaseAnalytics firebaseAnalytics;

	public enum TrackerType {
		APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
	}
	/**
	 * Set from the "searchType" extra; "S" (in any case) routes row taps to the schedule screen,
	 * and the default "" routes them to TrainActivity.
	 */
	String searchType = "";
	/**
	 * The last query sent, shown upper-cased in the result header.
	 */
	String trainNo = "";
	/**
	 * Caches one analytics tracker per TrackerType, filled lazily by getTracker.
	 */
	HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<TrackerType, com.google.android.gms.analytics.Tracker>();

	/**
	 * Creates a tracker the first time a type is asked for and returns the cached one after that;
	 * synchronized so two callers never build two trackers for the same key.
	 */
	synchronized com.google.android.gms.analytics.Tracker getTracker(
			TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {

			com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics
					.getInstance(this);
			// every tracker type is built from the global tracker configuration
			com.google.android.gms.analytics.Tracker t = trackerId == TrackerType.APP_TRACKER ? analytics
					.newTracker(R.xml.global_tracker) : trackerId == TrackerType.GLOBAL_TRACKER ? analytics
					.newTracker(R.xml.global_tracker) : analytics.newTracker(R.xml.global_tracker);
			trackers.put(trackerId, t);

		}

		return trackers.get(trackerId);
	}


	/**
	 * Empties the shared row list in place and notifies the adapter, so the old results vanish
	 * before a new search runs. A null or empty list is skipped, because no adapter may be
	 * attached yet.
	 */
	public void clearTrainRows(){
		if(trainRows==null || trainRows.isEmpty()){
			//Ignore
		}
		else{
			trainRows.clear();
			BaseAdapter trainAdapter = (BaseAdapter)trainListView.getAdapter();
			trainAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * True only when there is an active network and it reports connected; no active network gives
	 * false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lifts the thread-policy penalties for the UI thread of this activity.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
				.build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.search_train);

		setTitle(R.string.title_activity_search_train);
		Intent intent = getIntent();
		if (intent != null) {
			// This local shadows the field; it is copied into this.trainNo below so the header can
			// show it later.
			final String trainNo = intent.getStringExtra("trnNo");
			String searchTypeStr = intent.getStringExtra("searchType");
			// A blank or missing extra leaves searchType at "".
			if(searchTypeStr!=null && !searchTypeStr.trim().equals("")){
				searchType = searchTypeStr;
			}
			if (trainNo != null && !trainNo.trim().equals("")) {
				EditText trainNumView = (EditText) findViewById(R.id.train1);
				trainNumView.setText(trainNo);
				this.trainNo = trainNo;
				if (isNetworkAvailable()) {
					new TrainSearchTask().execute(trainNo);
				} else {
					// Offline: the OK button closes the whole activity, while a touch outside the
					// dialog does not dismiss it.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getString(R.string.please_check_your_data_connection))
							.setTitle(getString(R.string.not_connected));
					builder.setNeutralButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									SearchTrainActivity.this.finish();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
		}


		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		firebaseAnalytics.setCurrentScreen(this,"Search Train",null);
		firebaseAnalytics.setUserProperty("Screen","Search Train");

		com.google.android.gms.analytics.Tracker mTracker;
		mTracker = getTracker(TrackerType.APP_TRACKER);
		mTracker.setScreenName("Search Trains");
		mTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		// Clears the screen name after the hit is sent, so later hits on this cached tracker do
		// not carry it.
		mTracker.setScreenName((String)null);


	}

	/**
	 * Button handler. Blank input only shows a prompt. Otherwise it clears the old rows, stores
	 * the trimmed query and either starts a search or builds the offline dialog. Whichever dialog
	 * was built is shown once at the end.
	 */
	public void sendMessage(View view) {
		EditText trainNumView = (EditText) findViewById(R.id.train1);
		String trainNumber = trainNumView.getText().toString().trim();
		AlertDialog dialog = null;
		if (trainNumber.equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.enter_five_digit_train_num_three_chars_name))
					.setTitle(getString(R.string.message));

			dialog = builder.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

		} else {
			clearTrainRows();
			this.trainNo = trainNumber;
			if (isNetworkAvailable()) {
				new TrainSearchTask().execute(trainNumber);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.please_check_your_data_connection))
						.setTitle(getString(R.string.not_connected));
				builder.setNeutralButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SearchTrainActivity.this.finish();
							}
						});
				dialog = builder.create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
			}
		}

		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Takes the train number as its single parameter and reports an ApiResult that holds either a
	 * TrainGroup or the exception that ended the fetch.
	 */
	private class TrainSearchTask extends AsyncTask<String, Integer, ApiResult<TrainGroup>> {
		private ProgressDialog progressDialog = new ProgressDialog(SearchTrainActivity.this);



		/**
		 * Runs on the background thread. It overwrites trainNos[0] with its URL-encoded form; for
		 * example "12 01" becomes "12+01". If encoding fails, the raw text is kept.
		 */
		protected ApiResult<TrainGroup> fetchTrains(String... trainNos) {
			TrainGroup result = new TrainGroup();
			try {
				HttpsURLConnection urlConnection = null;
				try {
					trainNos[0]= URLEncoder.encode(trainNos[0], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Form-style payload that is both signed and encrypted into the single jsonIn
				// field.
				String inString = "service=TrainRunningMob&" +
						"subService=FindTrainJson&" +
						"trainNo="+ trainNos[0];
				JSONObject jsonObject = new JSONObject();
				// jsonIn is built as the upper-cased ApiHelper.sign result of the trimmed payload
				// with a fixed suffix appended, then "#", then the hex of CipherUtil.encryptAes
				// applied to the same payload.
				jsonObject.put("jsonIn", ApiHelper.sign((inString.trim())+"YOUR_SIGNING_SECRET").toUpperCase() + "#" + CipherUtil.stringToHex(CipherUtil.encryptAes("YOUR_16_CHAR_KEY","YOUR_16_CHAR_IV_",inString.trim()).trim()));

				String output = "";
				URL u = new URL(ApiHelper.getServiceUrl());
				urlConnection = (HttpsURLConnection)u.openConnection();
				// A 15-second connect and read limit; a timeout is thrown, caught below, and
				// returned as an error result.
				urlConnection.setReadTimeout(15000 );
				urlConnection.setConnectTimeout(15000);
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.setUseCaches(false);
				urlConnection.setRequestProperty("Content-Type","application/json");
				urlConnection.setRequestProperty("charset","utf-8");
				// Adds one header whose name is "meta" plus a fresh nonce and whose value is
				// ApiHelper.signNonce of that nonce.
				String sn = ApiHelper.generateNonce();
				urlConnection.setRequestProperty("meta"+sn,ApiHelper.signNonce(sn));

				urlConnection.connect();

				DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
				wr.writeBytes(jsonObject.toString());
				wr.flush();
				wr.close();



				// Any status other than 200 returns at once with an IOException whose message is,
				// for example, "HTTP 503".
				if(urlConnection.getResponseCode() == HttpsURLConnection.HTTP_OK){

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(urlConnection.getInputStream()));
					String line;

					// readLine drops the line breaks, so a multi-line body is joined without
					// separators; this does not change a JSON document.
					while ((line = reader.readLine()) != null) {
						output += line;
					}
					reader.close();

				} else {
					return new ApiResult<TrainGroup>(new IOException("HTTP " + urlConnection.getResponseCode()));
				}
				urlConnection.disconnect();


				// An empty body, or an empty jsonIn, skips parsing and returns the fresh
				// TrainGroup unchanged.
				if (!output.equals("")) {
					JSONObject json_data = new JSONObject(output.toString());
					String outString = (String) json_data.get("jsonIn");
					if (!outString.equals("")) {
						// The reply's jsonIn is hex text: it is turned into bytes, made a String
						// with the platform charset, and then decrypted into JSON.
						String outStr = CipherUtil.decryptAes("YOUR_16_CHAR_KEY","YOUR_16_CHAR_IV_",new String(CipherUtil.hexToBytes(outString)));
						JSONObject jsonObject1 = new JSONObject(outStr);
						// alertMsg goes into code and alertMsgHindi into name. An empty alertMsg
						// means success, and only then is the Trains array read. A missing key
						// throws a JSONException, which is returned as an error result.
						result.setCode(jsonObject1.getString("alertMsg"));
						result.setName(jsonObject1.getString("alertMsgHindi"));
						if (result.getCode().equals("")) {
							List<CancelledTrain> trains = new ArrayList<CancelledTrain>();
							JSONArray trainsArray = jsonObject1.getJSONArray("Trains");
							for (int i = 0; i < trainsArray.length(); i++) {
								JSONObject train = (JSONObject) trainsArray.get(i);
								CancelledTrain cancelledTrain = new CancelledTrain();
								cancelledTrain.setTrainNumber(train.getString("TrainNumber"));
								cancelledTrain.setTrainName(train.getString("TrainName"));
								cancelledTrain.setTrainHindiName(train.getString("TrainHindiName"));
								cancelledTrain.setSource(train.getString("Source"));
								cancelledTrain.setSourceName(train.getString("SourceName"));
								cancelledTrain.setSourceHindi(train.getString("SourceHindi"));
								cancelledTrain.setDestination(train.getString("Destination"));
								cancelledTrain.setDestinationName(train.getString("DestinationName"));
								cancelledTrain.setDestinationHindi(train.getString("DestinationHindi"));
								cancelledTrain.setType(train.getString("Type"));
								trains.add(cancelledTrain);
							}
							result.setTrains(trains);
						}

					}
				}


			} catch (Exception exception) {
				exception.printStackTrace();
				// Every exception in the fetch becomes an error ApiResult instead of propagating
				// to AsyncTask.
				return new ApiResult<TrainGroup>(exception);
			}
			return new ApiResult<TrainGroup>(result);
		}

		@Override
		protected ApiResult<TrainGroup> doInBackground(String... trainNos) {
			return fetchTrains(trainNos);
		}

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(SearchTrainActivity.this.getString(R.string.please_wait));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(ApiResult<TrainGroup> result) {
			displayResult(result);
		}

		/**
		 * Runs on the UI thread. It dismisses the progress dialog, then either toasts a generic
		 * problem message for an error result or renders the TrainGroup.
		 */
		protected void displayResult(ApiResult<TrainGroup> result) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				if (isCancelled()) {
					Toast.makeText(SearchTrainActivity.this,
							SearchTrainActivity.this.getString(R.string.cancelled_by_user),
							Toast.LENGTH_LONG).show();
				}

				if (result.getError() != null) {
					Toast.makeText(SearchTrainActivity.this,
							SearchTrainActivity.this.getString(R.string.some_problem_try_later),
							Toast.LENGTH_LONG).show();
				} else {
					// A new list replaces the field, so the next clearTrainRows empties this list
					// and not an earlier one.
					trainRows = new ArrayList<HashMap<String, String>>();
					if (result.value.getCode().equals("")) {
						List<CancelledTrain> trains = result.value.getTrains();
						for (int i = 0; i < trains.size(); i++) {
							CancelledTrain train = trains.get(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("num", train.getTrainNumber());
							map.put("source", train.getSource());
							map.put("destination", train.getDestination());
							// The locale resource "hi" selects the Hindi names; otherwise English
							// names are used, with station names title-cased through
							// NameFormatter.
							if (getString(R.string.locale).equals("hi")) {
								map.put("hindiname", train.getTrainHindiName());
								map.put("sourcehindiname", train.getSourceHindi());
								map.put("destinationhindiname", train.getDestinationHindi());
							} else {
								map.put("name", train.getTrainName());
								map.put("sourcename", NameFormatter.toTitleCase(train.getSourceName()));
								map.put("destinationname", NameFormatter.toTitleCase(train.getDestinationName()));
							}
							map.put("type", train.getType());
							trainRows.add(map);
						}
						SearchTrainAdapter trainAdapter = new SearchTrainAdapter(
								SearchTrainActivity.this,
								trainRows);
						// The adapter is rebuilt and reattached on each successful search.
						trainListView = (ListView) findViewById(R.id.train_list);
						trainListView.setAdapter(trainAdapter);

						TextView tv = (TextView) findViewById(R.id.header);
						// For a query "rajdhani" the header reads the prefix string, then
						// 'RAJDHANI', then the "with" string.
						tv.setText(getString(R.string.trains_having_num_name) + " '" + trainNo.toUpperCase() + "' " + getString(R.string.with));

					} else {
						// The server returned an alert: the header shows its English text, or its
						// Hindi text parsed as HTML.
						TextView tv = (TextView) findViewById(R.id.header);
						if (getString(R.string.locale).equals("hi")) {
							tv.setText(Html.fromHtml(result.value.getName()));
						} else {
							tv.setText(result.value.getCode());
						}
					}
					// The listener reads trainRows at tap time, so it always uses the rows from
					// the latest search.
					trainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
							String selectedTrainNum = trainRows.get(position).get("num").toString();
							Intent intent = new Intent();
							if(searchType.equalsIgnoreCase("S")){
								intent.setClass(SearchTrainActivity.this, TrainScheduleActivity.class);
							}else{
								intent.setClass(SearchTrainActivity.this, TrainActivity.class);
							}
							intent.putExtra("trainNo", selectedTrainNum);
							startActivity(intent);
						}
					});
				}
			} catch (Exception exception) {
			}
		}
	}

}
