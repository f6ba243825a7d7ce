/*
 * Shows a three-entry menu of favourite categories (trains, stations, schedules) and opens the
 * matching favourites screen when one is tapped. Labels come from string resources that are joined
 * with commas and split again, and each is paired by index with an icon key from a parallel list
 * before MenuAdapter renders them.
 */
package cris.icms.ntes.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageFavActivity extends AppCompatActivity {

    List<HashMap<String,String>> menuItems;
    ListView menuList;

	private String tag = "NTES";
    private String screenTitle = "Manage Favourites";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.manage_fav);
        setTitle(R.string.title_activity_manage_fav);

        try{
            menuItems = new ArrayList<HashMap<String, String>>();

            // Splitting on commas means a label that contains a comma becomes extra entries; with
            // more labels than icon keys, sm[i] throws and the catch below shows a toast.
            String menu = getString(R.string.title_activity_fav_train)+","+ getString(R.string.title_activity_fav_station)+","+ getString(R.string.title_activity_fav_schedule);
            // Icon keys line up by index with the labels above.
            String submenu = "train,live,t_schedule";

            String mn[] = menu.split(",");
            String sm[] = submenu.split(",");

            int i = 0;

            while(i<mn.length){
                HashMap<String, String> hmap = new HashMap<String, String>();
                hmap.put("menu", mn[i].toString().trim());
                hmap.put("icon", sm[i].toString().trim());
                menuItems.add(hmap);

                i++;
            }


            MenuAdapter adapter = new MenuAdapter(this, menuItems);
            menuList = (ListView) findViewById(R.id.favList);
            menuList.setAdapter(adapter);

            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    // handle list item click here
                    Intent intent = new Intent();

                    // Positions 0 to 2 follow the order the labels were built in; any other
                    // position returns without starting anything.
                    if(position==0)intent.setClass(ManageFavActivity.this, FavTrainActivity.class);
                    else if(position==1)intent.setClass(ManageFavActivity.this, FavStationActivity.class);
                    else if(position==2)intent.setClass(ManageFavActivity.this, FavScheduleActivity.class);
                    else return;

                    startActivity(intent);

                }
            });
        }
        catch(Exception e){
            Toast.makeText(this, getString(R.string.some_problem_try_later), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.train, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            android.support.v4.app.NavUtils.navigateUpFromSameTask(this);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
