/*
 * Supplies ListView rows for a list of station stops, each a string map with sr, name or
 * hindi_name, code, arr and dep keys. Rows are recycled through a holder kept in the view tag, and
 * only the name column switches to the HTML-decoded Hindi field when the locale string is "hi".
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
public class StationRowAdapter extends BaseAdapter {
	LayoutInflater li;
	Activity ac;
	StationRowHolder holder;
	List<HashMap<String,String>> o;
	
	public StationRowAdapter() {
		
	}
	
	public StationRowAdapter(Activity context,List<HashMap<String,String>> items) {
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
	 * Returns null for every position, and getItemId returns 0, so the adapter doesn't expose row
	 * maps or distinct ids.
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
	public View getView(int i,View v,ViewGroup viewgroup){
		
		// With no recycled row, inflate the layout and cache its five TextViews in a holder stored
		// as the tag; otherwise reuse that holder.
		if (v == null){
			v = li.inflate(R.layout.divert_stn_row, null);
			holder = new StationRowHolder();
			holder.srView =(TextView)v.findViewById(R.id.tvSr);
			holder.stnNameView =(TextView)v.findViewById(R.id.tvStnName);
			holder.stnCodeView =(TextView)v.findViewById(R.id.tvStnCode);
			holder.arrView =(TextView)v.findViewById(R.id.tvArr);
			holder.depView =(TextView)v.findViewById(R.id.tvDep);
			v.setTag(holder);
		}else{
			holder = (StationRowHolder)v.getTag();
		}
		holder.srView.setText(o.get(i).get("sr"));
		// Only the station name depends on locale; serial, code, arrival and departure show the
		// same in both.
		if(ac.getString(R.string.locale).equals("hi"))
		holder.stnNameView.setText(Html.fromHtml(o.get(i).get("hindi_name")));
		else
		holder.stnNameView.setText(o.get(i).get("name"));
		holder.stnCodeView.setText(o.get(i).get("code"));
		holder.arrView.setText(o.get(i).get("arr"));
		holder.depView.setText(o.get(i).get("dep"));
		
		return v;
	}

	static class  StationRowHolder{
			TextView srView, stnNameView, stnCodeView, arrView, depView;
		}
	
	}
