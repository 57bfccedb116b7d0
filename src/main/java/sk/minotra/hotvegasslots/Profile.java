/*
 * Keeps player settings, scores and game-progress values in static fields and serializes them for
 * the record store. The instance methods are the RMSHandler side: save writes a version number and
 * then every field in a fixed order, load reads them back in that same order only for version 1,
 * and setDefault writes a bare version 0 header. The static load and save each wrap one store
 * access, opening the connection through RMSObjects and freeing it afterwards.
 */
package sk.minotra.hotvegasslots;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.hotvegasslots.rms.RMSHandler;

public class Profile implements RMSHandler
{
	// vars
	public static boolean bFirstTime = true;
	/**
	 * Settings kept across sessions; setDefault assigns only bFirstTime, bMusic and bSavedGame,
	 * the first three values in the record.
	 */
	public static boolean bMusic = true;

	/**
	 * The remaining fields hold the progress of a game so it can resume with the same counters and
	 * button states; all are static, so whichever Profile instance acts as handler reads and
	 * writes the same values.
	 */
	public static boolean bSavedGame = false;
	public static int iScore = 0;
	public static int iWin = 0;
	public static int iBet = 0;
	public static int iBonus = 0;
	/**
	 * Array lengths must match the loop bounds in load and save: 10 for each iRoller array, 3 for
	 * the per-roller arrays and the three-element flag arrays, 7 for iSpinsCombination and
	 * bExactMatchFlag.
	 */
	public static int[] iRoller1 = new int[10];
	public static int[] iRoller2 = new int[10];
	public static int[] iRoller3 = new int[10];
	public static int[] iRollerId = new int[3];
	public static int[] iRollerShiftY = new int[3];
	public static int[] iSpinsCombination = new int[7];
	public static int[] iRollerJump = new int[3];
	public static int[] iRollerJumpStep = new int[3];
	public static int iRollerBrakeCounter = 0;
	public static int iRollerBrakeDelayCounter = 0;
	public static int iRollersStopCounter = 0;
	public static int iGameOverCounter = 0;
	public static int iEvaluationCounter = 0;
	public static int iEvaluationWindowCounter = 0;
	public static int iEvaluationPaylinesCounter = 0;
	public static int iEvaluationHoldCounter = 0;
	public static int iEvaluationSymbolsCounter = 0;

	public static boolean bTutorial = false;
	public static boolean bRollersSpinning = false;
	public static boolean bGameOver = false;
	public static boolean bExactMatch = false;
	public static boolean bJackpot = false;
	public static boolean bHoldActivated = false;
	public static boolean bHoldUsed = false;
	public static boolean bGameOverCounter = false;
	public static boolean bEvaluationCounter = false;
	public static boolean bEvaluationWindowCounter = false;
	public static boolean bEvaluationPaylinesCounter = false;
	public static boolean bEvaluationHoldCounter = false;
	public static boolean bEvaluationSymbolsCounter = false;
	public static boolean bActiveBtnSpin = false;
	public static boolean bActiveBtnLess = false;
	public static boolean bActiveBtnMore = false;
	public static boolean bActiveBtnsHold = false;
	public static boolean[] bSelectedBtnHold = new boolean[3];
	public static boolean[] bExactMatchFlag = new boolean[7];
	public static boolean[] bRollerSpinning = new boolean[3];

	// instance
	static Profile pInstance = new Profile();

