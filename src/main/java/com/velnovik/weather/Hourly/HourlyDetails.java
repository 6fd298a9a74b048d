/*
 * Turns the JSON text in the extra "array" into HourlyModel objects, one per element, and lists
 * them in hourly_details_item rows. Parsing happens once in onCreate. The adapter then formats
 * each row as it is drawn, borrowing timeOf and temperatureOf from HourlyRecyclerAdapter so that
 * both views read the drawer's choices the same way.
 */
package com.velnovik.weather.Hourly;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velnovik.weather.Adapters.HourlyRecyclerAdapter;
import com.velnovik.weather.ModalClass.HourlyModel;
import com.velnovik.weather.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Every hour of the hourly reply passed in the extra "array" (its hourly_forecast array as JSON
 * text), in the units and time format chosen in the drawer, under the extra "address" if given.
 */
public class HourlyDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        ((TextView) findViewById(R.id.address_tv)).setText(getIntent().getStringExtra("address"));
        // Final so that the anonymous adapter below can capture it.
        final SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        ArrayList<HourlyModel> hours = new ArrayList<>();
        // A missing key or a malformed element throws out of the whole loop: the hours parsed
        // before it are still shown and the rest are dropped.
        try {
            JSONArray array = new JSONArray(getIntent().getStringExtra("array"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object_hourly = array.getJSONObject(i);
                HourlyModel hourlyModel = new HourlyModel();
                // civil is the 12-hour label and hour the bare 24-hour number that timeOf
                // completes with ":00".
                hourlyModel.setTimeNow(object_hourly.getJSONObject("FCTTIME").getString("civil"));
                hourlyModel.setTimeNow24(object_hourly.getJSONObject("FCTTIME").getString("hour"));
                hourlyModel.setTempC(object_hourly.getJSONObject("temp").getString("metric"));
                hourlyModel.setTempF(object_hourly.getJSONObject("temp").getString("english"));
                hourlyModel.setImageUrl(object_hourly.getString("icon_url"));
                hourlyModel.setHourlyWeathertype(object_hourly.getString("condition"));
                hourlyModel.setHumadity(object_hourly.getString("humidity"));
                // Sea-level pressure in its metric value, shown with an hPa label.
                hourlyModel.setPressure(object_hourly.getJSONObject("mslp").getString("metric"));
                hours.add(hourlyModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<HourlyModel>(this, R.layout.hourly_details_item, R.id.detail_title, hours) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates or reuses the row and puts toString() in detail_title, which is
                // overwritten at once.
                View row = super.getView(position, convertView, parent);
                HourlyModel hour = getItem(position);
                ((TextView) row.findViewById(R.id.detail_title)).setText(HourlyRecyclerAdapter.timeOf(hour, pref)
                        + "   " + HourlyRecyclerAdapter.temperatureOf(hour, pref));
                ((TextView) row.findViewById(R.id.detail_text)).setText(hour.getHourlyWeathertype()
                        + "  Humidity " + hour.getHumadity() + "%  Pressure " + hour.getPressure() + " hPa");
                // Set on every call because rows are recycled; Picasso replaces any earlier load
                // into the same ImageView.
                Picasso.with(getContext()).load(hour.getImageUrl()).into((ImageView) row.findViewById(R.id.detail_icon));
                return row;
            }
        });
    }
}
