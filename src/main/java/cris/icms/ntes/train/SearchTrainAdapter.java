/*
 * A list adapter over row maps of a train search. It shows the number, the name, the source and
 * the destination of each row in the train_list layout. getCount comes from the list's size, but
 * getItem and getItemId return fixed values, so any click handling must index the backing list
 * itself. getView recycles row views through a holder kept in each view's tag. Each call picks the
 * English or Hindi keys from the "locale" string resource.
 */
package cris.icms.ntes.train;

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

public class SearchTrainAdapter extends BaseAdapter 
{
	Context context;
	List<HashMap<String,String>> items;
	LayoutInflater inflater;

    /**
     * Leaves items, context and inflater null. getCount and getView dereference them, so those
     * fields must be set before the adapter is used.
     */
    public SearchTrainAdapter() 
    {
    }

    public SearchTrainAdapter(Activity act,List<HashMap<String,String>> items) 
    {
    	this.items = items;
    	context=act;
    	inflater = ( LayoutInflater )act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() 
    {
        return items.size();
    }

    @Override
    public Object getItem(int position) 
    {
    	// Returns null for every position, and getItemId returns 0 for every position.
    	return null;
    }

    @Override
    public long getItemId(int position) 
    {
    	return 0;
    }
    
    static class TrainViewHolder 
    {
		TextView numText;
		TextView nameText;
		TextView sourceText;
		TextView destinationText;
    }

    /**
     * holder is a single field reassigned on each getView call, so its value is only meaningful
     * inside that call.
     */
    TrainViewHolder holder;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	View vi= convertView;
        // A fresh view is inflated and its four TextViews are looked up once. A recycled view
        // brings its holder back through getTag, which skips the lookups.
        if(convertView==null)
        {
            vi = inflater.inflate(R.layout.train_list, null);
            holder=new TrainViewHolder();
            holder.numText=(TextView)vi.findViewById(R.id.tvnum);
            holder.nameText=(TextView)vi.findViewById(R.id.tvname);
            holder.sourceText=(TextView)vi.findViewById(R.id.tvsrc);
            holder.destinationText=(TextView)vi.findViewById(R.id.tvdstn); 
            vi.setTag(holder);
        }
        else
        	holder=(TrainViewHolder)vi.getTag();
        holder.numText.setText(items.get(position).get("num"));
        // The check runs per row. When "locale" is "hi", the Hindi keys are used and passed
        // through Html.fromHtml so markup in them is rendered.
        if(context.getString(R.string.locale).equals("hi"))
        {
        	holder.nameText.setText(Html.fromHtml(items.get(position).get("hindiname")));
        	holder.sourceText.setText(Html.fromHtml(items.get(position).get("sourcehindiname"))+"- "+items.get(position).get("source"));
        	holder.destinationText.setText(Html.fromHtml(items.get(position).get("destinationhindiname"))+
        			"- "+items.get(position).get("destination"));
        }
        else
        {
        	holder.nameText.setText(items.get(position).get("name"));
			// With sourcename "Pune" and source "PUNE", the text shows "Pune- PUNE".
			holder.sourceText.setText(items.get(position).get("sourcename")+"- "+items.get(position).get("source"));
			holder.destinationText.setText(items.get(position).get("destinationname")+
					"- "+items.get(position).get("destination"));
        }
		return vi;
	}

}
