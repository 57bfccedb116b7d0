/*
 * Stands in for the phone: launches the manifest's launcher activity under Robolectric with
 * native graphics, draws its window every 40 ms of real time (the screen), and plays a script of
 * taps, drags, BACK presses and lifecycle changes, saving the screenshots it asks for under
 * target/phone/. Run: mvn -q test -Dtest=Phone -Dphone.script=FILE [-Dphone.qualifiers=...]
 * The tests drive the game through the same methods.
 */
package sk.minotra.hotvegasslots;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone
{
	static final int FRAME_MS = 40;

	ActivityController<? extends Activity> controller;
	Bitmap screen;
	long lastFrame;

	/** Gives every sound media info, then starts the launcher activity as Android does. */
	void launch() throws Exception
	{
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
	}

	Activity activity()
	{
		return controller.get();
	}

	/**
	 * One frame: moves the main looper's clock on by the real time since the last frame, runs what
	 * is due (what other threads posted, view traversals, media player events) and draws the window.
	 */
	void frame()
	{
		long now = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastFrame == 0 ? 0 : now - lastFrame));
		lastFrame = now;
		View decor = activity().getWindow().getDecorView();
		if (screen == null || screen.getWidth() != decor.getWidth() || screen.getHeight() != decor.getHeight())
		{
			screen = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
					Bitmap.Config.ARGB_8888);
		}
		screen.eraseColor(0);
		decor.draw(new Canvas(screen));
	}

	/** Frames every 40 ms of real time for ms milliseconds. */
	void waitMs(long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		do
		{
			long next = System.currentTimeMillis() + FRAME_MS;
			frame();
			Thread.sleep(Math.max(0, Math.min(next, end) - System.currentTimeMillis()));
		} while (System.currentTimeMillis() < end);
	}

	void touch(int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity().dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(int x, int y) throws InterruptedException
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(FRAME_MS);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void back()
	{
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	void lock(boolean locked)
	{
		shadowOf((KeyguardManager) activity().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(locked);
		if (locked)
		{
			// The screen goes off, and the activity comes back to the front behind the lock.
			controller.pause().resume();
		} else
		{
			controller.windowFocusChanged(true);
		}
	}

	void restart() throws Exception
	{
		controller.pause().stop().destroy();
		launch();
	}

	void shot(String name) throws Exception
	{
		File file = new File("target/phone/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void run() throws Exception
	{
		String qualifiers = System.getProperty("phone.qualifiers");
		if (qualifiers != null && !qualifiers.isEmpty())
		{
			RuntimeEnvironment.setQualifiers(qualifiers);
		}
		String script = System.getProperty("phone.script");
		List<String> lines = script == null || script.isEmpty() ? List.of("wait 6000", "shot start")
				: Files.readAllLines(new File(script).toPath());
		launch();
		for (String line : lines)
		{
			String[] word = line.trim().split("\\s+");
			switch (word[0])
			{
				case "wait":
					waitMs(Long.parseLong(word[1]));
					break;
				case "tap":
					tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
					break;
				case "down":
					touch(MotionEvent.ACTION_DOWN, Integer.parseInt(word[1]), Integer.parseInt(word[2]));
					break;
				case "move":
					touch(MotionEvent.ACTION_MOVE, Integer.parseInt(word[1]), Integer.parseInt(word[2]));
					break;
				case "up":
					touch(MotionEvent.ACTION_UP, Integer.parseInt(word[1]), Integer.parseInt(word[2]));
					break;
				case "back":
					back();
					break;
				case "pause":
					controller.pause();
					break;
				case "resume":
					controller.resume();
					break;
				case "lock":
					lock(true);
					break;
				case "unlock":
					lock(false);
					break;
				case "restart":
					restart();
					break;
				case "shot":
					shot(word[1]);
					break;
			}
			frame();
		}
	}
}
