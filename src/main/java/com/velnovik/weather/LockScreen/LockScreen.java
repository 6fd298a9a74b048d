/*
 * Shows current weather as a full-screen lock screen, using the static lists in MyService, and
 * closes when the user swipes. onCreate binds the views and fonts, then UpdateUI fills in the
 * icon, background, wind, temperatures, clock, date and detail rows in one pass. UpdateUI also
 * starts two background threads: a clock that posts the time to the UI every minute, and a
 * ShimmerThread that moves a white highlight along a label every 100 ms. onDestroy stops both
 * threads. Units and time format come from the "MyPref" shared preferences, and the back key is
 * swallowed, so a swipe is the only way out.
 */
package com.velnovik.weather.LockScreen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnovik.weather.GlobalClass;
import com.velnovik.weather.OnSwipeTouchListener;
import com.velnovik.weather.R;
import com.velnovik.weather.Service.MyService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockScreen extends Activity {
	public TextView txtView;
	public int lengthOfString;
	public int charGaps =  3;
	public int startPosition = 0;
	/**
	 * The shimmer's highlight window starts as characters 0 up to 3 (charGaps wide), because this
	 * initialiser runs after startPosition is set to 0.
	 */
	public int endPosition = startPosition+charGaps;
	TextView temp_main,time_current,date_current,temp_symbol;
	ImageView weather_image;
	RelativeLayout rootlayout;
	Typeface roboto_thin,roboto_light;
	/**
	 * Starts empty so that the "Clear" fallback in UpdateUI applies when reading the service list
	 * throws.
	 */
	String weathertype="";
	
	TextView weathr_type_tv,max_min_temp,windspeed;
	ScrollView scrollView;
	// The shimmer and the clock, stopped when the lock screen is destroyed
	ShimmerThread shimmer;
	Thread clock;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hides the status bar while the weather screen is up.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lock_screen);
		
		
		temp_symbol =(TextView)findViewById(R.id.temp_symbol);
		temp_main=(TextView)findViewById(R.id.temp_main);
		time_current=(TextView)findViewById(R.id.time_current);
		date_current=(TextView)findViewById(R.id.date_current);
		rootlayout=(RelativeLayout)findViewById(R.id.mrootLayout);
		weather_image=(ImageView)findViewById(R.id.weather_image);
		
		// Both fonts are loaded once from the app assets and shared by every text view that uses
		// them.
		roboto_thin = Typeface.createFromAsset(getApplicationContext().getAssets(),  
	            "roboto_thin.ttf"); 
		roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(),  
	            "roboto_light.ttf"); 
		temp_main.setTypeface(roboto_thin);
		time_current.setTypeface(roboto_light);
		temp_symbol.setTypeface(roboto_light);
		weathr_type_tv=(TextView)findViewById(R.id.weathr_type);
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		
		max_min_temp=(TextView)findViewById(R.id.max_min_temp);
		 windspeed=(TextView)findViewById(R.id.windspeed);
		 
		max_min_temp.setTypeface(roboto_light);
		windspeed.setTypeface(roboto_light);
		
		 // These detail views are fields declared lower in the class, next to ShimmerThread.
		 humadity_tv=(TextView)findViewById(R.id.humadity_tv);
		 windchill_tv=(TextView)findViewById(R.id.windchill_tv);
		 sunrise_tv=(TextView)findViewById(R.id.sunrise_tv);
		 sunset_tv=(TextView)findViewById(R.id.sunset_tv);
		 pressure_tv=(TextView)findViewById(R.id.pressure_tv);
		 image_bottom_container=(ImageView)findViewById(R.id.image_bottom_container);
		 
		 humadity_tv.setTypeface(roboto_light);
		 windchill_tv.setTypeface(roboto_light);
		 sunrise_tv.setTypeface(roboto_light);
		 sunset_tv.setTypeface(roboto_light);
		 pressure_tv.setTypeface(roboto_light);

		 // UpdateUI runs only here, so every value shown is a snapshot taken when the activity was
		 // created; only the clock and the shimmer change afterwards.
		 UpdateUI();

	}
	
	/**
	 * Needs MyService.TempList and MyService.ForcastList to each hold at least one entry, with
	 * element 0 being the current reading; only the weather-type read below is guarded by a try.
	 */
	public void UpdateUI()
	{
		

		String farahanheight="\u2109";
		String centigrage="\u2103";
		
	   // If the list is empty or the read throws, weathertype stays "" and becomes "Clear" just
	   // below.
	   try{
		    weathertype=MyService.TempList.get(0).getWeathr_type().trim();
	   }catch(Exception e)
	   {
		   
	   }
		
		if(weathertype.equals("")){
			weathertype="Clear";
		}
		
		// Matching is exact and case-sensitive, with "clear" added as the only lower-case variant;
		// any other text, such as "Haze", falls to the default clear icon. The same icon goes into
		// both image views.
		switch (weathertype) {
		case "Clear":
			weather_image.setImageResource(R.drawable.weather_icon_clear);
			image_bottom_container.setImageResource(R.drawable.weather_icon_clear);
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
			
		case "Rain And Snow":
			weather_image.setImageResource(R.drawable.weather_icon_snow_rain);
			image_bottom_container.setImageResource(R.drawable.weather_icon_snow_rain);
			break;
			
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
			
		case "Snow Showers":
			weather_image.setImageResource(R.drawable.weather_icon_snow_rain);
			image_bottom_container.setImageResource(R.drawable.weather_icon_snow_rain);
			break;
			
		case "Showers":
			weather_image.setImageResource(R.drawable.weather_icon_scatered_showers);
			image_bottom_container.setImageResource(R.drawable.weather_icon_scatered_showers);
			break;
			
		case "Scattered Thunderstorms":
			weather_image.setImageResource(R.drawable.weather_icon_thunder_multiple);
			image_bottom_container.setImageResource(R.drawable.weather_icon_thunder_multiple);
			break;
			
		case "Fog":
			weather_image.setImageResource(R.drawable.weather_icon_fog);
			image_bottom_container.setImageResource(R.drawable.weather_icon_fog);
			break;
			
		default:
			weather_image.setImageResource(R.drawable.weather_icon_clear);
			image_bottom_container.setImageResource(R.drawable.weather_icon_clear);
			break;
		}
		
		
	
		
		
		// The background has its own, separate table of weather types, so it can disagree with the
		// icon chosen above.
		SetBackground();
		
		// When a key is unset, the defaults are Celsius, kilometres and a 12-hour clock.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		String temperatureUnit = pref.getString("temp", "c"); 
		String distanceUnit = pref.getString("distnace", "km"); 
		String timeFormat = pref.getString("timeformat", "12"); 
		
	
		
		if(distanceUnit.equals("km")){
			
			
			// The service's wind speed is treated as miles per hour, rounded before conversion;
			// for example "9.6" rounds to 10, and 10 × 1.609344 = 16.09, which shows as 16 km/h.
			int windSpeed =Math.round(Float.valueOf(MyService.TempList.get(0).getWind_speed()));
			
			float km=windSpeed*1.609344f;
			int pureKM =Math.round(km);
			
			windspeed.setText("Wind: "+String.valueOf(pureKM)+" km/h");
		}else{
			// Any distance setting other than "km" shows the rounded service value unchanged,
			// labelled m/h.
			int windSpeed =Math.round(Float.valueOf(MyService.TempList.get(0).getWind_speed()));
			windspeed.setText("Wind: "+String.valueOf(windSpeed)+" m/h");
		}
		
		
		
		// The service gives temperatures in Fahrenheit. The current reading is rounded before
		// GlobalClass converts it, while the high and low are parsed with Integer.valueOf, so a
		// decimal string there throws NumberFormatException. If the setting is neither "c" nor
		// "f", the temperature views keep their layout text.
		if(temperatureUnit.equals("c")){
			
			//get pure value
			  String t=MyService.TempList.get(0).getTemperature();
				int temp = GlobalClass.convertFahrenheitToCelcius(Math.round(Float.valueOf(t)));
				
				temp_main.setText(String.valueOf(temp));
				
				int temp_max,temp_min;
				temp_max=GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(0).getTem_high()));
				temp_min=GlobalClass.convertFahrenheitToCelcius(Integer.valueOf(MyService.ForcastList.get(0).getTemp_low()));
				
				max_min_temp.setText("Max: "+String.valueOf(temp_max)+" "+centigrage+"  Min: "+String.valueOf(temp_min)+" "+centigrage);
				
				temp_symbol.setText(centigrage);
				
		}else if(temperatureUnit.equals("f")){
			
				int temp =Math.round(Float.valueOf(MyService.TempList.get(0).getTemperature()));
				
				temp_main.setText(String.valueOf(temp));
				
				
               int temp_max,temp_min;
				
				temp_max=Integer.valueOf(MyService.ForcastList.get(0).getTem_high());
				temp_min=Integer.valueOf(MyService.ForcastList.get(0).getTemp_low());
				
				max_min_temp.setText("Max: "+String.valueOf(temp_max)+" "+farahanheight+"  Min: "+String.valueOf(temp_min)+" "+farahanheight);
				temp_symbol.setText(farahanheight);
				 
		}
		
		
	
		
		/*set time*/
		if(timeFormat.equals("12")){
			
        // The thread sleeps before its first update, so the text set just below is what shows for
        // the first minute. Ticks are counted from when the screen opened, not from minute
        // boundaries, so the clock can trail real time by up to a minute. An interrupt from
        // onDestroy ends the sleep with InterruptedException, which the catch swallows, and the
        // thread then exits.
        clock = new Thread() {
		    
		    @Override
		    public void run() {
		        try {
		            while (!isInterrupted()) {
		                Thread.sleep(60000);
		                // The TextView is only touched from the UI thread, so each tick is posted
		                // there rather than set from the clock thread.
		                runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {

		                    	DateFormat df = new SimpleDateFormat("h:mm a");//h:mm a
		                        String time = df.format(Calendar.getInstance().getTime()); 
		                        time_current.setText(time);
		                       
		                    }
		                });
		            }
		        } catch (Exception e) {
		        }
		    }
		};

		clock.start();
		
		
		DateFormat df = new SimpleDateFormat("h:mm a");//h:mm a
        String time = df.format(Calendar.getInstance().getTime()); 
        
        time_current.setText(time);
        
			}else if(timeFormat.equals("24")){

				// Same pattern as the 12-hour branch, in "HH:mm" form. For any other timeFormat
				// value, no thread starts, the time text keeps its layout value, and clock stays
				// null, which onDestroy checks.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			    String str=sdf.format(new Date());
			    time_current.setText(str);
			    
			    clock = new Thread(){
					
				      
				    @Override
				    public void run() {
				        try {
				            while (!isInterrupted()) {
				                Thread.sleep(60000);
				                runOnUiThread(new Runnable() {
				                    @Override
				                    public void run() {
				                    	
				                    	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				                	    String str=sdf.format(new Date());
				                	    time_current.setText(str);
				                    }
				                });
				            }
				        }catch (Exception e){
				        	
				        }
				    }
				};
				clock.start();
			    
			}
		/*end*/
		
		/*set date*/
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE :dd/MM/yyyy");
		 // The pattern gives an abbreviated weekday, a space and a colon, then a two-digit day and
		 // month and a four-digit year, separated by slashes.
		 String date = simpleDateFormat.format(new Date());
		 date_current.setText(date);
		/*end*/
		 
		
		/*set bottom */
		 weathr_type_tv.setText(MyService.TempList.get(0).getWeathr_type());
		 // The detail rows show the service strings exactly as given, with no unit conversion,
		 // whatever the preferences say.
		 humadity_tv.setText(MyService.TempList.get(0).getAtmosphere_humidity());
		 windchill_tv.setText(MyService.TempList.get(0).getWind_chill());
		 sunrise_tv.setText(MyService.TempList.get(0).getSunrise());
		 sunset_tv.setText(MyService.TempList.get(0).getSunset());
		 pressure_tv.setText(MyService.TempList.get(0).getAtmosphere_pressure());
		 
		 
		
		// The label's length is read once here; the shimmer assumes the text keeps this length for
		// its whole life.
		txtView = (TextView) findViewById(R.id.textshimmer);

		lengthOfString = txtView.getText().length();
		
		// UpdateUI is called only from onCreate, so each activity runs one shimmer thread, which
		// onDestroy stops.
		shimmer = new ShimmerThread();
		shimmer.start();
		
		// A swipe in any of the four directions finishes the activity; the listener sits on the
		// scroll view so it receives the gestures over the content.
		scrollView.setOnTouchListener(new OnSwipeTouchListener(LockScreen.this) {
            @Override
            public void onSwipeTop() {
                
            	finish();
            }

            @Override
            public void onSwipeRight() 
            {
            	
            	finish();
            }

            @Override
            public void onSwipeLeft() 
            {
            	
            	finish();
            }

            @Override
            public void onSwipeBottom() 
            {
                
            	finish();
            }
		});
	}
	
	TextView humadity_tv,windchill_tv,sunrise_tv,sunset_tv,pressure_tv;
	ImageView image_bottom_container;
	/**
	 * Each 100 ms it posts a step that rebuilds the label from toString(), which drops the
	 * previous span, so only the current [startPosition, endPosition) window is white before the
	 * window advances by one.
	 */
	private class ShimmerThread extends Thread
	{
		/**
		 * Volatile so that the false written from the main thread in onDestroy is seen by this
		 * loop.
		 */
		volatile boolean flag = true;
		@Override
		public void run ()
		{
			super.run();
			while(flag)
			{
				try 
				{
					Thread.sleep(100);
					runOnUiThread(new Runnable() 
					{
						@Override
						public void run() 
						{
							Spannable spn = new SpannableString(txtView.getText().toString());
							spn.setSpan(new ForegroundColorSpan(Color.WHITE), startPosition, endPosition,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							txtView.setText(spn);
					
							startPosition++;
							endPosition++;
							// With a label length of 10 and charGaps of 3, the window moves 0–3,
							// 1–4 … 7–10. Then end becomes 11, which the cap cuts back to 10,
							// giving 8–10 and 9–10. Next, start wraps to 0 and the reset restores
							// 0–3.
							endPosition = endPosition	%	(lengthOfString	+ charGaps);
							startPosition = startPosition %	 lengthOfString	;
							if(startPosition==	0)
							{
								endPosition	=	charGaps;
								startPosition	=	0;
							}
							if(endPosition	>	lengthOfString)
							{ 
								endPosition	=	lengthOfString;
							}
							// Logs every step, about ten lines per second, for as long as the
							// screen is shown.
							Log.d("Home", "Start : " + startPosition +	" End : " + endPosition);
						}
					});
				} 
				catch (Exception e)
				{
					// Any failure in a step is printed and the loop carries on until the flag is
					// cleared.
					e.printStackTrace();
				}
			}
		}
		
		
		public void setFlag(boolean flag)
		{
			this.flag=flag;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The shimmer loop exits after its current sleep, and steps already posted may still run
		// once. Interrupting the clock cuts its 60-second sleep short.
		shimmer.setFlag(false);
		if (clock != null) {
			clock.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    // Returning true consumes the back key, so the lock screen cannot be dismissed with it.
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * If the read throws, the background falls back to "Rain". Matching is case-sensitive, and
	 * types with no wallpaper here, such as "Clear" or "Sunny", get a time-of-day wallpaper
	 * instead.
	 */
	public void SetBackground()
	{
		String type="Rain";
		 try
		 {
			 type=MyService.TempList.get(0).getWeathr_type();
		 }catch(Exception e){
			 e.printStackTrace();
		}
		
		switch (type) {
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
			
		case "Rain And Snow":
			rootlayout.setBackgroundResource(R.drawable.wall_snow);
			break;
			
		case "Scattered Showers":
			rootlayout.setBackgroundResource(R.drawable.wall_rain);
			break;
			
		case "Partly Cloudy":
			rootlayout.setBackgroundResource(R.drawable.wall_clouds);
			break;
			
			

		default:
			 getTimeFromAndroid();
			break;
		}
		
		

	}
	/**
	 * HOUR_OF_DAY runs from 0 to 23. Hours 0–11 pick the morning wallpaper, 12–16 afternoon, 17–21
	 * evening and 22–23 night. The boundary hours 16 and 21 go to the earlier band because that
	 * band's test is checked first.
	 */
	private void getTimeFromAndroid() {

        Date dt = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        Log.d("hours",""+hours);
        c.get(Calendar.MINUTE);
        
        //morning
        if(hours>=0 && hours<12)
        {
        	rootlayout.setBackgroundResource(R.drawable.wall_morning);
        }
        
        //afternoon
        else if(hours>=12 && hours<=16)
        {
        	rootlayout.setBackgroundResource(R.drawable.wall_afternoon);
        }
        
     // evening
        else if(hours>=16 && hours<=21)
        {
        	rootlayout.setBackgroundResource(R.drawable.wall_evening);
        }
        
        // night
        else if(hours>=21 && hours<=24)
        {
        	rootlayout.setBackgroundResource(R.drawable.night_wall);
        }

	}
	
	
}
