package sk.minotra.hotvegasslots.util;

import java.util.Vector;

import sk.minotra.hotvegasslots.MainCanvas;

/**
 * Keys held down on the canvas.
 */
public class Keys
{
	/** The right soft key, as ScreenMain replays a released -7. */
	private static final int FK_RIGHT = 17;

	public static MainCanvas canvas;

	private static Vector pressedKeys = new Vector();

	public static void keyPressed(int keyCode)
	{
		if (!pressedKeys.contains(keyCode))
		{
			pressedKeys.addElement(keyCode);
		}
	}

	public static void keyReleased(int keyCode)
	{
		pressedKeys.removeElement(keyCode);
	}

	public static void resetAllPressedKeysAndActions()
	{
		pressedKeys.removeAllElements();
	}

	public static boolean isFKRightCode(int keyCode)
	{
		return keyCode == FK_RIGHT;
	}
}