	/**
	 * Reads fields in exactly the order save writes them: a version-1 record is 63 ints (252
	 * bytes) plus 33 one-byte booleans, 285 bytes in all. A shorter record makes a read throw
	 * IOException after the earlier fields have already been assigned.
	 */
	public void load(DataInputStream dis, String rmsName) throws IOException
	{
		// The leading int is the format version, 1 from save or 0 from setDefault.
		int version = dis.readInt();
		// Any other version, including the 0 written by setDefault, skips reading and resets every
		// field.
		if (version == 1)
		{
			bFirstTime = dis.readBoolean();
			bMusic = dis.readBoolean();
			bSavedGame = dis.readBoolean();
			iScore = dis.readInt();
			iWin = dis.readInt();
			iBet = dis.readInt();
			iBonus = dis.readInt();
			for (int i = 0; i < 10; i++)
			{
				iRoller1[i] = dis.readInt();
			}
			for (int i = 0; i < 10; i++)
			{
				iRoller2[i] = dis.readInt();
			}
			for (int i = 0; i < 10; i++)
			{
				iRoller3[i] = dis.readInt();
			}
			for (int i = 0; i < 3; i++)
			{
				iRollerId[i] = dis.readInt();
			}
			for (int i = 0; i < 3; i++)
			{
				iRollerShiftY[i] = dis.readInt();
			}
			for (int i = 0; i < 7; i++)
			{
				iSpinsCombination[i] = dis.readInt();
			}
			for (int i = 0; i < 3; i++)
			{
				iRollerJump[i] = dis.readInt();
			}
			for (int i = 0; i < 3; i++)
			{
				iRollerJumpStep[i] = dis.readInt();
			}
			iRollerBrakeCounter = dis.readInt();
			iRollerBrakeDelayCounter = dis.readInt();
			iRollersStopCounter = dis.readInt();
			iGameOverCounter = dis.readInt();
			iEvaluationCounter = dis.readInt();
			iEvaluationWindowCounter = dis.readInt();
			iEvaluationPaylinesCounter = dis.readInt();
			iEvaluationHoldCounter = dis.readInt();
			iEvaluationSymbolsCounter = dis.readInt();
			bTutorial = dis.readBoolean();
			bRollersSpinning = dis.readBoolean();
			bGameOver = dis.readBoolean();
			bExactMatch = dis.readBoolean();
			bJackpot = dis.readBoolean();
			bHoldActivated = dis.readBoolean();
			bHoldUsed = dis.readBoolean();
			bGameOverCounter = dis.readBoolean();
			bEvaluationCounter = dis.readBoolean();
			bEvaluationWindowCounter = dis.readBoolean();
			bEvaluationPaylinesCounter = dis.readBoolean();
			bEvaluationHoldCounter = dis.readBoolean();
			bEvaluationSymbolsCounter = dis.readBoolean();
			bActiveBtnSpin = dis.readBoolean();
			bActiveBtnLess = dis.readBoolean();
			bActiveBtnMore = dis.readBoolean();
			bActiveBtnsHold = dis.readBoolean();
			for (int i = 0; i < 3; i++)
			{
				bSelectedBtnHold[i] = dis.readBoolean();
			}
			for (int i = 0; i < 7; i++)
			{
				bExactMatchFlag[i] = dis.readBoolean();
			}
			for (int i = 0; i < 3; i++)
			{
				bRollerSpinning[i] = dis.readBoolean();
			}
		} else
		{
			// Same values as the field initializers, so an unrecognised record behaves like a
			// first run.
			bFirstTime = true;
			bMusic = true;
			bSavedGame = false;
			iScore = 0;
			iWin = 0;
			iBet = 0;
			iBonus = 0;
			for (int i = 0; i < 10; i++)
			{
				iRoller1[i] = 0;
				iRoller2[i] = 0;
				iRoller3[i] = 0;
			}
			for (int i = 0; i < 3; i++)
			{
				iRollerId[i] = 0;
				iRollerShiftY[i] = 0;
				bSelectedBtnHold[i] = false;
				iRollerJump[i] = 0;
				iRollerJumpStep[i] = 0;
				bRollerSpinning[i] = false;
			}
			for (int i = 0; i < 7; i++)
			{
				iSpinsCombination[i] = 0;
				bExactMatchFlag[i] = false;
			}
			iRollerBrakeCounter = 0;
			iRollerBrakeDelayCounter = 0;
			iRollersStopCounter = 0;
			iGameOverCounter = 0;
			iEvaluationCounter = 0;
			iEvaluationWindowCounter = 0;
			iEvaluationPaylinesCounter = 0;
			iEvaluationHoldCounter = 0;
			iEvaluationSymbolsCounter = 0;
			bTutorial = false;
			bRollersSpinning = false;
			bGameOver = false;
			bExactMatch = false;
			bJackpot = false;
			bHoldActivated = false;
			bHoldUsed = false;
			bGameOverCounter = false;
			bEvaluationCounter = false;
			bEvaluationWindowCounter = false;
			bEvaluationPaylinesCounter = false;
			bEvaluationHoldCounter = false;
			bEvaluationSymbolsCounter = false;
			bActiveBtnSpin = false;
			bActiveBtnLess = false;
			bActiveBtnMore = false;
			bActiveBtnsHold = false;
		}
	}

