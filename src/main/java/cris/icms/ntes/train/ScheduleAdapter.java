/*
 * Feeds a list of per-station string maps into schedule_row views, one map per row. Only the
 * two-argument constructor sets rows and inflater, so it must be used before the adapter is
 * attached. getView recycles row views through a tag-stored holder and fills seven text fields. It
 * takes the station name from the Hindi key when the locale resource reads hi.
 */
package cris.icms.ntes.train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ScheduleAdapter extends BaseAdapter {
	Activity activity;
	List<HashMap<String, String>> rows;
	LayoutInflater inflater;

	ScheduleHolder holder;

	public ScheduleAdapter() {

	}

	public ScheduleAdapter(Activity act, List<HashMap<String, String>> list) {
		this.rows = list;
		this.activity = act;
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		// Inflation and the seven findViewById lookups happen only for a fresh row. A recycled row
		// brings its holder back via getTag, and the cached views are then overwritten below.
		if (row == null) {
			row = inflater.inflate(R.layout.schedule_row, null);

			holder = new ScheduleHolder();
			holder.sr = (TextView) row.findViewById(R.id.tvSr);
			holder.stnName = (TextView) row.findViewById(R.id.tvStnName);
			holder.stnCode = (TextView) row.findViewById(R.id.tvStnCode);
			holder.arr = (TextView) row.findViewById(R.id.tvArr);
			holder.dep = (TextView) row.findViewById(R.id.tvDep);
			holder.day = (TextView) row.findViewById(R.id.tvDay);
			holder.distance = (TextView) row.findViewById(R.id.tvDistance);

			row.setTag(holder);

		} else {
			holder = (ScheduleHolder) row.getTag();
		}

		holder.sr.setText(rows.get(position).get("sr"));
		// Only the station name depends on the locale; the code, times, day and distance come from
		// the same keys in both branches.
		if (activity.getString(R.string.locale).equals("hi")) {
			holder.stnName.setText(Html.fromHtml(rows.get(position).get("namehindi")));
		} else {
			holder.stnName.setText(rows.get(position).get("name"));
		}
		holder.stnCode.setText(rows.get(position).get("code"));
		holder.arr.setText(rows.get(position).get("arr"));
		holder.dep.setText(rows.get(position).get("dep"));
		holder.day.setText(rows.get(position).get("day"));
		holder.distance.setText(rows.get(position).get("distance"));

		return row;
	}

	static class ScheduleHolder {
		TextView sr, stnName, stnCode, arr, dep, day, distance;
	}

}
