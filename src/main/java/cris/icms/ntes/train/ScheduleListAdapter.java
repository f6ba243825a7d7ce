/*
 * Shows a mixed list of saved train, station, schedule and journey entries, each stored as a map
 * whose "img" key decides how the row is filled and which icon it gets. getView inflates fav_row
 * once per recycled view and keeps its views in a holder tag. A first if-else chain sets the two
 * text lines, and a second chain sets the icon. The locale string resource chooses English "name"
 * or Hindi "namehindi", and in Hindi the journey date's English month abbreviations are swapped
 * for localized strings.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Rows are inflated with a null parent, which this lint suppression covers.
 */
@SuppressLint("InflateParams")
public class ScheduleListAdapter extends BaseAdapter {

	Activity activity;
	List<HashMap<String,String>> items;
	LayoutInflater inflater;

    public ScheduleListAdapter() 
    {
    }

    public ScheduleListAdapter(Activity a, List<HashMap<String,String>> items) 
    {
    	this.items = items;
    	activity = a;
    	inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
	public int getCount() 
    {
        return items.size();
    }

    @Override
	public Object getItem(int position) 
    {
    	return null;
    }

    @Override
	public long getItemId(int position) 
    {
    	return 0;
    }
    
    static class FavViewHolder 
    {
		TextView numText;
		TextView nameText;
		ImageView icon;
    }

    /**
     * A single holder field shared across calls; every getView reassigns it from the new or
     * recycled row.
     */
    FavViewHolder holder;
    
    @SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
    {
    	View vi= convertView;
        if(convertView==null)
        {
            vi = inflater.inflate(R.layout.fav_row, null);
            holder=new FavViewHolder();
            holder.numText = (TextView)vi.findViewById(R.id.tvnum);
            holder.nameText = (TextView)vi.findViewById(R.id.tvname);
    		holder.icon=(ImageView)vi.findViewById(R.id.fav_image);
  			vi.setTag(holder);
        }
        else
        	holder=(FavViewHolder)vi.getTag();
        // Station entries keep from text in "num" and to text in "name", in the form "ABC-Alpha".
        // Each is split on '-' and shown as code above name, so "num" must contain a hyphen.
        if(items.get(position).get("img").equals("station"))
		{
			String[] data1 = items.get(position).get("num").split("-");
			String data2 = items.get(position).get("name");
			if(activity.getString(R.string.locale).equals("hi"))
			{
				holder.numText.setText(Html.fromHtml(data1[0].trim())+"\n"+data1[1].trim());
				// A null or blank "name" is shown as it is instead of being split.
				if(data2 != null && !data2.trim().equals(""))
				{
					String[] contents=data2.split("-");
					holder.nameText.setText(Html.fromHtml(contents[0].trim())+"\n"+contents[1].trim());
				}
				else holder.nameText.setText(Html.fromHtml(items.get(position).get("name")));
			}
			else
			{
				holder.numText.setText(data1[0].trim()+"\n"+data1[1].trim());
				if(data2 != null && !data2.trim().equals(""))
				{
					String[] contents=data2.split("-");
					holder.nameText.setText(contents[0].trim()+"\n"+contents[1].trim());
				}
				else holder.nameText.setText(items.get(position).get("name"));
			}
		}
		else if(items.get(position).get("img").equals("schedule"))
		{
			holder.numText.setText(items.get(position).get("num"));
			// Schedule rows in Hindi show "namehindi" as plain text, while the journey and default
			// branches pass it through Html.fromHtml.
			if(activity.getString(R.string.locale).equals("hi"))
			{
				holder.nameText.setText(items.get(position).get("namehindi"));
			}
			else holder.nameText.setText(items.get(position).get("name"));
		}
		else if(items.get(position).get("img").equals("journey"))
		{
			// The date must be present in the map, because toString is called on it directly.
			String jdate = items.get(position).get("journeydate").toString();
			if(activity.getString(R.string.locale).equals("hi"))
			{
				// The first line reads "num | jstationcode | date". Any "Mar" in the date is
				// replaced by the R.string.mar text, and likewise for the other months. replaceAll
				// takes a regex, but these abbreviations contain no special characters, so each
				// matches literally.
				holder.numText.setText(items.get(position).get("num")+" | "+items.get(position).get("jstationcode")+" | "+jdate.replaceAll("Jan", activity.getString(R.string.jan))
						.replaceAll("Feb", activity.getString(R.string.feb))
						.replaceAll("Mar", activity.getString(R.string.mar))
						.replaceAll("Apr", activity.getString(R.string.apr))
						.replaceAll("May", activity.getString(R.string.may))
						.replaceAll("Jun", activity.getString(R.string.jun))
						.replaceAll("Jul", activity.getString(R.string.jul))
						.replaceAll("Aug", activity.getString(R.string.aug))
						.replaceAll("Sep", activity.getString(R.string.sep))
						.replaceAll("Oct", activity.getString(R.string.oct))
						.replaceAll("Nov", activity.getString(R.string.nov))
						.replaceAll("Dec", activity.getString(R.string.dec)));
			}
			else holder.numText.setText(items.get(position).get("num")+" | "+items.get(position).get("jstationcode")+" | "+jdate);
			if(!activity.getString(R.string.locale).equals("hi"))
			{
				holder.nameText.setText(items.get(position).get("name"));
			}
			else
			{
				holder.nameText.setText(Html.fromHtml(items.get(position).get("namehindi")));
			}
		}
		else
		{
			// Train entries and any other img value show the number above the name.
			holder.numText.setText(items.get(position).get("num"));
			if(!activity.getString(R.string.locale).equals("hi"))
			{
				holder.nameText.setText(items.get(position).get("name"));
			}
			else
			{
				holder.nameText.setText(Html.fromHtml(items.get(position).get("namehindi")));
			}
		}
		// The icon chain runs separately from the text chain. Journey reuses the train icon, and
		// an unmatched img leaves a recycled row's icon as it was.
		if(items.get(position).get("img").equals("train"))
		{
			holder.icon.setImageResource(R.mipmap.train);
		}
		else if(items.get(position).get("img").equals("station"))
			holder.icon.setImageResource(R.mipmap.live);
		else if(items.get(position).get("img").equals("schedule"))
			holder.icon.setImageResource(R.mipmap.t_schedule);
		else if(items.get(position).get("img").equals("journey"))
			holder.icon.setImageResource(R.mipmap.train);
        return vi;
	}

}
