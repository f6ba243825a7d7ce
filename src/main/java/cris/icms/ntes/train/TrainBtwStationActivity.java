/*
 * Collects a from station, a to station and a train type, checks them, and opens TBSResultActivity
 * with the two station codes and the type code. Both station fields autocomplete from names read
 * out of a local database that NtesDbHelper prepares. When a field holds no hyphen, tapping it
 * opens StationSearchActivity and passes both fields' text, so the chosen station can come back
 * through the launching intent. The REQ extra says which field the returned value belongs in.
 * Train types are a fixed in-memory list shown in English or Hindi, depending on the locale string
 * resource.
 */
package cris.icms.ntes.train;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrainBtwStationActivity extends android.support.v7.app.AppCompatActivity {
    ListView TrainList;
    /**
     * From and to station inputs; the click handlers look the same views up again by id rather
     * than using these fields.
     */
    AutoCompleteTextView stnF;
    AutoCompleteTextView stnT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lifts the thread policy so that disk or network work on this thread does not trigger
        // StrictMode penalties, such as the database access below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_train_btw_station);
        setTitle(R.string.title_activity_train_btw_station);

        TrainList = (ListView) findViewById(R.id.TBS_list);
        stnF = (AutoCompleteTextView) findViewById(R.id.stnCodeF);
        stnT = (AutoCompleteTextView) findViewById(R.id.stnCodeT);

        // The list order sets spinner positions, and each position doubles as the item id; only
        // the selected entry's code leaves this screen.
        Spinner trainType = (Spinner) findViewById(R.id.spTrainType);
        List<TrainType> types = new ArrayList<>();
        types.add(new TrainType("All Types", "ALL", "सभी प्रकार की"));
        types.add(new TrainType("All Express", "ALL_EXP", "सभी एक्सप्रेस"));
        types.add(new TrainType("All Passenger", "ALL_PAS", "सभी पैसेंजर"));
        types.add(new TrainType("DMU", "DMU", "डीएमयू"));
        types.add(new TrainType("Duronto", "DRNT", "दुरन्तो"));
        types.add(new TrainType("EMU", "EMU", "ईएमयू"));
        types.add(new TrainType("Garib Rath", "GBR", "\u095a\u0930\u0940\u092c \u0930\u0925"));
        types.add(new TrainType("Holiday Special", "HSP", "होलीडे स्पेशल"));
        types.add(new TrainType("Janshatabdi", "JSH", "जनशताब्दी"));
        types.add(new TrainType("MEMU", "MEMU", "मेमू"));
        types.add(new TrainType("Mail Express", "MEX", "मेल एक्सप्रेस"));
        types.add(new TrainType("MMTS", "MMTS", "एमएमटीएस"));
        types.add(new TrainType("Passenger", "PAS", "पैसेंजर"));
        types.add(new TrainType("Rajdhani", "RAJ", "राजधानी"));
        types.add(new TrainType("Rail Bus", "RBUS", "रेल बस"));
        types.add(new TrainType("Shatabdi", "SHT", "शताब्दी"));
        types.add(new TrainType("Suburban", "SUB", "सबअर्बन"));
        types.add(new TrainType("Superfast", "SUF", "\u0938\u0941\u092a\u0930\u095e\u093e\u0938\u094d\u091f"));
        types.add(new TrainType("Suvidha Train", "SUVD", "सुविधा"));
        TrainTypeAdapter typeAdapter = new TrainTypeAdapter(types);
        trainType.setAdapter(typeAdapter);

        // A launch that carries no station extras leaves both fields as the layout left them.
        Intent receiveData = getIntent();
        if (receiveData != null) {
            String stnStr = receiveData.getStringExtra("StnStr");
            String stnStrE = receiveData.getStringExtra("StnStrE");
            String id = receiveData.getStringExtra("REQ");

            if (stnStr != null) {
                // REQ "TF" means stnStr fills the From field and stnStrE the To field; any other
                // REQ value puts them the other way round.
                if (id.equals("TF")) {
                    stnF.setText(stnStr);
                    stnT.setText(stnStrE);
                } else {
                    stnT.setText(stnStr);
                    stnF.setText(stnStrE);
                }
            }
        }


        // The database is prepared and closed before being reopened read-only; a RuntimeException
        // during preparation becomes an Error that ends onCreate.
        NtesDbHelper mDBHelper = new NtesDbHelper(this);
        try {
            mDBHelper.prepareDatabase();
            mDBHelper.close();
        } catch (RuntimeException mIOException) {
            throw new Error("Unable to create database");
        }
        try {
            mDBHelper.openReadOnly();
            ArrayList<String> stationList = mDBHelper.getStationNames();

            // One adapter serves both fields, so From and To suggest the same station list.
            ArrayAdapter<String> adapterForAutoComplete = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stationList);

            stnF.setAdapter(adapterForAutoComplete);
            stnT.setAdapter(adapterForAutoComplete);

        } catch (SQLException mSQLException) {
            mDBHelper.close();
            throw mSQLException;
        } finally {
            mDBHelper.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tbs, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation is handled here and returns true. The swap action exchanges the two
        // fields' text, for example From "A" and To "B" become From "B" and To "A". It then falls
        // through to the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_swap:
                AutoCompleteTextView stnF = (AutoCompleteTextView) findViewById(R.id.stnCodeF);
                AutoCompleteTextView stnT = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
                String temp = stnF.getText().toString();
                stnF.setText(stnT.getText().toString());
                stnT.setText(temp);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Empties both station fields at once.
     */
    public void Clear(View v) {
        AutoCompleteTextView stnF = (AutoCompleteTextView) findViewById(R.id.stnCodeF);
        AutoCompleteTextView stnT = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
        stnF.setText("");
        stnT.setText("");
    }

    /**
     * Opens station search only while the From text has no hyphen, that is, before a suggested
     * entry has been picked. It sends the From text as the query, the To text so it can be
     * restored, and REQ "TF".
     */
    public void ClearFrom(View v) {
        AutoCompleteTextView stnF = (AutoCompleteTextView) findViewById(R.id.stnCodeF);

        String f = stnF.getText().toString().trim();
        if (!f.contains("-")) {

            AutoCompleteTextView stnT = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
            String t = stnT.getText().toString().trim();

            Intent i = new Intent();
            i.setClass(this, StationSearchActivity.class);
            i.putExtra("stnStr", f);
            i.putExtra("stnStrE", t);
            i.putExtra("REQ", "TF");
            startActivity(i);
        }
    }

    /**
     * Same as ClearFrom but for the To field; the roles of the two texts are swapped and REQ is
     * "TT", so the result lands in the To field.
     */
    public void ClearTo(View v) {
        AutoCompleteTextView stnT = (AutoCompleteTextView) findViewById(R.id.stnCodeT);
        String t = stnT.getText().toString().trim();
        if (!t.contains("-")) {

            AutoCompleteTextView stnF = (AutoCompleteTextView) findViewById(R.id.stnCodeF);
            String f = stnF.getText().toString().trim();

            Intent i = new Intent();
            i.setClass(this, StationSearchActivity.class);
            i.putExtra("stnStr", t);
            i.putExtra("stnStrE", f);
            i.putExtra("REQ", "TT");
            startActivity(i);
        }
    }

    /**
     * Reads both fields and reduces each to a station code. It validates them and either shows one
     * message dialog or starts the results screen.
     */
    public void getTrainsBtwStn(View v) {
        AutoCompleteTextView stnF = (AutoCompleteTextView) findViewById(R.id.stnCodeF);
        AutoCompleteTextView stnT = (AutoCompleteTextView) findViewById(R.id.stnCodeT);

        String f = stnF.getText().toString().trim();


        // Keeps only the piece after the first hyphen: "Alpha - ABC" splits into "Alpha " and "
        // ABC", giving "ABC". Text with no hyphen is kept whole, and any piece after a second
        // hyphen is dropped.
        String[] splited = f.split("-");
        if (splited.length > 1)
            f = splited[1].toString().trim();

        String t = stnT.getText().toString().trim();
        String[] splitedT = t.split("-");
        if (splitedT.length > 1)
            t = splitedT[1].toString().trim();

        Spinner trainType = (Spinner) findViewById(R.id.spTrainType);
        // The spinner always has a selection from the fixed list; choosing "All Express" sends
        // "ALL_EXP".
        TrainType type = (TrainType) trainType.getSelectedItem();
        String tType = type.code;

        // find() is true if the code holds any character outside ASCII letters and digits. For
        // example, "AB C" is flagged because of its space.
        Pattern pattern01 = Pattern.compile("[^A-Za-z0-9]");
        Matcher m01 = pattern01.matcher(f);
        Matcher t01 = pattern01.matcher(t);
        boolean sF = m01.find();
        boolean sT = t01.find();

        AlertDialog.Builder builder;

        // Checks run in order and only the first failure is reported: From is checked for empty,
        // digits only or stray characters, then To is checked the same way, then the two must
        // differ.
        if (f.equals("") || f.matches("\\d+") || sF) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.invalid_from_stn)).setTitle(getString(R.string.message));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else if (t.equals("") || t.matches("\\d+") || sT) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.invalid_to_stn)).setTitle(getString(R.string.message));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else if (t.equals(f)) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.from_to_stn_cannot_same)).setTitle(getString(R.string.message));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else if (f.equals("") || t.equals("") || f.matches("\\d+") || t.matches("\\d+") || sF || sT) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.check_stn_values)).setTitle(getString(R.string.message));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else {
            // Reached only when both codes are non-empty, alphanumeric, not all digits and not
            // equal.
            Intent i = new Intent();
            i.setClass(this, TBSResultActivity.class);
            i.putExtra("stnF", f);
            i.putExtra("stnT", t);
            i.putExtra("Ttype", tType);
            startActivity(i);
        }
    }

    /**
     * Serves TrainType entries to the spinner, turning each into a black 16sp text row in the
     * current language.
     */
    private class TrainTypeAdapter extends BaseAdapter implements SpinnerAdapter {

        private final List<TrainType> types;

        public TrainTypeAdapter(List<TrainType> types) {
            this.types = types;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id because the list never changes after construction.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The collapsed view reuses convertView when one is given; it is assumed to be a
            // TextView from this same layout.
            TextView single = (convertView == null) ? (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false) : (TextView) convertView;
            single.setTextColor(Color.BLACK);
            single.setTextSize(16);
            String name;
            // The "locale" string resource chooses the label: "hi" shows hindiName, and any other
            // value shows the English name.
            if (getString(R.string.locale).equals("hi"))
                name = types.get(position).hindiName;
            else
                name = types.get(position).name;
            single.setText(name);
            return single;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Dropdown rows inflate a new view each time rather than reusing convertView.
            TextView single = (TextView) getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            single.setTextColor(Color.BLACK);
            single.setTextSize(16);
            String name;
            if (getString(R.string.locale).equals("hi"))
                name = types.get(position).hindiName;
            else
                name = types.get(position).name;
            single.setText(name);
            return single;
        }
    }

    /**
     * Holds a display label in English and in Hindi, plus the code that getTrainsBtwStn passes on
     * as the Ttype extra.
     */
    private class TrainType {
        private final String name;
        private final String code;
        private final String hindiName;

        public TrainType(String name, String code, String hindiName) {
            this.name = name;
            this.code = code;
            this.hindiName = hindiName;
        }
    }
}
