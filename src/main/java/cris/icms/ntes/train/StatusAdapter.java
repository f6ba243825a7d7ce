/*
 * Lists NotificationItem rows as a pair of texts in the status layout. Selection works as in the
 * favourites adapter: a SparseBooleanArray of selected positions is changed by clearSelection,
 * toggleSelection and setSelection, and getView reads it to tint selected rows. Each selection
 * change or item removal calls notifyDataSetChanged so visible rows are rebound.
 */
package cris.icms.ntes.train;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StatusAdapter extends ArrayAdapter
{
	Context context;
	List<NotificationItem> items;
	LayoutInflater inflater;
	private SparseBooleanArray selected;
	String filter = "";
	
	public StatusAdapter(Context context, int textViewResourceId,List<NotificationItem> objects, String filter) 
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
		// A fresh array, so a reference obtained earlier from getSelected no longer follows the
		// selection.
		selected = new SparseBooleanArray();
		notifyDataSetChanged();
	}
	
	public void toggleSelection(int position) 
	{
		// An absent position reads as false, so toggling flips it into the array and toggling
		// again deletes it.
		setSelection(position, !selected.get(position));
	}
	
	public void setSelection(int position, boolean value) 
	{
		if (value) 
			selected.put(position, value);
		else 
			selected.delete(position);
		notifyDataSetChanged();
	}
	
	public void removeItem(NotificationItem object) 
	{
		items.remove(object);
		notifyDataSetChanged();
	}
	
	public SparseBooleanArray getSelected() 
	{
		return selected;
	}
	
    private class StatusViewHolder
    {
		TextView variableText;
		TextView valueText;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		StatusViewHolder holder;
		if(convertView == null)
		{
    		holder = new StatusViewHolder();
			convertView = inflater.inflate(R.layout.status, null);
			holder.variableText = (TextView) convertView.findViewById(R.id.tvVar);
			holder.valueText = (TextView) convertView.findViewById(R.id.tvVal);
			convertView.setTag(holder);
		}
		else
    	{
			holder = (StatusViewHolder) convertView.getTag();
    	}
		holder.variableText.setText(items.get(position).getVariable());
		holder.valueText.setText(items.get(position).getValue());
		// Reset to white first because a recycled view may still carry the highlight of a
		// previously selected row; only positions with a true entry get the #b9f7f3 tint.
		convertView.setBackgroundColor(Color.WHITE);
		if(selected.get(position)) 
			convertView.setBackgroundColor(Color.parseColor("#b9f7f3"));
		return convertView;
	}

	@Override
	public void remove(Object object) 
	{
		// Routes ArrayAdapter's remove through removeItem; the cast requires a NotificationItem.
		removeItem((NotificationItem) object);
	}
	
}
