/*
 * Turns a list of string maps, one map per row, into station rows for a list view. Each row view
 * is inflated from the station_row layout once, its text views are looked up into a ViewHolder
 * kept as the view's tag, and that holder is reused when the list passes the view back. getView
 * shows Hindi or English names according to the locale string resource and colours each delay red
 * unless it reads "RT". The constructor taking an Activity has to be used, because getCount and
 * getView read data and inflater.
 */
package cris.icms.ntes.train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class StationListAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;

    /**
     * Each map is one row, read in getView under keys such as num, source, delayArr and platform.
     */
    List<HashMap<String,String>> data;

    static class ViewHolder
    {
        TextView number;
        TextView name;
        TextView source;
        TextView destination;
        TextView scheduledArrival;
        TextView scheduledDeparture;
        TextView actualArrival;
        TextView actualDeparture;
        TextView delayArrival;
        TextView delayDeparture;
        TextView platform;
        LinearLayout layout;

    };
    /**
     * Points at the holder of whichever row was bound last; getView reassigns it on every call, so
     * it carries nothing from one call to the next.
     */
    StationListAdapter.ViewHolder holder;

    public StationListAdapter()
    {

    }

    public StationListAdapter(Activity activity, List<HashMap<String, String>> data)
    {
        this.data = data;
        this.activity = activity;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // A null view means there is no recycled row, so the layout is inflated and its child
        // lookups are cached; otherwise the tag set below already holds them.
        if(view==null)
        {
            view = inflater.inflate(R.layout.station_row, null);
            holder = new StationListAdapter.ViewHolder();
            holder.number = (TextView)view.findViewById(R.id.tvtnum);
            holder.name = (TextView)view.findViewById(R.id.tvtname);
            holder.source = (TextView)view.findViewById(R.id.tvtsrc);
            holder.destination = (TextView)view.findViewById(R.id.tvtdstn);
            holder.scheduledArrival = (TextView)view.findViewById(R.id.tvtsarr);
            holder.scheduledDeparture = (TextView)view.findViewById(R.id.tvtsdep);
            holder.actualArrival = (TextView)view.findViewById(R.id.tvtearr);
            holder.actualDeparture = (TextView)view.findViewById(R.id.tvtedep);
            holder.delayArrival = (TextView)view.findViewById(R.id.tvtdelayArr);
            holder.delayDeparture = (TextView)view.findViewById(R.id.tvtdelayDep);
            holder.platform = (TextView)view.findViewById(R.id.tvtpf);
            holder.layout = (LinearLayout)view.findViewById(R.id.lay);

            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)view.getTag();
        }

        holder.number.setText(data.get(i).get("num"));
        // A locale value of "hi" selects the Hindi fields, which pass through Html.fromHtml so
        // markup in them is rendered; joining the result with " - " and the station code turns it
        // back into plain text.
        if(activity.getString(R.string.locale).equals("hi"))
        {
            holder.name.setText(Html.fromHtml(data.get(i).get("namehindi")));

            holder.source.setText(Html.fromHtml(data.get(i).get("sourcenamehindi")) +
                    " - " + data.get(i).get("source"));

            holder.destination.setText(Html.fromHtml(data.get(i).get("destinationnamehindi")) +
                    " - " + data.get(i).get("destination"));



        }
        else
        {
            holder.name.setText(data.get(i).get("name"));

            holder.source.setText(data.get(i).get("sourcename") + " - " + data.get(i).get("source"));

            holder.destination.setText(data.get(i).get("destinationname") + " - " +
                    data.get(i).get("destination"));

        }


        holder.delayArrival.setText(data.get(i).get("delayArr"));
        // Both branches set a colour because a recycled view keeps the colour of its earlier row;
        // every map must hold delayArr and delayDep, since equals is called on the values.
        if(!data.get(i).get("delayArr").equals("RT"))
            holder.delayArrival.setTextColor(Color.RED);
        else
            holder.delayArrival.setTextColor(Color.BLACK);

        holder.delayDeparture.setText(data.get(i).get("delayDep"));
        if(!data.get(i).get("delayDep").equals("RT"))
            holder.delayDeparture.setTextColor(Color.RED);
        else
            holder.delayDeparture.setTextColor(Color.BLACK);

        holder.scheduledArrival.setText(data.get(i).get("scharrival"));
        holder.scheduledDeparture.setText(data.get(i).get("schdeparture"));
        holder.actualArrival.setText(data.get(i).get("actarrival"));
        holder.actualDeparture.setText(data.get(i).get("actdeparture"));
        holder.platform.setText(data.get(i).get("platform"));

        return view;
    }
}
