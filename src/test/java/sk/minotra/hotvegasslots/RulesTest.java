/*
 * The rules the jobs rest on, on a game started through the launcher whose game thread the test
 * then freezes, running ScreenMain's updates itself on rollers it sets.
 */
package sk.minotra.hotvegasslots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

import android.media.MediaPlayer;
import sk.minotra.hotvegasslots.util.Rectangle;

public class RulesTest extends GameBase
{
	/** Row offsets on rollers 1, 2, 3 of the seven paylines. */
	static final int[][] LINES = { { 1, 1, 1 }, { 2, 2, 2 }, { 0, 0, 0 }, { 2, 1, 0 }, { 0, 1, 2 }, { 1, 0, 1 },
			{ 1, 2, 1 } };
	static final int SPIN_LOOP = 1 << Sounds.MUSIC_SPIN_LOOP, GAME = 1 << Sounds.MUSIC_GAME;

	/** In play with the game thread stopped. */
	void frozen() throws Exception
	{
		start(false);
		play();
		freeze();
	}

	/** Roller k shows symbol k in every row, so that no line wins. */
	void rollers()
	{
		for (int k = 0; k < 3; k++)
		{
			((int[]) get(s, "iRollerId"))[k] = 0;
			Arrays.fill((int[]) get(s, "iRoller" + (k + 1)), k);
		}
	}

	void line(int line, int a, int b, int c)
	{
		int[] symbols = { a, b, c };
		for (int k = 0; k < 3; k++)
		{
			((int[]) get(s, "iRoller" + (k + 1)))[LINES[line][k]] = symbols[k];
		}
	}

	// Job 8: what a line's symbols count as (three of a kind, pairs with the wild 13, two wilds, colour groups), each
	// payline alone, the pay per colour, three of a kind double, several lines times their count
	@Test
	public void paylines() throws Exception
	{
		frozen();
		int[][] cases = { { 5, 5, 5, 5 }, { 13, 13, 13, 13 }, { 7, 7, 13, 7 }, { 7, 13, 7, 7 }, { 13, 7, 7, 7 },
				{ 13, 13, 2, 2 }, { 13, 2, 13, 2 }, { 2, 13, 13, 2 }, { 4, 6, 5, 456 }, { 9, 7, 8, 789 },
				{ 12, 10, 11, 101112 }, { 4, 5, 13, 456 }, { 4, 13, 6, 456 }, { 13, 5, 6, 456 }, { 7, 9, 13, 789 },
				{ 8, 13, 9, 789 }, { 13, 7, 8, 789 }, { 10, 12, 13, 101112 }, { 11, 13, 12, 101112 },
				{ 13, 10, 12, 101112 }, { 0, 1, 2, -1 }, { 3, 3, 1, -1 }, { 4, 5, 7, -1 }, { 13, 4, 7, -1 },
				{ 0, 13, 1, -1 } };
		for (int[] c : cases)
		{
			line(0, c[0], c[1], c[2]);
			assertEquals(Arrays.toString(c), c[3], s.getSpinsCombination(0, 1, 1, 1));
		}
		set(s, "iBet", 10);
		int[] none = new int[7];
		Arrays.fill(none, -1);
		rollers();
		s.evaluate();
		assertArrayEquals(none, get(s, "iSpinsCombination"));
		assertEquals(0, i("iWin"));
		for (int l = 0; l < 7; l++)
		{
			rollers();
			line(l, 10, 10, 10);
			s.evaluate();
			int[] one = none.clone();
			one[l] = 10;
			assertArrayEquals(one, get(s, "iSpinsCombination"));
			assertEquals(160, i("iWin"));
		}
		int[][] pays = { { 1, 1, 13, 2 }, { 5, 5, 13, 4 }, { 8, 8, 13, 6 }, { 11, 11, 13, 8 }, { 3, 3, 3, 4 },
				{ 4, 5, 6, 2 }, { 7, 8, 9, 2 }, { 10, 11, 12, 2 }, { 13, 13, 13, 20 } };
		for (int[] p : pays)
		{
			rollers();
			line(1, p[0], p[1], p[2]);
			s.evaluate();
			assertEquals(Arrays.toString(p), 10 * p[3], i("iWin"));
			assertEquals(1, i("iBonus"));
			assertEquals(p[0] == p[1] && p[1] == p[2], b("bExactMatch"));
			assertEquals(p[0] == 13 && p[1] == 13, b("bJackpot"));
		}
		rollers();
		line(0, 5, 5, 5);
		line(1, 7, 8, 9);
		s.evaluate();
		assertEquals((80 + 20) * 2, i("iWin"));
		assertEquals(2, i("iBonus"));
	}