	/**
	 * Writes the version-1 layout load expects; a layout change must be made in both methods
	 * together, since load accepts only version 1 and resets on any other.
	 */
	public void save(DataOutputStream dos, String rmsName) throws IOException
	{
		int version = 1;
		dos.writeInt(version);

		dos.writeBoolean(bFirstTime);
		dos.writeBoolean(bMusic);
		dos.writeBoolean(bSavedGame);
		dos.writeInt(iScore);
		dos.writeInt(iWin);
		dos.writeInt(iBet);
		dos.writeInt(iBonus);

		for (int i = 0; i < 10; i++)
		{
			dos.writeInt(iRoller1[i]);
		}
		for (int i = 0; i < 10; i++)
		{
			dos.writeInt(iRoller2[i]);
		}
		for (int i = 0; i < 10; i++)
		{
			dos.writeInt(iRoller3[i]);
		}
		for (int i = 0; i < 3; i++)
		{
			dos.writeInt(iRollerId[i]);
		}
		for (int i = 0; i < 3; i++)
		{
			dos.writeInt(iRollerShiftY[i]);
		}
		for (int i = 0; i < 7; i++)
		{
			dos.writeInt(iSpinsCombination[i]);
		}
		for (int i = 0; i < 3; i++)
		{
			dos.writeInt(iRollerJump[i]);
		}
		for (int i = 0; i < 3; i++)
		{
			dos.writeInt(iRollerJumpStep[i]);
		}
		dos.writeInt(iRollerBrakeCounter);
		dos.writeInt(iRollerBrakeDelayCounter);
		dos.writeInt(iRollersStopCounter);
		dos.writeInt(iGameOverCounter);
		dos.writeInt(iEvaluationCounter);
		dos.writeInt(iEvaluationWindowCounter);
		dos.writeInt(iEvaluationPaylinesCounter);
		dos.writeInt(iEvaluationHoldCounter);
		dos.writeInt(iEvaluationSymbolsCounter);
		dos.writeBoolean(bTutorial);
		dos.writeBoolean(bRollersSpinning);
		dos.writeBoolean(bGameOver);
		dos.writeBoolean(bExactMatch);
		dos.writeBoolean(bJackpot);
		dos.writeBoolean(bHoldActivated);
		dos.writeBoolean(bHoldUsed);
		dos.writeBoolean(bGameOverCounter);
		dos.writeBoolean(bEvaluationCounter);
		dos.writeBoolean(bEvaluationWindowCounter);
		dos.writeBoolean(bEvaluationPaylinesCounter);
		dos.writeBoolean(bEvaluationHoldCounter);
		dos.writeBoolean(bEvaluationSymbolsCounter);
		dos.writeBoolean(bActiveBtnSpin);
		dos.writeBoolean(bActiveBtnLess);
		dos.writeBoolean(bActiveBtnMore);
		dos.writeBoolean(bActiveBtnsHold);
		for (int i = 0; i < 3; i++)
		{
			dos.writeBoolean(bSelectedBtnHold[i]);
		}
		for (int i = 0; i < 7; i++)
		{
			dos.writeBoolean(bExactMatchFlag[i]);
		}
		for (int i = 0; i < 3; i++)
		{
			dos.writeBoolean(bRollerSpinning[i]);
		}
	}

	public void setDefault(DataOutputStream dos, String rmsName)
			throws IOException
	{
		// Writes only the header, so a store filled here and then loaded reads version 0 and takes
		// the reset branch, clearing every field.
		int version = 0;
		dos.writeInt(version);
		bFirstTime = true;
		bMusic = true;
		bSavedGame = false;
	}

	/**
	 * Builds the profile connection through RMSObjects, calls create when isExist reports no
	 * store, loads through the RMSConnect built with RMSObjects.profile, then frees the connection
	 * so none is held between calls.
	 */
	public static void load()
	{
		RMSObjects.createRMSConnect(RMSObjects.RMS_PROFILE);
		if (!RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].isExist())
		{
			RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].create();
		}
		RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].load();
		RMSObjects.freeRMSConnect(RMSObjects.RMS_PROFILE);
	}

	/**
	 * Same open, create-if-absent and free sequence as load, but saving; the connection is rebuilt
	 * on every call because freeRMSConnect clears the slot.
	 */
	public static void save()
	{
		RMSObjects.createRMSConnect(RMSObjects.RMS_PROFILE);
		if (!RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].isExist())
		{
			RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].create();
		}
		RMSObjects.rmsConnects[RMSObjects.RMS_PROFILE].save();
		RMSObjects.freeRMSConnect(RMSObjects.RMS_PROFILE);
	}

}
