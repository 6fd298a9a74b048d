/*
 * Shows the current weather, a seven-day forecast and an hourly strip for the device's location,
 * using two web requests whose results are kept in MyService's static lists. When the view is
 * created, init binds the views and registers two broadcast receivers. It also starts a thread
 * that checks every two seconds for a nonzero MyService longitude; once it finds one, it sends the
 * hourly and daily requests and stops. WeatherResponseHandler parses the daily reply into TempList
 * and ForcastList and then, through a short timer, calls UpdateUI. UpdateUI redraws everything
 * from those lists using the unit and clock settings stored in "MyPref", and sends a fresh hourly
 * request each time. HourlyResponseHandler fills HourlyList and the horizontal RecyclerView, and
 * keeps the raw hourly array for the hourly details screen.
 */
package com.velnovik.weather.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.velnovik.weather.Activities.SevenDaysDetailsActivity;
import com.velnovik.weather.Adapters.HourlyRecyclerAdapter;
import com.velnovik.weather.Constant.Urls;
import com.velnovik.weather.FragmantMain;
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
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFirst extends Fragment{
	/**
	 * Settings store "MyPref", opened in onCreateView. UpdateUI reads its "temp", "distnace" and
	 * "timeformat" keys on every redraw.
	 */
	SharedPreferences pref;
	/**
	 * Request code with value 7. onActivityResult below branches on the result code only and never
	 * compares this value.
	 */
	public int GPS_SETTINGS = 7;
	View rootView;
	/**
	 * Spinner shown while a request runs. Each handler's onStart makes it visible, and its
	 * onSuccess, onFailure and onFinish hide it again.
	 */
	ProgressBar mPb;
	
	/**
	 * Loaded from assets in init. The thin face goes on the large temperature and the light face
	 * on the smaller text views.
	 */
	Typeface roboto_light,roboto_thin;
	TextView temp_symbol, temp_main;
	TextView windchill_tv, sunrise_tv, sunset_tv, pressure_tv;
	ImageView image_bottom_container;
	/**
	 * Scratch fields written one by one while WeatherResponseHandler parses a reply, then copied
	 * into a TempModal or ForcastModal. cityName, countryName and regionName also gate both More
	 * links: init sets them to "", and neither link opens anything until all three are non-empty.
	 */
	String weathr_type, wind_chill, wind_direction, wind_speed,cityName
		, countryName, regionName, sunrise, 
		sunset, latitude, longitude, tem_high, temp_low,
		 temperature, forcast_weather_type, day_name,atmosphere_humidity,atmosphere_pressure,atmosphere_rising,atmosphere_visibility;
	 TextView weathr_type_tv,max_min_temp,windspeed,time_current,date_current,humadity_tv;

	LocationRequest mLocationRequest;
	com.google.android.gms.common.api.PendingResult<LocationSettingsResult> result;
	
	private TextView moreTV;
	private TextView high_1, low_1;
	private ImageView img_1;
	private TextView high_2, low_2;
	private ImageView img_2;
	private TextView high_3, low_3;
	private ImageView img_3;
	private TextView high_4, low_4;
	private ImageView img_4;
	private TextView high_5, low_5;
	private ImageView img_5;
	private TextView high_6, low_6;
	private ImageView img_6;
	private TextView high_7, low_7;
	private ImageView img_7;

	private TextView dayMoreTV;
	private TextView day1;
	private TextView day2;
	private TextView day3;
	private TextView day4;
	private TextView day5;
	private TextView day6;
	private TextView day7;

	
	RelativeLayout mrootLayout;
	/**
	 * Poll thread started by init. It stops itself once MyService has a location, or when
	 * onDestroyView interrupts it.
	 */
	Thread threadrequestService;
	// The per-minute clock of the latest UpdateUI
	Thread clock;
	/**
	 * Holds the most recent CountDownTimer started by WeatherResponseHandler.onSuccess; each
	 * successful reply assigns a new one here.
	 */
	CountDownTimer timer;
	ScrollView scrollView;

	/**
	 * Banner ad view and its request, built and loaded in onCreateView each time the view is
	 * created.
	 */
	private AdView mAdView;
	private AdRequest adRequest;
    /**
     * The last forecast and current-conditions models built while parsing. The same objects are
     * also added to MyService's lists, so later changes to them show up there too.
     */
    ForcastModal forcastModal;
	TempModal tempModal;

    /**
     * Puts the given text in the arguments Bundle under key "msg". The framework recreates
     * fragments through the no-argument constructor, so data must travel in the Bundle rather than
     * through constructor parameters.
     */
    public static FragmentFirst newInstance(String text) {
		FragmentFirst f = new FragmentFirst();
		Bundle b = new Bundle();
		b.putString("msg", text);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container itself.
		rootView = inflater.inflate(R.layout.frag_first, container, false);
		// Mobile Ads is initialised with the app id resource before the banner's first load. This
		// runs again whenever the view is recreated.
		MobileAds.initialize(getActivity(), getResources().getString(R.string.APP_ID));

		mAdView = (AdView) rootView.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The listener only logs a successful load; a failed load gets no special handling in this
		// class.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d("response", "Ad loaded");
			}
		});

		// pref must be set before init runs. init registers the receivers, and the INTERNET_LOST
		// receiver calls UpdateUI, which reads pref.
		pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		init();


		
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/** Undoes what init and UpdateUI started for this view: the receivers, the poll and the clock. */
	@Override
	public void onDestroyView() {
		// Each unregister pairs with a register in init. Unregistering a receiver that is not
		// registered throws IllegalArgumentException, so this relies on init having run for this
		// view.
		getActivity().unregisterReceiver(broadcastReceiver);
		getActivity().unregisterReceiver(broadcastReceiverLoctionbtn);
		// threadrequestService is non-null here because init always starts it. Interrupting it
		// after it has already stopped has no effect.
		threadrequestService.interrupt();
		if (clock != null) {
			clock.interrupt();
		}
		super.onDestroyView();
	}

	private void init() {

	// Clearing the three names disables both More links until a daily reply fills them again.
	regionName="";
		countryName="";
		cityName="";

		moreTV = (TextView) rootView.findViewById(R.id.moreTV);
		SpannableString content = new SpannableString("More ...");
		// The underline spans the whole text, from index 0 to its length. The same styled text is
		// then set on the seven-day link too.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		moreTV.setText(content);

		dayMoreTV = (TextView) rootView.findViewById(R.id.dayMoreTV);
		dayMoreTV.setText(content);

		// Opens the seven-day screen once a daily reply has set the location names. Unlike the
		// hourly link, it does not need an hourly reply.
		dayMoreTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!cityName.equals("") && !countryName.equals("") && !regionName.equals("")){

					// The address is "city,country,region" with no spaces. The city also goes
					// alone under the "city" extra.
					String address=cityName+","+countryName+","+regionName;

					Intent intent =new Intent(getContext().getApplicationContext(), SevenDaysDetailsActivity.class);
					intent.putExtra("city",cityName);
                                intent.putExtra("address",address);
					startActivity(intent);

				}
			}
		});

		moreTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hourlyForecast is set only by a successful hourly response, so a tap before one
				// arrives does nothing.
				if(!cityName.equals("") && !countryName.equals("") && !regionName.equals("") && hourlyForecast!=null){

					String address=cityName+","+countryName+","+regionName;

					// The hourly array travels as its JSON text, because Intent extras cannot
					// carry a JSONArray object directly.
					Intent intent =new Intent(getContext().getApplicationContext(), HourlyDetails.class);
					intent.putExtra("array",hourlyForecast.toString());
					intent.putExtra("address",address);
					startActivity(intent);

				}
			}
		});

		mPb = (ProgressBar) rootView.findViewById(R.id.mPb);
        // Hidden until a request's onStart shows it.
        mPb.setVisibility(View.INVISIBLE);


		temp_symbol = (TextView) rootView.findViewById(R.id.temp_symbol);
		temp_main = (TextView) rootView.findViewById(R.id.temp_main);
		time_current = (TextView) rootView.findViewById(R.id.time_current);
		date_current = (TextView) rootView.findViewById(R.id.date_current);
		weather_image = (ImageView) rootView.findViewById(R.id.weather_image);
		// Both fonts come from the assets folder. createFromAsset throws if a file is absent, so
		// the files must ship under these exact names.
		roboto_thin = Typeface.createFromAsset(getActivity().getAssets(),"roboto_thin.ttf");
		roboto_light = Typeface.createFromAsset(getActivity().getAssets(),"roboto_light.ttf");
		temp_main.setTypeface(roboto_thin);

		time_current.setTypeface(roboto_light);
		temp_symbol.setTypeface(roboto_light);
		weathr_type_tv = (TextView) rootView.findViewById(R.id.weathr_type);
			scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		max_min_temp = (TextView) rootView.findViewById(R.id.max_min_temp);
		windspeed = (TextView) rootView.findViewById(R.id.windspeed);
		max_min_temp.setTypeface(roboto_light);
		windspeed.setTypeface(roboto_light);
		humadity_tv = (TextView) rootView.findViewById(R.id.humadity_tv);

		windchill_tv = (TextView) rootView.findViewById(R.id.windchill_tv);
		sunrise_tv = (TextView) rootView.findViewById(R.id.sunrise_tv);
		sunset_tv = (TextView) rootView.findViewById(R.id.sunset_tv);
		pressure_tv = (TextView) rootView.findViewById(R.id.pressure_tv);
		image_bottom_container = (ImageView) rootView.findViewById(R.id.image_bottom_container) ;

		humadity_tv.setTypeface(roboto_light);
		windchill_tv.setTypeface(roboto_light);
		sunrise_tv.setTypeface(roboto_light);
		sunset_tv.setTypeface(roboto_light);
		pressure_tv.setTypeface(roboto_light);

		// Receivers are registered on the Activity each time the view is created, and unregistered
		// when it is destroyed.
		getActivity().registerReceiver(broadcastReceiver, new IntentFilter(
				"INTERNET_LOST"));
		
		// The "gps" broadcast triggers a new daily request, while the "INTERNET_LOST" one
		// registered above redraws from the stored lists.
		getActivity().registerReceiver(broadcastReceiverLoctionbtn, new IntentFilter(
				"gps"));
		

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
		
		// Poll until the service has a location, then request the weather once
	threadrequestService=	new Thread() {  
			    @Override
			    public void run() {
			        try {
			            // The loop ends when interrupted. Any exception from sleep or from posting
			            // also leaves it, since the catch below is empty.
			            while (!isInterrupted()) {
			                // The check waits two seconds before running, so even when a location
			                // is already known, the first requests leave about 2 s after init.
			                Thread.sleep(2000);
			                // Each check runs on the UI thread, so the requests start from there
			                // and the response handlers may touch views.
			                getActivity().runOnUiThread(new Runnable() {
			                    @Override
			                    public void run() {
			                    	// A longitude of exactly 0 counts as "no location yet"; the
			                    	// latitude is not checked at all.
			                    	if(MyService.longitude_1!=0)
			                    	{
			                        requestHourlyWeather();
			                    	reqDailyWeather();
			                    	// The interrupt is sent from the UI thread. It wakes the poll
			                    	// thread's sleep with InterruptedException, or fails the
			                    	// isInterrupted test, so the requests are sent once.
			                    	threadrequestService.interrupt();
			                    	}
			                    }
			                });
			            }
			        } catch (Exception e) {   
			        }   
			    }
			};
			// Started last, after the views and receivers are bound, because its requests lead to
			// UpdateUI, which writes to those views.
			threadrequestService.start();
	
	
	}

	/**
	 * Returns true when any network reported by getAllNetworkInfo has the type name WIFI or MOBILE
	 * (compared case-insensitively) and is connected. Other network types never make it true.
	 */
	public boolean isOnline() {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		// Several networks may be listed; a single connected WIFI or MOBILE entry is enough.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}


	/**
	 * Reacts to the "gps" broadcast by sending a daily request. reqDailyWeather does nothing
	 * unless GlobalClass.checkGPS passes, and any exception is printed and dropped.
	 */
	BroadcastReceiver broadcastReceiverLoctionbtn = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("Broadcasted", "broadcastReceiverLoctionbtn");
			try{
				reqDailyWeather();
			}catch(Exception e)
			{
				e.printStackTrace();
				
			}
			
		}
	};
	
	/**
	 * Reacts to "INTERNET_LOST" by redrawing from whatever MyService already holds, without a new
	 * daily request. UpdateUI still sends an hourly one.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("Broadcasted", "broadcastReceiver");
			try{
			// If UpdateUI throws, for example because the lists hold fewer entries than it reads,
			// the catch skips the RecyclerView step. Fields set before the failure keep their new
			// values.
			UpdateUI();
			// The RecyclerView is looked up again on each broadcast rather than kept in a field.
			RecyclerView MyRecyclerView = (RecyclerView) rootView.findViewById(R.id.cardView);
			MyRecyclerView.setHasFixedSize(true);

			LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getActivity());
			MyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


			// The adapter is replaced only when HourlyList has entries, so an empty list leaves
			// the previous hourly cards on screen.
			if (MyRecyclerView != null & MyService.HourlyList.size() > 0) {

				MyRecyclerView.setAdapter(new HourlyRecyclerAdapter(getActivity(), MyService.HourlyList));
			}
			// A new horizontal layout manager is attached on every broadcast, after the adapter.
			MyRecyclerView.setLayoutManager(MyLayoutManager);

			}catch(Exception e)
			{
				e.printStackTrace();
			
			}

			
		}
	};

	/**
	 * Main condition icon. It is found in init and set by UpdateUI's switch, together with
	 * image_bottom_container.
	 */
	ImageView weather_image;

	

	/**
	 * Sends the daily request for MyService's current coordinates when GlobalClass.checkGPS
	 * passes, and otherwise does nothing. The reply goes to WeatherResponseHandler.
	 */
	protected void reqDailyWeather() {

		if(GlobalClass.checkGPS(getActivity()))
		{
			RequestParams mParams = new RequestParams();
			// The coordinates are placed into the query text as "(latitude,longitude)" in
			// percent-encoded form. The query looks up the place at that point, selects its
			// forecast and asks for JSON.
			String url="https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(SELECT%20woeid%20FROM%20geo.places%20WHERE%20text%3D%22("
					+MyService.latitude_1+"%2C"+MyService.longitude_1+")%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";


			Log.d("weatherUrl",url);
			// The parameters are empty because the whole query is already in the URL.
			WebReq.Get(getActivity(), url, mParams,
					new WeatherResponseHandler());
		}


	}

	/**
	 * Redraws every field from MyService.TempList.get(0) and ForcastList entries 0 to 6, reading
	 * the unit, distance and clock settings from prefs each time. Apart from the weather type,
	 * these reads are unguarded, so this method needs at least one TempList entry and seven
	 * ForcastList entries. It also starts a fresh hourly request and a new per-minute clock thread
	 * on every call, in place of the previous one.
	 */
	public void UpdateUI() {

		// This runs first, so every redraw also refreshes the hourly strip; the request is sent
		// even if a later line of this method throws.
		requestHourlyWeather();

		
		// city_tv is static on FragmantMain, so this writes to that view directly. It shows
		// "city,country", or just "," before any daily reply has set the names.
		FragmantMain.city_tv.setText(cityName+","+countryName);
		// The degree-Fahrenheit and degree-Celsius signs, written as Unicode escapes.
		String farahanheight="\u2109";
		String centigrage="\u2103";
		// Stays "Clear" when TempList is empty or its weather type is null, because the catch
		// leaves this default untouched.
		String weather_type="Clear";
		try{
		  weather_type=MyService.TempList.get(0).getWeathr_type().trim();
		}catch(Exception e)
		{
			
		}

		Log.d("Weathertypee",weather_type);

		// Matching is exact and case-sensitive after trimming, so "clear" and "Clear" are separate
		// cases. "Clear" runs on into "Sunny", which sets the same icons. A type with no case
		// leaves both icons unchanged.
		switch (weather_type) {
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

		}
		// Defaults apply when a key was never saved: "c", "km" and "12". The distance key is
		// spelled "distnace", so writers of this setting must use the same spelling.
		String temperatureUnit=pref.getString("temp","c");
		String distanceUnit=pref.getString("distnace","km");
		String timeFormat=pref.getString("timeformat","12");






		// Any distance setting other than "km" takes the else branch, which shows the rounded raw
		// speed labelled "m/h".
		if(distanceUnit.equals("km"))
		{
			// The speed is rounded before converting and the product rounded again. For example,
			// "7.6" becomes 8, and 8 × 1.609344 = 12.87 is shown as 13 km/h; converting first
			// would give 12.23, shown as 12. A non-numeric speed throws NumberFormatException.
			int windSpeed=(Math.round(Float.valueOf(MyService.TempList.get(0).getWind_speed())));
			float km=(windSpeed*(1.609344f));
			int  pureKM=(Math.round(km));
			windspeed.setText("Wind: "+pureKM+" km/h");

		}
	else
	{
		int windSpeed=(Math.round(Float.valueOf(MyService.TempList.get(0).getWind_speed())));
		windspeed.setText("Wind: "+windSpeed+" m/h");
	}



		// The stored temperature is treated as Fahrenheit and rounded first, as in the "f" branch.
		// Max and Min are today's forecast high and low (ForcastList entry 0), in the unit of the
		// day rows below. A unit setting other than "c" or "f" leaves these views unchanged.
		if(temperatureUnit.equals("c"))
		{
			// The current temperature goes through Float.valueOf and may be fractional. The high
			// and low use Integer.valueOf, so they must be whole-number strings or this branch
			// throws.
			String t = MyService.TempList.get(0).getTemperature();
			int temp = GlobalClass.convertFahrenheitToCelcius(Math.round(Float.valueOf(t)));
			temp_main.setText(String.valueOf(temp));
			int temp_max=GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(0).getTem_high()));
			int temp_min=GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(0).getTemp_low()));
			max_min_temp.setText("Max: "+temp_max+" "+centigrage+"  Min: "+temp_min+" "+centigrage);
			temp_symbol.setText(centigrage);



		}
		else if(temperatureUnit.equals("f"))
		{
			// The current temperature is rounded: "71.6" shows as 72 and "71.4" as 71. The high
			// and low appear as the integers parsed from the forecast.
			int temp = (Math.round(Float.valueOf(MyService.TempList.get(0).getTemperature())));
			temp_main.setText(String.valueOf(temp));
			int temp_max=Integer.valueOf(MyService.ForcastList.get(0).getTem_high());
			int temp_min=Integer.valueOf(MyService.ForcastList.get(0).getTemp_low());
			max_min_temp.setText("Max: "+temp_max+" "+farahanheight+"  Min: "+temp_min+" "+farahanheight);
			temp_symbol.setText(farahanheight);
		}






		// Stops the previous clock before creating a new one, so only the latest thread updates
		// time_current. With a format other than "12" or "24", no new clock starts and the time
		// text is left as it was.
		if (clock != null) {
			clock.interrupt();
		}
		if(timeFormat.equals("12"))
		{
			// In 12-hour form, 15:07 shows as "3:07 PM". The AM/PM text follows the device's
			// default locale.
			DateFormat df = new SimpleDateFormat("h:mm a");
			String time = df.format(Calendar.getInstance().getTime());
			time_current.setText(time);

			clock = new Thread() {

				@Override
				public void run() {
					try {
						while (!isInterrupted()) {
							// Sleeps a full minute between updates instead of waiting for the next
							// minute mark, so the display can lag. A clock started at 3:07:50
							// first shows 3:08 at 3:08:50.
							Thread.sleep(60000);
							// getActivity returns null once the fragment is detached. The
							// exception that follows is caught below and ends this thread.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {

									DateFormat df = new SimpleDateFormat("h:mm a");
									String time = df.format(Calendar.getInstance().getTime());
									time_current.setText(time);

								}
							});
						}
					} catch (Exception e) {
					}
				}
			};

			// Started only after the field holds it, so the next UpdateUI or onDestroyView can
			// interrupt this exact thread.
			clock.start();




		}

	     else if (timeFormat.equals("24"))
		{

			// In 24-hour form, 15:07 shows as "15:07" and 9:05 as "09:05".
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String str = sdf.format(new Date());
			time_current.setText(str);


			clock = new Thread() {

				@Override
				public void run() {
					try {
						while (!isInterrupted()) {
							// Same one-minute sleep as the 12-hour clock, with the same possible
							// lag behind the real minute.
							Thread.sleep(60000);
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {

									SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
									String str = sdf.format(new Date());

									time_current.setText(str);

								}
							});
						}
					} catch (Exception e) {
					}
				}
			};

			// Started only after the field holds it, as in the 12-hour branch.
			clock.start();

		}




		// Shows the abbreviated day name, a space and colon, then day/month/year in the default
		// locale. The clock threads never touch it, so the date changes only on a redraw.
		String date = new SimpleDateFormat("EE :dd/MM/yyyy").format(new Date());
		date_current.setText(date);



		
		// These views get the stored strings as they are, untrimmed and with no unit added.
		weathr_type_tv.setText(MyService.TempList.get(0).getWeathr_type());
		humadity_tv.setText(MyService.TempList.get(0).getAtmosphere_humidity());
		windchill_tv.setText(MyService.TempList.get(0).getWind_chill());
		sunrise_tv.setText(MyService.TempList.get(0).getSunrise());
		sunset_tv.setText(MyService.TempList.get(0).getSunset());
		pressure_tv.setText(MyService.TempList.get(0).getAtmosphere_pressure());

		


		
