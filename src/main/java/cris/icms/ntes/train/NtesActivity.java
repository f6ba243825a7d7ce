/*
 * Main menu screen that starts an update check, picks a Hindi or default layout from the locale
 * string resource, and prepares the local database. Each of the View handlers launches one feature
 * activity. Database setup deletes the file whenever the version check fails or throws, then
 * prepares it again, and on first launch the app subscribes to the "news" topic. The chosen
 * language is stored in the "lang" preference and applied by updating the resource configuration
 * and restarting the activity. The action bar also opens NotificationActivity and AboutActivity.
 */
package cris.icms.ntes.train;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

public class NtesActivity extends AppCompatActivity implements UpdateChecker.UpdateListener {
    /**
     * True when the database passes the version check for 23; false triggers the file deletion in
     * onCreate.
     */
    boolean dataSeeded = false;
    ProgressDialog progressDialog;
    Locale locale;
    private FirebaseAnalytics analytics;
    /**
     * NEW_TASK makes the target app open in a task of its own.
     */
    private void  openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Each of these View handlers starts one activity through an explicit intent with no extras;
     * this one opens CancelledActivity.
     */
    public void ExCan(View view) {
        Intent intent = new Intent();
        intent.setClass(this, CancelledActivity.class);
        this.startActivity(intent);
    }
    public void ExDiv(View view) {
        Intent intent = new Intent();
        intent.setClass(this, DivertedActivity.class);
        this.startActivity(intent);
    }
    public void ExRes(View view) {
        Intent intent = new Intent();
        intent.setClass(this, RescheduledActivity.class);
        this.startActivity(intent);
    }
    public void Fav(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ManageFavActivity.class);
        this.startActivity(intent);
    }
    public void Live(View view) {
        Intent intent = new Intent();
        intent.setClass(this, StationActivity.class);
        this.startActivity(intent);
    }
    public void Schedule(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ScheduleActivity.class);
        this.startActivity(intent);
    }
    public void Spot(View view) {
        Intent intent = new Intent();
        intent.setClass(this, TrainActivity.class);
        this.startActivity(intent);
    }
    public void TBS(View view) {
        Intent intent = new Intent();
        intent.setClass(this, TrainBtwStationActivity.class);
        this.startActivity(intent);
    }
    /**
     * Called by UpdateChecker through UpdateListener. "Update" opens the given url, and "No,
     * thanks" closes this screen.
     */
    @Override
    public void showUpdateDialog(final String url) {
        new AlertDialog.Builder(this).setTitle("New version available")
                .setMessage("Please, update app to new version to continue using.")
                .setPositiveButton("Update", (dialog, which) -> openUrl(url)).setNegativeButton("No, thanks", (dialog, which) -> {
            finish();
        }).create().show();
    }
    public  void changeLanguage(String language) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // commit writes synchronously, so the value is saved before the activity restarts below.
        sharedPref
                .edit()
                .putString("lang", language)
                .commit();
        locale = new Locale(language);
        Resources resources = this.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // setLocale exists from API 17 onward; older versions assign the public locale field
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
           configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, displayMetrics);


        // Finishing and relaunching with the same intent recreates the screen, so onCreate
        // inflates its layout with the new locale's resources.
        Intent intent = NtesActivity.this.getIntent();
        NtesActivity.this.finish();
        startActivity(intent);
    }
    /**
     * Deletes the database file; onCreate follows each call with a fresh prepareDatabase pass.
     */
    public void populateDatabase() {
        (new NtesDbHelper(this)).deleteDatabaseFile();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update check starts before any layout is set, and this activity receives its
        // callback.
        UpdateChecker.with(this).setListener(this).check();
        String lang = getString(R.string.locale);

        // The layout follows the locale string resource, not the stored "lang" preference.
        int layout  = lang.equals("hi") ? R.layout.activity_menu_hindi : R.layout.activity_menu;

        setContentView(layout);

       try {
           progressDialog = ProgressDialog
                   .show(this, null, getString(R.string.init), true);
           analytics = FirebaseAnalytics.getInstance(this);

           analytics.setCurrentScreen(this, "Menu",  null);
           analytics.setUserProperty("Screen", "Menu");
           // A failed version check and any exception from the check both delete the file. For
           // example, a database that does not match version 23 is discarded.
           try {
               NtesDbHelper dbHelper = new NtesDbHelper(this);
               dbHelper.prepareDatabase();
               dataSeeded = dbHelper.isVersionMatching(23);
               dbHelper.close();

               if (!dataSeeded) {
                   populateDatabase();
               }
           } catch (Exception exception) {
               populateDatabase();
           }
           // Runs after any deletion above. A failure throws an Error, and since Error is not an
           // Exception it escapes the outer catch instead of ending in a toast.
           try {
               NtesDbHelper dbHelper = new NtesDbHelper(this);
               dbHelper.prepareDatabase();
               dbHelper.close();
           } catch (Exception ex) {
                throw new Error("Unable to create database");
           }


           SharedPreferences sharedPref = PreferenceManager
                   .getDefaultSharedPreferences(getBaseContext());
           String setting = sharedPref.getString("notice", "");

           // An empty value means the preference was never set, so the first launch subscribes to
           // "news" and records "Y". Later launches leave the user's switch choice alone.
           if (setting == "" || setting.equals("")) {
               FirebaseMessaging.getInstance().subscribeToTopic("news");
               String msg = getString(R.string.msg_subscribed);
               sharedPref
                       .edit()
                       .putString("notice", "Y")
                       .apply();
           }
           progressDialog.dismiss();
       } catch (Exception ex) {
           progressDialog.dismiss();
           Toast.makeText(this, getString(R.string.some_problem_try_later),
                   Toast.LENGTH_SHORT).show();
           ex.printStackTrace();
       }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        String lang = getString(R.string.locale);
        // Checks the language item that matches the current locale string: hi for Hindi, en
        // otherwise.
        MenuItem item = menu.findItem( lang.equals("hi") ? R.id.hi : R.id.en);
        item.setChecked(true);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        Intent intent;
        switch(item.getItemId()) {
            case R.id.action_notice:
                intent = new Intent();
                intent.setClass(this, NotificationActivity.class);
                this.startActivity(intent);
            return true;
            case R.id.action_settings:
                intent = new Intent();
                intent.setClass(this, AboutActivity.class);
                this.startActivity(intent);
            return true;
            case R.id.hi:
                // Toggling the check only gives quick feedback; changeLanguage restarts the
                // activity, and onCreateOptionsMenu sets the check again.
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);

                Toast.makeText(this, getString(R.string.lang_hi),
                        Toast.LENGTH_SHORT).show();
                changeLanguage("hi");
                return true;
            case R.id.en:
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);

                Toast.makeText(this, getString(R.string.lang_en),
                        Toast.LENGTH_SHORT).show();
                changeLanguage("en");
                return true;
            case R.id.lang:
                // Returning false lets the framework process this item normally.
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
