/*
 * Lists the train schedules saved in FavouriteScheduleDb and lets the user select and delete them.
 * onCreate finds the list view and calls loadSchedules, which reads the saved trains, sets them on
 * a FavoriteAdapter and sets up selection. On API 11 and later a modal multi-choice action bar
 * keeps the adapter's selection in step with the list and deletes by train number from both
 * adapter and database. On older versions checked rows start and end a support ActionMode handled
 * by ActionModeCallback. An empty list, at load or after a delete, shows a dialog whose OK closes
 * the screen.
 */
package cris.icms.ntes.train;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class FavScheduleActivity extends AppCompatActivity {

	ListView scheduleList;
	/**
	 * Replaced by the database result in loadSchedules; it starts empty.
	 */
	List<CancelledTrain> favourites = new ArrayList<>();
	FavouriteScheduleDb scheduleDatabase;
	FavoriteAdapter savedAdapter;
	/**
	 * Non-null only while the support action mode from the pre-API-11 path is showing;
	 * ActionModeCallback sets it back to null when that mode ends.
	 */
	private android.support.v7.view.ActionMode actionMode;

	/**
	 * Opens a new database helper on each call and closes it in finally, whether the query
	 * succeeds or throws. An SQLException is passed on to the caller after the close.
	 */
	public void loadSchedules(){ 
        scheduleDatabase = new FavouriteScheduleDb(this);
        
               
        try {
        	favourites=scheduleDatabase.getScheduledTrains();
	        if(favourites.size()>0){
				savedAdapter = new FavoriteAdapter(this, R.layout.fav_row,
						favourites, "schedule");
	            scheduleList.setAdapter(savedAdapter);
        		// CHOICE_MODE_MULTIPLE_MODAL and MultiChoiceModeListener exist only from API 11,
        		// so older devices take the else branch.
        		if(Build.VERSION.SDK_INT>=11) {
					scheduleList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
					scheduleList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

			            @Override
			            public void onItemCheckedStateChanged(ActionMode mode,
			                    int position, long id, boolean checked) {
			                // Capture total checked items
			                final int checkedCount = scheduleList.getCheckedItemCount();
			                // Set the CAB title according to total checked items
			                mode.setTitle(checkedCount + " " +getString(R.string.selected));
			                // Toggle the selection state of the item in the adapter
			                savedAdapter.toggleSelection(position);
			            }

			            @Override
			            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			            	int i;
			                switch (item.getItemId()) {
			                case R.id.delete:
			                    SparseBooleanArray selected = savedAdapter.getSelected();
			                    CancelledTrain selecteditem = null;
			                    ArrayList<String> selectedvalues = new ArrayList<>();
			                    // Collect the numbers of all selected trains and remove them from the list
			                    for (i = (selected.size() - 1); i >= 0; i--) {
			                        // Only entries whose value is true are collected; the key is
			                        // the row position in the adapter.
			                        if (selected.valueAt(i)) {
			                            selecteditem = (CancelledTrain) savedAdapter.getItem(selected.keyAt(i));
			                            selectedvalues.add(selecteditem.getTrainNumber());
			                            savedAdapter.removeItem(selecteditem);
			                        }
			                    }
			                    // All collected train numbers are deleted in one call, after the
			                    // rows are gone from the adapter.
			                    scheduleDatabase.deleteTrains(selectedvalues);
			                    // If that delete emptied the list, the dialog's OK closes the
			                    // screen, since there is nothing left to manage.
			                    if(savedAdapter.isEmpty()){
			        				AlertDialog.Builder builder = new AlertDialog.Builder(FavScheduleActivity.this);
			        				builder.setMessage(getString(R.string.no_more_saved_schedule))
			        						.setTitle(getString(R.string.message));
			        				builder.setNeutralButton(getString(R.string.ok),
			        						new DialogInterface.OnClickListener() {
			        							public void onClick(
			        									DialogInterface dialog,
			        									int which) {
			        								finish();
			        							}
			        						});

			        				AlertDialog dialog = builder.create();
			        				dialog.setCancelable(true);
			        				dialog.setCanceledOnTouchOutside(false);
			        				dialog.show();
			        			}
			                    // Close CAB
			                    mode.finish();
			                    return true;
			                default:
			                    return false;
			                }
			            }

			            @Override
			            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			                mode.getMenuInflater().inflate(R.menu.fav_train, menu);
			                return true;
			            }

			            @Override
			            public void onDestroyActionMode(ActionMode mode) {
			                // Clears the adapter's selection so the next action mode starts with
			                // no rows marked.
			                savedAdapter.clearSelection();
			            }

			            @Override
			            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			                // Returning false tells the framework the menu was not changed.
			                return false;
			            }
			        });
        		}else{
					// Rows can't take focus, so a tap reaches the list's click listener and
					// toggles the row's checked state.
					scheduleList.setItemsCanFocus(false);
                    scheduleList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                    scheduleList
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									int i;
									boolean anyItemChecked = false;
									SparseBooleanArray pos = scheduleList
											.getCheckedItemPositions();
									// Check if any items are checked
									for (i = 0; i < pos.size()
											&& anyItemChecked == false; i++)
										anyItemChecked = pos.valueAt(i);

									if (anyItemChecked) {
										// Only one support action mode is started; later checks
										// reuse it, and unchecking the last row ends it.
										if (actionMode == null) {
											actionMode = startSupportActionMode(new ActionModeCallback());
										}
									} else if (actionMode != null) {
										actionMode.finish();

									}
								}
							});

        		}
	        } else{
				AlertDialog.Builder builder = new AlertDialog.Builder(FavScheduleActivity.this);
				builder.setMessage(getString(R.string.no_saved_schedule))
						.setTitle(getString(R.string.message));
				builder.setNeutralButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});

				AlertDialog dialog = builder.create();
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}    
        } catch (SQLException sqlException) {
	        throw sqlException;
        } finally {
            scheduleDatabase.close();
        }
           
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fav_schedule);
		setTitle(R.string.title_activity_fav_schedule);
		// The list view must be found before loadSchedules, which sets its adapter and choice
		// mode.
		scheduleList=(ListView)findViewById(R.id.savSch_List);
		loadSchedules();
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Action mode callback for the pre-API-11 path; it shows the same fav_train menu as the modal
	 * path.
	 */
	private final class ActionModeCallback implements android.support.v7.view.ActionMode.Callback {

		@Override
		public boolean onCreateActionMode(android.support.v7.view.ActionMode actionMode, Menu menu) {
			FavScheduleActivity.this.getMenuInflater().inflate(R.menu.fav_train, menu);
			return true;

		}

		@Override
		public boolean onActionItemClicked(android.support.v7.view.ActionMode actionMode, MenuItem menuItem) {
			long[] viewIds = scheduleList.getCheckedItemIds();
			if (viewIds.length > 0) {
				for (long viewId : viewIds) {

				}


			}
			// Ending the mode calls onDestroyActionMode, which unchecks every row.
			actionMode.finish();
			return true;
		}

		@Override
		public void onDestroyActionMode(android.support.v7.view.ActionMode actionMode) {
			// Unchecks every row so the next tap starts from no selection.
			for (int i = 0; i < scheduleList.getAdapter().getCount(); i++) {
				scheduleList.setItemChecked(i, false);
			}
			// The field is cleared only if it refers to this mode, so a newer mode stored there is
			// kept.
			if (actionMode == FavScheduleActivity.this.actionMode) {
				FavScheduleActivity.this.actionMode = null;

			}

		}

		@Override
		public boolean onPrepareActionMode(android.support.v7.view.ActionMode actionMode,
				Menu menu) {
			return false;
		}
	}
		
}
