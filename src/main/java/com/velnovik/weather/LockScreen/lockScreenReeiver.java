/*
 * Responds to boot, screen-off and screen-on broadcasts, depending on the "lockscreen" preference.
 * When the preference is off, it re-enables the system keyguard. When it is on, boot starts
 * MyServiceLocker, disables the keyguard and opens LockScreen. Screen-on opens LockScreen only
 * after a screen-off has been seen, tracked in the static wasScreenOn.
 */
package com.velnovik.weather.LockScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class lockScreenReeiver	extends	BroadcastReceiver
{
	public static	boolean	wasScreenOn	=	true;
	SharedPreferences	prefs;
	
	boolean isActivated;
	
	@Override
	public	void	onReceive(Context context,	Intent	intent)
	{
	  prefs	=	context.getSharedPreferences("MyPref",	 
				 Context.MODE_PRIVATE);
		  
			// An unset preference counts as "1", so the lock screen is active by default.
			if(prefs.getString("lockscreen", "1").equals("1")){
				isActivated=true;
			}else{
				isActivated=false;
			}
			
			
			
		  if(!isActivated){
			  try
			 	{
				      // enableKeyGuard uses the stored lock, which is null unless a disable ran
				      // since the last enable; the resulting exception is caught here.
				      StaticData.enableKeyGuard();
			 	}
				catch	(Exception	ex)
				{
					ex.printStackTrace();
				}
		  }
		  else {
			  
			  if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))           {
				  context.startService(new Intent(context, MyServiceLocker.class));
				  StaticData.disableKeyGuard(context);
				  Intent		intent1	=	new	Intent(context,LockScreen.class);
				  // A new-task flag is required because this starts an activity from a receiver
				  // rather than from an activity.
				  intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  context.startActivity(intent1);
			  }
			  
			    else if	(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
				{
					wasScreenOn	=	false;
				}
		  
			    else if	(!wasScreenOn	&&	intent.getAction().equals(Intent.ACTION_SCREEN_ON))
				{
						// The flag is static, so it persists across receiver instances within the
						// process.
						wasScreenOn	=	true;
					StaticData.disableKeyGuard(context);
					Intent		intent1	=	new	Intent(context,LockScreen.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent1);
				
				}
		  
		  
		  }
  
	
		
	}
	
}
