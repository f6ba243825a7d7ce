/*
 * Binds a list of CancelledTrain favourites to fav_row rows. The filter string given at
 * construction picks one of three layouts: "train" and "schedule" show number and name, while
 * "station" splits the stored name into a from station and a to station. The locale string
 * resource chooses English fields or Hindi ones rendered through Html.fromHtml. A
 * SparseBooleanArray holds selected positions, and clearSelection, setSelection and removeItem
 * each call notifyDataSetChanged so the list redraws. ArrayAdapter's remove is routed to
 * removeItem, which edits the same list the superclass was built on.
 */
package cris.icms.ntes.train;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FavoriteAdapter extends ArrayAdapter
{
	Context context;
	/**
	 * Same list instance handed to super, so removing from it here also changes what ArrayAdapter
	 * reports from getCount.
	 */
	List<CancelledTrain> items;
	LayoutInflater inflater;
	/**
	 * Holds only positions that are currently selected; get returns false for any absent key, and
	 * toggleSelection relies on that.
	 */
	private SparseBooleanArray selected;
	String filter = "";
	
	public FavoriteAdapter(Context context, int textViewResourceId,List<CancelledTrain> objects, String filter) 
	{
		super(context, textViewResourceId,objects);
		this.context=context;
		this.items = objects;
		this.selected = new SparseBooleanArray();
    	inflater = LayoutInflater.from(context);
    	this.filter = filter;
	}

	public void clearSelection() 
	{
		// Replaces the array rather than clearing it, so an array obtained earlier from
		// getSelected keeps the old positions.
		selected = new SparseBooleanArray();
		notifyDataSetChanged();
	}
	
	public void toggleSelection(int position) 
	{
		// An unset position reads as false, so the first toggle selects it and a second toggle
		// deletes the key.
		setSelection(position, !selected.get(position));
	}
	
	public void setSelection(int position, boolean value) 
	{
		// Deselecting deletes the key instead of storing false, which keeps the array's size equal
		// to the number of selected rows.
		if (value) 
			selected.put(position, value);
		else 
			selected.delete(position);
		notifyDataSetChanged();
	}
	
	public void removeItem(CancelledTrain object) 
	{
		items.remove(object);
		notifyDataSetChanged();
	}
	
	public SparseBooleanArray getSelected() 
	{
		return selected;
	}
	
    private class FavArrayViewHolder
    {
		TextView numText;
		TextView nameText;
		ImageView icon;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		FavArrayViewHolder holder;
        // Inflate and look up the three views only for a fresh row; a recycled row carries its
        // holder in the tag.
        if(convertView == null)
        {
    		holder=new FavArrayViewHolder();
			convertView=inflater.inflate(R.layout.fav_row, null);
			holder.numText=(TextView)convertView.findViewById(R.id.tvnum);
			holder.nameText=(TextView)convertView.findViewById(R.id.tvname);
			holder.icon=(ImageView)convertView.findViewById(R.id.fav_image);
			convertView.setTag(holder);
        }
        else
        	holder=(FavArrayViewHolder)convertView.getTag();

        if(filter.equals("train"))
        {
			holder.icon.setImageResource(R.mipmap.train);
	        if(!context.getString(R.string.locale).equals("hi"))
			{
			    holder.numText.setText(items.get(position).getNumber());
				holder.nameText.setText(items.get(position).getName());
			}
			else
			{
			    holder.numText.setText(items.get(position).getNumber());
				holder.nameText.setText(Html.fromHtml(items.get(position).getHindiName()));
			}
        }
        else if(filter.equals("station"))
        {
        	holder.icon.setImageResource(R.mipmap.live);
        	CancelledTrain favCls = items.get(position);
			String name = favCls.getName();
			// Example: a name of "ABC-Alpha, XYZ-Zeta" splits on the comma into a from part and a
			// to part; with no comma, only the from station is set and toStation stays empty.
			String []names = name.split(",");
			String hindiName = favCls.getHindiName();
			String []hindiNames = hindiName.split(",");
			String fromStation="";
			String toStation="";
			if(context.getString(R.string.locale).equals("hi"))
			{
				fromStation = hindiNames[0].trim();
				if(hindiNames.length>1)toStation = hindiNames[1].trim();
				else toStation = "";
			}
			else
			{
				fromStation = names[0].trim();
				if(names.length>1)toStation = names[1].trim();
				else toStation = "";
			}
			// The from part is split on '-' and both halves are read, so it must contain a hyphen;
			// "ABC-Alpha" shows as "ABC" above "Alpha".
			String fromParts[] = fromStation.split("-");
			if(context.getString(R.string.locale).equals("hi"))
			{
				holder.numText.setText(Html.fromHtml(fromParts[0].trim())+"\n"+fromParts[1].trim());
				// An empty to station is set as empty text without being split.
				if(toStation != null && !toStation.trim().equals(""))
				{	
					String[] toParts = toStation.split("-");
					holder.nameText.setText(Html.fromHtml(toParts[0].trim())+"\n"+toParts[1].trim());
				}
				else holder.nameText.setText(Html.fromHtml(toStation));
			}
			else
			{
				holder.numText.setText(fromParts[0].trim()+"\n"+fromParts[1].trim());
				if(toStation != null && !toStation.trim().equals(""))
				{	
					String[] toParts = toStation.split("-");
					holder.nameText.setText(toParts[0].trim()+"\n"+toParts[1].trim());
				}
				else holder.nameText.setText(toStation);
			}
        }
        else if(filter.equals("schedule"))
        {
        	holder.icon.setImageResource(R.mipmap.t_schedule);
        	holder.numText.setText(items.get(position).getNumber());
			if(!context.getString(R.string.locale).equals("hi"))
				holder.nameText.setText(items.get(position).getName());
			else
				holder.nameText.setText(Html.fromHtml(items.get(position).getHindiName()));
        }
        return convertView;
	}

	@Override
	public void remove(Object object) 
	{
		// Routes ArrayAdapter's remove through removeItem; the cast requires a CancelledTrain.
		removeItem((CancelledTrain) object);
	}
	
}
