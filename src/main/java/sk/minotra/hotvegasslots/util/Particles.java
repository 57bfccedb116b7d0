package sk.minotra.hotvegasslots.util;

import javax.microedition.lcdui.Graphics;

/**
 * A pool of square particles that fly with a constant acceleration until their life runs out.
 * The game thread updates it while the UI thread paints it, hence the locks.
 */
public class Particles
{
	private int count;
	private int[] x, y, velX, velY, accX, accY, size, color, life;

	public Particles()
	{
		resetParticles(0);
	}

	/** Empties the pool and makes room for max particles. */
	public synchronized void resetParticles(int max)
	{
		count = 0;
		x = new int[max];
		y = new int[max];
		velX = new int[max];
		velY = new int[max];
		accX = new int[max];
		accY = new int[max];
		size = new int[max];
		color = new int[max];
		life = new int[max];
	}

	/** Adds a particle while there is room; life counts updates. */
	public synchronized void createParticle2(int iX, int iY, int iVelX, int iVelY, int iAccX, int iAccY, int iSize, int iColor,
			int iLife)
	{
		if (count < x.length)
		{
			x[count] = iX;
			y[count] = iY;
			velX[count] = iVelX;
			velY[count] = iVelY;
			accX[count] = iAccX;
			accY[count] = iAccY;
			size[count] = iSize;
			color[count] = iColor;
			life[count] = iLife;
			count++;
		}
	}

	public synchronized void update()
	{
		for (int i = count - 1; i >= 0; i--)
		{
			x[i] += velX[i];
			y[i] += velY[i];
			velX[i] += accX[i];
			velY[i] += accY[i];
			if (--life[i] <= 0)
			{
				count--;
				x[i] = x[count];
				y[i] = y[count];
				velX[i] = velX[count];
				velY[i] = velY[count];
				accX[i] = accX[count];
				accY[i] = accY[count];
				size[i] = size[count];
				color[i] = color[count];
				life[i] = life[count];
			}
		}
	}

	public synchronized void paint2(Graphics g)
	{
		for (int i = 0; i < count; i++)
		{
			g.setColor(color[i]);
			g.fillRect(x[i], y[i], size[i], size[i]);
		}
	}
}
