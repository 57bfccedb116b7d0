/*
 * One test for each job of ../shared/JOBS.md, driven through the launcher activity by touches,
 * BACK and the activity's lifecycle.
 */
package sk.minotra.hotvegasslots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.view.MotionEvent;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.util.Keys;
import sk.minotra.hotvegasslots.util.Rectangle;

public class JobsTest extends GameBase
{
	static final int MENU = 1 << Sounds.MUSIC_MENU, GAME = 1 << Sounds.MUSIC_GAME;

	static File record()
	{
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "profileTwoCars.conf");
	}

	int[] rollers()
	{
		int[] r = new int[33];
		for (int k = 0; k < 3; k++)
		{
			System.arraycopy(get(s, "iRoller" + (k + 1)), 0, r, k * 11, 10);
			r[k * 11 + 10] = ((int[]) get(s, "iRollerId"))[k];
		}
		return r;
	}

	/** From play to the menu through the pause menu's quit question. */
	void quitToMenu() throws Exception
	{
		right();
		tapItem(2);
		waitUntil("quit question", () -> at(2, 4));
		left();
		assertTrue(at(1, 0));
	}

	// Job 1: launcher -> X -> MainCanvas -> ScreenMain, art folder, intro cut by a tap, menu with the logo in its place,
	// menu music, first profile record
	@Test
	public void startReachesMenu() throws Exception
	{
		assertFalse(record().exists());
		start(false);
		assertSame(X.singleton, get(phone.activity(), "midlet"));
		assertSame(Keys.canvas, get(phone.activity(), "canvas"));
		assertEquals("/320x480/", get(Resources.class, "graphicsBaseDir"));
		assertEquals("PLAY INSTRUCTIONS SOUND ON ABOUT", texts());
		Image logo = get(s, "imgLogo");
		int y = i("iLogoY"), color = phone.screen.getPixel(MainCanvas.WIDTH / 2, y + 2);
		Rectangle row = new Rectangle((MainCanvas.WIDTH - logo.getWidth() / 2) / 2, y - 2, logo.getWidth() / 2, 1);
		assertTrue("above the logo", share(pixels(row), color) < 0.1);
		row.y = y + logo.getHeight() - 3;
		assertTrue("logo's bottom", share(pixels(row), color) > 0.9);
		waitUntil("menu music", () -> music() == MENU);
		assertTrue(record().exists());
		Profile.bFirstTime = true;
		Profile.load();
		assertFalse(Profile.bFirstTime);
	}

	// Job 2: a tapped item shows pressed for 250 ms, then acts, ignoring taps meanwhile; right corner asks to quit
	@Test
	public void menuItemActsAfterPress() throws Exception
	{
		start(false);
		Rectangle[] items = get(s, "rectMenuItems");
		long t = System.currentTimeMillis();
		touch(DOWN, items[1]);
		assertEquals(1, i("iPressedMenuItem"));
		phone.frame();
		int[] pressed = pixels(items[1]);
		touch(UP, items[1]);
		tap(items[3]);
		waitUntil("instructions", () -> at(1, 1));
		assertTrue(System.currentTimeMillis() - t >= 150);
		right();
		assertTrue(at(1, 0));
		phone.frame();
		assertFalse(Arrays.equals(pressed, pixels(items[1])));
		right();
		assertTrue(at(1, 3));
	}

	// Job 3: instructions scroll a line per arrow, a drag flung out of the text goes on with inertia; right corner back
	@Test
	public void instructionsScroll() throws Exception
	{
		start(false);
		tapItem(1);
		waitUntil("instructions", () -> at(1, 1));
		int line = ((GFont) get(s, "fontMain")).getHeight();
		Rectangle[] arrows = get(s, "rectArrow");
		tap(arrows[0]);
		assertEquals(0, i("iInstructionsShiftY"));
		tap(arrows[1]);
		assertEquals(line, i("iInstructionsShiftY"));
		tap(arrows[0]);
		assertEquals(0, i("iInstructionsShiftY"));
		Rectangle d = r("rectDialog");
		int y0 = d.getCenterY(), y1 = d.y - 1;
		assertTrue(i("iInstructionsMaxShiftY") > y0 - y1);
		phone.touch(DOWN, d.getCenterX(), y0);
		phone.touch(MotionEvent.ACTION_MOVE, d.getCenterX(), y1);
		phone.touch(UP, d.getCenterX(), y1);
		waitUntil("inertia", () -> i("iTextShiftY") == 0 && i("iInstructionsShiftY") > y0 - y1);
		right();
		assertTrue(at(1, 0));
	}

	// Job 4: about shows the manifest's MIDlet-Name and MIDlet-Version; right corner back
	@Test
	public void aboutShowsNameAndVersion() throws Exception
	{
		start(false);
		tapItem(3);
		waitUntil("about", () -> at(1, 2));
		assertEquals("ABOUT SLOTS VERSION 1.0.0", texts());
		right();
		assertTrue(at(1, 0));
	}

	// Job 5: the sound item turns music and effects off and on, relabels both menus, and is saved
	@Test
	public void soundItemToggles() throws Exception
	{
		start(false);
		Vector<?> effects = get(SoundManager.class, "sfxPlayers");
		tapItem(2);
		waitUntil("sound off", () -> texts().contains("SOUND OFF"));
		assertEquals(0, music());
		assertEquals(0, effects.size());
		assertEquals("SOUND OFF", ((String[]) get(s, "sPauseMenuItems"))[0]);
		Profile.bMusic = true;
		Profile.load();
		assertFalse(Profile.bMusic);
		Rectangle item = ((Rectangle[]) get(s, "rectMenuItems"))[2];
		touch(DOWN, item);
		assertEquals(0, effects.size());
		touch(UP, item);
		waitUntil("menu music", () -> music() == MENU);
		assertTrue(texts().contains("SOUND ON"));
		assertEquals("SOUND ON", ((String[]) get(s, "sPauseMenuItems"))[0]);
		Profile.load();
		assertTrue(Profile.bMusic);
		touch(DOWN, item);
		assertTrue(effects.size() > 0);
		touch(UP, item);
	}

	// Job 6: BACK or the right corner asks to quit; the right corner says no, the left corner ends the app
	@Test
	public void quitQuestion() throws Exception
	{
		start(false);
		phone.back();
		assertTrue(at(1, 3));
		assertTrue(texts().contains("EXIT THE GAME?"));
		right();
		assertTrue(at(1, 0));
		right();
		assertTrue(at(1, 3));
		left();
		assertTrue(phone.activity().isFinishing());
		assertEquals(0, music());
	}

	// Job 7: PLAY starts a game of 1000 coins and bet 50 with the tutorial, which a tap closes
	@Test
	public void newGameShowsTutorial() throws Exception
	{
		start(false);
		tapItem(0);
		waitUntil("game music", () -> at(2, 0) && music() == GAME);
		assertTrue(b("bTutorial"));
		assertEquals(1000, i("iScore"));
		assertEquals(50, i("iBet"));
		assertTrue(texts().matches(".*WIN COINS BET 0 1000 5 0 .*HOW TO PLAY.*"));
		tapRollers();
		assertFalse(b("bTutorial"));
		assertFalse(texts().contains("HOW TO PLAY"));
		idle();
	}

	// Job 8: SPIN charges the bet, the rollers spin and stop left to right, the score ends at score - bet + win
	@Test
	public void spinPlaysARound() throws Exception
	{
		start(false);
		play();
		int[] before = rollers();
		tap(r("rectBtnSpin"));
		assertEquals(950, i("iScore"));
		boolean[] spun = { false };
		waitUntil("rollers stopped", () -> {
			boolean[] on = get(s, "bRollerSpinning");
			assertTrue("left to right", (!on[0] || on[1]) && (!on[1] || on[2]));
			spun[0] |= on[0] && on[1] && on[2];
			return spun[0] && !b("bRollersSpinning");
		});
		int win = roundEnd();
		assertEquals(950 + win, i("iScore"));
		waitUntil("score shown", () -> i("iShowedScore") == i("iScore"));
		assertFalse(Arrays.equals(before, rollers()));
	}

	// Job 9: LESS and MORE step the bet once per press and repeat while held, down to 1
	@Test
	public void betButtons() throws Exception
	{
		start(false);
		play();
		assertEquals(51, raiseBet());
		touch(DOWN, r("rectBtnLess"));
		assertEquals(50, i("iBet"));
		waitUntil("bet 1", () -> i("iBet") == 1);
		touch(UP, r("rectBtnLess"));
	}

	// Job 10: after a losing spin HOLD is offered; two held rollers stay still in the next spin, a third is refused
	@Test
	public void holdKeepsRollers() throws Exception
	{
		start(false);
		play();
		for (int n = 0; !b("bActiveBtnsHold"); n++)
		{
			assertTrue("hold offered", n < 20);
			set(s, "bHoldUsed", false); // a win withholds the next offer (RulesTest.holdRules); no waiting for it here
			spin();
		}
		Rectangle[] holds = get(s, "rectBtnHold");
		tap(holds[0]);
		tap(holds[1]);
		tap(holds[2]);
		assertArrayEquals(new boolean[] { true, true, false }, get(s, "bSelectedBtnHold"));
		int[] before = rollers();
		tap(r("rectBtnSpin"));
		waitUntil("third roller spinning", () -> ((boolean[]) get(s, "bRollerSpinning"))[2]);
		assertArrayEquals(new boolean[] { false, false, true }, get(s, "bRollerSpinning"));
		roundEnd();
		assertArrayEquals(Arrays.copyOf(before, 22), Arrays.copyOf(rollers(), 22));
	}

	// Job 11: touching a payline marker draws its line while the finger stays on it
	@Test
	public void paylinePreview() throws Exception
	{
		start(false);
		play();
		Rectangle[] marks = get(s, "rectSpins");
		int color = 0xff000000 | ((int[]) get(s, "LINE_COLOR"))[2];
		Rectangle row = new Rectangle(marks[4].getRight(), marks[4].getCenterY(), marks[5].x - marks[4].getRight(), 1);
		phone.frame();
		assertTrue(share(pixels(row), color) < 0.5);
		touch(DOWN, marks[4]);
		phone.frame();
		assertTrue(share(pixels(row), color) > 0.9);
		phone.touch(MotionEvent.ACTION_MOVE, marks[4].getCenterX(), marks[4].y - marks[4].height);
		phone.frame();
		assertTrue(share(pixels(row), color) < 0.5);
		touch(UP, marks[4]);
	}

	static double share(int[] pixels, int color)
	{
		return Arrays.stream(pixels).filter(p -> p == color).count() / (double) pixels.length;
	}

	// Job 12: losing the last coins ends the game, deletes the save, reveals GAME OVER in steps (a tap hurries it);
	// at the last step the left corner starts a new game
	@Test
	public void gameOverOnLastCoins() throws Exception
	{
		start(false);
		play();
		right();
		right();
		assertTrue(Profile.bSavedGame);
		freeze();
		for (int n = 0; !b("bGameOver"); n++)
		{
			assertTrue("lost", n < 20);
			settle();
			set(s, "iScore", 1);
			set(s, "iShowedScore", 1);
			set(s, "iBet", 1);
			tap(r("rectBtnSpin"));
			updateUntil("spin", () -> b("bRollersSpinning"));
			updateUntil("round end", () -> b("bGameOver") || !busy());
		}
		assertTrue(at(2, 1));
		assertEquals(1 << Sounds.MUSIC_BANKROT, music());
		assertEquals(0, i("iGameOverStep"));
		assertTrue(texts().endsWith("GAME OVER"));
		Rectangle corner = new Rectangle(0, MainCanvas.HEIGHT - 20, 20, 20);
		int[] bare = pixels(corner);
		left();
		assertTrue(at(2, 1));
		assertEquals(100, i("iGameOverStepsCounter"));
		updateUntil("step 1", () -> i("iGameOverStep") == 1);
		assertTrue(texts().endsWith("GAME OVER YOU HAVE NO COINS LEFT."));
		assertArrayEquals(bare, pixels(corner));
		updateUntil("last step", () -> i("iGameOverStep") == i("iGameOverStepsMax"));
		assertTrue(texts().endsWith("GAME OVER YOU HAVE NO COINS LEFT. PLAY AGAIN?"));
		assertFalse(Arrays.equals(bare, pixels(corner)));
		Profile.bSavedGame = true;
		Profile.load();
		assertFalse(Profile.bSavedGame);
		left();
		assertTrue(at(2, 0));
		assertEquals(1000, i("iScore"));
		assertEquals(50, i("iBet"));
		assertEquals(GAME, music());
	}

	// Job 13: right corner in play saves and opens the pause menu (sound, instructions, quit question), then resumes
	@Test
	public void pauseMenu() throws Exception
	{
		start(false);
		play();
		raiseBet();
		right();
		assertTrue(at(2, 2));
		assertEquals(MENU, music());
		Profile.iBet = 0;
		Profile.load();
		assertTrue(Profile.bSavedGame);
		assertEquals(51, Profile.iBet);
		assertTrue(texts().contains("SOUND ON INSTRUCTIONS QUIT TO MENU"));
		tapItem(0);
		waitUntil("sound off", () -> texts().contains("SOUND OFF INSTRUCTIONS"));
		assertEquals(0, music());
		assertEquals("SOUND OFF", ((String[]) get(s, "sMainMenuItems"))[2]);
		tapItem(0);
		waitUntil("menu music", () -> music() == MENU);
		tapItem(1);
		waitUntil("instructions", () -> at(2, 3));
		right();
		assertTrue(at(2, 2));
		tapItem(2);
		waitUntil("quit question", () -> at(2, 4));
		assertTrue(texts().contains("QUIT TO THE MENU?"));
		right();
		assertTrue(at(2, 2));
		right();
		assertTrue(at(2, 0));
		assertEquals(GAME, music());
		quitToMenu();
	}

	// Job 14: PLAY with a save asks; no continues it; yes asks to delete it: no goes back, yes starts anew, tutorial
	@Test
	public void continueSavedGame() throws Exception
	{
		start(false);
		play();
		raiseBet();
		quitToMenu();
		tapItem(0);
		waitUntil("new game question", () -> at(1, 4));
		assertTrue(texts().contains("START A NEW GAME?"));
		right();
		assertTrue(at(2, 0));
		assertEquals(51, i("iBet"));
		assertFalse(b("bTutorial"));
		quitToMenu();
		tapItem(0);
		waitUntil("new game question", () -> at(1, 4));
		left();
		assertTrue(at(1, 5));
		assertTrue(texts().contains("THE SAVED GAME WILL BE LOST. CONTINUE?"));
		right();
		assertTrue(at(1, 4));
		left();
		left();
		assertTrue(at(2, 0));
		assertTrue(b("bTutorial"));
		assertEquals(50, i("iBet"));
		assertFalse(Profile.bSavedGame);
	}

	// Job 15: in the background music stops, play pauses and saves; in front music resumes; locked it stays interrupted
	@Test
	public void interruption() throws Exception
	{
		start(false);
		MainCanvas canvas = Keys.canvas;
		waitUntil("menu music", () -> music() == MENU);
		phone.controller.pause();
		assertTrue(canvas.isInterrupted());
		assertEquals(0, music());
		phone.controller.resume();
		assertFalse(canvas.isInterrupted());
		assertEquals(MENU, music());
		play();
		raiseBet();
		phone.controller.pause();
		assertTrue(at(2, 2));
		assertEquals(0, music());
		Profile.load();
		assertEquals(51, Profile.iBet);
		phone.lock(true);
		assertTrue(canvas.isInterrupted());
		assertEquals(0, music());
		phone.lock(false);
		assertFalse(canvas.isInterrupted());
		assertEquals(MENU, music());
	}

	// Job 16: the sound setting and the saved game survive a restart of the app
	@Test
	public void restartKeepsProfile() throws Exception
	{
		start(false);
		tapItem(2);
		waitUntil("sound off", () -> texts().contains("SOUND OFF"));
		play();
		raiseBet();
		right();
		Profile.bMusic = true;
		Profile.bSavedGame = false;
		Profile.iBet = 0;
		phone.restart();
		enter(true);
		assertTrue(texts().contains("SOUND OFF"));
		assertEquals(0, music());
		tapItem(0);
		waitUntil("new game question", () -> at(1, 4));
		right();
		assertTrue(at(2, 0));
		assertEquals(51, i("iBet"));
	}

	// Job 17: texts follow the device's language (fr with long buttons, de with short ones), others fall back to English
	@Test
	public void languages() throws Exception
	{
		String[] cases = { "fr", "JOUER", "de", "SPIELEN", "nl", "PLAY" };
		for (int k = 0; k < cases.length; k += 2)
		{
			RuntimeEnvironment.setQualifiers(cases[k]);
			if (k == 0)
			{
				start(false);
			} else
			{
				phone.restart();
				enter(false);
			}
			assertTrue(cases[k], texts().startsWith(cases[k + 1] + " "));
			Image button = Resources.resImgs[k == 0 ? Resources.IMG_MENU_BTN_LONG : Resources.IMG_MENU_BTN];
			assertSame(button, get(s, "imgMenuBtn"));
			assertEquals(button.getWidth(), ((Rectangle[]) get(s, "rectMenuItems"))[0].width);
		}
	}

	// Job 18: the art folder follows the screen height, and menu and game are laid out from its images on the screen;
	// turned the wrong way, the screen shows the rotation image
	@Test
	public void screenSizes() throws Exception
	{
		String[] sizes = { "240x320", "320x480", "360x640", "480x800", "540x960", "600x1024", "720x1280", "768x1366",
				"1080x1920" };
		for (String size : sizes)
		{
			String[] wh = size.split("x");
			RuntimeEnvironment.setQualifiers("w" + wh[0] + "dp-h" + wh[1] + "dp");
			Resources.freeAllResources();
			if (size == sizes[0])
			{
				start(false);
			} else
			{
				phone.restart();
				enter(false);
			}
			assertEquals(size, "/" + size + "/", get(Resources.class, "graphicsBaseDir"));
			Image button = Image.createImage("/" + size + "/btn_menu.png");
			Rectangle[] items = get(s, "rectMenuItems");
			assertEquals(size, button.getWidth(), items[0].width);
			assertEquals(size, button.getHeight(), items[0].height);
			inside(size, items[3]);
			play();
			assertEquals(size, Image.createImage("/" + size + "/btn_spin.png").getWidth(), r("rectBtnSpin").width);
			inside(size, r("rectBtnSpin"));
			inside(size, r("rectBtnLess"));
			for (Rectangle rect : (Rectangle[]) get(s, "rectSpins"))
			{
				inside(size, rect);
			}
		}
		// Turned from the build's portrait size, the phone shows the rotation image at its centre.
		MainCanvas.WIDTH_FROM_DC = 1080;
		MainCanvas.HEIGHT_FROM_DC = 1920;
		try
		{
			RuntimeEnvironment.setQualifiers("w1920dp-h1080dp");
			phone.restart();
			phone.frame();
			phone.frame();
			Image rot = Resources.resImgs[Resources.IMG_ROTATE];
			int w = rot.getWidth(), h = rot.getHeight();
			Rectangle row = new Rectangle((phone.screen.getWidth() - w / 2) / 2, (phone.screen.getHeight() - h) / 2 - 2, w / 2, 1);
			assertEquals(1, share(pixels(row), 0xff000000), 0);
			row.y += 2 + h * 3 / 4;
			int color = phone.screen.getPixel(row.x, row.y);
			assertTrue(color != 0xff000000 && share(pixels(row), color) > 0.9);
		} finally
		{
			MainCanvas.WIDTH_FROM_DC = MainCanvas.HEIGHT_FROM_DC = 0;
		}
	}

	/** Inside the screen and above the corner buttons' row. */
	void inside(String size, Rectangle rect)
	{
		int icon = ((javax.microedition.lcdui.game.Sprite) get(s, "sprIcon")).getHeight();
		assertTrue(size, rect.x >= 0 && rect.y >= 0 && rect.getRight() <= MainCanvas.WIDTH
				&& rect.getBottom() <= MainCanvas.HEIGHT - icon);
	}
}
