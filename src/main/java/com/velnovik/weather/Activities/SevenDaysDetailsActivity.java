/*
 * Requests up to seven days of forecast for one city and lists them, two lines per day. onCreate
 * shows the loading text and starts the request; SevenDaysHandler answers with showDays on success
 * or failed on any error, and both use the activity's status_tv and city. showDays reads the unit
 * choices once per reply, builds one SevenDaysModel per day and installs an adapter that writes
 * each row's text as it is drawn.
 */
package com.velnovik.weather.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velnovik.weather.Constant.Urls;
import com.velnovik.weather.GlobalClass;
import com.velnovik.weather.Model.SevenDaysModel;
import com.velnovik.weather.R;
import com.velnovik.weather.web.WebReq;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import cz.msebera.android.httpclient.Header;

/**
 * Seven days of forecast for the city in the extra "city", listed under the extra "address" in the
 * units chosen in the drawer. The service answers in Fahrenheit and miles per hour.
 */
public class SevenDaysDetailsActivity extends AppCompatActivity {

    SharedPreferences pref;
    ListView list;
    TextView status_tv;
    String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        city = getIntent().getStringExtra("city");
        ((TextView) findViewById(R.id.address_tv)).setText(getIntent().getStringExtra("address"));
        list = (ListView) findViewById(R.id.list);
        status_tv = (TextView) findViewById(R.id.status_tv);
        // Hidden only after a reply parses; a failure replaces this text and leaves it shown.
        status_tv.setText("Loading ...");
        status_tv.setVisibility(View.VISIBLE);
        WebReq.Get(this, Urls.getInstance().getSevenDaysUrl(city), new RequestParams(), new SevenDaysHandler());
    }

    /**
     * Both onFailure overloads of the loopj handler are overridden, one for an error body that
     * parses as JSON and one for any other body, so each failure reaches failed().
     */
    class SevenDaysHandler extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // A missing "list", or a day lacking a key that showDays reads, throws before any
                // adapter is set and ends in failed(); an empty list hides the status and shows no
                // rows.
                showDays(response.getJSONArray("list"));
                status_tv.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                failed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            failed();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            failed();
        }
    }

    private void failed() {
        status_tv.setText("The forecast for " + city + " could not be loaded.");
    }

    private void showDays(JSONArray days) throws JSONException {
        // Nothing saved means Celsius and km/h.
        boolean celsius = pref.getString("temp", "c").equals("c");
        boolean km = pref.getString("distnace", "km").equals("km");
        // Formatted in UTC rather than the device zone: dt 86400 seconds becomes "Fri 02/01" in an
        // English locale.
        SimpleDateFormat format = new SimpleDateFormat("EE dd/MM");
        format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        ArrayList<SevenDaysModel> models = new ArrayList<>();
        // At most seven rows even if the reply has more; a shorter reply gives fewer.
        for (int i = 0; i < days.length() && i < 7; i++) {
            JSONObject day = days.getJSONObject(i);
            JSONObject temp = day.getJSONObject("temp");
            // Miles per hour to km/h when km is chosen: 10.0 gives round(16.09344) = 16; otherwise
            // 10.
            long speed = Math.round(day.getDouble("speed") * (km ? 1.609344 : 1));
            models.add(new SevenDaysModel(format.format(new Date(day.getLong("dt") * 1000L)),
                    degrees(temp.getDouble("day"), celsius), degrees(temp.getDouble("night"), celsius),
                    degrees(temp.getDouble("min"), celsius), degrees(temp.getDouble("max"), celsius),
                    day.getString("humidity"), day.getString("pressure"),
                    speed + (km ? " km/h" : " m/h"), day.getString("deg"),
                    day.getJSONArray("weather").getJSONObject(0).getString("main"),
                    celsius ? "\u2103" : "\u2109"));
        }
        // super.getView inflates or reuses the row and fills text1 from toString(); both lines are
        // then overwritten on every call, recycled rows included.
        list.setAdapter(new ArrayAdapter<SevenDaysModel>(this, android.R.layout.simple_list_item_2, android.R.id.text1, models) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                SevenDaysModel d = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(d.getDate() + "  " + d.getCondition());
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        "Day " + d.getDay() + " " + d.getDegree() + "  Night " + d.getNight() + " " + d.getDegree()
                                + "  Min " + d.getMin() + " " + d.getDegree() + "  Max " + d.getMax() + " " + d.getDegree()
                                + "\nHumidity " + d.getHumidity() + "%  Pressure " + d.getPressure() + " hPa  Wind "
                                + d.getWind_speed() + " " + d.getWind_direction() + "\u00b0");
                return row;
            }
        });
    }

    /** A Fahrenheit reading in the chosen unit, as a whole number. */
    private static String degrees(double fahrenheit, boolean celsius) {
        // Rounded before converting, so Celsius is rounded twice: 46.4 becomes 46, then 8.
        int whole = (int) Math.round(fahrenheit);
        return String.valueOf(celsius ? GlobalClass.convertFahrenheitToCelcius(whole) : whole);
    }
}
