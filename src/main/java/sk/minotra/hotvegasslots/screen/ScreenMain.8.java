package sk.minotra.hotvegasslots.screen;

import android.graphics.Bitmap;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Profile;
import sk.minotra.hotvegasslots.Resources;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.util.Rectangle;

/**
 * Main screen. Loads graphics and fonts, lays out menu, pause, instruction
 * and about areas, resets the game state, and copies the game state to and
 * from the saved profile.
 */
public class ScreenMain implements IScreen {
	Rectangle[] rectMenuItems;
	Rectangle[] rectPauseItems;
	Rectangle[] rectArrow;
	Rectangle rectDialog;
	Image imgRoller;
	Image imgSymbol[];
	Image imgInlogic;
	Image imgBgMenu;
	Image imgMenuBtn;
	Image imgMenuBtnSelector;
	Image imgLogo;
	Image imgBtnSpin;
	Image imgBtnSpinInactive;
	Image imgBtnSpinSelector;
	Image imgBtnLess;
	Image imgBtnLessInactive;
	Image imgBtnLessMoreSelector;
	Image imgBtnMore;
	Image imgBtnMoreInactive;
	Image imgBtnHold;
	Image imgBtnHoldInactive;
	Image imgBtnHoldSelector;
	Image imgLabelUpper, imgLabelLower;
	Image imgWindowLong;
	Image imgWindowShort;
	Image imgPaylineSelector;
	Image imgShadow;
	Sprite sprIcon;
	Sprite sprArrow;
	Sprite sprDialog;
	Sprite sprSpin;
	Sprite sprLessMore;
	GFont fontMain, fontNumbers, fontBlue, fontBlueSmall, fontLabels;
	int iAboutContentHeight;
	int iAboutHeight;
	int iAboutWidth;
	int iInstructionsContentHeight;
	int iInstructionsContentY;
	int iInstructionsHeight;
	int iInstructionsWidth;
	int iInstructionsY;
	int iLogoHeight;
	int iLogoY;
	int[] iRoller1;
	int[] iRoller2;
	int[] iRoller3;
	int[] iRollerId;
	int[] iRollerShiftY;
	int iRollersStopCounter;
	int iControlsShift;
	int iControlsTouchShift;

	boolean bLoading;
	boolean bGameOver;
	boolean bActiveBtnSpin;
	boolean bActiveBtnLess;
	boolean bActiveBtnMore;
	boolean bActiveBtnsHold;
	boolean[] bSelectedBtnHold;
	boolean bRollersSpinning;
	boolean bGameOverCounter;
	boolean bEvaluationCounter;
	boolean bEvaluationWindowCounter;
	boolean bEvaluationPaylinesCounter;
	boolean bEvaluationHoldCounter;
	boolean bEvaluationSymbolsCounter;
	boolean bTutorial;
	boolean bHoldUsed;
	boolean bHoldActivated;
	boolean bExactMatch;
	boolean bJackpot;
	boolean[] bExactMatchFlag;

	private int iScore;
	private int iShowedScore;
	private int iWin;
	private int iShowedWin;
	private int iBet;
	private int iBonus;

	int iGameOverCounter;
	int iEvaluationCounter;
	int iEvaluationWindowCounter;
	int iEvaluationPaylinesCounter;
	int iEvaluationHoldCounter;
	int iEvaluationSymbolsCounter;
	int[] iSpinsCombination;
	int[] iRollerJump;
	int[] iRollerJumpStep;
	int iRollerBrakeCounter;
	int iRollerBrakeDelayCounter;
	boolean[] bRollerSpinning;

	Rectangle rectLabelCenter;
	Rectangle rectLabelUp;

	/**
	 * Returns the first two letters of the locale property when it starts with a supported code,
	 * and "en" otherwise. For example, "fr_CA" gives "fr" and "nl" gives "en". The locale property
	 * must be set, because startsWith is called on it directly.
	 */
	private String getLangCode() {
		String strDefaultLanguage = MIDlet.DEFAULT_MIDLET
				.getAppProperty("locale");
		boolean bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("it");
		bSupported |= strDefaultLanguage.startsWith("es");
		bSupported |= strDefaultLanguage.startsWith("pt");
		return (bSupported) ? strDefaultLanguage.substring(0, 2) : "en";
	}

