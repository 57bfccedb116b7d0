/*
 * Stand-in for the J2ME-on-Android layer's launcher activity: creates the MIDlet class named in
 * the manifest's "MIDlet-Class" meta-data, starts it, and hands the activity's lifecycle and the
 * BACK key on to the current canvas.
 */
package inlogic.android.app;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class InlogicMidletActivity extends Activity
{
	/** BACK reaches the canvas as the right soft key's code. */
	private static final int KEY_BACK = -7;

	public static InlogicMidletActivity DEFAULT_ACTIVITY;

	public boolean bScreenLocked;

	private MIDlet midlet;
	private GameCanvas canvas;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		try
		{
			String midletClass = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("MIDlet-Class");
			midlet = (MIDlet) Class.forName(midletClass).getDeclaredConstructor().newInstance();
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		midlet.startApp();
	}

	public void setCanvas(GameCanvas canvas)
	{
		this.canvas = canvas;
		setContentView(canvas);
	}

	protected void onPause()
	{
		super.onPause();
		if (canvas != null)
		{
			canvas.hideNotify();
		}
	}

	protected void onResume()
	{
		super.onResume();
		show();
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			show();
		}
	}

	private void show()
	{
		bScreenLocked = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked();
		if (canvas != null)
		{
			canvas.showNotify();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && canvas != null)
		{
			canvas.keyPressed(KEY_BACK);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && canvas != null)
		{
			canvas.keyReleased(KEY_BACK);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	protected void onDestroy()
	{
		midlet.destroyApp(true);
		super.onDestroy();
	}
}
