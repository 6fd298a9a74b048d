/*
 * Backs the navigation drawer list with a layout keyed to fixed positions: 0, 6 and 10 are grey
 * header rows, 1, 2, 11 and 12 are plain rows, and 3-5 and 7-9 carry a toggle tied to a string
 * value in the "MyPref" preferences. getView resets each recycled row, draws the toggle from the
 * stored value, and only then adds one listener for every toggle. That listener tells the settings
 * apart by the position stored in the toggle's tag, and saves the new value with commit(). Each
 * toggle change also loads and shows an interstitial ad. The unit toggles (7-9) also send an
 * INTERNET_LOST broadcast, and turning notifications off cancels notification id 1.
 */
package com.velnovik.weather;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * These view fields are set again on every getView call, so they only ever point at the row
     * drawn most recently.
     */
    ToggleButton mswitch;
    TextView txtTitle;
    ImageView imgIcon;
    LinearLayout rootview;

    /**
     * The preferences and editor are fetched again in the constructor, in several getView branches
     * and in the listener, all from the same "MyPref" file.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;

        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    @Override
    public int getCount() {
        // The count comes from the list, but getView has branches only for positions 0 to 12; any
        // later row gets just its icon, title and listener.
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their earlier visibility, background and listener, so each position
        // branch sets its own visibility again, the background is cleared for the plain rows, and
        // the old listener is dropped before setChecked below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout parameters on the root of drawer_list_item
            // are not applied.
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
        }

        imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        txtTitle = (TextView) convertView.findViewById(R.id.title);
        mswitch = (ToggleButton) convertView.findViewById(R.id.mswitch);
        rootview = (LinearLayout) convertView.findViewById(R.id.rootview);
        // A resource id of 0 removes any grey header background left on a recycled row.
        rootview.setBackgroundResource(0);
        mswitch.setOnCheckedChangeListener(null);
        // The listener is shared code for all rows, so it reads this tag to know which setting the
        // toggle stands for.
        mswitch.setTag(position);
        // The item's icon is set as the ImageView's background rather than as its image.
        imgIcon.setBackgroundResource(navDrawerItems.get(position).getIcon());
        txtTitle.setText(navDrawerItems.get(position).getTitle());

        if (position == 0) {
            imgIcon.setVisibility(View.GONE);
            mswitch.setVisibility(View.GONE);
            rootview.setBackgroundColor(context.getResources().getColor(R.color.grey));
            txtTitle.setText(navDrawerItems.get(position).getTitle());

        } else if (position == 1) {
            imgIcon.setVisibility(View.VISIBLE);
            mswitch.setVisibility(View.GONE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());

        } else if (position == 2) {
            mswitch.setVisibility(View.GONE);
            imgIcon.setVisibility(View.VISIBLE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());

        } else if (position == 3) {

            mswitch.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            // A missing key counts as "1", so the toggle starts checked until the user turns it
            // off.
            String lockscreen = pref.getString("lockscreen", "1");
            if (lockscreen.equals("1")) {
                mswitch.setChecked(true);
            } else {
                mswitch.setChecked(false);

            }
        } else if (position == 4) {
            mswitch.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            String notification_status = pref.getString("notification", "1");
            if (notification_status.equals("1")) {
                mswitch.setChecked(true);
            } else {
                mswitch.setChecked(false);

            }
        } else if (position == 5) {

            mswitch.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.VISIBLE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            String statusbar = pref.getString("statusbar", "1");
            if (statusbar.equals("1")) {
                mswitch.setChecked(true);
            } else {
                mswitch.setChecked(false);
            }
        } else if (position == 6) {
            imgIcon.setVisibility(View.GONE);
            mswitch.setVisibility(View.GONE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            rootview.setBackgroundColor(context.getResources().getColor(R.color.grey));
        } else if (position == 7) {
            // The unit toggles use their own backgrounds; rows 3-5 do not set one.
            mswitch.setBackgroundResource(R.drawable.toggle_button_temp);

            imgIcon.setVisibility(View.VISIBLE);
            mswitch.setVisibility(View.VISIBLE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            // Checked means the stored value "c"; any other stored value leaves the toggle
            // unchecked.
            String temp = pref.getString("temp", "c");
            if (temp.equals("c")) {
                mswitch.setChecked(true);
            } else {
                mswitch.setChecked(false);
            }
        } else if (position == 8) {
            mswitch.setBackgroundResource(R.drawable.toggle_button_distance);

            imgIcon.setVisibility(View.VISIBLE);
            mswitch.setVisibility(View.VISIBLE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            // The key is spelled "distnace"; the listener writes the same spelling, and the two
            // must match for the toggle to show the saved value.
            String distance = pref.getString("distnace", "km");
            if (distance.equals("km")) {
                mswitch.setChecked(true);
            } else {
                mswitch.setChecked(false);
            }
        }else if (position == 9) {
            mswitch.setBackgroundResource(R.drawable.toggle_button_time);

             imgIcon.setVisibility(View.VISIBLE);
            mswitch.setVisibility(View.VISIBLE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();
            String timeformat = pref.getString("timeformat", "12");
            if (timeformat.equals("12")) {
                mswitch.setChecked(true);
            } else {
                mswitch.setChecked(false);
            }
        }else if (position == 10) {
            imgIcon.setVisibility(View.GONE);
            mswitch.setVisibility(View.GONE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());
            rootview.setBackgroundColor(context.getResources().getColor(R.color.grey));
        } else if (position == 11) {
            imgIcon.setVisibility(View.GONE);
            mswitch.setVisibility(View.GONE);
            txtTitle.setText(navDrawerItems.get(position).getTitle());

        } else if (position == 12) {
            imgIcon.setVisibility(View.GONE);
            mswitch.setVisibility(View.GONE);

            txtTitle.setText(navDrawerItems.get(position).getTitle());

        }


        // Added only after setChecked above, so drawing a row does not fire it; only later changes
        // of the toggle do.
        mswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle change by the user loads an interstitial ad and shows it once it has
                // loaded.
                show(context);
                // The position comes from the tag set when the row was drawn, not from the getView
                // parameter.
                int pos = (Integer) buttonView.getTag();
                pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                editor = pref.edit();
                // Each toggle setting stores "1" when checked and "0" when unchecked, read back by
                // the matching getView branch.
                if (pos == 3) {//lockscreen

                    if (isChecked) {

                        editor.putString("lockscreen", "1");
                        editor.commit();
                    } else {
                        editor.putString("lockscreen", "0");
                        editor.commit();
                    }
                } else if (pos == 4) {//notification

                    if (isChecked) {

                        editor.putString("notification", "1");
                        editor.commit();
                    } else {
                        editor.putString("notification", "0");
                        editor.commit();
                        // Any exception from cancelling is swallowed, so the "0" already committed
                        // stays in place either way.
                        try {
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Removes the notification posted with id 1, if one is showing.
                            notificationManager.cancel(1);
                        } catch (Exception e) {

                        }

                    }
                } else if (pos == 5) {//statusbar

                    if (isChecked) {

                        editor.putString("statusbar", "1");
                        editor.commit();

                    } else {
                        editor.putString("statusbar", "0");
                        editor.commit();
                    }
                } else if (pos == 7) {//temp
                    if (isChecked) {

                        editor.putString("temp", "c");
                        editor.commit();

                    } else {
                        editor.putString("temp", "f");
                        editor.commit();
                    }

                    // Sent after each unit change; receivers registered for that action elsewhere
                    // are told to react.
                    context.sendBroadcast(new Intent("INTERNET_LOST"));
                } else if (pos == 8) {//distance
                    if (isChecked) {

                        editor.putString("distnace", "km");
                        editor.commit();

                    } else {
                        editor.putString("distnace", "mi");
                        editor.commit();
                    }

                    context.sendBroadcast(new Intent("INTERNET_LOST"));
                }
                else if (pos == 9) {//time format
                    // "12" when checked and "24" when not, matching the default "12" used when
                    // drawing this row.
                    if (isChecked) {

                        editor.putString("timeformat", "12");
                        editor.commit();

                    } else {
                        editor.putString("timeformat", "24");
                        editor.commit();
                    }

                    context.sendBroadcast(new Intent("INTERNET_LOST"));
                }
            }

        });
        return convertView;
    }

    private void show(Context context) {
        // A new InterstitialAd is built for each toggle change, so each change sends its own ad
        // request.
        final InterstitialAd mInterstitial = new InterstitialAd(context);
        // The SDK is initialised with the app id from resources before the ad unit is set and the
        // request is built.
        MobileAds.initialize(context, context.getResources().getString(R.string.APP_ID));
        mInterstitial.setAdUnitId(context.getResources().getString(R.string.Interstitial_ID));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it has loaded, with no check of what the user is
                // doing at that moment.
                mInterstitial.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load only calls the parent method; nothing is retried or shown.
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
