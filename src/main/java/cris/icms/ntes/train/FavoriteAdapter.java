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
	List<CancelledTrain> items;
	LayoutInflater inflater;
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
		selected = new SparseBooleanArray();
		notifyDataSetChanged();
	}
	
	public void toggleSelection(int position) 
	{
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
			String data1 = favCls.getName();
			String []dat1 = data1.split(",");
			String data2 = favCls.getHindiName();
			String []dat2 = data2.split(",");
			String tmp1="";
			String tmp2="";
			if(context.getString(R.string.locale).equals("hi"))
			{
				tmp1 = dat2[0].trim();
				if(dat2.length>1)tmp2 = dat2[1].trim();
				else tmp2 = "";
			}
			else
			{
				tmp1 = dat1[0].trim();
				if(dat1.length>1)tmp2 = dat1[1].trim();
				else tmp2 = "";
			}
			String data4[] = tmp1.split("-");
			String data5 = tmp2;
			if(context.getString(R.string.locale).equals("hi"))
			{
				holder.numText.setText(Html.fromHtml(data4[0].trim())+"\n"+data4[1].trim());
				if(data5 != null && !data5.trim().equals(""))
				{	
					String[] data6 = data5.split("-");
					holder.nameText.setText(Html.fromHtml(data6[0].trim())+"\n"+data6[1].trim());
				}
				else holder.nameText.setText(Html.fromHtml(data5));
			}
			else
			{
				holder.numText.setText(data4[0].trim()+"\n"+data4[1].trim());
				if(data5 != null && !data5.trim().equals(""))
				{	
					String[] data6 = data5.split("-");
					holder.nameText.setText(data6[0].trim()+"\n"+data6[1].trim());
				}
				else holder.nameText.setText(data5);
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
		removeItem((CancelledTrain) object);
	}
	
}
