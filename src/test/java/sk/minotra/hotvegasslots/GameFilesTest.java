/*
 * Loads every image, sprite and bitmap font for each art folder height, then the main texts in six
 * languages, and opens each music and effect file, failing on the first one that is missing.
 */
package sk.minotra.hotvegasslots;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

// Issue 3: every game file the code asks for is there and readable, in all folders and languages.
@RunWith(GameRunner.class)
public class GameFilesTest
{
	static final int[] FOLDER_HEIGHTS = { 320, 480, 640, 800, 960, 1024, 1280, 1366, 1920 };
	static final int[] TEXT_IDS = { 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 20, 21, 22, 23, 24, 25, 26, 27, 28, 37, 38,
			39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 123, 128, 129 };

	@Test
	public void everyFileIsThereAndReadable()
	{
		for (int height : FOLDER_HEIGHTS)
		{
			Resources.freeAllResources();
			// A 9:16 width in integer arithmetic: 1366 * 9 / 16 = 12294 / 16 = 768.
			Resources.initGraphicsDirs(height * 9 / 16, height);
			for (int i = 0; i < Resources.TOTAL_IMGS; i++)
			{
				Resources.loadImage(i);
				// Images 1 and 5 may stay null; every other index must load.
				assertTrue(height + " image " + i, i == 1 || i == 5 || Resources.resImgs[i] != null);
			}
			// Sprite indices start at 1, so index 0 is not checked.
			for (int i = 1; i < Resources.TOTAL_SPRS; i++)
			{
				Resources.loadSprite(i);
				assertNotNull(height + " sprite " + i, Resources.resSprs[i]);
			}
			// A strip whose height has no width table throws here.
			for (int i = 0; i < Resources.TOTAL_GFONTS; i++)
			{
				Resources.loadGFont(i);
				assertNotNull(height + " font " + i, Resources.resGFonts[i]);
			}
		}
		new X();
		for (String lang : new String[] { "en", "de", "fr", "it", "es", "pt" })
		{
			Resources.initLangDirs(lang);
			Resources.loadText(Resources.TEXT_MAIN);
			for (int id : TEXT_IDS)
			{
				String text = Resources.resTexts[0].getHashedString(id);
				// Each listed text must exist and already be upper case in every language.
				assertTrue(lang + " text " + id, text != null && text.equals(text.toUpperCase()));
			}
		}
		for (String music : Sounds.GAME_MUSIC_FILES)
		{
			assertNotNull(music, getClass().getResourceAsStream(music));
		}
		for (String sfx : Sounds.GAME_SOUND_FILES)
		{
			// Effects are looked up with a leading '/', as LoadSfxList reads them; music paths are
			// used as given.
			assertNotNull(sfx, getClass().getResourceAsStream("/" + sfx));
		}
	}
}
