/*
 * Builds the home screen: a fragment that sets a wallpaper from the hour, reads saved locations
 * from SQLite, and fills a ViewPager with one fixed first page, one page per saved row and a final
 * add-location page. getWeatherTable fills weatherList before getViews builds the pages from it.
 * The page-change listener later reads the table again to set the city label and a weather
 * wallpaper for the selected page. The loop in setupViewPager leaves lati and longi holding the
 * last row's coordinates, and the floating button passes those to MapsActivity. The drawer icon
 * toggles MainActivity's drawer, and the location icon sends a "gps" broadcast once network and
 * GPS checks pass.
 */
package com.velnovik.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovik.weather.Adapters.HomeFragmentsAdapter;
import com.velnovik.weather.Database.SqlLiteDbHelper;
import com.velnovik.weather.Fragments.AddLocationFragment;
import com.velnovik.weather.Fragments.FragmentFirst;
import com.velnovik.weather.Fragments.FragmentSecond;
import com.velnovik.weather.Map.MapsActivity;
import com.velnovik.weather.ModalClass.DatabaseModal;
import com.velnovik.weather.Service.MyService;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragmantMain extends Fragment {

    /**
     * Kept after onCreateView so getViews and setupViewPager can look up the pager and the
     * indicator in the inflated layout.
     */
    View rootView;
    /**
     * Static, so the label belongs to the class rather than to one fragment instance; each
     * onCreateView points it at the newest layout's TextView.
     */
    public static TextView city_tv;
    ImageView drawer_icon, location_icon;
    RelativeLayout rootlayout;
    HomeFragmentsAdapter adapter;
    ViewPager viewPager;
    int dotsCount = 2;
    ArrayList dots;
    /**
     * Rows of saved locations; getWeatherTable replaces the whole list each time it runs, and
     * pager page i (1..n) shows row i-1.
     */
    ArrayList<DatabaseModal> weatherList;
    SqlLiteDbHelper dbHelper;
    /**
     * Written in turn for each row in setupViewPager, so it ends with the last row's value, or
     * stays null when the table has no rows.
     */
    private String lati;
   private  String longi;


    /**
     * The context must be a MainActivity, or the casts throw ClassCastException; the method closes
     * the drawer when mDrawerList is open and opens it otherwise.
     */
    public static void OpenDrawer(Context context) {

        if (((MainActivity) context).mDrawerLayout.isDrawerOpen(((MainActivity) context).mDrawerList)) {
            ((MainActivity) context).mDrawerLayout.closeDrawers();
        } else {
            ((MainActivity) context).mDrawerLayout.openDrawer(((MainActivity) context).mDrawerList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_main, container, false);
        rootlayout = (RelativeLayout) rootView.findViewById(R.id.rootlayout);
        // Runs after rootlayout is found, since it sets that layout's background; this gives the
        // first wallpaper, because ViewPager does not call onPageSelected for the page shown when
        // the adapter is first set.
        getTimeFromAndroid();
        drawer_icon = (ImageView) rootView.findViewById(R.id.drawer_icon);
        location_icon = (ImageView) rootView.findViewById(R.id.location_icon);
        city_tv = (TextView) rootView.findViewById(R.id.city_tv);
        drawer_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDrawer(getActivity());
            }
        });
        // Must come before getViews, because setupViewPager loops over weatherList to create one
        // page per row.
        getWeatherTable();
        getViews();
        location_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online check comes first, so with no network the user gets only the internet
                // message, even if GPS is also off.
                if (GlobalClass.isOnline(getActivity())){
                    if (GlobalClass.checkGPS(getActivity()))
                    {
                        getActivity().sendBroadcast(new Intent("gps"));
                    } else {
                        Toast.makeText(getActivity(),"Enable your gps",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(),"Enable your internet",Toast.LENGTH_SHORT).show();
                }
            }
        });
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lati and longi are whatever the last setupViewPager loop left, so with no saved
                // rows MapsActivity receives null extras.
                Intent i=new Intent(getContext(),MapsActivity.class);
                i.putExtra("lati",lati);
                i.putExtra("longi",longi);
                startActivity(i);
            }
        });
        return rootView;
    }

    /**
     * Picks the wallpaper from the hour (0-23). Morning ends before 12; the later boundary hours
     * match the first range, so 16 gives afternoon and 21 evening. Every hour falls in some range.
     */
    private void getTimeFromAndroid() {

        Date dt = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        // HOUR_OF_DAY yields 0 to 23, the range the branches below split up.
        int hours = c.get(Calendar.HOUR_OF_DAY);
        Log.d("hours",hours+"");

        if (hours >= 0 && hours < 12) {
            //morning
            rootlayout.setBackgroundResource(R.drawable.wall_morning);
        } else if (hours >= 12 && hours <= 16) {
            rootlayout.setBackgroundResource(R.drawable.wall_afternoon);
        } else if (hours >= 16 && hours <= 21) {
            rootlayout.setBackgroundResource(R.drawable.wall_evening);
        } else if (hours >= 21 && hours <= 24) {
            // HOUR_OF_DAY never reaches 24 and 21 is taken by the evening branch, so only 22 and
            // 23 land here.
            rootlayout.setBackgroundResource(R.drawable.night_wall);
        }
    }

    private void getViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // Any exception from building the pages, for example a null weatherList, is only printed,
        // and the pager may be left without pages.
        try {
            setupViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        adapter = new HomeFragmentsAdapter(getChildFragmentManager());
        // Page order is fixed: this page at 0, saved rows at 1..n, AddLocationFragment at n+1;
        // with 2 rows the pager has 4 pages, indexes 0 to 3.
        adapter.addFragment(new FragmentFirst(), "For You");
        for (int i = 0; i < weatherList.size(); i++) {
            lati=weatherList.get(i).getLatitude();
             longi=weatherList.get(i).getLongitude();
            FragmentSecond locationFragment = new FragmentSecond();
            Bundle bundle = new Bundle();
            bundle.putString("lati",lati);
            bundle.putString("longi",longi);
            // fragmentPosition carries the row id from the database, not the pager index, so it
            // can differ from the page number.
            bundle.putString("fragmentPosition",weatherList.get(i).getId());
            Log.d("latlongEVeryFrag","Lati=="+lati+"  logi=="+ longi);

            locationFragment.setArguments(bundle);
            adapter.addFragment(locationFragment, "yahoo");
        }
        adapter.addFragment(new AddLocationFragment(), "");
        try {
            // ViewPager treats a limit below 1 as 1, so one page on each side of the current page
            // stays created.
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(adapter);
            ExtensiblePageIndicator extensiblePageIndicator = (ExtensiblePageIndicator) rootView.findViewById(R.id.flexibleIndicator);
            extensiblePageIndicator.initViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // Set by onPageSelected on each page change; a value that none of the listed names
                // matches sends the wallpaper back to the hour-based choice.
                public String myType;
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 takes its weather type from the first saved row but its city text
                    // from MyService.TempList; if that list is empty or unset, the label is
                    // emptied rather than keeping the city of the page seen before.
                    if (position == 0) {
                        if (weatherList.size()==0){
                            myType = "Cloudy";
                            city_tv.setText("");
                        }else {
                            myType = weatherList.get(0).getType().toString();
                            try {
                                city_tv.setText(MyService.TempList.get(0).getCityName() + "," + MyService.TempList.get(0).getCountryName());
                            }catch (Exception e){
                                city_tv.setText("");
                            }
                        }
                        // Matching is exact and case-sensitive; for example "cloudy" in lower case
                        // matches nothing and falls through to getTimeFromAndroid.
                        if (myType.equals("Rain")) {
                            rootlayout.setBackgroundResource(R.drawable.wall_rain);
                        } else if (myType.equals("Cloudy")) {
                            rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                        } else if (myType.equals("Snow")) {
                            rootlayout.setBackgroundResource(R.drawable.wall_snow);
                        } else if (myType.equals("Freezing Rain")) {
                            rootlayout.setBackgroundResource(R.drawable.wall_rain);
                        } else if (myType.equals("Thunderstorms")) {
                            rootlayout.setBackgroundResource(R.drawable.wall_thunderstrom);
                        } else if (myType.equals("Clouds")) {
                            rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                        } else if (myType.equals("Scattered Thunderstorms")){
                            rootlayout.setBackgroundResource(R.drawable.wall_thunderstrom);
                        }else if (myType.equals("Mostly Cloudy")){
                            rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                        }else if (myType.equals("Partly Cloudy")){
                            rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                        }else if (myType.equals("Rain And Snow")){
                            rootlayout.setBackgroundResource(R.drawable.wall_snow);
                        }else if (myType.equals("Scattered Showers")){
                            rootlayout.setBackgroundResource(R.drawable.wall_rain);
                        } else {
                            getTimeFromAndroid();
                        }
                    } else {
                        // Reads the table again on every selection of a page other than 0, so the
                        // label uses current rows while the page set stays the one built earlier.
                        getWeatherTable();
                        // page 0 is FragmentFirst, so saved locations start at page 1
                        int rowIndex = position - 1;
                         // Selects the trailing AddLocationFragment page; with 2 rows that is
                         // position 3, which shows "Location" and the clouds wallpaper.
                         if (position==weatherList.size()+1){
                            city_tv.setText("Location");
                             myType = "Cloudy";
                        }else if (position>0){
                             // rowIndex stays within 0..n-1 only while the row count matches the
                             // one used to build the pages; if rows were added or removed since,
                             // this can throw or show the wrong city.
                             city_tv.setText(weatherList.get(rowIndex).getCity());
                             myType = weatherList.get(rowIndex).getType();
                         }else {
                             myType = "Rain";
                         }


                        // Same name-to-wallpaper mapping as the chain used for page 0, written as
                        // a switch on the string.
                        switch (myType) {
                            case "Rain":
                                rootlayout.setBackgroundResource(R.drawable.wall_rain);
                                break;
                            case "Cloudy":
                                rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                                break;
                            case "Snow":
                                rootlayout.setBackgroundResource(R.drawable.wall_snow);
                                break;
                            case "Freezing Rain":
                                rootlayout.setBackgroundResource(R.drawable.wall_rain);
                                break;
                            case "Thunderstorms":
                                rootlayout.setBackgroundResource(R.drawable.wall_thunderstrom);
                                break;
                            case "Clouds":
                                rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                                break;
                            case "Scattered Thunderstorms":
                                rootlayout.setBackgroundResource(R.drawable.wall_thunderstrom);
                                break;
                            case "Mostly Cloudy":
                                rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                                break;
                            case "Partly Cloudy":
                                rootlayout.setBackgroundResource(R.drawable.wall_clouds);
                                break;
                            case "Rain And Snow":
                                rootlayout.setBackgroundResource(R.drawable.wall_snow);
                                break;
                            case "Scattered Showers":
                                rootlayout.setBackgroundResource(R.drawable.wall_rain);
                                break;
                            default:
                                getTimeFromAndroid();
                                break;
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces weatherList with a fresh read from the database.
     */
    private void getWeatherTable() {
        // A new helper is made on each call; the list it returns replaces the old one rather than
        // merging into it.
        dbHelper = new SqlLiteDbHelper(getActivity());
        weatherList = dbHelper.getDatabaseWeather();

        for (int i = 0; i < weatherList.size(); i++) {

            // Logs each row; getId() and getCity() must be non-null here, or toString() throws.
            Log.d("WeatherdataTable", weatherList.get(i).getId().toString() + "  " + weatherList.get(i).getCity().toString() + "  type=" + weatherList.get(i).getType());
        }
    }
}
