package sk.minotra.hotvegasslots.fx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

/**
 * Music tracks and sound effects, read once from the class resources and played through
 * MediaPlayer. Several music tracks can sound at once; a sound that cannot be played is skipped.
 */
public class SoundManager
{
	private static volatile boolean bSoundOn = true;
	private static Hashtable sfxData = new Hashtable();
	private static final Vector sfxPlayers = new Vector();

	private byte[][] musicData;
	private MediaPlayer[] musicPlayers;

	/** Music paths are class resource paths as given. */
	public void LoadPlayList(String[] files)
	{
		musicData = new byte[files.length][];
		musicPlayers = new MediaPlayer[files.length];
		for (int i = 0; i < files.length; i++)
		{
			musicData[i] = read(files[i]);
		}
	}

	/** Effects lie at "/" + name. */
	public static void LoadSfxList(String[] files)
	{
		for (int i = 0; i < files.length; i++)
		{
			byte[] data = read("/" + files[i]);
			if (data != null)
			{
				sfxData.put(files[i], data);
			}
		}
	}

	/** Starts track id from its beginning: loops -1 repeats it endlessly, 1 plays it once. */
	public synchronized void Play(int id, int loops)
	{
		if (bSoundOn)
		{
			stop(id);
			musicPlayers[id] = start(musicData[id], loops == -1);
		}
	}

	public synchronized void stop(int id)
	{
		if (musicPlayers[id] != null)
		{
			musicPlayers[id].release();
			musicPlayers[id] = null;
		}
	}

	/** Stops all music. */
	public synchronized void Stop()
	{
		for (int i = 0; i < musicPlayers.length; i++)
		{
			stop(i);
		}
	}

	/** Off stops all music and effects, and keeps them silent until turned on again. */
	public void SetSoundOn(boolean on)
	{
		bSoundOn = on;
		if (!on)
		{
			Stop();
			synchronized (sfxPlayers)
			{
				for (int i = 0; i < sfxPlayers.size(); i++)
				{
					((MediaPlayer) sfxPlayers.elementAt(i)).release();
				}
				sfxPlayers.removeAllElements();
			}
		}
	}

	public static void playSfx(String name)
	{
		if (bSoundOn)
		{
			MediaPlayer player = start((byte[]) sfxData.get(name), false);
			if (player != null)
			{
				sfxPlayers.addElement(player);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					public void onCompletion(MediaPlayer mp)
					{
						if (sfxPlayers.removeElement(mp))
						{
							mp.release();
						}
					}
				});
			}
		}
	}

	private static MediaPlayer start(final byte[] data, boolean looping)
	{
		if (data == null)
		{
			return null;
		}
		MediaPlayer player = new MediaPlayer();
		try
		{
			player.setDataSource(new MediaDataSource()
			{
				public int readAt(long position, byte[] buffer, int offset, int size)
				{
					if (position >= data.length)
					{
						return -1;
					}
					int length = Math.min(size, data.length - (int) position);
					System.arraycopy(data, (int) position, buffer, offset, length);
					return length;
				}

				public long getSize()
				{
					return data.length;
				}

				public void close()
				{
				}
			});
			player.setLooping(looping);
			player.prepare();
			player.start();
			return player;
		} catch (Exception e)
		{
			player.release();
			return null;
		}
	}

	private static byte[] read(String path)
	{
		try
		{
			InputStream in = SoundManager.class.getResourceAsStream(path);
			try
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n > 0; n = in.read(buffer))
				{
					bytes.write(buffer, 0, n);
				}
				return bytes.toByteArray();
			} finally
			{
				in.close();
			}
		} catch (Exception e)
		{
			System.out.println("no sound " + path);
			return null;
		}
	}
}
