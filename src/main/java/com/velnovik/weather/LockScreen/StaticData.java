package com.velnovik.weather.LockScreen;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Holds the single keyguard lock that the receiver disables and re-enables.
 */
public class StaticData 
{
	private static KeyguardManager	km	=	null;
	private static KeyguardManager.KeyguardLock	kl	=	null;
	public	static	void	disableKeyGuard(Context context)
	{
		// One lock is kept until enableKeyGuard, so that it re-enables every earlier disable
		if	(kl	==	null)
		{
			km	=	(KeyguardManager)	context.getSystemService(Context.KEYGUARD_SERVICE);
			kl	=	km.newKeyguardLock("MyKeyguardLock");
		}
		kl.disableKeyguard();
	}
	
	/**
	 * Needs an earlier disableKeyGuard. With kl null this throws, which the receiver catches.
	 */
	public	static	void	enableKeyGuard()
	{
		kl.reenableKeyguard();
		kl	=	null;
		km	=	null;
	}
	
	
}
