package sk.minotra.hotvegasslots.util;

import java.util.Random;

public class RandomNum
{
	private static final Random random = new Random();

	/** 0 .. n - 1; 0 when n is not positive. */
	public static int getRandomUInt(int n)
	{
		return n > 0 ? random.nextInt(n) : 0;
	}

	/** -(n - 1) .. n - 1. */
	public static int getRandomInt(int n)
	{
		return n > 0 ? random.nextInt(2 * n - 1) - (n - 1) : 0;
	}
}
