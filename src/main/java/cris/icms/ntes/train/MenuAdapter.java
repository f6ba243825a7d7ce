/*
 * Fills navigation menu rows from a list of maps, where each map gives the label under "menu" and
 * an icon key under "icon". getView inflates the main layout once per recycled row and keeps its
 * text and image views in a holder tag. It then sets the label and maps the icon key to a mipmap
 * drawable through an if-else chain. getItem and getItemId return fixed values, so callers
 * identify rows by their position in the list.
 */
package cris.icms.ntes.train;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MenuAdapter extends BaseAdapter 
{
	List<HashMap<String,String>> items;
	LayoutInflater inflater;

    /**
     * Leaves items and inflater null; getCount and getView rely on the two-argument constructor
     * having set them.
     */
    public MenuAdapter() 
    {
    }

    public MenuAdapter(Activity a,List<HashMap<String,String>> items) 
    {
    	this.items = items;
        inflater=(LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    
    static class MenuViewHolder 
    {
		TextView menuText;
		ImageView iconImage;
    }

    /**
     * A single holder field shared across calls; every getView reassigns it before using it.
     */
    MenuViewHolder holder;
    
    /**
     * Resources.getDrawable(int) is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	View vi= convertView;
        if(convertView==null)
        {
            vi = inflater.inflate(R.layout.main, null);
            holder=new MenuViewHolder();
            holder.menuText=(TextView)vi.findViewById(R.id.tvmenu);
            holder.iconImage=(ImageView)vi.findViewById(R.id.list_image);
            vi.setTag(holder);
        }
        else
        	holder=(MenuViewHolder)vi.getTag();
        // The label is set before the icon lookup, so it appears even when the icon key matches
        // nothing.
        holder.menuText.setText(items.get(position).get("menu"));
    	Drawable d;
        // Keys are compared case-sensitively, so "Home" maps to the launcher icon; any key outside
        // the chain returns the row without touching its image view.
        if(items.get(position).get("icon").equals("spot"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.spot);
        else if(items.get(position).get("icon").equals("live"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.live);
        else if(items.get(position).get("icon").equals("t_schedule"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.t_schedule);
        else if(items.get(position).get("icon").equals("Home"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.ic_launcher);
        else if(items.get(position).get("icon").equals("tb_stations"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.tbs);
        else if(items.get(position).get("icon").equals("e_c"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.e_c);
        else if(items.get(position).get("icon").equals("e_r"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.e_r);
        else if(items.get(position).get("icon").equals("e_d"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.e_d);
        else if(items.get(position).get("icon").equals("fav_icon"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.fav_icon);
        else if(items.get(position).get("icon").equals("train"))
	        d=vi.getContext().getResources().getDrawable(R.mipmap.train);
        else return vi;
        holder.iconImage.setImageDrawable(d);
        return vi;
    }

}
