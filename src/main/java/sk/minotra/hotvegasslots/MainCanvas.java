/*
 * Runs the game on two threads: a loop thread ticks a stack of screens at a fixed millisecond
 * interval, while the UI thread paints the same stack and routes key and pointer input to its top
 * screen. Update and paint passes both lock the stack, and the screen-switch methods also pause
 * painting and wait out a pass already running. The first paint in the expected orientation sizes
 * the graphics and pushes ScreenMain; in the opposite orientation only a rotate image is drawn and
 * input is dropped.
 */
package sk.minotra.hotvegasslots;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.screen.IScreen;
import sk.minotra.hotvegasslots.screen.ScreenMain;
import sk.minotra.hotvegasslots.util.Keys;

public class MainCanvas extends GameCanvas implements Runnable
{
	/**
	 * The loop in run continues only while the running thread is this one, so assigning a new
	 * Thread here makes any earlier loop exit; initCanvas and startGame each do this.
	 */
	private static Thread mainThread;

	public static SoundManager soundManager;

	/**
	 * Used as the minimum milliseconds between ticks, not frames per second: 40 allows at most 25
	 * ticks a second, hideNotify lowers it to 10, and showNotify and pointerPressed restore 40.
	 */
	public static int FPS = 40;
	public static int lastPointerPressedX = 0, lastPointerPressedY = 0;

	public static int WIDTH = 0, HEIGHT = 0;
	/**
	 * Expected size from the build string; if parsing fails both stay 0, so the orientation test
	 * in paint is never true and handsetTiled stays false.
	 */
	public static int WIDTH_FROM_DC = 0, HEIGHT_FROM_DC = 0;
	private boolean bScreenSizeAdjusted;
	private boolean interuptionIn;
	public long lLastRun;
	private boolean paintIn;
	public boolean paintPaused;
	long lHideTime = 0;
	public boolean bOk = false;

	/**
	 * Screens from bottom to top: every one is updated and painted in order, but only the last
	 * receives input and hide or interruption calls.
	 */
	private Vector activeScreens = new Vector();

	// screen size given as "WIDTHxHEIGHT" by the build, otherwise autodetected
	static
	{
		String fullCanvasSize = "%InlogicFullScreenSize%";
		try
		{
			// Without an "x" indexOf gives -1 and substring throws, so the catch leaves all four
			// sizes at 0; "240x320" would give 240 and 320.
			WIDTH = WIDTH_FROM_DC = Integer.valueOf(fullCanvasSize.substring(0, fullCanvasSize.indexOf("x")));
			HEIGHT = HEIGHT_FROM_DC = Integer.valueOf(fullCanvasSize.substring(fullCanvasSize.indexOf("x") + 1));
		} catch (Exception e)
		{
			System.out.println(Thread.currentThread()
					+ ": WARNING! InlogicFullScreenSize is not set! (screen autodetect)");
		}
	}

	public MainCanvas()
	{
		super(false);

		initCanvas();

		Keys.canvas = this;
		handsetTiled = false;
		soundManager = new SoundManager();
		soundManager.LoadPlayList(Sounds.GAME_MUSIC_FILES);
		SoundManager.LoadSfxList(Sounds.GAME_SOUND_FILES);
	}

	public void startGame()
	{
		mainThread = new Thread(this);
		mainThread.start();
	}

	public void pausePaint()
	{
		paintPaused = true;
	}

	private void initCanvas()
	{
		super.setFullScreenMode(true);

		mainThread = new Thread(this);
		mainThread.start();

		interuptionIn = false;
		paintIn = false;
		paintPaused = false;
		bScreenSizeAdjusted = false;

		lLastRun = 0;
	}

