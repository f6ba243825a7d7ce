/*
 * Binds a list of string maps to rows inflated from reschedule_row, one map per row. Only the
 * two-argument constructor sets the rows and the inflater that getCount and getView read, so the
 * adapter must be built with it. getView reuses recycled rows through a holder kept in the view
 * tag, and picks the Hindi or default text keys by the app's locale string.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class RescheduledTrainAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Each map supplies one row's texts by key. The list is held exactly as passed and is not
	 * copied.
	 */
	List<HashMap<String, String>> rows;
	LayoutInflater inflater;

	RescheduleHolder holder;

	public RescheduledTrainAdapter() {

	}

	public RescheduledTrainAdapter(Activity act, List<HashMap<String, String>> list) {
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
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View row, ViewGroup parent) {

		// A null row means there is nothing to recycle. The layout is inflated once, the seven
		// text views and the layout are looked up, and they are stored in the tag so later calls
		// skip findViewById.
		if (row == null) {
			row = inflater.inflate(R.layout.reschedule_row, null);

			holder = new RescheduleHolder();
			holder.number = (TextView) row.findViewById(R.id.tvtnum);
			holder.name = (TextView) row.findViewById(R.id.tvtname);
			holder.source = (TextView) row.findViewById(R.id.tvtsrc);
			holder.destination = (TextView) row.findViewById(R.id.tvtdstn);
			holder.startDate = (TextView) row.findViewById(R.id.tvtsst);
			holder.rescheduledTime = (TextView) row.findViewById(R.id.tvtrst);
			holder.rescheduledBy = (TextView) row.findViewById(R.id.tvtrsb);
			holder.layout = (LinearLayout) row.findViewById(R.id.lay);

			row.setTag(holder);

		} else {
			holder = (RescheduleHolder) row.getTag();
		}

		holder.number.setText(rows.get(position).get("num"));

		// The locale resource chooses the key set: "hi" reads the hindi keys and decodes them with
		// Html.fromHtml. Joining the code with '+' turns the decoded name into plain text, so
		// sourcename Alpha with source ALP shows as "Alpha- ALP".
		if (activity.getString(R.string.locale).equals("hi")) {
			holder.name.setText(Html.fromHtml(rows.get(position).get("namehindi")));
			holder.source.setText(Html.fromHtml(rows.get(position).get("sourcenamehindi")) + "- "
					+ rows.get(position).get("source"));
			holder.destination.setText(Html.fromHtml(rows.get(position).get("destinationnamehindi"))
					+ "- " + rows.get(position).get("destination"));
		} else {
			holder.name.setText(rows.get(position).get("name"));
			holder.source.setText(rows.get(position).get("sourcename") + "- "
					+ rows.get(position).get("source"));
			holder.destination.setText(rows.get(position).get("destinationname") + "- "
					+ rows.get(position).get("destination"));
		}
		holder.startDate.setText(rows.get(position).get("startdate"));
		holder.rescheduledTime.setText(rows.get(position).get("rescheduledtime"));
		holder.rescheduledBy.setText(rows.get(position).get("rescheduledby"));

		return row;
	}

	static class RescheduleHolder {
		TextView number, name, source, destination, startDate, rescheduledTime, rescheduledBy;
		LinearLayout layout;
	}
}
