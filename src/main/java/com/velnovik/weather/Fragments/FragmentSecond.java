/*
 * Shows the weather for one saved place on a page: current conditions, seven forecast day rows and
 * a horizontal hourly strip. onCreateView reads the place's coordinates from the arguments and its
 * stored coordinates from SqlLiteDbHelper. init then binds the views and calls reqWeather, whose
 * WeatherResponseHandler parses the reply into TempListSecond and ForcastListSecond and calls
 * UpdateUI once enough entries exist. UpdateUI draws from those lists in the units chosen in the
 * "MyPref" preferences, starts the hourly request, and starts a thread that asks the time service
 * every minute; TimeResponseHandler writes the place's local time. Two broadcasts trigger a redraw
 * or a refetch, and onDestroyView unregisters them and stops the clock thread.
 */
package com.velnovik.weather.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.velnovik.weather.Activities.SevenDaysDetailsActivity;
import com.velnovik.weather.Adapters.HourlyRecyclerAdapter;
import com.velnovik.weather.Constant.Urls;
import com.velnovik.weather.Database.SqlLiteDbHelper;
import com.velnovik.weather.GlobalClass;
import com.velnovik.weather.Hourly.HourlyDetails;
import com.velnovik.weather.ModalClass.ForcastModal;
import com.velnovik.weather.ModalClass.HourlyModel;
import com.velnovik.weather.ModalClass.TempModal;
import com.velnovik.weather.R;
import com.velnovik.weather.Service.MyService;
import com.velnovik.weather.web.WebReq;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance shows one place. The String fields and the two lists are overwritten by every
 * successful weather reply, and UpdateUI, the clock thread and the click listeners all read
 * whatever the latest reply left in them.
 */