	/* for Screens subclasses only! */
	public void changeLastActiveScreen(IScreen newScreen)
	{
		// A null screen or an empty stack leaves everything unchanged.
		if (newScreen == null || activeScreens.size() == 0)
		{
			return;
		}
		Keys.resetAllPressedKeysAndActions();
		// paintPaused makes paint skip the stack and the loop below waits out a pass already under
		// way; the old screen's afterHide then runs before the new one's beforeShow.
		paintPaused = true;

		// wait for finish paint()
		while (paintIn)
		{
			System.out.println("wait");
		}

		// The lock keeps the stack still while update() or paint() walks it.
		synchronized (activeScreens)
		{
			((IScreen) activeScreens.lastElement()).afterHide();
			activeScreens.removeElement(activeScreens.lastElement());

			System.gc();

			newScreen.beforeShow();
			activeScreens.addElement(newScreen);
		}

		// Restarting the tick clock keeps the time spent switching out of the next update's
		// elapsed value.
		lLastRun = System.currentTimeMillis();
		paintPaused = false;
	}

	public void addActiveScreen(IScreen screen)
	{
		if (screen != null)
		{
			Keys.resetAllPressedKeysAndActions();
			// beforeShow runs before the push, so the screen is prepared before the loop or paint
			// can reach it.
			screen.beforeShow();
			activeScreens.addElement(screen);
		}
	}

	/* for Screens subclasses only! */
	public void removeLastActiveScreen()
	{
		if (activeScreens.size() == 0)
		{
			return;
		}
		Keys.resetAllPressedKeysAndActions();
		paintPaused = true;

		// wait for finish paint()
		while (paintIn)
		{
			System.out.println("wait");
		}

		synchronized (activeScreens)
		{
			((IScreen) activeScreens.lastElement()).afterHide();
			activeScreens.removeElement(activeScreens.lastElement());
		}

		System.gc();

		paintPaused = false;
	}

	public void hideNotify()
	{
		lHideTime = System.currentTimeMillis();

		// Repeated hides notify the top screen only once, while lHideTime is refreshed on every
		// call.
		if (!interuptionIn)
		{
			interuptionIn = true;
			FPS = 10;

			// stop music
			if (soundManager != null)
			{
				soundManager.Stop();
			}

			if (activeScreens != null && activeScreens.size() > 0)
			{
				((IScreen) activeScreens.lastElement()).beforeInteruption();
			}

			lHideTime = System.currentTimeMillis();
		}
	}

	public void showNotify()
	{
		// With bOk true, a show less than 1000 ms after the last hide is ignored, e.g. hide at
		// 5000 and show at 5600; a locked screen also keeps the game interrupted.
		if (!bOk || System.currentTimeMillis() - lHideTime >= 1000)
		{
			if (!InlogicMidletActivity.DEFAULT_ACTIVITY.bScreenLocked)
			{
				if (interuptionIn)
				{
					interuptionIn = false;
					FPS = 40;

					if (activeScreens != null && activeScreens.size() > 0)
					{
						((IScreen) activeScreens.lastElement()).afterInteruption();
					}

					repaint();
				}
			}
		}
	}

	public boolean isInterrupted()
	{
		return interuptionIn;
	}

	public void run()
	{
		lLastRun = System.currentTimeMillis();
		while (Thread.currentThread() == mainThread)
		{
			Thread.yield();
			long millis = System.currentTimeMillis();
			long dt = millis - lLastRun;
			if (dt >= FPS)
			{
				// Before the first sized paint the loop only requests repaints, and while tiled it
				// repaints without updating any screen.
				if (bScreenSizeAdjusted)
				{
					if (handsetTiled)
					// situation, when handset is horizontally tiled
					{
						repaint();
					} else
					{
						try
						{
							Thread.sleep(10);
						} catch (Exception ex)
						{
						}
						// A screen is never updated while it is painted on the UI thread.
						synchronized (activeScreens)
						{
							int activeScreensCount = activeScreens.size();
							for (int i = 0; i < activeScreensCount; i++)
							{
								((IScreen) activeScreens.elementAt(i)).update(millis - lLastRun);
							}
						}
						// changeLastActiveScreen may set lLastRun from another thread to a time
						// later than millis; this check keeps the clock from moving backwards.
						if (millis > lLastRun)
						{
							lLastRun = millis;
						}
					}
				} else
				{
					repaint();
					lLastRun = millis;
				}
			}
		}
	}

