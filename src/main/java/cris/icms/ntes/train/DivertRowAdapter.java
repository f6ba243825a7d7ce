/*
 * Feeds a ListView one row per diverted train, taking each row's text from a map of string fields
 * in the supplied list. getView reuses a recycled row through the holder kept in its tag, then
 * fills the name, source, destination and divert fields from Hindi or English keys depending on
 * the activity's locale string.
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

public class DivertRowAdapter extends BaseAdapter {
	LayoutInflater li;
	Activity ac;
	/**
	 * Holds the holder of whichever row was bound last; getView reassigns it on every call rather
	 * than keeping one per row.
	 */
	DivertRowHolder holder;

	List<HashMap<String, String>> o;

	/**
	 * Sets neither the list nor the inflater, so getCount and getView throw NullPointerException
	 * on an instance built this way.
	 */
	public DivertRowAdapter() {

	}

	public DivertRowAdapter(Activity context,
			List<HashMap<String, String>> items) {
		o = items;
		ac = context;
		li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return o.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0 for every position, so callers
	 * can't reach a row's map or a distinct id through the adapter.
	 */
	@Override
	public Object getItem(int i) {

		return null;
	}

	@Override
	public long getItemId(int i) {

		return 0;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int i, View v, ViewGroup viewgroup) {

		// A null view means nothing to recycle: inflate the layout once and cache its seven
		// TextViews in a holder set as the tag, so later reuse skips findViewById.
		if (v == null) {
			v = li.inflate(R.layout.divert_row, null);
			holder = new DivertRowHolder();
			holder.numView = (TextView) v.findViewById(R.id.tvtnum);
			holder.nameView = (TextView) v.findViewById(R.id.tvtname);
			holder.sourceView = (TextView) v.findViewById(R.id.tvtsrc);
			holder.destinationView = (TextView) v.findViewById(R.id.tvtdstn);
			holder.divertFromView = (TextView) v.findViewById(R.id.tvtdvf);
			holder.divertToView = (TextView) v.findViewById(R.id.tvtdvt);
			holder.startDateView = (TextView) v.findViewById(R.id.tvsdate);
			v.setTag(holder);
		} else {
			holder = (DivertRowHolder) v.getTag();
		}
		holder.numView.setText(o.get(i).get("num"));
		holder.startDateView.setText(o.get(i).get("startdate"));
		// For locale "hi" the Hindi values go through Html.fromHtml before display; source and
		// destination append the plain code after "- ", so name "X" with code "Y" shows "X- Y". A
		// missing code key shows as the text "null".
		if (ac.getString(R.string.locale).equals("hi")) {
			holder.nameView.setText(Html.fromHtml(o.get(i).get("namehindi")));
			holder.sourceView.setText(Html.fromHtml(o.get(i).get(
					"sourcenamehindi"))
					+ "- " + o.get(i).get("source"));
			holder.destinationView.setText(Html.fromHtml(o.get(i).get(
					"destinationnamehindi"))
					+ "- " + o.get(i).get("destination"));
			holder.divertFromView.setText(Html.fromHtml(o.get(i).get(
					"divertfromhindi")));
			holder.divertToView.setText(Html.fromHtml(o.get(i).get(
					"diverttohindi")));
		} else {
			holder.nameView.setText(o.get(i).get("name"));
			holder.sourceView.setText(o.get(i).get("sourcename") + "- "
					+ o.get(i).get("source"));
			holder.destinationView.setText(o.get(i).get("destinationname")
					+ "- " + o.get(i).get("destination"));
			holder.divertFromView.setText(o.get(i).get("divertfrom"));
			holder.divertToView.setText(o.get(i).get("divertto"));
		}
		return v;
	}

	/**
	 * Caches one row's TextViews; getView creates one per inflated row and stores it as that
	 * view's tag.
	 */
	static class DivertRowHolder {
		TextView numView, nameView, sourceView, destinationView,
				divertFromView, divertToView, startDateView;
	}

}
