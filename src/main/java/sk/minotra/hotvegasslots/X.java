/*
 * The MIDlet keeps itself in singleton so the static quitApp can reach it; startApp shows a fresh
 * MainCanvas on each call.
 */
package sk.minotra.hotvegasslots;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game's canvas when started.
 */
public class X extends MIDlet
{
	public static X singleton;

	public X()
	{
		singleton = this;
	}

	public void startApp()
	{
		Display.getDisplay(this).setCurrent(new MainCanvas());
	}

	public void destroyApp(boolean unconditional)
	{
		MainCanvas.soundManager.Stop();
	}

	public static void quitApp()
	{
		// Music is stopped before the platform is told the MIDlet is gone.
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
}
