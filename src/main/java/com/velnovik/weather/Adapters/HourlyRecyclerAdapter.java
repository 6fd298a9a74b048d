/*
 * Binds a list of HourlyModel entries to hourly_item columns. The preferences are read again on
 * every bind, so a changed unit or time format shows on rows bound afterwards without rebuilding
 * the adapter. timeOf and temperatureOf are static so that HourlyDetails formats its rows the same
 * way.
 */
package com.velnovik.weather.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velnovik.weather.ModalClass.HourlyModel;
import com.velnovik.weather.R;

import java.util.ArrayList;

/**
 * The hourly strip: one column per hour with its time, icon and temperature, in the time format
 * ("timeformat") and unit ("temp") chosen in the drawer.
 */
public class HourlyRecyclerAdapter extends RecyclerView.Adapter<HourlyRecyclerAdapter.HourHolder> {

    private final Context context;
    /**
     * Held by reference; getItemCount follows its size, so a change to the list needs a notify
     * call before the strip shows it.
     */
    private final ArrayList<HourlyModel> hours;

    public HourlyRecyclerAdapter(Context context, ArrayList<HourlyModel> hours) {
        this.context = context;
        this.hours = hours;
    }

    @Override
    public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourHolder(LayoutInflater.from(context).inflate(R.layout.hourly_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HourHolder holder, int position) {
        HourlyModel hour = hours.get(position);
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        holder.time.setText(timeOf(hour, pref));
        holder.temp.setText(temperatureOf(hour, pref));
        // Picasso loads the image in the background; for a recycled holder this request replaces
        // the earlier one for the same ImageView.
        Picasso.with(context).load(hour.getImageUrl()).into(holder.icon);
    }

    /** The hour as "timeformat" asks: the 12-hour label, or "14:00" for "24". */
    public static String timeOf(HourlyModel hour, SharedPreferences pref) {
        // Any value but "24", including nothing saved, gives the 12-hour label; with "24", hour
        // "14" gives "14:00".
        return pref.getString("timeformat", "12").equals("24") ? hour.getTimeNow24() + ":00" : hour.getTimeNow();
    }

    /** The temperature in the "temp" unit: Celsius for "c", else Fahrenheit. */
    public static String temperatureOf(HourlyModel hour, SharedPreferences pref) {
        // Only the exact value "c", or nothing saved, picks Celsius.
        return pref.getString("temp", "c").equals("c") ? hour.getTempC() + " \u2103" : hour.getTempF() + " \u2109";
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    static class HourHolder extends RecyclerView.ViewHolder {
        final TextView time, temp;
        final ImageView icon;

        HourHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.hour_time);
            icon = (ImageView) itemView.findViewById(R.id.hour_icon);
            temp = (TextView) itemView.findViewById(R.id.hour_temp);
        }
    }
}