// Any unit setting other than "c" takes the Fahrenheit branch below. The Max/Min block above
// instead leaves its views alone for unknown units.
if(temperatureUnit.equals("c"))
{

	// Day rows 1 to 7 read ForcastList entries 0 to 6, so a list with fewer than seven entries
	// throws IndexOutOfBoundsException partway through.
	day1.setText(MyService.ForcastList.get(0).getDay_name()+" "+centigrage);
	day2.setText(MyService.ForcastList.get(1).getDay_name()+" "+centigrage);
	day3.setText(MyService.ForcastList.get(2).getDay_name()+" "+centigrage);
	day4.setText(MyService.ForcastList.get(3).getDay_name()+" "+centigrage);
	day5.setText(MyService.ForcastList.get(4).getDay_name()+" "+centigrage);
	day6.setText(MyService.ForcastList.get(5).getDay_name()+" "+centigrage);
	day7.setText(MyService.ForcastList.get(6).getDay_name()+" "+centigrage);
	// Each high and low must be a whole-number string for Integer.valueOf before the conversion to
	// Celsius.
	high_1.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(0).getTem_high()))+" "+centigrage);
	high_2.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(1).getTem_high()))+" "+centigrage);
	high_3.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(2).getTem_high()))+" "+centigrage);
	high_4.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(3).getTem_high()))+" "+centigrage);
	high_5.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(4).getTem_high()))+" "+centigrage);
	high_6.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(5).getTem_high()))+" "+centigrage);
	high_7.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(6).getTem_high()))+" "+centigrage);
	low_1.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(0).getTemp_low()))+" "+centigrage);
	low_2.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(1).getTemp_low()))+" "+centigrage);
	low_3.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(2).getTemp_low()))+" "+centigrage);
	low_4.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(3).getTemp_low()))+" "+centigrage);
	low_5.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(4).getTemp_low()))+" "+centigrage);
	low_6.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(5).getTemp_low()))+" "+centigrage);
	low_7.setText(GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(6).getTemp_low()))+" "+centigrage);

}
        else
{
	
	// The Fahrenheit rows show the stored strings unchanged. Nothing is parsed here, so
	// non-numeric values appear as they are.
	day1.setText(MyService.ForcastList.get(0).getDay_name()+" "+farahanheight);
	high_1.setText(MyService.ForcastList.get(0).getTem_high()+" "+farahanheight);
	low_1.setText(MyService.ForcastList.get(0).getTemp_low()+" "+farahanheight);
	day2.setText(MyService.ForcastList.get(1).getDay_name()+" "+farahanheight);
	high_2.setText(MyService.ForcastList.get(1).getTem_high()+" "+farahanheight);
	low_2.setText(MyService.ForcastList.get(1).getTemp_low()+" "+farahanheight);
	day3.setText(MyService.ForcastList.get(2).getDay_name()+" "+farahanheight);
	high_3.setText(MyService.ForcastList.get(2).getTem_high()+" "+farahanheight);
	low_3.setText(MyService.ForcastList.get(2).getTemp_low()+" "+farahanheight);
	day4.setText(MyService.ForcastList.get(3).getDay_name()+" "+farahanheight);
	high_4.setText(MyService.ForcastList.get(3).getTem_high()+" "+farahanheight);
	low_4.setText(MyService.ForcastList.get(3).getTemp_low()+" "+farahanheight);
	day5.setText(MyService.ForcastList.get(4).getDay_name()+" "+farahanheight);
	high_5.setText(MyService.ForcastList.get(4).getTem_high()+" "+farahanheight);
	low_5.setText(MyService.ForcastList.get(4).getTemp_low()+" "+farahanheight);
	day6.setText(MyService.ForcastList.get(5).getDay_name()+" "+farahanheight);
	high_6.setText(MyService.ForcastList.get(5).getTem_high()+" "+farahanheight);
	low_6.setText(MyService.ForcastList.get(5).getTemp_low()+" "+farahanheight);
	day7.setText(MyService.ForcastList.get(6).getDay_name()+" "+farahanheight);
	high_7.setText(MyService.ForcastList.get(6).getTem_high()+" "+farahanheight);
	low_7.setText(MyService.ForcastList.get(6).getTemp_low()+" "+farahanheight);

}


		// Each call sets only its own row's icon, so their order does not matter. All seven run
		// after the day rows above have already read entries 0 to 6.
		imageselection7(MyService.ForcastList.get(6).getForcast_weather_type().toString());
		imageselection1(MyService.ForcastList.get(0).getForcast_weather_type().toString());
		imageselection2(MyService.ForcastList.get(1).getForcast_weather_type().toString());
		imageselection3(MyService.ForcastList.get(2).getForcast_weather_type().toString());
		imageselection4(MyService.ForcastList.get(3).getForcast_weather_type().toString());
		imageselection5(MyService.ForcastList.get(4).getForcast_weather_type().toString());
		imageselection6(MyService.ForcastList.get(5).getForcast_weather_type().toString());


	}


	/**
	 * Asks whether to enable internet. Yes opens the system Wi-Fi settings; No has a null listener
	 * and only dismisses the dialog.
	 */
	public void AlertForInternet() {

		new AlertDialog.Builder(getActivity())

				// Set Icon
				.setIcon(R.drawable.ic_signal_wifi_off_black_24dp)

				// Set Title
				.setTitle("Enable internet ?")

				// Set Message
				.setMessage("No interent connection found on your device ?")

				// Set Positive Button
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Redirect to Wi-Fi Settings
						startActivity(new Intent(
								android.provider.Settings.ACTION_WIFI_SETTINGS));
					}
				})

				// Set Negative Button
				.setNegativeButton("No", null).show();
	}
	/**
	 * Handles the daily reply. It shows the spinner while the request runs, and on success
	 * rebuilds TempList and ForcastList and then schedules UpdateUI.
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

		/**
		 * This JSONObject failure variant does not call super; it only logs and hides the spinner,
		 * which onFinish hides again.
		 */
		@Override
		public void onFailure(int mStatusCode, Header[] headers,
				Throwable mThrow, JSONObject e) {
			Log.d("respons_Weathr", "OnFailue");
			mPb.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString, throwable);
			Log.d("respons_Weathr", "" + responseString);
			mPb.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  JSONObject mResponse) {
			// Both lists are replaced before parsing, so an empty or unparseable reply leaves them
			// empty or partly filled instead of keeping the previous data.
			MyService.TempList = new ArrayList<TempModal>();
			MyService.ForcastList = new ArrayList<ForcastModal>();
			mPb.setVisibility(View.INVISIBLE);

			// A null or empty JSON object skips parsing, but the timer below still starts and
			// never finds enough data to redraw.
			if (mResponse != null && mResponse.length() != 0) {
				Log.d("respons_Weathr", "" + mResponse.toString());
				try {
					JSONObject query = mResponse.getJSONObject("query");
					JSONObject results = query.getJSONObject("results");
					JSONObject channel = results.getJSONObject("channel");
					JSONObject location = channel.getJSONObject("location");
					// The names are stored as soon as they are read. A JSONException later in the
					// reply still leaves them set, which enables the More links even though
					// TempList stays empty.
					cityName = location.getString("city");
					countryName = location.getString("country");
					regionName = location.getString("region");
                    JSONObject wind = channel.getJSONObject("wind");
					wind_chill = wind.getString("chill");
					wind_direction = wind.getString("direction");
					wind_speed = wind.getString("speed");
                   JSONObject atmosphere= channel.getJSONObject("atmosphere");
				   atmosphere_humidity =atmosphere.getString("humidity");
					atmosphere_pressure =atmosphere.getString("pressure");
					atmosphere_rising =atmosphere.getString("rising");
					atmosphere_visibility =atmosphere.getString("visibility");
					
					JSONObject astronomy= channel.getJSONObject("astronomy");
					sunrise=astronomy.getString("sunrise");
					sunset=astronomy.getString("sunset");
					
					JSONObject item=channel.getJSONObject("item");
					latitude=item.getString("lat");
					// These coordinates are stored only in TempModal; the next request still uses
					// MyService's coordinates.
					longitude=item.getString("long");
					
					JSONObject condition=item.getJSONObject("condition");
					// The current observation's temperature and condition text end up in
					// TempList's single entry.
					temperature=condition.getString("temp");
					weathr_type=condition.getString("text");
					

					
					JSONArray forcastArray=item.getJSONArray("forecast");
					// Every forecast entry in the reply is added in order, but UpdateUI shows only
					// the first seven.
					for(int i=0;i<forcastArray.length();i++)
					{
						JSONObject forcastobject=forcastArray.getJSONObject(i);
						day_name=forcastobject.getString("day");
						tem_high= forcastobject.getString("high");
						temp_low=forcastobject.getString("low");
						forcast_weather_type=forcastobject.getString("text");

						Log.d("weatherTYpe",day_name+"=="+forcast_weather_type);
	                    forcastModal=new ForcastModal();
	                    // Forecast strings are trimmed here, while the current-condition strings
	                    // below are stored untrimmed.
	                    forcastModal.setDay_name(day_name.trim());
	                    forcastModal.setForcast_weather_type(forcast_weather_type.trim());
	                    forcastModal.setTem_high(tem_high.trim());
	                    forcastModal.setTemp_low(temp_low.trim());
	                    MyService.ForcastList.add(forcastModal);
					}

					tempModal = new TempModal();
					tempModal.setCityName(cityName);
					tempModal.setCountryName(countryName);
					tempModal.setReginonName(regionName);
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
					
					// TempList receives its entry only after the whole reply, forecasts included,
					// has parsed without error.
					MyService.TempList.add(tempModal);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Polls every 500 ms for up to 10 s and calls UpdateUI once TempList has an entry and
			// ForcastList the seven days that UpdateUI shows, then cancels itself. TempList was
			// replaced with an empty list at the top of onSuccess, so after a parse failure the UI
			// is never refreshed from this response.
			timer = new CountDownTimer(10000, 500) {

				@Override
				public void onTick(long millisUntilFinished) {

					// With, say, five forecast days this test fails on every tick of the 10 s
					// window, and onFinish does nothing.
					if (MyService.TempList.size() > 0 && MyService.ForcastList.size() >= 7) {
						UpdateUI();
						// Cancelling stops the remaining ticks, so each successful test leads to
						// one redraw.
						timer.cancel();
					}

				}

				@Override
				public void onFinish() {

				}

			}.start();

		}
	}
	
	/**
	 * Raw hourly_forecast array from the last reply that contained one. It stays null until then,
	 * which keeps the hourly More link inactive.
	 */
	private JSONArray hourlyForecast;

	/**
	 * Sends the hourly request for MyService's current coordinates when GlobalClass.checkGPS
	 * passes. Exceptions are printed and dropped. The poll thread calls this once at start, and
	 * UpdateUI calls it on every redraw.
	 */
	protected void requestHourlyWeather() {

		try{
		
			if(GlobalClass.checkGPS(getContext()))
			{
		RequestParams mParams = new RequestParams();
		// The URL is built by Urls for the current coordinates and kept in h_forcast_url, which
		// each request overwrites.
		h_forcast_url = Urls.getInstance().getHourlyUrl(
				MyService.latitude_1, MyService.longitude_1);

		WebReq.Get(getActivity(), h_forcast_url, mParams, new HourlyResponseHandler());
			}

		}catch(Exception e)
		{
			e.printStackTrace();
			
		}
		
		
	}
	
	private String h_forcast_url;
	
	
	/**
	 * Handles the hourly reply. It fills HourlyList from the reply and puts the cards into the
	 * horizontal RecyclerView.
	 */
	class HourlyResponseHandler extends JsonHttpResponseHandler {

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
		public void onFailure(int mStatusCode, Header[] headers,
				Throwable mThrow, JSONObject e) {
			Log.d("respons_Weathr_Hourly", "OnFailue");
			mPb.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString, throwable);
			Log.d("respons_Weathr_Hourly", "" + responseString);
			mPb.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  JSONObject mResponse) {
			// The list is replaced when a reply is parsed, so it holds that reply's hours only,
			// even when two requests were under way at once.
			MyService.HourlyList = new ArrayList<HourlyModel>();
			mPb.setVisibility(View.INVISIBLE);

			// A null or empty reply leaves HourlyList as the new empty list and does not touch the
			// RecyclerView.
			if (mResponse != null && mResponse.length() != 0) {
				Log.d("respons_Weathr_Hourly", "" + mResponse.toString());

				try {
					 // If the key is absent, this throws before the assignment. hourlyForecast
					 // then keeps the previous reply's array while HourlyList stays empty.
					 hourlyForecast = mResponse.getJSONArray("hourly_forecast");

					// A JSONException on one entry ends the loop. Entries already added stay, so
					// the strip may show only the first hours while hourlyForecast holds them all.
					for (int i = 0; i < hourlyForecast.length(); i++) {

						JSONObject object_hourly = hourlyForecast.getJSONObject(i);

						// hourly timing

						String time = object_hourly.getJSONObject("FCTTIME").getString("civil");
						String time24 = object_hourly.getJSONObject("FCTTIME").getString("hour");

						// temperature metric and english
						String tempC = object_hourly.getJSONObject("temp").getString("metric");
						String tempF = object_hourly.getJSONObject("temp").getString("english");

						// image
						String url = object_hourly.getString("icon_url");

						// Each hour's values are stored as strings without parsing, so any format
						// problem reaches whatever displays them.
						HourlyModel hourlyModel = new HourlyModel();

						hourlyModel.setTimeNow(time);
						hourlyModel.setTempC(tempC);
						hourlyModel.setTempF(tempF);
						hourlyModel.setImageUrl(url);
						hourlyModel.setTimeNow24(time24);

						MyService.HourlyList.add(hourlyModel);

					}


				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				// This runs for every non-empty reply, even when parsing stopped early, and looks
				// the view up from rootView each time.
				RecyclerView MyRecyclerView = (RecyclerView) rootView.findViewById(R.id.cardView);
				MyRecyclerView.setHasFixedSize(true);

				LinearLayoutManager MyLayoutManager = new LinearLayoutManager(getActivity());
				MyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


				try {
					// The adapter is replaced only when at least one hour was read; any exception
					// while building it is swallowed and the previous adapter stays.
					if (MyService.HourlyList.size() > 0) {

						MyRecyclerView.setAdapter(new HourlyRecyclerAdapter(getActivity(), MyService.HourlyList));
					}
				} catch (Exception e1) {

				}
				// A new horizontal layout manager is set on every reply, after the adapter.
				MyRecyclerView.setLayoutManager(MyLayoutManager);
			}

		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("onActivityResult()", Integer.toString(resultCode));

		switch (resultCode) {
		case Activity.RESULT_OK: {
			Log.d("RESULT_OK", "success");
			break;

		}
		case Activity.RESULT_CANCELED: {
			Log.d("RESULT_OK", "NOt success");
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Sets the first day's icon from the weather text of ForcastList entry 0. Matching is exact
	 * and case-sensitive, and unknown text leaves the icon unchanged. Unlike UpdateUI's main
	 * switch, this one also handles "Scattered Thundershowers".
	 */
	private void imageselection1(String weathertype)
	{
		switch (weathertype)
		{
			// "Sunny", "Mostly Sunny", "clear", "Mostly Clear" and "Clear" all map to the clear
			// icon.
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

		}
	}
	/**
	 * Same mapping as imageselection1, applied to the second day's icon from entry 1.
	 */
	private void imageselection2(String weathertype)
	{
		switch (weathertype)
		{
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

		}
	}
	/**
	 * Same mapping as imageselection1, applied to the third day's icon from entry 2.
	 */
	private void imageselection3(String weathertype)
	{
		switch (weathertype)
		{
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

		}
	}
	/**
	 * Same mapping as imageselection1, applied to the fourth day's icon from entry 3.
	 */
	private void imageselection4(String weathertype)
	{
		switch (weathertype)
		{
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

		}
	}
	/**
	 * Same mapping as imageselection1, applied to the fifth day's icon from entry 4.
	 */
	private void imageselection5(String weathertype)
	{
		switch (weathertype)
		{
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

		}
	}

	/**
	 * Same mapping as imageselection1, applied to the sixth day's icon from entry 5.
	 */
	private void imageselection6(String weathertype)
	{
		switch (weathertype)
		{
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

		}
	}
	/**
	 * Same mapping as imageselection1, applied to the seventh day's icon from entry 6. UpdateUI
	 * calls this one before the other six.
	 */
	private void imageselection7(String weathertype)
	{
		switch (weathertype)
		{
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

		}
	}


}
