package cris.icms.ntes.train;

import java.util.ArrayList;
import java.util.List;

/** Favourite station pairs: lists them and deletes the selected ones. */
public class FavStationActivity extends FavTrainActivity {

	@Override
	protected String filter() {
		return "station";
	}

	@Override
	protected ArrayList<CancelledTrain> loadItems() {
		return favouriteDatabase.getStationList();
	}

	// deleteStations reads the codes from the second line of "Name\nCODE" texts.
	@Override
	protected void deleteItems(List<CancelledTrain> items) {
		ArrayList<StationRecord> stations = new ArrayList<>();
		for (CancelledTrain item : items) {
			String[] pair = item.getName().split(",");
			StationRecord station = new StationRecord();
			station.setStationName(pair[0].trim().replace(" - ", "\n"));
			station.setArrival(pair.length > 1 ? pair[1].trim().replace(" - ", "\n") : "");
			stations.add(station);
		}
		favouriteDatabase.deleteStations(stations);
	}

	@Override
	protected int emptyMessage() {
		return R.string.no_fav_stn;
	}

	@Override
	protected int noMoreMessage() {
		return R.string.no_more_fav_stn;
	}
}
