/*
 * Lets the user open a train's schedule by number or name and manage saved favourite schedules.
 * Input that is exactly five digits and not "00000" goes to TrainScheduleActivity. Anything else
 * goes to SearchTrainActivity with search type "S", and the text watcher opens the schedule as
 * soon as a valid number is typed. onResume reloads favourites from FavouriteScheduleDb into
 * savedTrains and savedRows, which stay index-aligned so list taps and context menu actions can
 * find the train by position.
 */
package cris.icms.ntes.train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleActivity extends AppCompatActivity {

    MyEditText trainInput;
    private TextView favouriteHeader;
    
    ListView savedList;
    List<HashMap<String, String>> savedRows;
    ArrayList<ScheduleInfo> savedTrains;
    ScheduleListAdapter adapter;
    
    /**
     * Layout click handler that empties the train input.
     */
    public void Clear(View v) {
        EditText FrTrain = (EditText) findViewById(R.id.train2);
        FrTrain.setText("");

    }

    /**
     * Empty input shows a message dialog. "12345" opens the schedule under the "trainNo" extra.
     * "1234", "123456", "00000" or a name go to search under the "trnNo" extra.
     */
    public void ShowSchedule(View v) {
        MyEditText toTrain = (MyEditText) findViewById(R.id.train2);
        String toTrStr = toTrain.getText().toString().trim();

        if (toTrStr.equals("")) {
            AlertDialog.Builder alt_bld1 = new AlertDialog.Builder(this);
            alt_bld1.setMessage(getString(R.string.please_enter_five_digit_train_num_name))
                    .setTitle(getString(R.string.message));
            AlertDialog alert1 = alt_bld1.create();
            alert1.setCancelable(true);

            alert1.setCanceledOnTouchOutside(true);
            alert1.show();
        } else {
            Intent intent;
            if ((toTrStr.matches("\\d+")) && toTrStr.length() == 5 && !toTrStr.equals("00000")) {
                intent = new Intent();
                intent.setClass(ScheduleActivity.this, TrainScheduleActivity.class);
                intent.putExtra("trainNo", toTrStr);

            } else {
                intent = new Intent();
                intent.setClass(ScheduleActivity.this, SearchTrainActivity.class);
                intent.putExtra("trnNo", toTrStr);
                intent.putExtra("searchType", "S");

            }
            startActivity(intent);
        }
    }

    /**
     * Does the same checks and routing as ShowSchedule.
     */
    public void getSchedule(View v) {
        MyEditText toTrain = (MyEditText) findViewById(R.id.train2);
        String toTrStr = toTrain.getText().toString().trim();

        if (toTrStr.equals("")) {
            AlertDialog.Builder alt_bld1 = new AlertDialog.Builder(this);
            alt_bld1.setMessage(getString(R.string.please_enter_five_digit_train_num_name))
                    .setTitle(getString(R.string.message));
            AlertDialog alert1 = alt_bld1.create();
            alert1.setCancelable(true);

            alert1.setCanceledOnTouchOutside(true);
            alert1.show();
        } else {
            Intent intent;
            if ((toTrStr.matches("\\d+")) && toTrStr.length() == 5 && !toTrStr.equals("00000")) {
                intent = new Intent();
                intent.setClass(ScheduleActivity.this, TrainScheduleActivity.class);
                intent.putExtra("trainNo", toTrStr);

            } else {
                intent = new Intent();
                intent.setClass(ScheduleActivity.this, SearchTrainActivity.class);
                intent.putExtra("trnNo", toTrStr);
                intent.putExtra("searchType", "S");

            }
            startActivity(intent);
        }

    }

    public void goHome(View v) {
        Intent intent = new Intent();
        intent.setClass(ScheduleActivity.this, NtesActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds both lists from the database on each call, so changes made elsewhere show up on
     * resume. The header text is set only when at least one schedule is saved. The database is
     * closed in finally, even when an SQLException is rethrown.
     */
    public void loadSchedules() {
    	
    	FavouriteScheduleDb db = new FavouriteScheduleDb(this);
    	try {
			savedRows = new ArrayList<HashMap<String, String>>();
			savedTrains = db.getScheduleTrains();
			
			if(savedTrains.size() > 0)
	    		favouriteHeader.setText(getString(R.string.title_activity_fav_schedule));
			
			 for (int i = 0; i < savedTrains.size(); i++) {
	    		
				 ScheduleInfo schedule = savedTrains.get(i);
				 
				 HashMap<String, String> rowInfo = new HashMap<String, String>();
	             rowInfo.put("img", "schedule");
	             rowInfo.put("num", schedule.getTrainNumber());
	             // With the "hi" locale, the row goes under "namehindi" with the HTML-decoded
	             // Hindi name and saved-on text. Otherwise it goes under "name" with the English
	             // text.
	             rowInfo.put(getString(R.string.locale).equals("hi") ? "namehindi" : "name", 
	            		 		getString(R.string.locale).equals("hi") ? Html.fromHtml(schedule.getHindiName()) + "\n" + getString(R.string.saved_on) + " :" + Html.fromHtml(schedule.getHindiSavedOn()) : 
	            		 			schedule.getName() + "\n" + getString(R.string.saved_on) + " :" + schedule.getSavedOn());            
	             savedRows.add(rowInfo);
	             	             
	    	}
			
			adapter = new ScheduleListAdapter(this, savedRows);
            savedList.setAdapter(adapter);
            // A tap puts the train number in the input. That fires the text watcher, which opens
            // the schedule at once when the number is valid.
            savedList.setOnItemClickListener(new OnItemClickListener() {
            	@Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					
					ScheduleInfo schedule = savedTrains.get(position);
            		ScheduleActivity.this.trainInput.setText(schedule.getTrainNumber().trim());
					
				}
			});
            
            // Registers the list for a long-press context menu, built in onCreateContextMenu.
            registerForContextMenu(savedList);
            
		} catch (SQLException e) {
			throw e;
		} finally {
		    db.close();
		}
    	 
    }

    /**
     * The action is picked by item order: 0 removes the favourite, 1 shows the schedule. Removal
     * drops the entry from both lists at the same index before notifying the adapter, so they stay
     * aligned, and then deletes it from the database.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                 .getMenuInfo();

         String schId = savedTrains.get(info.position).getTrainNumber();
         int i = item.getOrder();

         if (i == 0) {
        	 
        	 savedTrains.remove(info.position);
        	 savedRows.remove(info.position);
        	 adapter.notifyDataSetChanged();
             
             FavouriteScheduleDb db = new FavouriteScheduleDb(ScheduleActivity.this);
             db.deleteSchedule("" + schId);
             
             Toast.makeText(ScheduleActivity.this, schId + getString(R.string.saved_schedule_deleted),
                     Toast.LENGTH_SHORT).show();
         
         } else if (i == 1) {
        	 
             // Setting the text fires the watcher, which opens the schedule when the number is
             // valid.
             this.trainInput.setText(schId + "");
         }         

         return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        setTitle(R.string.title_activity_train_schedule);
        trainInput = (MyEditText) findViewById(R.id.train2);
        
        favouriteHeader = (TextView) findViewById(R.id.fHead);
		savedList = (ListView) findViewById(R.id.Trn_list);
        
        // Checks the input on every change, not only when the user submits.
        trainInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String trainInput = ScheduleActivity.this.trainInput.getText().toString().trim();

                // a complete five-digit train number opens its schedule directly
                if (trainInput.matches("\\d+") && trainInput.length() == 5
                        && !trainInput.equals("00000")) {

                    // The keyboard is hidden before leaving so it doesn't stay up over the next
                    // screen.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ScheduleActivity.this.trainInput.getWindowToken(),
                            0);

                    Intent intent;
                    intent = new Intent();
                    intent.setClass(ScheduleActivity.this, TrainScheduleActivity.class);
                    intent.putExtra("trainNo", trainInput);

                    startActivity(intent);
                }
            }

        });
    }
    
    /**
     * Each item's id is the train number parsed as an int, and its order, 0 or 1, tells
     * onContextItemSelected which action was chosen. A saved number that isn't all digits would
     * make parseInt throw.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == R.id.Trn_list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle(savedTrains.get(info.position).getTrainNumber());
            String trnNumber = savedTrains.get(info.position).getTrainNumber();
            String[] menuItems = new String[] { getString(R.string.remove), getString(R.string.show_schedule) };
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, Integer.parseInt(trnNumber), i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.train,menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        case android.R.id.home:
            // app icon in action bar clicked; go up
            NavUtils.navigateUpFromSameTask(this);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * Reloads favourites each time the screen comes back, so the list reflects any additions or
     * deletions.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	loadSchedules();
    }
}