	public void initGraphics() {
		bLoading = true;

		int[] gfontIds = { 0, 1, 2, 3, 4 };
		Resources.loadGFonts(gfontIds);

		fontMain = Resources.resGFonts[0];
		fontNumbers = Resources.resGFonts[1];
		fontBlue = Resources.resGFonts[2];
		fontBlueSmall = Resources.resGFonts[3];
		fontLabels = Resources.resGFonts[4];

		// Images loaded between this line and the switch back to ARGB_4444 get the full 8-bit
		// alpha config. Anything loaded later, such as the smaller menu buttons in init(), uses
		// ARGB_4444.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);

		int[] spIds = { 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 20,
				21, 22, 23, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37,
				38, 39, 24, 17, 18, 19 };
		// Resources.resImgs is indexed by resource id, so every index read below must appear in
		// spIds.
		Resources.loadImages(spIds);

		int[] sprIds = { 1, 2, 3, 4, 5 };
		Resources.loadSprites(sprIds);

		Image.setImageConfig(Bitmap.Config.ARGB_4444);

		imgInlogic = Resources.resImgs[2];
		imgLogo = Resources.resImgs[3];
		imgBgMenu = Resources.resImgs[4];
		imgMenuBtn = Resources.resImgs[6];
		imgMenuBtnSelector = Resources.resImgs[7];
		imgRoller = Resources.resImgs[8];
		imgBtnSpin = Resources.resImgs[9];
		imgBtnLess = Resources.resImgs[10];
		imgBtnMore = Resources.resImgs[11];
		imgBtnHold = Resources.resImgs[12];
		imgBtnSpinInactive = Resources.resImgs[13];
		imgBtnLessInactive = Resources.resImgs[14];
		imgBtnMoreInactive = Resources.resImgs[15];
		imgBtnHoldInactive = Resources.resImgs[16];
		imgLabelUpper = Resources.resImgs[20];
		imgLabelLower = Resources.resImgs[21];
		imgWindowLong = Resources.resImgs[22];
		imgWindowShort = Resources.resImgs[23];
		imgPaylineSelector = Resources.resImgs[25];
		imgBtnSpinSelector = Resources.resImgs[17];
		imgBtnLessMoreSelector = Resources.resImgs[18];
		imgBtnHoldSelector = Resources.resImgs[19];
		imgShadow = Resources.resImgs[24];

		sprIcon = Resources.resSprs[1];
		sprArrow = Resources.resSprs[2];
		sprDialog = Resources.resSprs[3];
		sprSpin = Resources.resSprs[4];
		sprLessMore = Resources.resSprs[5];

		// A symbol's index here is its resource id minus 26, in order up to 39.
		imgSymbol = new Image[] { Resources.resImgs[26],
				Resources.resImgs[27], Resources.resImgs[28],
				Resources.resImgs[29], Resources.resImgs[30],
				Resources.resImgs[31], Resources.resImgs[32],
				Resources.resImgs[33], Resources.resImgs[34],
				Resources.resImgs[35], Resources.resImgs[36],
				Resources.resImgs[37], Resources.resImgs[38],
				Resources.resImgs[39] };

		initTexts();

		nextScreen(0, 1);
		bLoading = false;
	}

