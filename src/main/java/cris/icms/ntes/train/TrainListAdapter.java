/*
 * Binds a list of train rows, each a map of string fields, to row views built from the tbs_row
 * layout. getView inflates a row only when no recycled view is offered, stores its text views in a
 * ViewHolder tag, and then fills every field from the row map, choosing Hindi or English names by
 * the app's locale string.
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

public class TrainListAdapter extends BaseAdapter {

	/**
	 * Each map is read by fixed keys such as "num", "name", "source", "fstn" and "dor"; a missing
	 * key yields null text rather than an error.
	 */
	List<HashMap<String, String>> rows;

	LayoutInflater inflater;

	Activity activity;

	/**
	 * Shared across calls and reassigned on every getView, so it only ever refers to the holder of
	 * the row being bound.
	 */
	ViewHolder holder;

	/**
	 * Leaves rows and inflater unset, so getCount and getView need the two-argument constructor.
	 */
	public TrainListAdapter() {
	}

	public TrainListAdapter(Activity activity, List<HashMap<String, String>> rows) {
		super();
		this.rows = rows;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item and a zero id for every position; rows are read straight from the list
		// inside getView instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its holder in the tag, so the findViewById lookups run
		// only once per inflated row.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.tbs_row, null);
			holder = new ViewHolder();

			holder.numberView = (TextView) convertView.findViewById(R.id.tvtnum);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvtname);

			holder.sourceView = (TextView) convertView.findViewById(R.id.tvtsrc);
			holder.destinationView = (TextView) convertView.findViewById(R.id.tvtdstn);

			holder.fromView = (TextView) convertView.findViewById(R.id.tvtfrm);
			holder.toView = (TextView) convertView.findViewById(R.id.tvtto);

			holder.departureView = (TextView) convertView.findViewById(R.id.tvtdepf);
			holder.arrivalView = (TextView) convertView.findViewById(R.id.tvtarrt);

			holder.travelTimeView = (TextView) convertView.findViewById(R.id.tvtjtime);

			holder.typeView = (TextView) convertView.findViewById(R.id.tvttype);
			holder.daysView = (TextView) convertView.findViewById(R.id.tvtdor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.numberView.setText(rows.get(position).get("num"));
		// The locale string resource equals "hi" only under the Hindi resources, and that switches
		// to the Hindi name keys.
		if (activity.getString(R.string.locale).equals("hi")) {
			// Hindi names go through Html.fromHtml so entity-encoded text shows as characters;
			// joining the result with "+" turns it back into a plain String before the code is
			// added.
			holder.nameView.setText(Html.fromHtml(rows.get(position).get("hindiname")));
			holder.sourceView
					.setText(Html.fromHtml(rows.get(position).get("sourcenamehindi")) + "- " + rows.get(position).get("source"));
			holder.destinationView.setText(Html.fromHtml(rows.get(position).get("destinationnamehindi")) + "- "
					+ rows.get(position).get("destination"));
			holder.fromView.setText(Html.fromHtml(rows.get(position).get("fstnnamehindi")) + "- " + rows.get(position).get("fstn"));
			holder.toView.setText(Html.fromHtml(rows.get(position).get("tostnnamehindi")) + "- " + rows.get(position).get("tostn"));
		} else {
			holder.nameView.setText(rows.get(position).get("name"));
			// Station labels read as "name- code", e.g. sourcename "Central" and source "CTR" give
			// "Central- CTR".
			holder.sourceView.setText(rows.get(position).get("sourcename") + "- " + rows.get(position).get("source"));
			holder.destinationView
					.setText(rows.get(position).get("destinationname") + "- " + rows.get(position).get("destination"));
			holder.fromView.setText(rows.get(position).get("fstnname") + "- " + rows.get(position).get("fstn"));
			holder.toView.setText(rows.get(position).get("tostnname") + "- " + rows.get(position).get("tostn"));
		}
		holder.departureView.setText(rows.get(position).get("deptimefrom"));
		holder.arrivalView.setText(rows.get(position).get("arrtimeto"));

		holder.travelTimeView.setText(rows.get(position).get("traveltime"));

		holder.typeView.setText(rows.get(position).get("typedesc"));
		holder.daysView.setText(rows.get(position).get("dor"));

		return convertView;
	}

	/**
	 * Holds the eleven text views of one row so rebinding a recycled view skips the view lookups.
	 */
	static class ViewHolder {
		TextView numberView, nameView, sourceView, fromView, toView, destinationView, departureView, arrivalView,
				travelTimeView, typeView, daysView;

	}

}
