/*
 * Stand-in for the J2ME-on-Android layer's Graphics: MIDP drawing calls carried out on an
 * android.graphics.Canvas. Only the members this game calls.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class Graphics
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private int clipX, clipY, clipWidth, clipHeight;

	public Graphics(Canvas canvas, int width, int height)
	{
		this.canvas = canvas;
		canvas.save();
		setClip(0, 0, width, height);
	}

	public void setColor(int rgb)
	{
		paint.setColor(0xff000000 | rgb);
	}

	public void fillRect(int x, int y, int width, int height)
	{
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** The outline covers width + 1 by height + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int width, int height)
	{
		fillRect(x, y, width + 1, 1);
		fillRect(x, y + height, width + 1, 1);
		fillRect(x, y, 1, height + 1);
		fillRect(x + width, y, 1, height + 1);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
	{
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		canvas.drawPath(path, paint);
	}

	/** Replaces the clip, unlike Canvas.clipRect, which only narrows it. */
	public void setClip(int x, int y, int width, int height)
	{
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	public int getClipX()
	{
		return clipX;
	}

	public int getClipY()
	{
		return clipY;
	}

	public int getClipWidth()
	{
		return clipWidth;
	}

	public int getClipHeight()
	{
		return clipHeight;
	}

	/** Anchors as in MIDP: LEFT, HCENTER or RIGHT with TOP, VCENTER or BOTTOM; BASELINE is illegal for images. */
	public void drawImage(Image img, int x, int y, int anchor)
	{
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** Copies a region as it is; the transform is not applied. */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest,
			int anchor)
	{
		if ((anchor & BASELINE) != 0)
		{
			throw new IllegalArgumentException("anchor " + anchor);
		}
		if ((anchor & HCENTER) != 0)
		{
			xDest -= width >> 1;
		} else if ((anchor & RIGHT) != 0)
		{
			xDest -= width;
		}
		if ((anchor & VCENTER) != 0)
		{
			yDest -= height >> 1;
		} else if ((anchor & BOTTOM) != 0)
		{
			yDest -= height;
		}
		canvas.drawBitmap(src.bitmap, new Rect(xSrc, ySrc, xSrc + width, ySrc + height),
				new Rect(xDest, yDest, xDest + width, yDest + height), null);
	}
}
