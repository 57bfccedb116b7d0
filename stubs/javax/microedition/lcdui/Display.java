/*
 * Stand-in for the J2ME-on-Android layer's Display: makes a canvas the activity's content.
 */
package javax.microedition.lcdui;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Display
{
	private static final Display display = new Display();

	public static Display getDisplay(MIDlet midlet)
	{
		return display;
	}

	/**
	 * Takes only a GameCanvas, where MIDP's setCurrent accepts any Displayable.
	 */
	public void setCurrent(final GameCanvas canvas)
	{
		final InlogicMidletActivity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.setCanvas(canvas);
			}
		});
	}
}
