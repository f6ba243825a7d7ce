/*
 * A template screen for favourites. Five protected hooks decide what is listed and how it is
 * deleted: filter, loadItems, deleteItems, emptyMessage and noMoreMessage. onCreate finds the list
 * and calls loadFavourites, which opens the favourites store, loads the items, and either shows
 * the empty-store dialog or fills a FavoriteAdapter in multi-select mode. In the action mode the
 * delete item removes the checked rows from the adapter first and then from the store in one call.
 * FavStationActivity overrides the hooks to reuse the same flow for station pairs.
 */
package cris.icms.ntes.train;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Favourite (recent) trains: lists them and deletes the selected ones. */
public class FavTrainActivity extends AppCompatActivity {

	ListView favouriteList;
	FavouriteScheduleDb favouriteDatabase;
	FavoriteAdapter favouriteAdapter;

	protected String filter() {
		return "train";
	}

	protected ArrayList<CancelledTrain> loadItems() {
		return favouriteDatabase.getTrainList();
	}

	protected void deleteItems(List<CancelledTrain> items) {
		ArrayList<String> trainNumbers = new ArrayList<>();
		for (CancelledTrain item : items) {
			trainNumbers.add(item.getTrainNumber());
		}
		favouriteDatabase.deleteTrainNumbers(trainNumbers);
	}

	protected int emptyMessage() {
		return R.string.no_fav_train;
	}

	protected int noMoreMessage() {
		return R.string.no_more_fav_train;
	}

	/**
	 * The finally block closes the store on every path out of the try, including the early return
	 * for an empty list.
	 */
	public void loadFavourites() {
		favouriteDatabase = new FavouriteScheduleDb(this);
		try {
			List<CancelledTrain> favourites = loadItems();
			// An empty store returns before any adapter is set. The screen stays blank behind the
			// dialog, and its OK button closes the activity.
			if (favourites.size() == 0) {
				showMessage(emptyMessage());
				return;
			}
			favouriteAdapter = new FavoriteAdapter(this, R.layout.fav_row, favourites, filter());
			favouriteList.setAdapter(favouriteAdapter);
			favouriteList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			favouriteList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

				@Override
				public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
					// The title counts the list's checked rows, while toggleSelection keeps the
					// adapter's own selection in step for the delete handler.
					mode.setTitle(favouriteList.getCheckedItemCount() + " " + getString(R.string.selected));
					favouriteAdapter.toggleSelection(position);
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					if (item.getItemId() != R.id.delete) {
						return false;
					}
					SparseBooleanArray selected = favouriteAdapter.getSelected();
					ArrayList<CancelledTrain> selectedItems = new ArrayList<>();
					// SparseBooleanArray keys are sorted ascending, so walking the indexes
					// backwards removes the highest positions first. With rows 1 and 3 selected,
					// row 3 goes first and row 1 is still at position 1. Walking forwards would
					// remove row 1 first, shifting old row 3 to position 2, so getItem(3) would
					// fetch the wrong row.
					for (int i = (selected.size() - 1); i >= 0; i--) {
						if (selected.valueAt(i)) {
							CancelledTrain selectedItem = (CancelledTrain) favouriteAdapter.getItem(selected.keyAt(i));
							selectedItems.add(selectedItem);
							favouriteAdapter.removeItem(selectedItem);
						}
					}
					deleteItems(selectedItems);
					if (favouriteAdapter.isEmpty()) {
						showMessage(noMoreMessage());
					}
					mode.finish();
					return true;
				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					mode.getMenuInflater().inflate(R.menu.fav_train, menu);
					return true;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {
					// Clearing the adapter's selection here means the next action mode starts with
					// nothing marked.
					favouriteAdapter.clearSelection();
				}

				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}
			});
		} finally {
			favouriteDatabase.close();
		}
	}

	/**
	 * Pressing OK finishes the activity. A back press only dismisses the dialog, and a touch
	 * outside is ignored.
	 */
	void showMessage(int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(message)).setTitle(getString(R.string.message));
		builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fav_schedule);
		favouriteList = (ListView) findViewById(R.id.savSch_List);
		loadFavourites();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