	// Job 8: the win window steps through message, amount, bonus and exact match, then the score counts up to the win
	@Test
	public void winWindowSteps() throws Exception
	{
		frozen();
		set(s, "iBet", 10);
		rollers();
		line(0, 5, 5, 5);
		line(1, 7, 8, 9);
		s.evaluate();
		String[] shown = { "YOU WIN", "200!", "2X BONUS", "THREE OF A KIND PAYS DOUBLE" };
		for (int step = 1; step <= 4; step++)
		{
			int k = step;
			updateUntil("step " + k, () -> i("iEvaluationWindowStep") == k);
			String t = texts();
			for (int j = 0; j < 4; j++)
			{
				assertEquals(t, j < k, t.contains(shown[j]));
			}
		}
		updateUntil("last step", () -> i("iEvaluationWindowStep") == i("iEvaluationWindowStepsMax"));
		tapRollers();
		updateUntil("window closed", () -> !b("bEvaluationWindowCounter"));
		assertEquals(1200, i("iScore"));
		assertTrue(i("iShowedScore") > 1000 && i("iShowedScore") < 1200);
		updateUntil("score counted up", () -> i("iShowedScore") == 1200);
	}

	// Issue: a round landing three 13s on a payline reaches the last window step with jackpot music and JACKPOT text
	@Test
	public void jackpotRound() throws Exception
	{
		frozen();
		tap(r("rectBtnSpin"));
		updateUntil("spin", () -> b("bRollersSpinning"));
		assertEquals(GAME | SPIN_LOOP, music());
		updateUntil("rollers stopped", () -> b("bEvaluationCounter"));
		rollers();
		line(1, 13, 13, 13);
		updateUntil("last window step",
				() -> b("bEvaluationWindowCounter") && i("iEvaluationWindowStep") == i("iEvaluationWindowStepsMax"));
		assertEquals(1 << Sounds.MUSIC_JACKPOT, music());
		assertFalse(((MediaPlayer[]) get(MainCanvas.soundManager, "musicPlayers"))[Sounds.MUSIC_JACKPOT].isLooping());
		String t = texts();
		assertTrue(t, t.contains("BIG WIN 1000!! JACKPOT"));
		tapRollers();
		updateUntil("round end", () -> !busy());
		assertEquals(1000 - 50 + 1000, i("iScore"));
		assertEquals(GAME, music());
	}

	// Job 9: the bet repeats after 10 updates while held, stays in 1..99, never above the score, follows a lower score
	@Test
	public void betLimits() throws Exception
	{
		frozen();
		Rectangle more = r("rectBtnMore"), less = r("rectBtnLess");
		int[][] cases = { { 1000, 50, 1, 10, 51 }, { 1000, 50, 1, 15, 56 }, { 1000, 98, 1, 30, 99 },
				{ 1000, 2, 0, 30, 1 }, { 30, 29, 1, 30, 30 } };
		for (int[] c : cases)
		{
			set(s, "iScore", c[0]);
			set(s, "iBet", c[1]);
			touch(DOWN, c[2] == 1 ? more : less);
			for (int n = 0; n < c[3]; n++)
			{
				s.update(40);
			}
			touch(UP, more);
			s.update(40);
			assertEquals(Arrays.toString(c), c[4], i("iBet"));
		}
		set(s, "iScore", 20);
		set(s, "iBet", 50);
		rollers();
		s.evaluate();
		assertEquals(20, i("iBet"));
	}

	// Job 10: hold is offered after a loss but not after a win or a held spin, at most 2 rollers, held ones stay still
	@Test
	public void holdRules() throws Exception
	{
		frozen();
		Rectangle[] holds = get(s, "rectBtnHold");
		rollers();
		s.evaluate();
		assertTrue(b("bActiveBtnsHold") && b("bEvaluationHoldCounter"));
		tap(holds[1]);
		assertArrayEquals(new boolean[] { false, true, false }, get(s, "bSelectedBtnHold"));
		s.evaluate();
		assertFalse(b("bActiveBtnsHold"));
		assertArrayEquals(new boolean[3], get(s, "bSelectedBtnHold"));
		settle();
		tap(holds[0]);
		assertArrayEquals(new boolean[3], get(s, "bSelectedBtnHold"));
		s.evaluate();
		assertTrue(b("bActiveBtnsHold"));
		line(1, 13, 13, 13);
		s.evaluate();
		assertFalse(b("bActiveBtnsHold"));
		settle();
		rollers();
		s.evaluate();
		assertFalse(b("bActiveBtnsHold"));
		s.evaluate();
		assertTrue(b("bActiveBtnsHold"));
		settle();
		tap(holds[0]);
		tap(holds[1]);
		tap(holds[2]);
		assertArrayEquals(new boolean[] { true, true, false }, get(s, "bSelectedBtnHold"));
		int[] ids = ((int[]) get(s, "iRollerId")).clone();
		tap(r("rectBtnSpin"));
		updateUntil("spin", () -> b("bRollersSpinning"));
		assertArrayEquals(new boolean[] { false, false, true }, get(s, "bRollerSpinning"));
		updateUntil("rollers stopped", () -> b("bEvaluationCounter"));
		assertArrayEquals(Arrays.copyOf(ids, 2), Arrays.copyOf((int[]) get(s, "iRollerId"), 2));
		rollers();
		updateUntil("evaluation", () -> !b("bEvaluationCounter"));
		assertFalse("hold offered again after a spin with held rollers", b("bActiveBtnsHold"));
	}