	private boolean handsetTiled;

	public void paint(Graphics g)
	{
		if (!paintPaused)
		{
			// Read from the clip on every paint, so WIDTH and HEIGHT follow the current
			// orientation.
			HEIGHT = g.getClipHeight();
			WIDTH = g.getClipWidth();

			// orientation differs from the expected one
			if ((WIDTH_FROM_DC < HEIGHT_FROM_DC && WIDTH > HEIGHT)
					|| (WIDTH_FROM_DC > HEIGHT_FROM_DC && WIDTH < HEIGHT))
			{
				handsetTiled = true;

				paintResRotation(g);

				// Swapping after the rotate image is drawn leaves WIDTH and HEIGHT in the expected
				// orientation, e.g. a 320 by 240 clip with an expected 240 by 320 becomes 240 and
				// 320.
				int h = HEIGHT;
				HEIGHT = WIDTH;
				WIDTH = h;
			} else
			{
				handsetTiled = false;
				if (!bScreenSizeAdjusted)
				{
					// Runs once, on the first paint in the expected orientation, so graphics are
					// chosen for the real size before any screen exists.
					Resources.initGraphicsDirs(WIDTH, HEIGHT);

					bScreenSizeAdjusted = true;

					addActiveScreen(new ScreenMain(this));
				}

				if (activeScreens.size() > 0)
				{
					g.setColor(0);
					g.fillRect(0, 0, WIDTH, HEIGHT);
					g.setColor(0xffffff);
					g.setClip(0, 0, WIDTH, HEIGHT);

					synchronized (activeScreens)
					{
						// paintIn marks the pass that the screen-switch methods wait on; it is
						// set only under the lock, which a switch holds while it changes the stack.
						paintIn = true;
						int activeScreensCount = activeScreens.size();
						for (int i = 0; i < activeScreensCount; i++)
						{
							((IScreen) activeScreens.elementAt(i)).paint(g);
						}
						paintIn = false;
					}
				}
			}
		}
	}

	private void paintResRotation(Graphics g)
	{
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(0);
		g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

		// The first tiled paint only loads the image and shows black; later paints draw it
		// centred, since >> 1 halves each size.
		if (Resources.resImgs[Resources.IMG_ROTATE] == null)
		{
			Resources.loadImage(Resources.IMG_ROTATE);
		} else
		{
			g.drawImage(Resources.resImgs[Resources.IMG_ROTATE],
					MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void keyPressed(int keyCode)
	{
		// While tiled, key and pointer input reaches neither Keys nor any screen.
		if (!handsetTiled)
		{
			Keys.keyPressed(keyCode);
			if (activeScreens.size() > 0)
			{
				((IScreen) activeScreens.lastElement()).keyPressed(keyCode);
			}
		}
	}

	private void onKeyReleased(int keyCode)
	{
		// The order is the reverse of keyPressed: the top screen gets the release before Keys
		// does.
		if (activeScreens.size() > 0)
		{
			((IScreen) activeScreens.lastElement()).keyReleased(keyCode);
		}
		Keys.keyReleased(keyCode);
	}

	public void keyReleased(int keyCode)
	{
		if (!handsetTiled)
		{
			onKeyReleased(keyCode);
		}
	}

	public void pointerPressed(int x, int y)
	{
		if (!handsetTiled)
		{
			// A touch restores the normal 40 ms tick interval.
			FPS = 40;
			lastPointerPressedX = x;
			lastPointerPressedY = y;
			if (activeScreens.size() > 0)
			{
				((IScreen) activeScreens.lastElement()).pointerPressed(x, y);
			}
		}
	}

	public void pointerDragged(int x, int y)
	{
		if (!handsetTiled && activeScreens.size() > 0)
		{
			((IScreen) activeScreens.lastElement()).pointerDragged(x, y);
		}
	}

	public void pointerReleased(int x, int y)
	{
		if (!handsetTiled && activeScreens.size() > 0)
		{
			((IScreen) activeScreens.lastElement()).pointerReleased(x, y);
		}
	}
}
