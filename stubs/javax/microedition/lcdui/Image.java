/*
 * Stand-in for the J2ME-on-Android layer's Image: a decoded android.graphics.Bitmap.
 */
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes class-path image resources into Bitmaps with the config last given to setImageConfig,
 * ARGB_8888 until then, and reports their size.
 */
public class Image
{
	private static Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;

	final Bitmap bitmap;

	private Image(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	/** Decodes a class-path resource with the config set last by setImageConfig. */
	public static Image createImage(String path) throws IOException
	{
		InputStream in = Image.class.getResourceAsStream(path);
		if (in == null)
		{
			throw new IOException("no image at " + path);
		}
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = imageConfig;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null)
			{
				throw new IOException("cannot decode " + path);
			}
			return new Image(bitmap);
		} finally
		{
			in.close();
		}
	}

	public static void setImageConfig(Bitmap.Config config)
	{
		imageConfig = config;
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}
}