	// Job 12: a round that leaves no coins ends the game, a win on an empty score goes on; BACK hurries the game over
	// reveal, then at its last step leads to the menu
	@Test
	public void gameOverOnEmptyScore() throws Exception
	{
		frozen();
		set(s, "iScore", 0);
		rollers();
		line(0, 3, 3, 3);
		s.evaluate();
		assertFalse(b("bGameOverCounter"));
		settle();
		assertEquals(50 * 4, i("iScore"));
		set(s, "iScore", 1);
		set(s, "iBet", 1);
		tap(r("rectBtnSpin"));
		updateUntil("rollers stopped", () -> b("bEvaluationCounter"));
		assertEquals(0, i("iScore"));
		rollers();
		updateUntil("game over", () -> at(2, 1));
		phone.back();
		assertTrue(at(2, 1));
		assertEquals(100, i("iGameOverStepsCounter"));
		updateUntil("last step", () -> i("iGameOverStep") == i("iGameOverStepsMax"));
		phone.back();
		assertTrue(at(1, 0));
		assertEquals(1 << Sounds.MUSIC_MENU, music());
	}

	// Jobs 13 and 15: a game paused mid-spin resumes with the spin loop as well as the game music
	@Test
	public void resumeMidSpin() throws Exception
	{
		frozen();
		tap(r("rectBtnSpin"));
		updateUntil("spin", () -> b("bRollersSpinning"));
		right();
		assertTrue(at(2, 2));
		right();
		assertTrue(at(2, 0));
		assertEquals(GAME | SPIN_LOOP, music());
	}

	// Jobs 13, 14, 16: every game field saveGame writes to the profile record is read back by load and loadGame
	@Test
	public void saveAndLoad() throws Exception
	{
		frozen();
		fill(1);
		String saved = fields(s);
		s.saveGame();
		new Profile().load(new DataInputStream(new ByteArrayInputStream(new byte[4])), null);
		Profile.load();
		assertTrue(Profile.bSavedGame);
		assertEquals(saved, fields(Profile.class));
		fill(0);
		s.loadGame();
		assertEquals(saved, fields(s));
	}

	/** Profile's game fields, the ones ScreenMain saves and loads. */
	static Field[] game()
	{
		return Arrays.stream(Profile.class.getFields()).filter(f -> !f.getName().matches("bFirstTime|bMusic|bSavedGame"))
				.toArray(Field[]::new);
	}

	/** Sets the screen's game fields: all 0 and false for 0, else values that differ field by field. */
	void fill(int pattern)
	{
		int n = 0;
		for (Field f : game())
		{
			Object v = get(s, f.getName());
			boolean array = v.getClass().isArray();
			for (int k = 0; k < (array ? Array.getLength(v) : 1); k++, n++)
			{
				Object x = v instanceof boolean[] || v instanceof Boolean ? (Object) (pattern * n % 3 == 1)
						: (Object) (pattern * (n * 7 + 1));
				if (array)
				{
					Array.set(v, k, x);
				} else
				{
					set(s, f.getName(), x);
				}
			}
		}
	}

	static String fields(Object o)
	{
		StringBuilder out = new StringBuilder();
		for (Field f : game())
		{
			out.append(f.getName()).append('=').append(Arrays.deepToString(new Object[] { get(o, f.getName()) }));
		}
		return out.toString();
	}

	// Jobs 7 and 14: a frame drawn while the game thread lays out a dialog's text (the tutorial's here) draws
	@Test
	public void frameDuringTextLayout() throws Exception
	{
		start(false);
		holdLayout = true;
		tapItem(0);
		waitUntil("text layout", () -> !holdLayout);
		texts();
		waitUntil("tutorial", () -> at(2, 0));
		assertTrue(texts().contains("HOW TO PLAY SET YOUR BET"));
	}

	// Job 18: the art folder for each screen height
	@Test
	public void artFolders()
	{
		Object[] cases = { 400, "240x320", 401, "320x480", 480, "320x480", 481, "360x640", 640, "360x640", 641,
				"480x800", 854, "480x800", 855, "540x960", 960, "540x960", 961, "600x1024", 1024, "600x1024", 1025,
				"720x1280", 1280, "720x1280", 1281, "768x1366", 1440, "768x1366", 1441, "1080x1920" };
		for (int k = 0; k < cases.length; k += 2)
		{
			Resources.initGraphicsDirs(0, (Integer) cases[k]);
			assertEquals("/" + cases[k + 1] + "/", get(Resources.class, "graphicsBaseDir"));
		}
	}
}