	public void initIntro() {
		bLoading = true;

		iLogoHeight = imgLogo.getHeight();
		// The logo top sits at one eighth of its own height, never less than 1 pixel. For example,
		// a 200 px logo gives a y of 25.
		iLogoY = iLogoHeight >> 3;
		if (iLogoY < 1)
			iLogoY = 1;

		int iBtnWidth = imgMenuBtn.getWidth();
		int iBtnHeight = imgMenuBtn.getHeight();

		rectLabelUp = new Rectangle((MainCanvas.WIDTH >> 1) - (iBtnWidth >> 1),
				iLogoY, iBtnWidth, iBtnHeight);

		int y = (MainCanvas.HEIGHT >> 1) + (iLogoHeight >> 2) - (iBtnHeight >> 1);
		rectLabelCenter = new Rectangle((MainCanvas.WIDTH >> 1)
				- (iBtnWidth >> 1), y, iBtnWidth, iBtnHeight);

		// The centre label is widened by a quarter of a button width when the Inlogic image is
		// shorter than 113 px, and by an eighth otherwise. It is then capped at 7/8 of the screen
		// and re-centred. For example, with WIDTH 480 and a 300 px button, the width becomes 375
		// and x becomes 53.
		if (imgInlogic.getHeight() < 113) {
			rectLabelCenter.width += (imgMenuBtn.getWidth() >> 2);
		} else {
			rectLabelCenter.width += (imgMenuBtn.getWidth() >> 3);
		}
		if (rectLabelCenter.width > MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3)) {
			rectLabelCenter.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		}
		rectLabelCenter.x = (MainCanvas.WIDTH >> 1) - (rectLabelCenter.width >> 1);

		// Screens under 640 px tall keep a larger gap around the icon strip relative to the icon
		// width.
		if (MainCanvas.HEIGHT < 640) {
			iControlsShift = sprIcon.getWidth() >> 2;
			iControlsTouchShift = sprIcon.getWidth() >> 1;
		} else {
			iControlsShift = sprIcon.getWidth() >> 3;
			iControlsTouchShift = sprIcon.getWidth() >> 2;
		}

