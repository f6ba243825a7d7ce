/*
 * Lists the trains a remote service reports for an exception type "EC" or "EPC" on yesterday,
 * today or tomorrow. onCreate fills the date spinner and at once calls getCancelTrains, which
 * reads the chosen date and radio button, checks connectivity and starts CancelledTrainsTask. The
 * task posts an encoded request, decrypts the JSON reply into an ExcpResponse and wraps it, or any
 * exception, in an ApiResult. Back on the UI thread showResult turns the trains into the shared
 * trainRows maps, sets the header and list, and opens TrainScheduleActivity for a tapped row.
 * getCancelTrains assigns headerView and trainList, which showResult later relies on.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelledActivity extends android.support.v7.app.AppCompatActivity
{
	ListView trainList;
	TextView headerView;
	/**
	 * One map per listed train, rebuilt on each successful fetch; the item click listeners index
	 * into it by list position, so it must match the adapter's rows.
	 */
	List<HashMap<String, String>> trainRows;
	private static String tag;
	/**
	 * Lazily filled cache of one Tracker per TrackerType, guarded by the synchronized getTracker.
	 */
	HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<>();
	private String todayDate;
	private String yesterdayDate;
	private String tomorrowDate;
	private FirebaseAnalytics analytics;

	/**
	 * Creates the tracker for a type on first request and returns the cached instance afterwards,
	 * so repeated calls for the same type share one Tracker.
	 */
	synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerType trackerId)
	{
		if(!trackers.containsKey(trackerId))
		{
			com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
			// every tracker type is configured from the global tracker settings
			com.google.android.gms.analytics.Tracker t = analytics.newTracker(R.xml.global_tracker);
			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);
	}

	/**
	 * Called from onCreate and, with the view argument unread, from the layout; it clears the
	 * header and hides the list before the new result arrives, so stale rows never show during a
	 * fetch.
	 */
	public void getCancelTrains(View view)
	{

		headerView = (TextView) findViewById(R.id.header);
		headerView.setText("");
		trainList = (ListView) findViewById(R.id.ExcpTrn_list);
		trainList.setVisibility(View.GONE);
		Spinner sd = (Spinner) findViewById(R.id.spStDtType);
		// The spinner holds the three strings made by the same formatter in onCreate, so string
		// equality identifies the day; any value matching neither yesterday nor tomorrow is sent
		// as today.
		String dateType = String.valueOf(sd.getSelectedItem());
		// YS = yesterday, TM = tomorrow, TD = today
		dateType = dateType.equals(yesterdayDate) ? "YS" : dateType.equals(tomorrowDate) ? "TM" : "TD";
		RadioButton epcButton = (RadioButton) findViewById(R.id.EPC);
		String excpType = "EC";
		if(epcButton.isChecked())
		{
			excpType = "EPC";
		}
		// The fetch starts only with an active connected network; otherwise the dialog's OK button
		// closes the whole activity, while back dismisses just the dialog.
		if(isOnline())
		{
			CancelledTrainsTask task = new CancelledTrainsTask();
			task.execute(excpType, dateType);
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(CancelledActivity.this);
			builder.setMessage(getString(R.string.please_check_your_data_connection)).setTitle(getString(R.string.not_connected));
			builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					finish();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

	}

	/**
	 * Returns false when there is no active network, since getActiveNetworkInfo then yields null.
	 */
	public boolean isOnline()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setContentView(R.layout.activity_cancelled);
		setTitle(R.string.title_activity_cancelled);
		Spinner spin = (Spinner) findViewById(R.id.spStDtType);
		List<String> categories = new ArrayList<>();
		Locale locale;
		locale = new Locale(getString(R.string.locale));
		// Formats each day as two-digit day plus full month name in the app's locale, so labels
		// follow the locale resource rather than the device default.
		DateFormat dateFormat = new SimpleDateFormat("dd-MMMM", locale);
		Calendar cal = Calendar.getInstance();
		// The calendar moves back one day, then forward twice, producing yesterday, today and
		// tomorrow in spinner order; index 1 is therefore today.
		cal.add(Calendar.DAY_OF_YEAR, -1);
		yesterdayDate = dateFormat.format(cal.getTime());
		categories.add(yesterdayDate);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		todayDate = dateFormat.format(cal.getTime());
		categories.add(todayDate);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		tomorrowDate = dateFormat.format(cal.getTime());
		categories.add(tomorrowDate);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(dataAdapter);
		spin.setSelection(1);
		// Runs the first fetch for today before analytics is set up, so the list loads as soon as
		// the screen opens.
		getCancelTrains(spin);
		analytics = FirebaseAnalytics.getInstance(this);
		analytics.setCurrentScreen(this, "Cancelled", null);
		analytics.setUserProperty("Screen", "Cancelled");
		com.google.android.gms.analytics.Tracker t = getTracker(TrackerType.APP_TRACKER);
		t.setScreenName("Cancelled Trains");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		t.setScreenName((String) null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.train, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if(id == android.R.id.home)
		{
			// navigate up to the parent activity
			android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Keys for the tracker cache; all three get the same global configuration in getTracker.
	 */
	public enum TrackerType
	{
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER
	}

	private class CancelledTrainsTask extends AsyncTask<String, Integer, ApiResult<ExcpResponse>>
	{
		/**
		 * Created when the task is constructed, which happens on the UI thread inside
		 * getCancelTrains.
		 */
		private ProgressDialog dialog = new ProgressDialog(CancelledActivity.this);

		@Override
		protected void onPreExecute()
		{
			this.dialog.setMessage(getString(R.string.please_wait));
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected ApiResult<ExcpResponse> doInBackground(String... in)
		{

			try
			{
				ExcpResponse excpResponse = new ExcpResponse();
				try
				{
					int code;
					String tempResp = "";
					// Any failure here, including the 15-second connect or read timeouts, is
					// caught below and returned as an ApiResult carrying the exception.
					URL url = new URL(ApiHelper.getServiceUrl());
					HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
					urlConnection.setReadTimeout(15000);
					urlConnection.setConnectTimeout(15000);
					urlConnection.setRequestMethod("POST");
					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);
					urlConnection.setUseCaches(false);
					urlConnection.setRequestProperty("Content-Type", "application/json");
					urlConnection.setRequestProperty("charset", "utf-8");
					String meta = ApiHelper.generateNonce();
					String hash = ApiHelper.signNonce(meta);
					// The header name joins "meta" with the fresh nonce and its value is the
					// nonce's signature from ApiHelper.
					urlConnection.setRequestProperty("meta" + meta, hash);
					urlConnection.connect();
					// For arguments "EC" and "TD" this yields
					// service=ExceptionMob&subService=ExceptionalTrains&excpType=EC&excpDateType=TD,
					// which is then encoded and sent as the "jsonIn" field of a JSON body.
					String tokenFirst = "service=ExceptionMob&subService=";
					String tokenSecond = "ExceptionalTrains&excpType=";
					String tokenThird = "&excpDateType=";
					String module = in[0];
					String token = in[1];
					String urlParameters = tokenFirst + tokenSecond + module + tokenThird + token;
					JSONObject mJObj = new JSONObject();
					String req = ApiHelper.encodeRequest(urlParameters);
					mJObj.put("jsonIn", req);
					DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
					out.writeBytes(mJObj.toString());
					out.flush();
					out.close();
					// A status other than 200 leaves tempResp empty, so no parsing happens and an
					// ExcpResponse with nothing set is returned as a success.
					code = urlConnection.getResponseCode();
					if(code == 200)
					{
						InputStream inputStream = urlConnection.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
						StringBuilder response = new StringBuilder();
						String line;
						try
						{
							// Each line gets a newline appended; an IOException mid-read is only
							// printed, and the text read so far is still parsed.
							while((line = reader.readLine()) != null)
							{
								response.append(line).append('\n');
							}
						}
						catch(IOException ex)
						{
							ex.printStackTrace();
						}
						finally
						{
							try
							{
								inputStream.close();
							}
							catch(IOException e)
							{
								e.printStackTrace();
							}
						}
						tempResp = response.toString();
					}
					JSONObject jsonObject, responseJson;
					if(!tempResp.equals(""))
					{
						jsonObject = new JSONObject(tempResp.toString());
						// The reply must be an object with a string "jsonIn"; a missing key or
						// another type throws and becomes an error result.
						String temp = (String) jsonObject.get("jsonIn");
						if(!temp.equals(""))
						{
							// the response payload is hex encoded and AES encrypted
							byte[] encryptedBytes = CipherUtil.hexToBytes(temp);
							String tempEnc = new String(encryptedBytes);
							String decryptedResponse = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", tempEnc);
							// The decrypted text must be a JSON object carrying every key read
							// below, since getString throws on any missing one.
							responseJson = new JSONObject(decryptedResponse);
							excpResponse.setAlertMsg(responseJson.getString("AlertMsg"));
							// English month abbreviations in the Hindi alert are swapped for the
							// localized month strings whatever the locale, while the start date is
							// localized only when the locale is "hi".
							excpResponse.setAlertMsgHindi(responseJson.getString("AlertMsgHindi")
									.replaceAll("Jan", getString(R.string.jan))
									.replaceAll("Feb", getString(R.string.feb))
									.replaceAll("Mar", getString(R.string.mar))
									.replaceAll("Apr", getString(R.string.apr))
									.replaceAll("May", getString(R.string.may))
									.replaceAll("Jun", getString(R.string.jun))
									.replaceAll("Jul", getString(R.string.jul))
									.replaceAll("Aug", getString(R.string.aug))
									.replaceAll("Sep", getString(R.string.sep))
									.replaceAll("Oct", getString(R.string.oct))
									.replaceAll("Nov", getString(R.string.nov))
									.replaceAll("Dec", getString(R.string.dec)));
							if(getString(R.string.locale).equals("hi"))
							{
								excpResponse.setStartDate(
										responseJson.getString("ExcpStartDate")
												.replaceAll("Jan", getString(R.string.jan))
												.replaceAll("Feb", getString(R.string.feb))
												.replaceAll("Mar", getString(R.string.mar))
												.replaceAll("Apr", getString(R.string.apr))
												.replaceAll("May", getString(R.string.may))
												.replaceAll("Jun", getString(R.string.jun))
												.replaceAll("Jul", getString(R.string.jul))
												.replaceAll("Aug", getString(R.string.aug))
												.replaceAll("Sep", getString(R.string.sep))
												.replaceAll("Oct", getString(R.string.oct))
												.replaceAll("Nov", getString(R.string.nov))
												.replaceAll("Dec", getString(R.string.dec)));
							}
							else
								excpResponse.setStartDate(responseJson.getString("ExcpStartDate"));
							excpResponse.setExcpType(responseJson.getString("ExcpType"));
							excpResponse.setExcpDateType(responseJson.getString("ExcpDateType"));
							// trains are only listed when there is no alert message
							if(excpResponse.getAlertMsg().equals(""))
							{
								JSONArray jsonArray = (JSONArray) responseJson.get("ExcpTrains");
								ArrayList<CancelledTrain> tl = new ArrayList<>();
								for(int i = 0; i < jsonArray.length(); i++)
								{
									jsonObject = (JSONObject) jsonArray.get(i);
									CancelledTrain ct = new CancelledTrain();
									ct.setTrainNumber(jsonObject.getString("TrainNumber"));
									ct.setTrainName(jsonObject.getString("TrainName"));
									ct.setTrainHindiName(jsonObject.getString("TrainHindiName"));
									ct.setSource(jsonObject.getString("Source"));
									ct.setSourceName(NameFormatter.toTitleCase(jsonObject.getString("SourceName")));
									ct.setSourceHindiName(jsonObject.getString("SourceHindiName"));
									ct.setDestination(jsonObject.getString("Destination"));
									ct.setDestinationName(NameFormatter.toTitleCase(jsonObject.getString("DestinationName")));
									ct.setDestinationHindiName(jsonObject.getString("DestinationHindiName"));
									ct.setStartDate(jsonObject.getString("StartDate"));
									ct.setDepTimeSource(jsonObject.getString("DepTimeSource"));
									// Only "EPC" requests read the six cancel-from and cancel-to
									// fields; "EC" trains leave them unset.
									if(in[0].equals("EPC"))
									{
										ct.setCancelFrom(jsonObject.getString("CancelFrom"));
										ct.setCancelFromName(NameFormatter.toTitleCase(jsonObject.getString("CancelFromName")));
										ct.setCancelFromHindiName(jsonObject.getString("CancelFromHindiName"));
										ct.setCancelTo(jsonObject.getString("CancelTo"));
										ct.setCancelToName(NameFormatter.toTitleCase(jsonObject.getString("CancelToName")));
										ct.setCancelToHindiName(jsonObject.getString("CancelToHindiName"));
									}
									tl.add(ct);
								}
								excpResponse.setTrains(tl);
							}
						}
					}
				}
				catch(Exception ex)
				{
					return new ApiResult<>(ex);
				}
				return new ApiResult<>(excpResponse);
			}
			catch(Throwable t)
			{
				throw t;
			}
		}

		@Override
		protected void onPostExecute(ApiResult<ExcpResponse> result)
		{
			showResult(result);
		}

		/**
		 * Runs on the UI thread; the progress dialog is closed first so it never stays up, and a
		 * cancellation toast does not stop the result from being shown.
		 */
		protected void showResult(ApiResult<ExcpResponse> result)
		{
			try
			{
				if(dialog.isShowing())
				{
					dialog.dismiss();
				}
				if(isCancelled())
				{
					Toast.makeText(CancelledActivity.this, getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
				}
				if(result.getError() != null)
				{
					Toast.makeText(CancelledActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(result.value.alertMsg.equals(""))
					{
						// An empty train list adds nothing, so the list stays hidden as
						// getCancelTrains left it and the header stays blank.
						if(result.value.getTrains().size() > 0)
						{
							trainRows = new ArrayList<>();
							HashMap<String, String> map;
							for(int i = 0; i < result.value.getTrains().size(); i++)
							{
								CancelledTrain train = result.value.getTrains().get(i);
								map = new HashMap<>();
								map.put("num", train.getTrainNumber());
								map.put("name", train.getTrainName());
								map.put("namehindi", train.getTrainHindiName());
								map.put("source", train.getSource());
								map.put("destination", train.getDestination());
								map.put("sourcename", train.getSourceName());
								map.put("destinationname", train.getDestinationName());
								map.put("sourcenamehindi", train.getSourceHindiName());
								map.put("destinationnamehindi", train.getDestinationHindiName());
								map.put("startdate", train.getStartDate());
								map.put("deptimesrc", train.getDepTimeSource());
								if(result.value.excpType.equals("EPC"))
								{
									// Station labels join name and code with a hyphen, so a name
									// "Xyz" with code "ABC" appears as "Xyz-ABC"; the Hindi
									// variants reuse the same code.
									map.put("cancelfrom", train.getCancelFromName() + '-' + train.getCancelFrom());
									map.put("cancelto", train.getCancelToName() + '-' + train.getCancelTo());
									map.put("cancelfromhindi", train.getCancelFromHindiName() + '-' + train.getCancelFrom());
									map.put("canceltohindi", train.getCancelToHindiName() + '-' + train.getCancelTo());
								}
								trainRows.add(map);
							}
							// The header is a prefix string, the response start date and a suffix
							// string, with the EPC or EC pair chosen by the response's own type.
							headerView.setText(result.value.excpType.equals("EPC") ? getString(R.string.can_epc) + " " + result.value.getStartDate() + " " + getString(R.string.can_epc_end) : getString(R.string.can_ec) + " " + result.value.getStartDate() + " " + getString(R.string.can_ec_end));
							// EPC rows use EpcListAdapter, which receives the cancel-range keys,
							// while EC rows use RescheduledTrainAdapter; both open the tapped
							// train's schedule by its number.
							if(result.value.excpType.equals("EPC"))
							{
								EpcListAdapter adapter = new EpcListAdapter(CancelledActivity.this, trainRows);
								trainList.setAdapter(adapter);
								trainList.setVisibility(View.VISIBLE);
								trainList.setOnItemClickListener(new AdapterView.OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> arg0, View sel, int pos, long id)
									{
										// The tapped position indexes trainRows, and the train
										// number is passed as the "trainNo" extra to
										// TrainScheduleActivity.
										String selected = trainRows.get(pos).get("num").toString();
										Intent intent = new Intent();
										intent.setClass(CancelledActivity.this, TrainScheduleActivity.class);
										intent.putExtra("trainNo", selected);
										startActivity(intent);
									}
								});
							}
							else
							{
								RescheduledTrainAdapter adapter = new RescheduledTrainAdapter(CancelledActivity.this, trainRows);
								trainList.setAdapter(adapter);
								trainList.setVisibility(View.VISIBLE);
								trainList.setOnItemClickListener(new AdapterView.OnItemClickListener()
								{
									@Override
									public void onItemClick(AdapterView<?> arg0, View sel, int pos, long id)
									{
										String selected = trainRows.get(pos).get("num").toString();
										Intent intent = new Intent();
										intent.setClass(CancelledActivity.this, TrainScheduleActivity.class);
										intent.putExtra("trainNo", selected);
										startActivity(intent);
									}
								});
							}
						}
					}
					else
						headerView.setText(getString(R.string.locale).equals("hi") ? Html.fromHtml(result.value.getAlertMsgHindi()) : result.value.getAlertMsg());
				}
			}
			catch(Exception e)
			{
				// Any exception while building the rows or views ends in the same generic problem
				// toast used for fetch errors.
				Toast.makeText(CancelledActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
			}
		}
	}
}
