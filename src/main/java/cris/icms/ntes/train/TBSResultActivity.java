/*
 * Shows the trains running between two stations of a chosen type. onCreate reads the stnF, stnT
 * and Ttype extras and starts TrainsBetweenTask. The task posts an encrypted query to the service
 * off the main thread and wraps either the decrypted JSON answer or the thrown exception in an
 * ApiResult. On the main thread, onPostExecute shows the service's alert if there is one.
 * Otherwise it turns each train into a row map in trainRows, lists the rows with TrainListAdapter
 * and opens TrainScheduleActivity for a tapped row. Every failure, in either phase, ends in the
 * same toast.
 */
package cris.icms.ntes.train;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

/** The trains between two stations, of one type, from the service. */
public class TBSResultActivity extends AppCompatActivity {

	ListView trainList;
	TextView headerText;
	/**
	 * trainRows is filled in onPostExecute and read by the click listener by position. Rows are
	 * appended and never cleared.
	 */
	ArrayList<HashMap<String, String>> trainRows = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbs_result);
		setTitle(R.string.title_activity_tbsresult);
		trainList = (ListView) findViewById(R.id.tbs_result_list);
		headerText = (TextView) findViewById(R.id.header);
		Intent intent = getIntent();
		// A missing extra is passed as null, and string concatenation turns it into the text
		// "null" in the query.
		new TrainsBetweenTask().execute(intent.getStringExtra("stnF"), intent.getStringExtra("stnT"), intent.getStringExtra("Ttype"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private class TrainsBetweenTask extends AsyncTask<String, Integer, ApiResult<JSONObject>> {
		/**
		 * Each task builds its own dialog when the task object is created, which happens on the
		 * main thread in onCreate.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(TBSResultActivity.this);

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected ApiResult<JSONObject> doInBackground(String... params) {
			try {
				// Values go in as given. With NDLS, BCT and ALL the query is
				// service=TrainRunningMob&subService=TrainBtwStnJson&stnFrom=NDLS&stnTo=BCT&trainType=ALL.
				// encodeRequest then trims it and builds the digest-and-ciphertext jsonIn value.
				String query = "service=TrainRunningMob&subService=TrainBtwStnJson&stnFrom=" + params[0]
						+ "&stnTo=" + params[1] + "&trainType=" + params[2];
				JSONObject request = new JSONObject();
				request.put("jsonIn", ApiHelper.encodeRequest(query));

				HttpsURLConnection connection = (HttpsURLConnection) new URL(ApiHelper.getServiceUrl()).openConnection();
				// A connect or read that takes longer than 15 seconds throws, and the throw
				// becomes an error result.
				connection.setReadTimeout(15000);
				connection.setConnectTimeout(15000);
				connection.setRequestMethod("POST");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setRequestProperty("charset", "utf-8");
				// The header name is "meta" plus a fresh 32-character nonce, since the UUID loses
				// its four hyphens. Its value is the SHA-256 hex of that nonce with the salt, so
				// each request carries a new pair.
				String nonce = ApiHelper.generateNonce();
				connection.setRequestProperty("meta" + nonce, ApiHelper.signNonce(nonce));
				connection.connect();

				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				out.writeBytes(request.toString());
				out.flush();
				out.close();

				String response = "";
				// On any status other than 200, response stays "". new JSONObject("") then throws,
				// which turns a failed call into an error result.
				if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						response += line;
					}
				}
				String jsonIn = (String) new JSONObject(response).get("jsonIn");
				// Reverses the request encoding: hexToString gives the Base64 text, and decryptAes
				// with the same key and IV gives the JSON text, which is then parsed.
				return new ApiResult<>(new JSONObject(CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", CipherUtil.hexToString(jsonIn))));
			} catch (Exception e) {
				return new ApiResult<>(e);
			}
		}

		@Override
		protected void onPostExecute(ApiResult<JSONObject> result) {
			// The dismiss happens before any result handling, so the dialog closes whether the
			// call succeeded or failed.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			try {
				// Rethrowing the background error sends it to the same catch as the parse errors
				// below, so both end in one toast.
				if (result.getError() != null) {
					throw result.getError();
				}
				JSONObject data = result.value;
				boolean hindi = getString(R.string.locale).equals("hi");
				// A non-empty AlertMsg replaces the whole list with that message, shown as HTML
				// from AlertMsgHindi under the Hindi locale. A missing key throws and ends in the
				// toast.
				if (!data.getString("AlertMsg").equals("")) {
					headerText.setText(hindi ? Html.fromHtml(data.getString("AlertMsgHindi")) : data.getString("AlertMsg"));
					return;
				}
				JSONArray trains = data.getJSONArray("Trains");
				for (int i = 0; i < trains.length(); i++) {
					JSONObject train = trains.getJSONObject(i);
					HashMap<String, String> row = new HashMap<>();
					row.put("num", train.getString("TrainNumber"));
					row.put("name", train.getString("TrainName"));
					row.put("hindiname", train.getString("TrainHindiName"));
					row.put("source", train.getString("Source"));
					row.put("sourcename", train.getString("SourceName"));
					row.put("sourcenamehindi", train.getString("SourceHindiName"));
					row.put("destination", train.getString("Destination"));
					row.put("destinationname", train.getString("DestinationName"));
					row.put("destinationnamehindi", train.getString("DestinationHindiName"));
					row.put("fstn", train.getString("FromStn"));
					row.put("fstnname", train.getString("FromStnName"));
					row.put("fstnnamehindi", train.getString("FromStnHindiName"));
					row.put("tostn", train.getString("ToStn"));
					row.put("tostnname", train.getString("ToStnName"));
					row.put("tostnnamehindi", train.getString("ToStnHindiName"));
					row.put("deptimefrom", train.getString("DepTimeFrom"));
					row.put("arrtimeto", train.getString("ArrTimeTo"));
					row.put("traveltime", train.getString("TravelTime"));
					// TrainType is used as the name of a static field in ResourceIds.StringIds,
					// read reflectively as a string resource id. A value with no such field throws
					// NoSuchFieldException, and the remaining trains are not listed.
					row.put("typedesc", getString(ResourceIds.StringIds.class.getDeclaredField(train.getString("TrainType")).getInt(null)));
					row.put("dor", train.getString("DaysOfRun"));
					trainRows.add(row);
				}
				headerText.setText(getIntent().getStringExtra("stnF") + " - " + getIntent().getStringExtra("stnT"));
				trainList.setAdapter(new TrainListAdapter(TBSResultActivity.this, trainRows));
				trainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent();
						intent.setClass(TBSResultActivity.this, TrainScheduleActivity.class);
						// position indexes trainRows directly. That works because the adapter was
						// built over the same list in the same order.
						intent.putExtra("trainNo", trainRows.get(position).get("num"));
						startActivity(intent);
					}
				});
			} catch (Exception e) {
				// The rows added before a failure stay in trainRows, but no adapter is set, so the
				// list stays empty.
				Toast.makeText(TBSResultActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
			}
		}
	}
}
