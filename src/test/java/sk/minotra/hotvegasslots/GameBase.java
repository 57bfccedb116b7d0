/*
 * Shared helpers of the game tests: start the game through the launcher activity, poll its state
 * with a deadline while drawing frames, read and set ScreenMain's fields, record drawn texts.
 */
package sk.minotra.hotvegasslots;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.screen.ScreenMain;
import sk.minotra.hotvegasslots.util.Keys;
import sk.minotra.hotvegasslots.util.Rectangle;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameBase
{
	static final String[] FONTS = { "fontMain", "fontNumbers", "fontBlue", "fontBlueSmall", "fontLabels" };
	final Phone phone = new Phone();
	final List<String> drawn = new ArrayList<>();
	final Thread tester = Thread.currentThread();
	/** Frames drawn by waitUntil; with holdLayout, the game thread's next text layout waits for two, 2 s at most. */
	volatile int frames;
	volatile boolean holdLayout;
	ScreenMain s;

	@Before
	public void fresh()
	{
		Resources.freeAllResources();
		MainCanvas.FPS = 40;
	}

	@After
	public void freeze() throws Exception
	{
		Field f = MainCanvas.class.getDeclaredField("mainThread");
		f.setAccessible(true);
		Thread t = (Thread) f.get(null);
		f.set(null, null);
		if (t != null)
		{
			t.join(5000);
		}
	}

	static Field field(Object o, String name) throws Exception
	{
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e)
			{
				if (c.getSuperclass() == null)
				{
					throw e;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name)
	{
		try
		{
			return (T) field(o, name).get(o);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static void set(Object o, String name, Object v)
	{
		try
		{
			field(o, name).set(o, v);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	int i(String name)
	{
		return (Integer) get(s, name);
	}

	boolean b(String name)
	{
		return (Boolean) get(s, name);
	}

	Rectangle r(String name)
	{
		return get(s, name);
	}

	boolean at(int screen, int sub)
	{
		return i("iScreen") == screen && i("iSubScreen") == sub && !b("bLoading");
	}

	/** Draws frames until the condition holds, failing after 20 s. */
	void waitUntil(String what, BooleanSupplier condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			phone.waitMs(Phone.FRAME_MS);
			frames++;
		}
	}

	/** With the game thread frozen, the test runs the game's updates itself, 40 ms each. */
	void updateUntil(String what, BooleanSupplier condition)
	{
		for (int n = 0; !condition.getAsBoolean(); n++)
		{
			assertTrue("no " + what + " after " + n + " updates", n < 3000);
			s.update(40);
		}
	}

	void start(boolean back) throws Exception
	{
		phone.launch();
		enter(back);
	}

	/** From the launch: records what the fonts draw, cuts the intro with a tap or BACK. */
	void enter(boolean back) throws Exception
	{
		phone.frame();
		MainCanvas canvas = Keys.canvas;
		waitUntil("ScreenMain", () -> ((Vector<?>) get(canvas, "activeScreens")).size() > 0);
		s = (ScreenMain) ((Vector<?>) get(canvas, "activeScreens")).get(0);
		waitUntil("intro", () -> at(0, 2));
		for (String name : FONTS)
		{
			GFont font = get(s, name);
			set(s, name, new GFont(get(font, "strip"), get(font, "chars"), get(font, "widths"),
					get(font, "spaceBetweenChars"), get(font, "spaceWidth"))
			{
				public void drawString(Graphics g, char[] text, int x, int y, int anchor)
				{
					if (text.length > 0)
					{
						drawn.add(new String(text));
					}
					super.drawString(g, text, x, y, anchor);
				}

				public int stringWidth(String text)
				{
					if (holdLayout && Thread.currentThread() != tester)
					{
						holdLayout = false;
						int f = frames;
						for (long end = System.currentTimeMillis() + 2000; frames < f + 2
								&& System.currentTimeMillis() < end;)
						{
							Thread.yield();
						}
					}
					return super.stringWidth(text);
				}
			});
		}
		if (back)
		{
			phone.back();
		} else
		{
			tap(MainCanvas.WIDTH / 2, MainCanvas.HEIGHT / 2);
		}
		assertTrue("intro cut", i("delay") <= 100);
		waitUntil("menu", () -> at(1, 0));
		// The update after init() counts init's time; a tap is timed from the one after.
		long t = System.currentTimeMillis();
		waitUntil("next update", () -> canvas.lLastRun > t);
	}

	/** The texts drawn in a new frame, in drawing order. */
	String texts()
	{
		drawn.clear();
		phone.frame();
		return String.join(" ", drawn);
	}

	int[] pixels(Rectangle r)
	{
		int[] p = new int[r.width * r.height];
		phone.screen.getPixels(p, 0, r.width, r.x, r.y, r.width, r.height);
		return p;
	}

	void tap(int x, int y) throws Exception
	{
		phone.tap(x, y);
	}

	void tap(Rectangle r) throws Exception
	{
		tap(r.getCenterX(), r.getCenterY());
	}

	void tapItem(int item) throws Exception
	{
		tap(((Rectangle[]) get(s, at(1, 0) ? "rectMenuItems" : "rectPauseItems"))[item]);
	}

	void right() throws Exception
	{
		tap(MainCanvas.WIDTH - 2, MainCanvas.HEIGHT - 2);
	}

	void left() throws Exception
	{
		tap(2, MainCanvas.HEIGHT - 2);
	}

	/** A tap on MORE too short for the repeat: the new bet. */
	int raiseBet()
	{
		touch(DOWN, r("rectBtnMore"));
		touch(UP, r("rectBtnMore"));
		return i("iBet");
	}

	void touch(int action, Rectangle r)
	{
		phone.touch(action, r.getCenterX(), r.getCenterY());
	}

	/** Taps the middle of the rollers, where a tap only hurries an evaluation. */
	void tapRollers() throws Exception
	{
		tap(((int[]) get(s, "iRollersCenterX"))[1], ((int[]) get(s, "iRollersCenterY"))[1]);
	}

	/** Bit i set while music track i is started and not stopped. */
	static int music()
	{
		synchronized (MainCanvas.soundManager)
		{
			MediaPlayer[] players = get(MainCanvas.soundManager, "musicPlayers");
			int bits = 0;
			for (int i = 0; i < players.length; i++)
			{
				bits |= players[i] != null ? 1 << i : 0;
			}
			return bits;
		}
	}

	/** From the menu into play (a saved game continued), the tutorial closed, the buttons shown. */
	void play() throws Exception
	{
		tapItem(0);
		waitUntil("game", () -> at(2, 0) || at(1, 4));
		if (at(1, 4))
		{
			right();
		}
		if (b("bTutorial"))
		{
			tapRollers();
		}
		idle();
	}

	boolean busy()
	{
		return b("bRollersSpinning") || b("bEvaluationCounter") || b("bEvaluationWindowCounter")
				|| b("bEvaluationPaylinesCounter") || b("bEvaluationHoldCounter") || b("bEvaluationSymbolsCounter")
				|| b("bGameOverCounter");
	}

	void idle() throws Exception
	{
		waitUntil("idle play", () -> at(2, 0) && !busy() && i("iGameButtonsShowSteps") == 2);
	}

	/** With the game thread frozen: updates until play is idle with the buttons shown. */
	void settle()
	{
		updateUntil("idle play", () -> !busy() && i("iGameButtonsShowSteps") == 2);
	}

	int spin() throws Exception
	{
		idle();
		tap(r("rectBtnSpin"));
		assertFalse("spin", b("bActiveBtnSpin"));
		return roundEnd();
	}

	/** Waits for the round's end, hurrying a win; returns the win evaluate found. */
	int roundEnd() throws Exception
	{
		int[] win = { -1 };
		waitUntil("round end", () -> {
			if (win[0] < 0 && (b("bEvaluationSymbolsCounter") || b("bEvaluationPaylinesCounter")
					|| b("bEvaluationWindowCounter")))
			{
				win[0] = i("iWin");
			}
			try
			{
				if (win[0] >= 0 && busy() && !b("bEvaluationHoldCounter"))
				{
					tapRollers();
				}
			} catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			return !busy() && b("bActiveBtnSpin") && i("iGameButtonsShowSteps") == 2 || b("bGameOver");
		});
		return Math.max(win[0], 0);
	}

	static final int DOWN = MotionEvent.ACTION_DOWN, UP = MotionEvent.ACTION_UP;
}
