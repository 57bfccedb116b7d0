/*
 * Holds one lazily built RMSConnect per store index; createRMSConnect builds it only when the slot
 * is empty, and freeRMSConnect clears it so the next use builds a fresh one.
 */
package sk.minotra.hotvegasslots;

import sk.minotra.hotvegasslots.rms.RMSConnect;

public class RMSObjects
{

	public static final int RMS_PROFILE = 0;
	// TOTAL NUMBER OF RMSS
	public static final int TOTAL_RMSS = 1;
	public static RMSConnect[] rmsConnects = new RMSConnect[TOTAL_RMSS];

	public static Profile profile = new Profile();

	public static void createRMSConnect(int rmsIdx)
	{
		if (rmsConnects[rmsIdx] == null)
		{
			switch (rmsIdx)
			{
				case RMS_PROFILE:
					rmsConnects[rmsIdx] = new RMSConnect("profileTwoCars.conf", profile);
					break;
			}
		}
	}

	public static void freeRMSConnect(int rmsIdx)
	{
		rmsConnects[rmsIdx] = null;
		System.gc();
	}

}
