/*
 * Stand-in for the J2ME-on-Android layer's MIDlet: application properties come from the manifest's
 * application meta-data, "locale" from the device's configuration.
 */
package javax.microedition.midlet;

import inlogic.android.app.InlogicMidletActivity;

import android.content.pm.PackageManager;

public abstract class MIDlet
{
	public static MIDlet DEFAULT_MIDLET;

	protected MIDlet()
	{
		DEFAULT_MIDLET = this;
	}

	public abstract void startApp();

	public abstract void destroyApp(boolean unconditional);

	/** For example "fr_CA" for "locale", or the manifest's value for "MIDlet-Version". */
	public String getAppProperty(String key)
	{
		InlogicMidletActivity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		if (key.equals("locale"))
		{
			return activity.getResources().getConfiguration().getLocales().get(0).toString();
		}
		try
		{
			return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public final void notifyDestroyed()
	{
		InlogicMidletActivity.DEFAULT_ACTIVITY.finish();
	}
}