public class FragmentSecond extends Fragment {
    /**
     * Builds a page whose arguments bundle holds the given text under the key "msg". onCreateView
     * reads only the keys "lati", "longi" and "fragmentPosition" from the arguments.
     */
    public static FragmentSecond newInstance(String text) {

        FragmentSecond f = new FragmentSecond();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * The seven forecast rows. Row N shows entry N-1 of ForcastListSecond: the day name in dayN,
     * the high in high_N, the low in low_N, and an icon in img_N chosen by imageselectionN.
     */
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView img_4;
    private ImageView img_5;
    private ImageView img_6;
    private ImageView img_7;
    private TextView day1;
    private TextView day2;
    private TextView day3;
    private TextView day4;
    private TextView day5;
    private TextView day6;
    private TextView day7;
    private TextView high_1;
    private TextView high_2;
    private TextView high_3;
    private TextView high_4;
    private TextView high_5;
    private TextView high_6;
    private TextView high_7;
    private TextView low_1;
    private TextView low_2;
    private TextView low_3;
    private TextView low_4;
    private TextView low_5;
    private TextView low_6;
    private TextView low_7;
    /**
     * Holds the "MyPref" preferences. The keys read here are "timeformat" (default "12"), "temp"
     * (default "c") and "distnace" (default "km").
     */
    SharedPreferences pref;
    LocationRequest mLocationRequest;
    /**
     * latiSecond and longiSecond come from the arguments and go into the weather query text. An
     * empty latiSecond hides the page and skips init.
     */
    String latiSecond, longiSecond;
    /**
     * The latitude and longitude that the weather reply reports for its item. They are copied into
     * tempModal and are not used to build any request.
     */
    String latitude, longitude;
    /**
     * Values parsed from the latest weather reply, held here until they are packed into tempModal.
     */
    String temperature, wind_chill, weather_type, weathr_type, wind_direction, wind_speed, atmosphere_humidity, atmosphere_pressure, atmosphere_rising, atmosphere_visibility, sunrise, sunset, fragmentPosition, grnd_level_hourly, sea_level_hourly, pressure_hourly, humidity_hourly, temp_hourlly, temp_max_hourly, temp_min_hourly, cityName, reginonName, countryName;
    /**
     * The same progress bar is shown and hidden by both the weather and the hourly handlers.
     * Whichever request finishes first hides it, even if the other request is still running.
     */
    ProgressBar mPb;
    RelativeLayout mrootLayout;
    /**
     * Content sections that are hidden in onCreateView when the arguments carry no coordinates.
     */
    LinearLayout listcontainer, bottom_continer;
    TextView temp_symbol, temp_main, date_current, time_current, weathr_type_tv, windspeed, max_min_temp, humadity_tv, windchill_tv, sunrise_tv, sunset_tv, pressure_tv, cityName_tv;
    /**
     * Scratch values for the forecast day currently being parsed in
     * WeatherResponseHandler.onSuccess, trimmed before they are stored in a ForcastModal.
     */
    String tem_high, temp_low;
    ImageView weather_image, image_bottom_container;
    ScrollView scrollView;
    /**
     * Seconds since the epoch for the place's local time. It is replaced by every successful time
     * reply before that reply is formatted, so the starting value is never shown by
     * TimeResponseHandler.
     */
    private String timestamp = "1508845263";
    /**
     * Current-conditions entry built from the latest reply. It is added to TempListSecond only
     * when parsing reaches the end without an exception.
     */
    TempModal tempModal;
    /**
     * Per-day scratch value for the forecast weather text.
     */
    String forcast_weather_type,hourly_time,hourly_type;
    /**
     * The ForcastModal currently being filled in the forecast loop; a new one is created for every
     * array element.
     */
    ForcastModal forcastModal;
    String day_name;
    com.google.android.gms.common.api.PendingResult<LocationSettingsResult> result;
    /**
     * Helper used by the weather handler to look up the country code. It is created in
     * onCreateView before any request can start, so it is set by the time a reply needs it.
     */
    private SqlLiteDbHelper sqlLiteDbHelper;

    /**
     * The two underlined "More ..." links. One opens the seven-day details and the other opens the
     * hourly details.
     */
    private TextView dayMoreTV, moreTV;
    View rootView;
    /**
     * Fonts loaded from the app assets in init and applied to the large temperature and the detail
     * texts.
     */
    Typeface roboto_thin, roboto_light;
    /**
     * code is the country code looked up from the reply's country and appended to the time service
     * address. lat and longi are the stored coordinate strings, and h_forcast_url is the hourly
     * address built from them in onCreateView.
     */
    private String code,longi,lat,h_forcast_url;
    /**
     * The raw "hourly_forecast" array from the latest hourly reply. It stays null until a reply
     * that holds the array arrives.
     */
    private JSONArray hourlyForecast;
    // The per-minute refresh of the place's time, started by the latest UpdateUI
    private Thread clock;
    /**
     * Parsed hours for the hourly strip. A new list is created each time an hourly request starts.
     */
    ArrayList<HourlyModel>HourlyList;
    /**
     * Holds zero or one entry. onSuccess replaces it with a fresh empty list and adds the single
     * current-conditions entry only if parsing completes.
     */
    ArrayList<TempModal> TempListSecond;
    /**
     * Holds one entry for each forecast element parsed before any error. UpdateUI reads entries 0
     * through 6, so callers first require a size of seven or more.
     */
    ArrayList<ForcastModal>ForcastListSecond;

    /**
     * Inflates the layout and loads both coordinate sets. It then registers the two receivers and
     * either builds the page and requests the weather, or hides the content sections when no
     * coordinates were passed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Created first because the weather reply handler uses it for the country code lookup.
        sqlLiteDbHelper = new SqlLiteDbHelper(getContext());
        rootView = inflater.inflate(R.layout.frag_second, container, false);


        pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);



        Bundle bundle = getArguments();

        if (bundle != null) {
            // Missing keys default to the empty string, which the emptiness check on latiSecond
            // below relies on.
            latiSecond = bundle.getString("lati","");
            longiSecond = bundle.getString("longi","");
            // fragmentPosition is the database key for this page's saved place. It is used here to
            // read the stored coordinates and later to save the latest weather text.
            fragmentPosition = bundle.getString("fragmentPosition", "");
            Log.d("fragmentPosition",fragmentPosition);

            SqlLiteDbHelper db = new SqlLiteDbHelper(getActivity());
           // The returned map is read for the keys "latitude" and "longitude", both held as
           // strings.
           HashMap<String, String> hashMap=db.getLatitude(fragmentPosition);
            try {

                lat=hashMap.get("latitude");
                longi=hashMap.get("longitude");

                // A stored coordinate that is not numeric leaves h_forcast_url unset, and
                // requestHourlyWeather then has no address to ask.
                h_forcast_url = Urls.getInstance().getHourlyUrl(Double.parseDouble(lat),Double.parseDouble(longi));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
        // "INTERNET_LOST" redraws from the lists already held, and "gps" fetches the weather
        // again. Both receivers are registered with the activity each time the view is created,
        // and unregistered when it is destroyed.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("INTERNET_LOST"));
        getActivity().registerReceiver(broadcastReceiverLoctionbtn, new IntentFilter("gps"));
        // These three sections are looked up whether or not coordinates exist, because the branch
        // below may hide them.
        bottom_continer = (LinearLayout) rootView.findViewById(R.id.bottom_continer);
        listcontainer = (LinearLayout) rootView.findViewById(R.id.listcontainer);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        // Without argument coordinates the three content sections are hidden and init is not run,
        // so no views are bound and no weather request is made from here.
        if (!latiSecond.equals("")) {
            init();
        } else {
            scrollView.setVisibility(View.GONE);
            listcontainer.setVisibility(View.GONE);
            bottom_continer.setVisibility(View.GONE);

        }
        return rootView;
    }


    /**
     * Binds every view, applies the fonts, wires the two "More" links, and ends by calling
     * reqWeather. The request comes last because its handler shows the progress bar and UpdateUI
     * writes to the views bound here.
     */
    private void init() {


        moreTV = (TextView) rootView.findViewById(R.id.moreTV);
        // The underline spans the whole text, from index 0 to its length. The same spannable is
        // then set on both links.
        SpannableString content = new SpannableString("More ...");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        moreTV.setText(content);
        dayMoreTV = (TextView) rootView.findViewById(R.id.dayMoreTV);
        dayMoreTV.setText(content);


        dayMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, cityName "Oslo" and countryName "Norway" give "Oslo,Norway". Before
                // any reply has been parsed both fields are null and the text reads "null,null".
                String address = cityName + "," + countryName;
                Intent intent = new Intent(getContext().getApplicationContext(), SevenDaysDetailsActivity.class);

                intent.putExtra("city", cityName);
                intent.putExtra("address", address);
                startActivity(intent);

            }
        });



        moreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The raw hourly JSON array is passed on as a string. hourlyForecast is only set
                // after an hourly response succeeds, so a tap before that does nothing.
                if (hourlyForecast != null) {
                    startActivity(new Intent(getContext().getApplicationContext(),HourlyDetails.class).putExtra("array",hourlyForecast.toString()));
                }

            }
        });


        // The bar starts hidden; the weather handler's onStart shows it once the request begins.
        mPb = (ProgressBar) rootView.findViewById(R.id.mPb);
        mPb.setVisibility(View.INVISIBLE);
        temp_symbol = (TextView) rootView.findViewById(R.id.temp_symbol);
        temp_main = (TextView) rootView.findViewById(R.id.temp_main);
        time_current = (TextView) rootView.findViewById(R.id.time_current);
        date_current = (TextView) rootView.findViewById(R.id.date_current);
        weather_image = (ImageView) rootView.findViewById(R.id.weather_image);

        // Both fonts are loaded from assets each time init runs, which happens once per created
        // view.
        roboto_thin = Typeface.createFromAsset(getActivity().getAssets(), "roboto_thin.ttf");
        roboto_light = Typeface.createFromAsset(getActivity().getAssets(), "roboto_light.ttf");
        temp_main.setTypeface(roboto_thin);
        time_current.setTypeface(roboto_light);
        temp_symbol.setTypeface(roboto_light);


        weathr_type_tv = (TextView) rootView.findViewById(R.id.weathr_type);
        max_min_temp = (TextView) rootView.findViewById(R.id.max_min_temp);
        windspeed = (TextView) rootView.findViewById(R.id.windspeed);
        max_min_temp.setTypeface(roboto_light);
        windspeed.setTypeface(roboto_light);


        humadity_tv = (TextView) rootView.findViewById(R.id.humadity_tv);
        windchill_tv = (TextView) rootView.findViewById(R.id.windchill_tv);
        sunrise_tv = (TextView) rootView.findViewById(R.id.sunrise_tv);
        sunset_tv = (TextView) rootView.findViewById(R.id.sunset_tv);
        pressure_tv = (TextView) rootView.findViewById(R.id.pressure_tv);
        image_bottom_container = (ImageView) rootView.findViewById(R.id.image_bottom_container);
        humadity_tv.setTypeface(roboto_light);
        windchill_tv.setTypeface(roboto_light);
        sunrise_tv.setTypeface(roboto_light);
        sunset_tv.setTypeface(roboto_light);
        pressure_tv.setTypeface(roboto_light);


        // Row 1 is bound here; rows 2 to 7 follow the same pattern.
        day1 = (TextView) rootView.findViewById(R.id.day1);
        high_1 = (TextView) rootView.findViewById(R.id.high_1);
        low_1 = (TextView) rootView.findViewById(R.id.low_1);
        img_1 = (ImageView) rootView.findViewById(R.id.img_1);


        day2 = (TextView) rootView.findViewById(R.id.day2);
        high_2 = (TextView) rootView.findViewById(R.id.high_2);
        low_2 = (TextView) rootView.findViewById(R.id.low_2);
        img_2 = (ImageView) rootView.findViewById(R.id.img_2);

        day3 = (TextView) rootView.findViewById(R.id.day3);
        high_3 = (TextView) rootView.findViewById(R.id.high_3);
        low_3 = (TextView) rootView.findViewById(R.id.low_3);
        img_3 = (ImageView) rootView.findViewById(R.id.img_3);

        day4 = (TextView) rootView.findViewById(R.id.day4);
        high_4 = (TextView) rootView.findViewById(R.id.high_4);
        low_4 = (TextView) rootView.findViewById(R.id.low_4);
        img_4 = (ImageView) rootView.findViewById(R.id.img_4);

        day5 = (TextView) rootView.findViewById(R.id.day5);
        high_5 = (TextView) rootView.findViewById(R.id.high_5);
        low_5 = (TextView) rootView.findViewById(R.id.low_5);
        img_5 = (ImageView) rootView.findViewById(R.id.img_5);

        day6 = (TextView) rootView.findViewById(R.id.day6);
        high_6 = (TextView) rootView.findViewById(R.id.high_6);
        low_6 = (TextView) rootView.findViewById(R.id.low_6);
        img_6 = (ImageView) rootView.findViewById(R.id.img_6);


        day7 = (TextView) rootView.findViewById(R.id.day7);
        high_7 = (TextView) rootView.findViewById(R.id.high_7);
        low_7 = (TextView) rootView.findViewById(R.id.low_7);
        img_7 = (ImageView) rootView.findViewById(R.id.img_7);


        // Called after all views are bound, because the reply handlers and UpdateUI write to them.
        reqWeather();


    }


    /** Undoes what onCreateView and UpdateUI started for this view: the receivers and the clock. */
    @Override
    public void onDestroyView() {
        // Each unregister pairs with a register call in onCreateView. Android throws
        // IllegalArgumentException when asked to unregister a receiver that is not registered.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(broadcastReceiverLoctionbtn);
        // Interrupting the thread wakes it from its sleep. The resulting InterruptedException is
        // caught inside its run method, which ends the loop.
        if (clock != null) {
            clock.interrupt();
        }
        super.onDestroyView();
    }

    /**
     * Only logs the visibility change. It does not start, stop or refresh any request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("Visibletouser", "true");
        } else {
            Log.d("Visibletouser", "true");
        }
    }

    /**
     * Redraws from the lists already parsed, without a new request.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Broadcasted", "Broadcasted");
            // Only once a reply has filled the lists that UpdateUI reads
            if (TempListSecond != null && TempListSecond.size() > 0 && ForcastListSecond.size() >= 7) {
                UpdateUI();
            }
        }
    };

    /**
     * Fetches the weather again for the same argument coordinates. It is not gated on init having
     * run.
     */
    BroadcastReceiver broadcastReceiverLoctionbtn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Broadcasted", "broadcastReceiverLoctionbtn");



            reqWeather();


        }
    };


    /**
     * Starts the current weather request for the argument coordinates. The reply is handled by
     * WeatherResponseHandler.
     */
    protected void reqWeather() {
        RequestParams mParams = new RequestParams();
        // The YQL query selects the weather forecast for the place whose woeid matches the text
        // "(latitude,longitude)" and asks for a JSON reply. The coordinates are inserted as they
        // are, without further encoding.
        String url = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(SELECT%20woeid%20FROM%20geo.places%20WHERE%20text%3D%22("+latiSecond+"%2C"+longiSecond+")%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        Log.d("weatherUrl", url);
        // JsonHttpResponseHandler delivers its callbacks on the thread that created the handler,
        // here the main thread, so the handler may touch views.
        WebReq.Get(getActivity(), url, mParams, new WeatherResponseHandler());
    }

    
    /**
     * Handles the current weather reply. It shows and hides the progress bar, parses the channel
     * into TempListSecond and ForcastListSecond, saves the weather text, starts the time request,
     * and redraws once the lists are complete.
     */
    class WeatherResponseHandler extends JsonHttpResponseHandler {
@Override
public void onStart() {
        super.onStart();
        mPb.setVisibility(View.VISIBLE);
        }

@Override
public void onFinish() {
        super.onFinish();
        mPb.setVisibility(View.INVISIBLE);
        }

@Override
public void onFailure(int mStatusCode, Header[] headers, Throwable mThrow, JSONObject e) {
        Log.d("respons_Weathr", "OnFailue");

        mPb.setVisibility(View.INVISIBLE);
        }

@Override
public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d("respons_Weathr", "" + responseString);
        mPb.setVisibility(View.INVISIBLE);
        }

@Override
public void onSuccess(int statusCode, Header[] headers, JSONObject mResponse) {
    TempListSecond = new ArrayList<TempModal>();
    ForcastListSecond = new ArrayList<ForcastModal>();
        mPb.setVisibility(View.INVISIBLE);
        // A null or empty object skips all parsing. The check below then sees empty lists and
        // UpdateUI does not run.
        if (mResponse != null && mResponse.length() != 0) {


        Log.d("respons_Weathr", "" + mResponse.toString());
        try {

            // The data sits under query.results.channel. Any missing key throws JSONException, and
            // the catch below abandons the rest of the parse.
            JSONObject channel = mResponse.getJSONObject("query").getJSONObject("results").getJSONObject("channel");
            JSONObject location = channel.getJSONObject("location");


            cityName = location.getString("city");
            countryName = location.getString("country");

            // Maps the reply's country name to a code through the database. The time request below
            // and the minute clock in UpdateUI both append this code to the time service address.
            code = sqlLiteDbHelper.getCountryCode(countryName);

            // The time request starts here, before the rest of the reply is parsed. Its reply
            // arrives on its own and writes only the time text.
            WebReq.Get(getContext(), Urls.getInstance().timeAPI + code, null, new TimeResponseHandler());


            reginonName = location.getString("region");

            JSONObject wind = channel.getJSONObject("wind");


            // Wind values are kept as the reply's strings. UpdateUI later parses the speed as a
            // float.
            wind_chill = wind.getString("chill");
            wind_direction = wind.getString("direction");
            wind_speed = wind.getString("speed");


            JSONObject atmosphere = channel.getJSONObject("atmosphere");

            atmosphere_humidity = atmosphere.getString("humidity");
            atmosphere_pressure = atmosphere.getString("pressure");
            atmosphere_rising = atmosphere.getString("rising");
            atmosphere_visibility = atmosphere.getString("visibility");


            JSONObject astronomy = channel.getJSONObject("astronomy");

            sunrise = astronomy.getString("sunrise");
            sunset = astronomy.getString("sunset");


            JSONObject item = channel.getJSONObject("item");

            // The coordinates the service reports for the place, stored for the record only.
            latitude = item.getString("lat");
            longitude = item.getString("long");


            JSONObject condition = item.getJSONObject("condition");

            // temp is parsed as a float in UpdateUI. text picks the main icon there and is written
            // to the database just below.
            temperature = condition.getString("temp");
            weathr_type = condition.getString("text");


            // A separate helper instance is used here, apart from the field helper.
            SqlLiteDbHelper db = new SqlLiteDbHelper(getActivity());

            // An empty text is not saved, so the stored type for this position keeps its last
            // value.
            if (!weathr_type.equals("")) {
                db.updateType(weathr_type, String.valueOf(fragmentPosition));
            }

            // The loop keeps every forecast day the reply holds. UpdateUI reads only the first
            // seven.
            JSONArray forcastArray = item.getJSONArray("forecast");

            for (int i = 0; i < forcastArray.length(); i++) {


                JSONObject forcastobject = forcastArray.getJSONObject(i);

                day_name = forcastobject.getString("day");
                tem_high = forcastobject.getString("high");
                temp_low = forcastobject.getString("low");
                forcast_weather_type = forcastobject.getString("text");
                Log.d("weatherTYpe",day_name+"=="+forcast_weather_type);
                forcastModal = new ForcastModal();
                // Values are trimmed because UpdateUI passes the highs and lows to
                // Integer.valueOf, which rejects padded text such as " 72", and matches the
                // weather text exactly against the icon cases.
                forcastModal.setDay_name(day_name.trim());
                forcastModal.setForcast_weather_type(forcast_weather_type.trim());
                forcastModal.setTem_high(tem_high.trim());
                forcastModal.setTemp_low(temp_low.trim());

                ForcastListSecond.add(forcastModal);

            }


            // The current entry is built only after the whole forecast loop succeeds. An error in
            // any forecast element therefore leaves TempListSecond empty and blocks the redraw.
            tempModal = new TempModal();

            tempModal.setCityName(cityName);
            tempModal.setCountryName(countryName);
            tempModal.setReginonName(reginonName);
            tempModal.setWind_chill(wind_chill);
            tempModal.setWind_direction(wind_direction);
            tempModal.setWind_speed(wind_speed);
            tempModal.setAtmosphere_humidity(atmosphere_humidity);
            tempModal.setAtmosphere_pressure(atmosphere_pressure);
            tempModal.setAtmosphere_rising(atmosphere_rising);
            tempModal.setAtmosphere_visibility(atmosphere_visibility);
            tempModal.setSunrise(sunrise);
            tempModal.setSunset(sunset);
            tempModal.setLatitude(latitude);
            tempModal.setLongitude(longitude);
            tempModal.setTemperature(temperature);
            tempModal.setWeathr_type(weathr_type);


            // After this add TempListSecond holds exactly one entry, the one UpdateUI reads as
            // entry 0.
            TempListSecond.add(tempModal);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
        
        // UpdateUI reads one current entry and seven forecast entries, so it runs only when the
        // response held them; an empty or unparsable one leaves the page as it was.
        if (TempListSecond.size() > 0 && ForcastListSecond.size() >= 7) {
            UpdateUI();
        }
    
        }
        }

    /**
     * Sets the icon for forecast row 1 from its weather text. Matching is exact and
     * case-sensitive, so both "clear" and "Clear" are listed, and text with no matching case
     * leaves the icon as it was. For example, "Mostly Sunny" shows the clear icon.
     */
    private void imageselection1(String weathertype) {


        switch (weathertype) {

            case "Sunny":

                img_1.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                img_1.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                img_1.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                img_1.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                img_1.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                img_1.setImageResource(R.drawable.weather_icon_clouds);
                break;
            // Plain "Rain" uses the heavy rain icon, while "Freezing Rain" uses the light one.
            case "Rain":
                img_1.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                img_1.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                img_1.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                img_1.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                img_1.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                img_1.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            // "Showers" and "Scattered Showers" share one icon, as do "Rain And Snow" and "Snow
            // Showers".
            case "Showers":
                img_1.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                img_1.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                img_1.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Clear":
                img_1.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Cloudy":
                img_1.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                img_1.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Clear":
                img_1.setImageResource(R.drawable.weather_icon_clear);
                break;

            case "Fog":
                img_1.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                img_1.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


    }


    /**
     * Same mapping as imageselection1, applied to the row 2 icon, img_2.
     */
    private void imageselection2(String weathertype) {


        switch (weathertype) {

            case "Sunny":

                img_2.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                img_2.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                img_2.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                img_2.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                img_2.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                img_2.setImageResource(R.drawable.weather_icon_clouds);
                break;
            case "Rain":
                img_2.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                img_2.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                img_2.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                img_2.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                img_2.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                img_2.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            case "Showers":
                img_2.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                img_2.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                img_2.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Clear":
                img_2.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Cloudy":
                img_2.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                img_2.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Clear":
                img_2.setImageResource(R.drawable.weather_icon_clear);
                break;

            case "Fog":
                img_2.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                img_2.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


    }


    /**
     * Same mapping as imageselection1, applied to the row 3 icon, img_3.
     */
    private void imageselection3(String weathertype) {

        switch (weathertype) {

            case "Sunny":

                img_3.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                img_3.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                img_3.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                img_3.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                img_3.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                img_3.setImageResource(R.drawable.weather_icon_clouds);
                break;
            case "Rain":
                img_3.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                img_3.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                img_3.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                img_3.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                img_3.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                img_3.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            case "Showers":
                img_3.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                img_3.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                img_3.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Clear":
                img_3.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Cloudy":
                img_3.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                img_3.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Clear":
                img_3.setImageResource(R.drawable.weather_icon_clear);
                break;

            case "Fog":
                img_3.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                img_3.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


    }

    /**
     * Same mapping as imageselection1, applied to the row 4 icon, img_4.
     */
    private void imageselection4(String weathertype) {


        switch (weathertype) {

            case "Sunny":

                img_4.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                img_4.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                img_4.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                img_4.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                img_4.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                img_4.setImageResource(R.drawable.weather_icon_clouds);
                break;
            case "Rain":
                img_4.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                img_4.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                img_4.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                img_4.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                img_4.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                img_4.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            case "Showers":
                img_4.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                img_4.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                img_4.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Clear":
                img_4.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Cloudy":
                img_4.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                img_4.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Clear":
                img_4.setImageResource(R.drawable.weather_icon_clear);
                break;

            case "Fog":
                img_4.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                img_4.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


    }

    /**
     * Same mapping as imageselection1, applied to the row 5 icon, img_5.
     */
    private void imageselection5(String weathertype) {

        switch (weathertype) {

            case "Sunny":

                img_5.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                img_5.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                img_5.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                img_5.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                img_5.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                img_5.setImageResource(R.drawable.weather_icon_clouds);
                break;
            case "Rain":
                img_5.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                img_5.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                img_5.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                img_5.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                img_5.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                img_5.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            case "Showers":
                img_5.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                img_5.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                img_5.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Clear":
                img_5.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Cloudy":
                img_5.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                img_5.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Clear":
                img_5.setImageResource(R.drawable.weather_icon_clear);
                break;

            case "Fog":
                img_5.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                img_5.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


    }

    /**
     * Same mapping as imageselection1, applied to the row 6 icon, img_6.
     */
    private void imageselection6(String weathertype) {


        switch (weathertype) {

            case "Sunny":

                img_6.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                img_6.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                img_6.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                img_6.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                img_6.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                img_6.setImageResource(R.drawable.weather_icon_clouds);
                break;
            case "Rain":
                img_6.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                img_6.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                img_6.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                img_6.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                img_6.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                img_6.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            case "Showers":
                img_6.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                img_6.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                img_6.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Clear":
                img_6.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Cloudy":
                img_6.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                img_6.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Clear":
                img_6.setImageResource(R.drawable.weather_icon_clear);
                break;

            case "Fog":
                img_6.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                img_6.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


    }

    /**
     * Same mapping as imageselection1, applied to the row 7 icon, img_7.
     */
    private void imageselection7(String weathertype) {


        switch (weathertype) {

            case "Sunny":

                img_7.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                img_7.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                img_7.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                img_7.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                img_7.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                img_7.setImageResource(R.drawable.weather_icon_clouds);
                break;
            case "Rain":
                img_7.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                img_7.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                img_7.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                img_7.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                img_7.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                img_7.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            case "Showers":
                img_7.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                img_7.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                img_7.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Clear":
                img_7.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Mostly Cloudy":
                img_7.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                img_7.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Clear":
                img_7.setImageResource(R.drawable.weather_icon_clear);
                break;

            case "Fog":
                img_7.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                img_7.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


    }

    /**
     * Handles the time service reply. It takes the first zone's timestamp and writes it to
     * time_current in the 12-hour or 24-hour style chosen in the preferences.
     */
    class TimeResponseHandler extends JsonHttpResponseHandler {
        
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);


            try {
                // Only the first zone is read. An empty "zones" array makes getJSONObject(0) throw
                // JSONException, which is caught below with no change to the view.
                JSONArray zones = response.getJSONArray("zones");

                timestamp = zones.getJSONObject(0).getString("timestamp");


                // Any stored value other than "12" selects the 24-hour style.
                timeFormat = pref.getString("timeformat", "12");
                if (timeFormat.equals("12")) {

                    if (timestamp != null) {

                        // The timestamp is in seconds and Date takes milliseconds, hence the
                        // multiplication by 1000. For example, a timestamp of 3600 shows "1:00 AM"
                        // here and "01:00" in the 24-hour branch.
                        Date mdate = new Date(Long.parseLong(timestamp) * 1000L);

                        DateFormat format = new SimpleDateFormat("h:mm a");
                        // Formatting in UTC keeps the device's own time zone from shifting the
                        // value.
                        format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                        time_current.setText(format.format(mdate));
                    }

                } else {
                    if (timestamp != null) {

                        Date mdate = new Date(Long.parseLong(timestamp) * 1000L);

                        DateFormat format = new SimpleDateFormat("HH:mm");
                        format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                        time_current.setText(format.format(mdate));
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
    /**
     * The last time style read from the preferences, either "12" or another stored value.
     */
    private String timeFormat;

     /**
      * Draws the page from TempListSecond entry 0 and ForcastListSecond entries 0 to 6, so it
      * needs one current entry and seven forecast entries. It also starts the hourly request and
      * restarts the minute clock.
      */
     public void UpdateUI() {

         // Runs on every redraw, including those triggered by the INTERNET_LOST broadcast, so the
         // hourly strip is fetched again each time.
         requestHourlyWeather();

        // Unit symbols added after every shown temperature.
        String farahanheight = "℉";
        String centigrage = "℃";

        // The text is trimmed so it matches the cases below exactly. The same icon is then set on
        // both the main image and the bottom image.
        weather_type = TempListSecond.get(0).getWeathr_type().toString().trim();

        switch (weather_type) {

            // "Clear" has no break and runs on into "Sunny", which sets the same two clear icons.
            case "Clear":
                weather_image.setImageResource(R.drawable.weather_icon_clear);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clear);

            case "Sunny":

                weather_image.setImageResource(R.drawable.weather_icon_clear);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clear);

                break;

            case "Cloudy":
                weather_image.setImageResource(R.drawable.weather_icon_clouds_multiple);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Mostly Sunny":

                weather_image.setImageResource(R.drawable.weather_icon_clear);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clear);

                break;
            case "Thunderstorms":
                weather_image.setImageResource(R.drawable.weather_icon_thunder);
                image_bottom_container.setImageResource(R.drawable.weather_icon_thunder);
                break;
            case "Scattered Showers":
                weather_image.setImageResource(R.drawable.weather_icon_scatered_showers);
                image_bottom_container.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Partly Cloudy":
                weather_image.setImageResource(R.drawable.weather_icon_clouds);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clouds);
                break;
            case "Rain":
                weather_image.setImageResource(R.drawable.weather_icon_rain_heavy);
                image_bottom_container.setImageResource(R.drawable.weather_icon_rain_heavy);
                break;
            case "Rain And Snow":
                weather_image.setImageResource(R.drawable.weather_icon_snow_rain);
                image_bottom_container.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Wintry Mix":
                weather_image.setImageResource(R.drawable.weather_icon_wintry_mix);
                image_bottom_container.setImageResource(R.drawable.weather_icon_wintry_mix);
                break;
            case "Freezing Rain":
                weather_image.setImageResource(R.drawable.weather_icon_rain_light);
                image_bottom_container.setImageResource(R.drawable.weather_icon_rain_light);
                break;
            case "Snow":
                weather_image.setImageResource(R.drawable.weather_icon_snow);
                image_bottom_container.setImageResource(R.drawable.weather_icon_snow);
                break;
            case "Scattered Snow Showers":
                weather_image.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                image_bottom_container.setImageResource(R.drawable.weather_icon_snow_showers_scattered);
                break;
            case "Showers":
                weather_image.setImageResource(R.drawable.weather_icon_scatered_showers);
                image_bottom_container.setImageResource(R.drawable.weather_icon_scatered_showers);
                break;
            case "Scattered Thunderstorms":
                weather_image.setImageResource(R.drawable.weather_icon_thunder_multiple);
                image_bottom_container.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            case "clear":
                weather_image.setImageResource(R.drawable.weather_icon_clear);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clear);
                break;
            case "Mostly Clear":
                weather_image.setImageResource(R.drawable.weather_icon_clear);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clear);
                break;
            case "Mostly Cloudy":
                weather_image.setImageResource(R.drawable.weather_icon_clouds_multiple);
                image_bottom_container.setImageResource(R.drawable.weather_icon_clouds_multiple);
                break;
            case "Snow Showers":
                weather_image.setImageResource(R.drawable.weather_icon_snow_rain);
                image_bottom_container.setImageResource(R.drawable.weather_icon_snow_rain);
                break;
            case "Fog":
                weather_image.setImageResource(R.drawable.weather_icon_fog);
                image_bottom_container.setImageResource(R.drawable.weather_icon_fog);
                break;

            case "Scattered Thundershowers":
                weather_image.setImageResource(R.drawable.weather_icon_thunder_multiple);
                image_bottom_container.setImageResource(R.drawable.weather_icon_thunder_multiple);
                break;
            default:
                break;

        }


        // Temperature unit from the preferences: "c" converts the reply's values, and "f" shows
        // them as given.
        String temperatureUnit = pref.getString("temp", "c");
        int temp, temp_max, temp_min, windSpeed;

        // The key is spelled "distnace", so any change to it must match wherever the preference is
        // written.
        if (pref.getString("distnace", "km").equals("km")) {
            // The speed is rounded, multiplied by 1.609344, and rounded again. For example, "6.2"
            // rounds to 6, and 6 × 1.609344 = 9.66, which is shown as "Wind: 10 km/h".
            windSpeed = Math.round(Float.valueOf(TempListSecond.get(0).getWind_speed()));
            float km = windSpeed * 1.609344f;
            int pureKM = Math.round(km);
            windspeed.setText("Wind: " + pureKM + " km/h");
        } else {
            windSpeed = Math.round(Float.valueOf(TempListSecond.get(0).getWind_speed()));
            // Any distance setting other than "km" shows the rounded raw value with an "m/h"
            // label.
            windspeed.setText("Wind: " + windSpeed + " m/h");

        }


        // The current temperature is rounded before conversion, so "71.6" is passed on as 72 to
        // GlobalClass.convertFahrenheitToCelcius.
        if (temperatureUnit.equals("c") ) {

            String t = TempListSecond.get(0).getTemperature();
                temp = GlobalClass.convertFahrenheitToCelcius(Math.round(Float.valueOf(t)));
            temp_main.setText(String.valueOf(temp));
            // Max and Min are today's forecast high and low (entry 0), in the unit of the day rows.
            temp_max = GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(0).getTem_high()));
            temp_min = GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(0).getTemp_low()));
            max_min_temp.setText("Max: " + temp_max + " " + centigrage + "  " + "Min: " + temp_min + " " + centigrage);
            temp_symbol.setText(centigrage);
        } else {
            // Only "f" fills the temperature views here. Any other stored unit leaves the main
            // temperature, max/min and symbol views unchanged.
            if (temperatureUnit.equals("f")) {

                temp = Math.round(Float.valueOf(TempListSecond.get(0).getTemperature()));
                temp_main.setText(String.valueOf(temp));
                temp_max = Integer.valueOf(ForcastListSecond.get(0).getTem_high());
                temp_min = Integer.valueOf(ForcastListSecond.get(0).getTemp_low());
                max_min_temp.setText("Max: " + temp_max + " " + farahanheight + "  " + "Min: " + temp_min + " " + farahanheight);
                temp_symbol.setText(farahanheight);
            }
        }
        // Refresh the local time of the location once a minute, in place of the previous refresh
        if (clock != null) {
            clock.interrupt();
        }
        // The loop sleeps before each request, so the first refresh comes one minute after a
        // redraw. The request itself is posted to the main thread because the time handler writes
        // to a view.
        clock = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(60000);
                        // Once the page is detached getActivity returns null. The resulting
                        // NullPointerException is caught below and ends the loop.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // countryName and code are set by the same reply, so a null
                                // country means no reply has been parsed yet and there is no code
                                // to ask for.
                                if (countryName != null) {
                                    WebReq.Get(getContext(), Urls.getInstance().timeAPI + code, null, new TimeResponseHandler());
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        };

        clock.start();
        // The date comes from the device's clock and time zone, not from the place's local time,
        // and uses a short day name, a colon, then day/month/year.
        String date = new SimpleDateFormat("EE :dd/MM/yyyy").format(new Date());
        date_current.setText(date);


        // These details are shown as the raw strings from the reply, with no unit conversion.
        weathr_type_tv.setText(TempListSecond.get(0).getWeathr_type());
        humadity_tv.setText(TempListSecond.get(0).getAtmosphere_humidity());
        windchill_tv.setText(TempListSecond.get(0).getWind_chill());
        sunrise_tv.setText(TempListSecond.get(0).getSunrise());
        sunset_tv.setText(TempListSecond.get(0).getSunset());
        pressure_tv.setText(TempListSecond.get(0).getAtmosphere_pressure());


        // Only "c" converts the day rows. Any other unit, including values other than "f", shows
        // the raw values with the ℉ symbol.
        if (temperatureUnit.equals("c")) {


            day1.setText(ForcastListSecond.get(0).getDay_name() + " " + centigrage);
            day2.setText(ForcastListSecond.get(1).getDay_name() + " " + centigrage);
            day3.setText(ForcastListSecond.get(2).getDay_name() + " " + centigrage);
            day4.setText(ForcastListSecond.get(3).getDay_name() + " " + centigrage);
            day5.setText(ForcastListSecond.get(4).getDay_name() + " " + centigrage);
            day6.setText(ForcastListSecond.get(5).getDay_name() + " " + centigrage);
            day7.setText(ForcastListSecond.get(6).getDay_name() + " " + centigrage);


            // Each high and low is parsed as an integer and then converted, so text that is not a
            // plain integer throws NumberFormatException here.
            high_1.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(0).getTem_high())) + " " + centigrage);
            high_2.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(1).getTem_high())) + " " + centigrage);
            high_3.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(2).getTem_high())) + " " + centigrage);
            high_4.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(3).getTem_high())) + " " + centigrage);
            high_5.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(4).getTem_high())) + " " + centigrage);
            high_6.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(5).getTem_high())) + " " + centigrage);
            high_7.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(6).getTem_high())) + " " + centigrage);

            low_1.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(0).getTemp_low())) + " " + centigrage);
            low_2.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(1).getTemp_low())) + " " + centigrage);
            low_3.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(2).getTemp_low())) + " " + centigrage);
            low_4.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(3).getTemp_low())) + " " + centigrage);
            low_5.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(4).getTemp_low())) + " " + centigrage);
            low_6.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(5).getTemp_low())) + " " + centigrage);
            low_7.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(ForcastListSecond.get(6).getTemp_low())) + " " + centigrage);

        } else {

            // Raw values from the reply, shown with the ℉ symbol.
            day1.setText(ForcastListSecond.get(0).getDay_name() + " " + farahanheight);
            high_1.setText(ForcastListSecond.get(0).getTem_high() + " " + farahanheight);
            low_1.setText(ForcastListSecond.get(0).getTemp_low() + " " + farahanheight);

            day2.setText(ForcastListSecond.get(1).getDay_name() + " " + farahanheight);
            high_2.setText(ForcastListSecond.get(1).getTem_high() + " " + farahanheight);
            low_2.setText(ForcastListSecond.get(1).getTemp_low() + " " + farahanheight);

            day3.setText(ForcastListSecond.get(2).getDay_name() + " " + farahanheight);
            high_3.setText(ForcastListSecond.get(2).getTem_high() + " " + farahanheight);
            low_3.setText(ForcastListSecond.get(2).getTemp_low() + " " + farahanheight);

            day4.setText(ForcastListSecond.get(3).getDay_name() + " " + farahanheight);
            high_4.setText(ForcastListSecond.get(3).getTem_high() + " " + farahanheight);
            low_4.setText(ForcastListSecond.get(3).getTemp_low() + " " + farahanheight);

            day5.setText(ForcastListSecond.get(4).getDay_name() + " " + farahanheight);
            high_5.setText(ForcastListSecond.get(4).getTem_high() + " " + farahanheight);
            low_5.setText(ForcastListSecond.get(4).getTemp_low() + " " + farahanheight);

            day6.setText(ForcastListSecond.get(5).getDay_name() + " " + farahanheight);
            high_6.setText(ForcastListSecond.get(5).getTem_high() + " " + farahanheight);
            low_6.setText(ForcastListSecond.get(5).getTemp_low() + " " + farahanheight);

            day7.setText(ForcastListSecond.get(6).getDay_name() + " " + farahanheight);
            high_7.setText(ForcastListSecond.get(6).getTem_high() + " " + farahanheight);
            low_7.setText(ForcastListSecond.get(6).getTemp_low() + " " + farahanheight);

        }



        // Each call sets only its own row's icon, so the order of these calls does not affect the
        // result.
        imageselection7(ForcastListSecond.get(6).getForcast_weather_type().toString());
        imageselection1(ForcastListSecond.get(0).getForcast_weather_type().toString());

        imageselection2(ForcastListSecond.get(1).getForcast_weather_type().toString());

        imageselection3(ForcastListSecond.get(2).getForcast_weather_type().toString());

        imageselection4(ForcastListSecond.get(3).getForcast_weather_type().toString());

        imageselection5(ForcastListSecond.get(4).getForcast_weather_type().toString());

        imageselection6(ForcastListSecond.get(5).getForcast_weather_type().toString());

    

    }
    /**
     * Handles the hourly reply. It builds HourlyList from "hourly_forecast", keeps the raw array
     * for the hourly details screen, and fills the horizontal strip.
     */
    class HourlyResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            mPb.setVisibility(View.VISIBLE);
            // The list is recreated at the start of each request. A strip drawn from an earlier
            // reply keeps its own adapter until a new one is set.
            HourlyList = new ArrayList<HourlyModel>();

        }

        @Override
        public void onFinish() {
            super.onFinish();
            mPb.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(int mStatusCode, Header[] headers, Throwable mThrow, JSONObject e) {
            Log.d("respons_Weathr_Hourly", "OnFailue");
            mPb.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Log.d("respons_Weathr_Hourly", "" + responseString);
            mPb.setVisibility(View.INVISIBLE);
        }



        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject mResponse) {

            mPb.setVisibility(View.INVISIBLE);
            if (mResponse != null && mResponse.length() != 0) {
                Log.d("respons_Weathr_Hourly", "" + mResponse.toString());

                try {

                    // Each hour supplies its display time ("civil"), its hour, its metric and
                    // English temperatures, and an icon address.
                    hourlyForecast = mResponse.getJSONArray("hourly_forecast");
                    for (int i = 0; i < hourlyForecast.length(); i++) {


                        JSONObject object_hourly = hourlyForecast.getJSONObject(i);

                        // civil is the display time and hour is stored as the 24-hour value. Both
                        // come from the same FCTTIME object.
                        String time = object_hourly.getJSONObject("FCTTIME").getString("civil");

                        String time24 = object_hourly.getJSONObject("FCTTIME").getString("hour");

                        // Both temperature scales are kept, so the adapter can pick one without
                        // converting.
                        String tempC = object_hourly.getJSONObject("temp").getString("metric");
                        String tempF = object_hourly.getJSONObject("temp").getString("english");
                        String url = object_hourly.getString("icon_url");


                       HourlyModel hourlyModel=new HourlyModel();

                        hourlyModel.setTimeNow(time);
                        hourlyModel.setTempC(tempC);
                        hourlyModel.setTempF(tempF);
                        hourlyModel.setImageUrl(url);
                        hourlyModel.setTimeNow24(time24);

                        // Hours parsed before a JSONException stay in the list, so a partly valid
                        // reply still fills part of the strip.
                        HourlyList.add(hourlyModel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The strip is found by the id cardView and scrolls horizontally.
                RecyclerView MyRecyclerView = (RecyclerView)rootView.findViewById(R.id.cardView);
                MyRecyclerView.setHasFixedSize(true);
                LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getActivity());
                MyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Set CustomAdapter as the adapter for RecyclerView.
                if (MyRecyclerView !=null & HourlyList.size()>0) {
                    MyRecyclerView.setAdapter(new HourlyRecyclerAdapter(getActivity(),HourlyList));
                }
                // The layout manager is set on every successful reply, after the adapter.
                MyRecyclerView.setLayoutManager(MyLayoutManager);
            }

        }

    }

     /**
      * Starts the hourly request through HourlyResponseHandler when the GPS check passes.
      * Otherwise it does nothing and the strip keeps its last content.
      */
     protected void requestHourlyWeather() {


        // Hourly data is fetched only when the GPS check passes, for this page's own stored
        // coordinates: onCreateView built h_forcast_url from them.
        if (GlobalClass.checkGPS(getActivity())) {
            RequestParams mParams = new RequestParams();
            // h_forcast_url is built once in onCreateView from the stored coordinates. A later
            // change to those coordinates takes effect only when the view is created again.
            WebReq.Get(getActivity(),h_forcast_url, mParams, new HourlyResponseHandler());


        }
    }





}