		nextScreen(0, 2);
		bLoading = false;
	}

	public void init() {
		bLoading = true;
		System.gc();

		// The first-run flag is cleared and persisted only once.
		if (Profile.bFirstTime) {
			Profile.bFirstTime = false;
			Profile.save();
		}

		// smaller menu buttons for languages other than English and German
		if (MainCanvas.HEIGHT < 1024) {
			if ((Resources.langCode.compareTo("en") == 0)
					|| (Resources.langCode.compareTo("de") == 0)) {
			} else {
				int imgIds[] = { 40, 41 };
				Resources.loadImages(imgIds);
				imgMenuBtn = Resources.resImgs[40];
				imgMenuBtnSelector = Resources.resImgs[41];
			}
		}

		// This is the vertical middle of the space between the logo bottom and the icon strip with
		// its margins.
		int iCenterY = iLogoY + iLogoHeight
				+ ((MainCanvas.HEIGHT - iLogoY - iLogoHeight
						- sprIcon.getHeight() - (iControlsShift << 1)) >> 1);

		// The space left after four buttons is split into 8 gaps and clamped to between 1 px and
		// one button height. For example, with HEIGHT 800, logo y 25, logo 200, icon 60, shift 15
		// and buttons 60 px, this gives (485 - 240) / 8 = 30.
		int iItemHeight = (MainCanvas.HEIGHT - iLogoY - iLogoHeight
				- sprIcon.getHeight() - (iControlsShift << 1) - imgMenuBtn
				.getHeight() * 4) / 8;
		if (iItemHeight < 1)
			iItemHeight = 1;
		else if (iItemHeight > imgMenuBtn.getHeight())
			iItemHeight = imgMenuBtn.getHeight();

		// This is the total height of four buttons with three gaps, used to centre the menu block
		// on iCenterY. With the numbers above, it is 4 * 90 - 30 = 330.
		int iHeight = ((imgMenuBtn.getHeight() + iItemHeight) << 2)
				- iItemHeight;
		int iY = iCenterY - (iHeight >> 1);
		int iX = (MainCanvas.WIDTH >> 1) - (imgMenuBtn.getWidth() >> 1);
		rectMenuItems = new Rectangle[4];
		for (int i = 0; i < 4; i++) {
			rectMenuItems[i] = new Rectangle(iX, iY, imgMenuBtn.getWidth(),
					imgMenuBtn.getHeight());
			iY += imgMenuBtn.getHeight() + iItemHeight;
		}

		// The three pause items are centred on the same iCenterY as the menu.
		iY = iCenterY - (((imgMenuBtn.getHeight() + iItemHeight) * 3 - iItemHeight) >> 1);
		rectPauseItems = new Rectangle[3];
		for (int i = 0; i < 3; i++) {
			rectPauseItems[i] = new Rectangle(iX, iY, imgMenuBtn.getWidth(),
					imgMenuBtn.getHeight());
			iY += imgMenuBtn.getHeight() + iItemHeight;
		}

		int iInstructionsSpaceY = imgMenuBtn.getHeight() >> 1;
		iInstructionsY = rectLabelUp.getBottom() + iInstructionsSpaceY;
		iInstructionsHeight = MainCanvas.HEIGHT - iInstructionsY
				- sprIcon.getHeight() - iInstructionsSpaceY;
		// Four arrow heights are reserved for the two scroll arrows and their spacing. Arrows 10
		// px or shorter lose 3 more pixels, and each arrow is moved 1 px outward below.
		iInstructionsContentHeight = iInstructionsHeight - (sprArrow.getHeight() << 2);
		if (sprArrow.getHeight() <= 10)
			iInstructionsContentHeight -= 3;
		iInstructionsContentY = iInstructionsY
				+ (iInstructionsHeight >> 1)
				- (iInstructionsContentHeight >> 1);

		iInstructionsWidth = MainCanvas.WIDTH - (MainCanvas.HEIGHT >> 4);
		if (iInstructionsWidth > imgMenuBtn.getWidth() << 1)
			iInstructionsWidth = imgMenuBtn.getWidth() << 1;
		// In landscape this replaces the two-button cap above, so the width follows screen height
		// instead.
		if (MainCanvas.WIDTH > MainCanvas.HEIGHT)
			iInstructionsWidth = MainCanvas.HEIGHT
					- (MainCanvas.HEIGHT >> 5);

		iX = (MainCanvas.WIDTH >> 1) - (sprArrow.getWidth() >> 1);
		// The up arrow sits one and a half arrow heights above the content, and the down arrow
		// sits half an arrow height below it.
		iY = iInstructionsY + (iInstructionsHeight >> 1)
				- (iInstructionsContentHeight >> 1) - sprArrow.getHeight()
				- (sprArrow.getHeight() >> 1);
		if (sprArrow.getHeight() <= 10)
			iY--;
		rectArrow[0] = new Rectangle(iX, iY, sprArrow.getWidth(),
				sprArrow.getHeight());
		iY = iInstructionsY + (iInstructionsHeight >> 1)
				+ (iInstructionsContentHeight >> 1)
				+ (sprArrow.getHeight() >> 1);
		if (sprArrow.getHeight() <= 10)
			iY++;
		rectArrow[1] = new Rectangle(iX, iY, sprArrow.getWidth(),
				sprArrow.getHeight());

		rectDialog = new Rectangle((MainCanvas.WIDTH >> 1)
				- (iInstructionsWidth >> 1), iInstructionsY,
				iInstructionsWidth, iInstructionsHeight);

		// The extra spacing under the Inlogic image depends on its exact height. A 50 px image
		// gets 3 1/8 font heights, a 108 px image gets 3, and any other size gets 2 1/2.
		if (imgInlogic.getHeight() == 50) {
			iAboutContentHeight = imgInlogic.getHeight()
					+ (fontMain.getHeight() << 1) + fontMain.getHeight()
					+ (fontMain.getHeight() >> 3);
		} else if (imgInlogic.getHeight() == 108) {
			iAboutContentHeight = imgInlogic.getHeight()
					+ (fontMain.getHeight() << 1) + fontMain.getHeight();
		} else {
			iAboutContentHeight = imgInlogic.getHeight()
					+ (fontMain.getHeight() << 1) + (fontMain.getHeight() >> 1);
		}

		iAboutHeight = iAboutContentHeight + (fontMain.getHeight() * 3);
		// The upper clamp is tested first, so if the instructions area is shorter than half the
		// screen, the about box takes the instructions height.
		if (iAboutHeight > iInstructionsHeight) {
			iAboutHeight = iInstructionsHeight;
		} else if (iAboutHeight < (MainCanvas.HEIGHT >> 1)) {
			iAboutHeight = MainCanvas.HEIGHT >> 1;
		}
		// The about box is 1.5 times the Inlogic image width, limited by the instructions width
		// first and then widened to at least one menu button.
		iAboutWidth = imgInlogic.getWidth() + (imgInlogic.getWidth() >> 1);
		if (iAboutWidth > iInstructionsWidth) {
			iAboutWidth = iInstructionsWidth;
		} else if (iAboutWidth < imgMenuBtn.getWidth()) {
			iAboutWidth = imgMenuBtn.getWidth();
		}
		nextScreen(1, 0);

		if (Profile.bMusic) {
			soundOn();

			// Whatever is playing is stopped first so the menu music does not overlap it.
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		} else {
			soundOff();
		}
		bLoading = false;
	}

	/**
	 * This resets the game to a fresh start with a score of 1000 and a bet of 50. It also drops
	 * any saved game, so a reset game cannot be resumed.
	 */
	public void initParameters() {
		iScore = 1000;
		iShowedScore = iScore;
		iWin = 0;
		iShowedWin = iWin;
		iBet = 50;
		iBonus = 0;

		bRollersSpinning = false;

		iGameOverCounter = 0;
		iEvaluationCounter = 0;
		iEvaluationWindowCounter = 0;
		iEvaluationPaylinesCounter = 0;
		iEvaluationHoldCounter = 0;
		iEvaluationSymbolsCounter = 0;
		bGameOverCounter = false;
		bEvaluationCounter = false;
		bEvaluationWindowCounter = false;
		bEvaluationPaylinesCounter = false;
		bEvaluationHoldCounter = false;
		bEvaluationSymbolsCounter = false;

		deleteSavedGame();
	}

	/**
	 * This must stay field-for-field in step with saveGame(). The loop bounds 10, 3 and 7 assume
	 * both these arrays and the Profile arrays are at least that long. bSavedGame is not checked
	 * here.
	 */
	public void loadGame() {
		iScore = Profile.iScore;
		// The displayed values start at the stored totals rather than counting up from earlier
		// values.
		iShowedScore = iScore;
		iWin = Profile.iWin;
		iShowedWin = iWin;
		iBet = Profile.iBet;
		iBonus = Profile.iBonus;

		for (int i = 0; i < 10; i++) {
			iRoller1[i] = Profile.iRoller1[i];
			iRoller2[i] = Profile.iRoller2[i];
			iRoller3[i] = Profile.iRoller3[i];
		}
		for (int i = 0; i < 3; i++) {
			iRollerId[i] = Profile.iRollerId[i];
			iRollerShiftY[i] = Profile.iRollerShiftY[i];
			bSelectedBtnHold[i] = Profile.bSelectedBtnHold[i];
			iRollerJump[i] = Profile.iRollerJump[i];
			iRollerJumpStep[i] = Profile.iRollerJumpStep[i];
			bRollerSpinning[i] = Profile.bRollerSpinning[i];
		}
		for (int i = 0; i < 7; i++) {
			iSpinsCombination[i] = Profile.iSpinsCombination[i];
			bExactMatchFlag[i] = Profile.bExactMatchFlag[i];
		}

		iRollerBrakeCounter = Profile.iRollerBrakeCounter;
		iRollerBrakeDelayCounter = Profile.iRollerBrakeDelayCounter;
		iRollersStopCounter = Profile.iRollersStopCounter;

		iGameOverCounter = Profile.iGameOverCounter;
		iEvaluationCounter = Profile.iEvaluationCounter;
		iEvaluationWindowCounter = Profile.iEvaluationWindowCounter;
		iEvaluationPaylinesCounter = Profile.iEvaluationPaylinesCounter;
		iEvaluationHoldCounter = Profile.iEvaluationHoldCounter;
		iEvaluationSymbolsCounter = Profile.iEvaluationSymbolsCounter;

		bTutorial = Profile.bTutorial;
		bRollersSpinning = Profile.bRollersSpinning;
		bGameOver = Profile.bGameOver;
		bExactMatch = Profile.bExactMatch;
		bJackpot = Profile.bJackpot;
		bHoldActivated = Profile.bHoldActivated;
		bHoldUsed = Profile.bHoldUsed;
		bGameOverCounter = Profile.bGameOverCounter;
		bEvaluationCounter = Profile.bEvaluationCounter;
		bEvaluationWindowCounter = Profile.bEvaluationWindowCounter;
		bEvaluationPaylinesCounter = Profile.bEvaluationPaylinesCounter;
		bEvaluationHoldCounter = Profile.bEvaluationHoldCounter;
		bEvaluationSymbolsCounter = Profile.bEvaluationSymbolsCounter;

		bActiveBtnSpin = Profile.bActiveBtnSpin;
		bActiveBtnLess = Profile.bActiveBtnLess;
		bActiveBtnMore = Profile.bActiveBtnMore;
		bActiveBtnsHold = Profile.bActiveBtnsHold;
	}

	public void saveGame() {
		// The saved flag is set together with the data, and everything is written in the single
		// Profile.save() at the end.
		Profile.bSavedGame = true;

		Profile.iScore = iScore;
		Profile.iWin = iWin;
		Profile.iBet = iBet;
		Profile.iBonus = iBonus;

		for (int i = 0; i < 10; i++) {
			Profile.iRoller1[i] = iRoller1[i];
			Profile.iRoller2[i] = iRoller2[i];
			Profile.iRoller3[i] = iRoller3[i];
		}
		for (int i = 0; i < 3; i++) {
			Profile.iRollerId[i] = iRollerId[i];
			Profile.iRollerShiftY[i] = iRollerShiftY[i];
			Profile.bSelectedBtnHold[i] = bSelectedBtnHold[i];
			Profile.iRollerJump[i] = iRollerJump[i];
			Profile.iRollerJumpStep[i] = iRollerJumpStep[i];
			Profile.bRollerSpinning[i] = bRollerSpinning[i];
		}
		for (int i = 0; i < 7; i++) {
			Profile.iSpinsCombination[i] = iSpinsCombination[i];
			Profile.bExactMatchFlag[i] = bExactMatchFlag[i];
		}

		Profile.iRollerBrakeCounter = iRollerBrakeCounter;
		Profile.iRollerBrakeDelayCounter = iRollerBrakeDelayCounter;
		Profile.iRollersStopCounter = iRollersStopCounter;

		Profile.iGameOverCounter = iGameOverCounter;
		Profile.iEvaluationCounter = iEvaluationCounter;
		Profile.iEvaluationWindowCounter = iEvaluationWindowCounter;
		Profile.iEvaluationPaylinesCounter = iEvaluationPaylinesCounter;
		Profile.iEvaluationHoldCounter = iEvaluationHoldCounter;
		Profile.iEvaluationSymbolsCounter = iEvaluationSymbolsCounter;

		Profile.bTutorial = bTutorial;
		Profile.bRollersSpinning = bRollersSpinning;
		Profile.bGameOver = bGameOver;
		Profile.bExactMatch = bExactMatch;
		Profile.bJackpot = bJackpot;
		Profile.bHoldActivated = bHoldActivated;
		Profile.bHoldUsed = bHoldUsed;
		Profile.bGameOverCounter = bGameOverCounter;
		Profile.bEvaluationCounter = bEvaluationCounter;
		Profile.bEvaluationWindowCounter = bEvaluationWindowCounter;
		Profile.bEvaluationPaylinesCounter = bEvaluationPaylinesCounter;
		Profile.bEvaluationHoldCounter = bEvaluationHoldCounter;
		Profile.bEvaluationSymbolsCounter = bEvaluationSymbolsCounter;

		Profile.bActiveBtnSpin = bActiveBtnSpin;
		Profile.bActiveBtnLess = bActiveBtnLess;
		Profile.bActiveBtnMore = bActiveBtnMore;
		Profile.bActiveBtnsHold = bActiveBtnsHold;

		Profile.save();
	}

	/**
	 * Only the flag is cleared. The stored values stay in Profile until the next save overwrites
	 * them.
	 */
	public void deleteSavedGame() {
		Profile.bSavedGame = false;

		Profile.save();
	}

}
