/*
 * Drives the slot-machine screen as a state machine over iScreen and iSubScreen. update advances
 * timers by the tick and requests a repaint, and paint draws the matching state. The key and
 * pointer handlers move between states through nextScreen, which then rebuilds dialog text and
 * layout in setTexts. The intro states load graphics, texts and menu layout before the menu is
 * shown. A spin runs from spin through the wind-up in updateRollerJump to spin2 and updateRoller,
 * then through evaluate and a chain of timed phases until calculateWin credits the score. saveGame
 * and loadGame copy the shared game fields to and from Profile, so an interrupted game can resume.
 */
package sk.minotra.hotvegasslots.screen;

import android.graphics.Bitmap;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Profile;
import sk.minotra.hotvegasslots.Resources;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.X;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.graphics.Rendering2D;
import sk.minotra.hotvegasslots.text.PreparedText;
import sk.minotra.hotvegasslots.util.Keys;
import sk.minotra.hotvegasslots.util.Particles;
import sk.minotra.hotvegasslots.util.RandomNum;
import sk.minotra.hotvegasslots.util.Rectangle;

/**
 * Main game screen of the slot machine.
 * <p>
 * Screen covering the intro, the menus and the slot game, selected by iScreen and iSubScreen. In
 * the game screen (iScreen 2), subscreen 0 is play, 1 is game over and 2 is the pause menu.
 * Each (iScreen, iSubScreen) pair has its own dialog or label layout, computed in setTexts.
 * <p>
 * Loads graphics and fonts, lays out menu, pause, instruction
 * and about areas, resets the game state, and copies the game state to and
 * from the saved profile. Handles spin and payline painting, the win and game-over
 * step timers, the evaluation dialog, and the animated score counter.
 */
public class ScreenMain implements IScreen {
	//Game Screen - Main GUI
	private int iScreen;
	/**
	 * Sub-state inside iScreen, so the same value means different things: 2 is the intro logo
	 * wait, the about page or the pause menu depending on iScreen. It is normally changed together
	 * with iScreen through nextScreen; beforeShow and beforeInteruption are the places that assign
	 * it directly.
	 */
	private int iSubScreen;
	
	private final static int DELAY_TIME = 3000;
	/**
	 * Milliseconds the intro logo stays up. nextScreen copies it into delay when the third intro
	 * subscreen is entered, and a key or touch there cuts whatever remains down to 100.
	 */
	private static final int INTRO_DELAY_TIME = 3000;
	/**
	 * Countdown in milliseconds for the intro logo. update subtracts each tick from it and calls
	 * init once it is no longer positive.
	 */
	private int delay;

	/**
	 * Values of iScreen. paint, paintControls and paintRightButton compare against the literal
	 * numbers 0, 1 and 2 instead of these names, so the names and those literals have to stay
	 * equal.
	 */
	final byte SCREEN_INTRO = 0;
	final byte SCREEN_MENU = 1;
	final byte SCREEN_GAME = 2;

	/**
	 * The intro subscreens run in this order. update calls initGraphics, which switches to
	 * INTRO_INIT; initIntro then switches to INTRO_INLOGIC, which waits out delay and then calls
	 * init and opens the main menu.
	 */
	final byte INTRO_INIT_GRAPHICS = 0;
	final byte INTRO_INIT = 1;
	final byte INTRO_INLOGIC = 2;
	
	/**
	 * Menu subscreens. Values 3, 4 and 5 are yes/no questions: paintQuestion draws them, and both
	 * corner buttons are painted and handled for them.
	 */
	final byte MENU_MAIN = 0;
	final byte MENU_INSTRUCTIONS = 1;
	final byte MENU_ABOUT = 2;
	final byte MENU_QUIT = 3;
	final byte MENU_NEW_GAME = 4;
	final byte MENU_DELETE_SAVED = 5;
	
	/**
	 * Game subscreens. Only GAME_MAIN and GAME_OVER draw the slot machine. The three pause values
	 * share the logo-particle handling in updateLogoParticles.
	 */
	final byte GAME_MAIN = 0;
	final byte GAME_OVER = 1;
	final byte GAME_PAUSE = 2;
	final byte GAME_PAUSE_INSTRUCTIONS = 3;
	final byte GAME_PAUSE_QUIT_TO_MENU = 4;
	
	/**
	 * Indices into sMainMenuItems and rectMenuItems, and the values updatePressedMenuItem switches
	 * on. Index 2 is the entry whose text soundOn and soundOff replace.
	 */
	final byte ID_MENU_PLAY = 0;
	final byte ID_MENU_INSTRUCTIONS = 1;
	final byte ID_MENU_SOUND = 2;
	final byte ID_MENU_ABOUT = 3;
	final byte ID_MENU_ITEMS_TOTAL = 4;
	
	/**
	 * Indices into sPauseMenuItems and rectPauseItems. Index 0 is the sound entry that soundOn and
	 * soundOff rewrite.
	 */
	final byte ID_PAUSE_SOUND = 0;
	final byte ID_PAUSE_INSTRUCTIONS = 1;
	final byte ID_PAUSE_QUIT_TO_MENU = 2;
	final byte ID_PAUSE_ITEMS_TOTAL = 3;
	
	/**
	 * Frame numbers in the sprIcon strip, all offset from ID_PAUSE_ITEMS_TOTAL (3): quit 9, menu
	 * 3, yes 2, no 1, back 8, pause 4, sound on 6, sound off 5. Changing the pause item count
	 * therefore shifts every corner-button frame.
	 */
	final byte ID_BTN_QUIT = ID_PAUSE_ITEMS_TOTAL+6;
	final byte ID_BTN_MENU = ID_PAUSE_ITEMS_TOTAL;
	final byte ID_BTN_YES = ID_PAUSE_ITEMS_TOTAL-1;
	final byte ID_BTN_NO = ID_PAUSE_ITEMS_TOTAL-2;
	final byte ID_BTN_BACK = ID_PAUSE_ITEMS_TOTAL+5;
	final byte ID_BTN_PAUSE = ID_PAUSE_ITEMS_TOTAL+1;
	final byte ID_BTN_SOUND_ON = ID_PAUSE_ITEMS_TOTAL+3;
	final byte ID_BTN_SOUND_OFF = ID_PAUSE_ITEMS_TOTAL+2;
	
	/**
	 * Milliseconds the rollers turn at full speed before braking may begin. spin2 loads it into
	 * iRollersStopCounter.
	 */
	final int ROLLERS_STOP_DELAY = 2000;
	
	/**
	 * Number of symbol images and symbol ids 0 to 13, where 13 is the special symbol handled by
	 * generateNewSymbol and getSpinsCombination. It also sizes rectSpins, which needs exactly 14
	 * entries: two boxes for each of the seven paylines.
	 */
	final byte TOTAL_SYMBOLS = 14;
	
	// Payline colors
	final int[] LINE_COLOR = {0xa0aecf, 0x986c9d, 0x169a73, 0x1799d8, 0x8a86bc, 0x9ca9a9, 0xa4686f};
	/**
	 * Particle colours. createParticles and createParticles2 each pick one of these at random for
	 * every particle.
	 */
	final int[] PART_COLOR = {0xed121c, 0xc1292e, 0xd64e45, 0xef4f47, 0xf5886a, 0xf4755e, 0xe76f5b};
	
	/**
	 * Canvas that owns this screen. update uses it to check for interruption and to request
	 * repaints.
	 */
	MainCanvas mainCanvas;
	// PREPARED TEXTS
	PreparedText prepText, prepText2;
	
	// Dialog
	// DIALOGS
	Sprite sprDialog;
	/**
	 * Question shown under the game-over text once the last game-over step is reached.
	 */
	String sRestartGameQ;
	String sTutorialQ;
	
	String sAbout;
	String sBet;
	// Texts
	String sBonus;
	String sCoins;
	String sGameOver;
	String sGameOverText;
	String sHold;
	// STRINGS
	String sInstructions;
	String sJackpot;
	/**
	 * Main-menu labels in the order of the ID_MENU constants. Entry 2 is swapped between sSoundOn
	 * and sSoundOff when sound is toggled.
	 */
	String[] sMainMenuItems;
	String sPause;
	/**
	 * Pause-menu labels in the order of the ID_PAUSE constants. Entry 0 follows the sound setting
	 * in the same way as main-menu entry 2.
	 */
	String[] sPauseMenuItems;
	String sPlay;
	String sQuitToMenu;
	String sSoundOff;
	String sSoundOn;
	String sSpin;
	String sTutorial;
	String sWin;
	
	/**
	 * Full-screen background centred by paintBg. paintBg skips it while it is still null, before
	 * initGraphics has run.
	 */
	Image imgBgMenu;
	Image imgBtnHold;
	Image imgBtnHoldInactive;
	Image imgBtnHoldSelector;
	// images for buttons
	/** buttons images */
	Image imgBtnLess;
	Image imgBtnLessInactive;
	Image imgBtnLessMoreSelector;
	Image imgBtnMore;
	Image imgBtnMoreInactive;
	Image imgBtnSpin;
	Image imgBtnSpinInactive;
	Image imgBtnSpinSelector;
	Image imgInlogic;
	Image imgLabelLower;
	// images for panels
	Image imgLabelUpper;
	Image imgLogo;
	// MENU
	Image imgMenuBtn;
	Image imgMenuBtnSelector;
	// Selector
	Image imgPaylineSelector;
/*--- Rollers ---*/
	/** roller image */
	Image imgRoller;
	/**
	 * Tile tiled over the whole screen by paintShadow to dim the game behind dialogs. Its width is
	 * also used as the tile step.
	 */
	Image imgShadow;
	/** symbols images */
	// All the symbols
	Image[] imgSymbol;
	Image imgWindowLong;
	// images for labels
	Image imgWindowShort;
	
	/**
	 * Touch areas of the three hold buttons, built once in initGame from the lower-label layout.
	 * pointerPressed tests them both for normal holds and during the hold hint.
	 */
	Rectangle[] rectBtnHold;
	Rectangle rectBtnLess;
	Rectangle rectBtnMore;
	Rectangle rectBtnSpin;
	// Rectangle for messages
	Rectangle rectDialog;
	// RECTANGLES
	Rectangle rectLabelCenter;
	Rectangle rectLabelUp;
	/**
	 * Touch and paint areas of the four main-menu buttons, stacked and centred by init.
	 */
	Rectangle[] rectMenuItems;
	Rectangle[] rectPauseItems;
	
	/**
	 * Height of the about content (logo plus text lines), chosen in init by the logo image height.
	 * paintAbout centres the logo and text on rectDialog with it.
	 */
	int iAboutContentHeight;
	int iAboutHeight;
	int iAboutWidth;
	/** buttons center X coordinates */
	int[] iButtonsCenterX;
	/** buttons content Y coordinates */
	int[] iButtonsContentY;
	// position of buttons
	/** buttons X coordinates */
	int[] iButtonsX;
	// TEXTS
	int iInstructionsContentHeight;
	int iInstructionsContentY;
	int iInstructionsHeight;
	int iInstructionsWidth;
	int iInstructionsY;
	/**
	 * Horizontal centres of the hold buttons, used to centre the hold label text under each
	 * button.
	 */
	int[] iLabelLowerCenterX;
	// position of controls on lower label
	int[] iLabelLowerX;
	/**
	 * Three y positions in the upper label: [0] for the caption text, [1] for the top of the
	 * number windows, [2] for the numbers drawn inside those windows.
	 */
	int[] iLabelUpperContentY;
	// position of controls on upper label
	int[] iLabelUpperX;
	/**
	 * Logo height cached by initIntro. Menu, pause and question layouts place their content below
	 * iLogoY + iLogoHeight.
	 */
	int iLogoHeight;
	// logo
	int iLogoY;
	// symbols on rollers
	/** visible symbols IDs for each roller */
	int[] iRoller1;
	/**
	 * Each roller is a ring of 10 symbol ids. Visible rows are the slots from iRollerId onward,
	 * modulo 10, so the three rollers keep separate rings that scroll independently.
	 */
	int[] iRoller2;
	int[] iRoller3;
	// ID of symbol in current rolled position on roller
	/** id of visible symbol on each roller for shifting symbols */
	int[] iRollerId;
	// Y shift of roller for animating on slide down
	/** shift of symbols on each roller in y axis */
	int[] iRollerShiftY;
	// fixed position of symbols on rollers
	/** rollers center X coordinates */
	// Center coords of spin rollers
	int[] iRollersCenterX;
	/** rollers center Y coordinates */
	int[] iRollersCenterY;
	// number of rollers stopped
	/** stopping rollers counter */
	int iRollersStopCounter;
	
	/**
	 * particles carries the large gravity bursts around the evaluation dialog (createParticles).
	 * particles2 carries the smaller fireworks on the logo and on winning symbols
	 * (createParticles2). Both are created in beforeShow.
	 */
	Particles particles, particles2;
	
	// INSTRUCTIONS
	Sprite sprArrow;
	/**
	 * Scroll arrows of the instructions view. [0] sits above the content and lowers
	 * iInstructionsShiftY, [1] sits below it and raises it. Both are positioned in init.
	 */
	Rectangle rectArrow[] = new Rectangle[2];
	
	// Spin box areas
	Rectangle rectSpins[] = new Rectangle[TOTAL_SYMBOLS];
	
	// sprite for icons
	// sprite for plus and minus for less and more buttons
	// Spin boxes
	Sprite sprLessMore, sprIcon, sprSpin;
	
	/**
	 * Texts for the evaluation window. sWinMessage has three tiers picked by the size of the win,
	 * and sExactMatch holds two lines shown for a three-of-a-kind.
	 */
	String[] sExactMatch, sWinMessage;
	
	// position and size of UI sections
	// CONTROLS
	int iControlsShift = 0;
	/**
	 * Extra margin that makes the hit areas of the corner buttons larger than the painted icon.
	 * initIntro sets it to twice iControlsShift.
	 */
	int iControlsTouchShift = 0;
	
	/**
	 * Set while a loader or text preparation runs. update returns at once, keyReleased ignores
	 * input and paintInstructions skips the text until it is cleared again.
	 */
	boolean bLoading = false;
	
	/** game over flag */
	boolean bGameOver = false; 
	/**
	 * True while a finger that started on the instructions dialog is still dragging. It switches
	 * updateInstructions from inertia to direct movement.
	 */
	boolean bDragInstructions = false;
	
	// active or inactive spin button
	/** active button spin/hide */
	// SPINS =============================================================================
	// BTNS
	boolean bActiveBtnSpin = false;
	// active or inactive less button
	/** active button less */
	boolean bActiveBtnLess = false;
	// active or inactive more button
	/** active button more */
	boolean bActiveBtnMore = false;
	
	// active or inactive hold buttons
	boolean bActiveBtnsHold = false;
	// hold buttons pressed or not
	/** held rollers */
	boolean bSelectedBtnHold[] = new boolean[3];
	
	// rollers state
	// false = stopped; true = spinning
	/** rollers spinning flag */
	boolean bRollersSpinning = false;
	/**
	 * Set when a press on the more or less button starts, so updateBet keeps changing the bet
	 * while the finger stays down. pointerReleased clears them, and so does pointerDragged when
	 * the finger slides off the button.
	 */
	boolean bMoreInc = false;
	boolean bLessInc = false;
	// true once the layout of the game has been initialized
	boolean bGameInit = false;
	
	/**
	 * True during the one-second pause between a losing spin that empties the score and the switch
	 * to the game-over subscreen.
	 */
	boolean bGameOverCounter = false;
	// counter for evaluation state with free win shown
	boolean bEvaluationCounter = false;
	// counter for evaluation appearing in upper label between win and current score
	// Evaluation window
	boolean bEvaluationWindowCounter = false;
	// counter for showing evaluation paylines on rollers
	boolean bEvaluationPaylinesCounter = false;
	// counter for showing evaluation only of fixed symbols
	boolean bEvaluationHoldCounter = false;
	// counter for showing evaluation symbols
	boolean bEvaluationSymbolsCounter = false;
	
	// true = show tutorial, false keep playing
	boolean bTutorial = true;
	
	/**
	 * True while a finger rests on a payline box. paintSelectedLine then draws that payline, and
	 * releasing or dragging away clears it.
	 */
	boolean bPaintSelectedLine = false;
	// flag if selector is on or off
	// Selector
	boolean bShowSelector = false;

	/**
	 * Together these decide when hold buttons are offered. bHoldUsed is set by a win or by holding
	 * a roller, and it disables holds on the next losing spin. bHoldActivated marks that holds
	 * were offered after a loss, so the hint plays only when holds become available again.
	 */
	boolean bHoldUsed = false;
	boolean bHoldActivated = false;
	
	/**
	 * True if any payline had three equal symbols in the last evaluation. It enlarges the dialog
	 * and adds the exact-match step.
	 */
	boolean bExactMatch = false;
	// Paint exact match
	boolean bJackpot = false;
	// flag for showing exact match or match in first 3 on current line
	boolean bExactMatchFlag[] = new boolean[7];
	
	/**
	 * Menu entry whose action updatePressedMenuItem runs when the press delay ends. pause,
	 * game-over exits and beforeInteruption reset it to 0.
	 */
	private int iSelectedItem = 0;
	/** id of showed selector in bet menu */
	// 0=less selector; 1=more selector; 2=start selector
	private int iShowedSelector = -1;

	// score, win and bet
	// Rolling scores
	private int iScore = 0;
	// values of score and win currently shown in the upper label
	private int iShowedScore = 0;
	
	// Win and bonus multiplier
	private int iWin = 0;
	/**
	 * Win value drawn in the upper label. It is zeroed at the start of a spin and set to iWin by
	 * calculateWin once the evaluation window closes.
	 */
	private int iShowedWin = 0;
	
	/**
	 * Coins staked per spin. The code keeps it within 0..99 and not above the score, and
	 * paintUpperLabel draws it as at most two digits.
	 */
	private int iBet = 0;
	/**
	 * Number of winning paylines in the last evaluation, which is also the multiplier applied to
	 * the win. A bonus line is shown only when it is above 1.
	 */
	private int iBonus = 0;
	
	/**
	 * Scroll velocity of the instructions in pixels per update. Drag deltas are added to it and
	 * updateInstructions spends it. Positive values move the text up.
	 */
	private int iTextShiftY = 0;
	/**
	 * Current scroll offset of the instructions text, kept between 0 and iInstructionsMaxShiftY.
	 */
	private int iInstructionsShiftY = 0;
	private int iInstructionsMaxShiftY = 0;
	/**
	 * Number of wrapped lines in prepText and prepText2. setTexts recomputes them as the text
	 * height divided by the fontBlue height.
	 */
	private int iTextLines = 1;
	private int iTextLines2 = 1;
	
	/**
	 * Millisecond countdowns, one per timed phase. Each runs only while the matching boolean flag
	 * is set, and each is saved with the game so a phase resumes where it stopped.
	 */
	int iGameOverCounter = 0;
	int iEvaluationCounter = 0;
	int iEvaluationWindowCounter = 0;
	int iEvaluationPaylinesCounter = 0;
	int iEvaluationHoldCounter = 0;
	int iEvaluationSymbolsCounter = 0;

	// MORE/LESS BUTTON
	int iLessCounter = 0;
	/**
	 * Number of updates to wait before the held more or less button starts repeating. more and
	 * less set the value, and updateBet counts it down.
	 */
	int iMoreCounter = 0;
	
	/** rollers image offset from left of the screen */
	int iSlotsX = 0;
	int iLabelUpperY = 0;
	/**
	 * Left inset of the score and win numbers inside their windows: half a digit width, at least
	 * 2, plus a few pixels on taller screens.
	 */
	int iLabelUpperContentNumberSpaceX = 0;
	
	/** rollers images offset from top of the screen */
	int iRollersY = 0;
	/**
	 * Vertical layout of the lower label, computed in initGame: label top, hold-button top and
	 * hold-text baseline.
	 */
	int iLabelLowerY = 0;
	int iLabelLowerButtonsY = 0;
	int iLabelLowerContentY = 0;
	/** buttons images offset from top of the screen */
	int iButtonsY = 0;
	// position and size of clip and symbols on rollers
	/** clip height of the rollers symbols */
	/** clip offset of the rollers symbols from top of the screen */
	int iRollersClipY = 0, iRollersClipHeight = 0;
	/** roller maximal shift in y axis of each roller  */
	int iRollerShiftMaxY = 0;
	/** roller shift step in y axis of each roller  */
	int iRollerShiftStepY = 0;
	/** id of the symbol being painted on a roller  */
	int iRollerPomId = 0, iRollerPom = 0;
	
	/** line height for line on screen */
	// Payline thickness
	int iLineHeight = 0;
	
	// Selector
	int updateSelectorCounter = 0;

	// combination of symbols on rollers
	// combination id per payline, -1 = no win
	int[] iSpinsCombination = new int[7];
	
	/**
	 * Count of winning paylines gathered during evaluate before it is copied into iBonus.
	 */
	int iMultipleWin = 0;
	
	// selected line to paint
	// Selector
	int iPaintSelectedLine = -1;  // -1 pre nekreslit. Cislo = cislo riadku
	/** roller jump shift value on the end */
	int iRollerJump[] = new int[3];  // hodnoty posuvania sa roleti pri hode
	/** roller jump shift steps on the end */
	int iRollerJumpStep[] = new int[3];	// krok posuvania sa
	
	/** roller brake counter */
	/**
	 * roller counter for disabling roller braking, after stopping 1 roller
	 * the whole braking is disabled for given time
	 */
	int iRollerBrakeCounter = 0, iRollerBrakeDelayCounter = 0;
	
	/** array of spinning rollers */
	boolean bRollerSpinning[] = new boolean[3];
	
	/**
	 * Font for menu labels and dialog titles. Its line height is also the step of the arrow-driven
	 * instruction scrolling.
	 */
	GFont fontMain;
	// game fonts
	GFont fontLabels;
	GFont fontNumbers;
	// Blue font
	// DISPLAY ===========================================================================
	// FONTS
	GFont fontBlue;
	GFont fontBlueSmall;
	
	/**
	 * Alternates between 0 and 1 so the instructions screens repaint only on every second update.
	 */
	int iMainUpdateCounter = 0;
	/**
	 * Milliseconds until the next logo firework. It starts at 1000 so the first burst comes one
	 * second after a logo screen appears.
	 */
	int iLogoParticlesCounter = 1000;
	/**
	 * 1 while a logo screen is showing, so that leaving it clears particles2 exactly once.
	 */
	int iLogoParticlesFlag = 0;
	/** symbols particles enable for blink */
	boolean bSymbolsParticles[] = new boolean[9];
	/** blink the selected symbols form paylines */
	boolean bSymbolsBlink = false;
	
	/**
	 * Tile size and tile counts for paintShadow, computed on its first call and reused afterwards.
	 */
	int iShadowShift = 0;
	int iShadowShiftCounterX = 0;
	int iShadowShiftCounterY = 0;
	
	int pomLaneStep, pomLaneCount, pomLaneY;
	int pomLaneX[] = new int[2];
	
	/**
	 * Menu item drawn as pressed, or -1 when none. While it is not -1, further touches on the menu
	 * are ignored.
	 */
	int iPressedMenuItem = -1;
	/**
	 * Milliseconds left before the pressed item's action runs.
	 */
	int iPressedMenuItemCounter = 0;
	
	// number of frames of flashing displayed hold buttons
	/** show game buttons steps counter */
	int iGameButtonsShowCounter = 0;
	// counter used for showing and hiding game buttons
	/** game buttons steps counter */
	int iGameButtonsShowSteps = -1;
	
	// showing of spin button
	/** spin button show flag */
	boolean bSpinBtnShow = true;
	// showing of hold buttons
	/** hold buttons show flag */
	boolean bHoldBtnsShow = false;
	// flag for blinking of hold buttons
	/** hold buttons blink flag */
	boolean bHoldBtnsBlinkFlag = true;
	
	/** spin button blink counter */
	/** hold buttons blink counter */
	int iSpinBtnBlinkCounter = 0, iHoldBtnsBlinkCounter = 0;
	
	/**
	 * Temporary values reused by paintRollers for each symbol: the jump offset added to the y
	 * position and whether the symbol is drawn.
	 */
	int iJumpShift = 0;
	
	boolean bOk = true;
	
	/**
	 * Symbol produced by the previous generateNewSymbol call, used to re-roll an immediate repeat
	 * once.
	 */
	int iLastSymbol = TOTAL_SYMBOLS -1;
	
	/**
	 * Game-over step timing. Step 0 shows the title, 1 the game-over text and 2 the restart
	 * question and corner buttons.
	 */
	int iGameOverStepsCounter = 0;
	// Gameover
	int iGameOverStep = 0;
	int iGameOverStepsMax = 0;
	
	/**
	 * Evaluation-window step timing. Steps count from 0 to iEvaluationWindowStepsMax (5), and
	 * updateEvaluationWindowSteps skips steps that have nothing to show.
	 */
	int iEvaluationWindowStepsCounter = 0;
	// Evaluation window
	int iEvaluationWindowStep = 0;
	int iEvaluationWindowStepsMax = 0;
	
	// Rolling score
	int iScoreStep = 0;
	
	/**
	 * Only stores the canvas. Graphics, texts and particles are created later by beforeShow and
	 * the intro subscreens, so beforeShow must run before update or paint.
	 */
	public ScreenMain(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}
	
	@Override
	public void update(long lTick) {
		// Nothing advances while the canvas reports an interruption or while a loader has bLoading
		// set, so timers do not run on behind a loading step.
		if (mainCanvas.isInterrupted() || bLoading) {
			return;
		}
		switch (iScreen) {
			case SCREEN_INTRO:
				switch (iSubScreen) {
					// Each intro loader switches iSubScreen itself on finishing, so it runs
					// exactly once before update moves to the next one.
					case INTRO_INIT_GRAPHICS:
						initGraphics();
						break;
					case INTRO_INIT:
						initIntro();
						break;
					case INTRO_INLOGIC:
						if (delay > 0) {
							// When the delay runs out, init builds the menu layout and starts
							// music, and the menu is opened after it.
							delay -= lTick;
						} else {
							init();
							nextScreen(SCREEN_MENU, MENU_MAIN);
						}
						break;
					default :
						break;
				}
				break;
			case SCREEN_MENU:
				// updateLogoParticles checks the subscreen itself, so it can be called for every
				// menu state and fires only where the logo is shown.
				updateLogoParticles(lTick);
				switch (iSubScreen) {
					case MENU_MAIN:
						updatePressedMenuItem(lTick);
						break;
					case MENU_INSTRUCTIONS:
						updateInstructions();
						break;
					default :
						break;
				}
				break;
			case SCREEN_GAME:
				switch (iSubScreen) {
					case GAME_MAIN:
						// While the tutorial dialog is up, the game does not advance at all until
						// a tap clears bTutorial.
						if (!bTutorial) {
							updateRollerJump();
							// The timed phases are checked in this order and only the first active
							// one runs, so each phase must clear its flag before the next is
							// started.
							if (bEvaluationCounter) {
								updateEvaluationCounter(lTick);
							} else if (bEvaluationWindowCounter) {
								updateEvaluationWindowCounter(lTick);
								updateEvaluationWindowSteps(lTick);
							} else if (bEvaluationPaylinesCounter) {
								updateEvaluationPaylinesCounter(lTick);
							} else if (bEvaluationHoldCounter) {
								updateEvaluationHoldCounter(lTick);
								updateSelector(lTick);
							} else if (bEvaluationSymbolsCounter) {
								updateEvaluationSymbolsCounter(lTick);
							} else if (bGameOverCounter) {
								updateBeforeGameOverCounter(lTick);
							} else if (!bGameOver) {
								updateRoller(lTick);
								updateBet();
								updateSelector(lTick);
							}	
					
							// The score counter, the button reveal and blink, and both particle
							// systems keep running during every phase. Their own guards decide
							// whether they change anything.
							updateScore();
							updateGameButtonsShowSteps(lTick);
							updateGameButtonsBlink(lTick);
							particles.update();
							particles2.update();
						}
						break;
					case GAME_OVER:
						updateScore();
						updateGameOverSteps(lTick);
						break;
					case GAME_PAUSE:
						updatePressedMenuItem(lTick);
						updateLogoParticles(lTick);
						break;
					case GAME_PAUSE_INSTRUCTIONS:
						updateInstructions();
						break;
					case GAME_PAUSE_QUIT_TO_MENU:
						updateLogoParticles(lTick);
						break;
					default :
						break;
				}
				break;
		}
		// The instructions are repainted on every second update only. All other states repaint on
		// every update.
		if ((iScreen == SCREEN_MENU && iSubScreen == MENU_INSTRUCTIONS) 
				|| (iScreen == SCREEN_GAME && iSubScreen == GAME_PAUSE_INSTRUCTIONS)) {
			// instructions are repainted only every second update
			if (iMainUpdateCounter >= 1) {
				iMainUpdateCounter = 0;
				mainCanvas.repaint();
			} else {
				iMainUpdateCounter++;
			}
		} else {
			mainCanvas.repaint();
		}
	}
	
	public void updateLogoParticles(long lTick) {
		// Active only on screens that show the logo. The flag makes leaving such a screen reset
		// particles2 once instead of on every update.
		if ((iScreen == SCREEN_MENU && (iSubScreen == MENU_MAIN || iSubScreen == MENU_QUIT || iSubScreen == MENU_NEW_GAME || iSubScreen == MENU_DELETE_SAVED))
				|| iScreen == SCREEN_GAME && (iSubScreen == GAME_PAUSE || iSubScreen == GAME_PAUSE_QUIT_TO_MENU)) {
			if (iLogoParticlesFlag == 0) {
				iLogoParticlesFlag = 1;
			}
			
			// The counter is re-armed to 500 plus getRandomUInt(3000) milliseconds each time it
			// expires, so bursts come at irregular intervals.
			if (iLogoParticlesCounter > 0) {
				iLogoParticlesCounter -= lTick;
				
				if (iLogoParticlesCounter <= 0) {
					iLogoParticlesCounter = RandomNum.getRandomUInt(3000) + 500;
					
					// The burst lands near the logo centre, offset by getRandomInt of a quarter of
					// the logo width horizontally and of a quarter of its height vertically.
					int iX = (MainCanvas.WIDTH >> 1) + RandomNum.getRandomInt(imgLogo.getWidth() >> 2);
					int iY = iLogoY + (imgLogo.getHeight() >> 1) + RandomNum.getRandomInt(imgLogo.getHeight() >> 2);
					
					createParticles2(iX, iY);
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_FIREWORK_QUIET]);
				}
				
			}
			// particles2 is updated here because menu updates never reach the particle updates in
			// the game branch.
			particles2.update();
			
		} else if (iLogoParticlesFlag == 1) {
			// Clears the logo fireworks when leaving, so they do not carry over into the game
			// screen.
			iLogoParticlesFlag = 0;
			particles2.resetParticles(270);
		}
	}
	
	public void updateInstructions() {
		// Applies the scroll velocity and clamps the offset to [0, iInstructionsMaxShiftY].
		// Without a drag the velocity decays by HEIGHT/64 per update. Example at HEIGHT 800 (step
		// 12) with velocity 40: the text moves 40, 28, 16, 4 and then stops, 88 px in total.
		if (iTextShiftY < 0) {
			if (iInstructionsShiftY > 0) {
				iInstructionsShiftY += iTextShiftY;
				if (iInstructionsShiftY <= 0) {
					iInstructionsShiftY = 0;
					iTextShiftY = 0;
				} else if (!bDragInstructions) {
					iTextShiftY += MainCanvas.HEIGHT >> 6;
					if (iTextShiftY > 0) {
						iTextShiftY = 0;
					}
				} else {
					iTextShiftY = 0;
				}
			} else {
				iTextShiftY = 0;
			}
		}
		
		// Same rule mirrored for upward velocity. Reaching iInstructionsMaxShiftY stops the motion
		// at once.
		if (iTextShiftY > 0) {
			if (iInstructionsShiftY < iInstructionsMaxShiftY) {		
				iInstructionsShiftY += iTextShiftY;
				if (iInstructionsShiftY >= iInstructionsMaxShiftY) {
					iInstructionsShiftY = iInstructionsMaxShiftY;
					iTextShiftY = 0;
				} else if (!bDragInstructions) {					// inertia
					iTextShiftY -= MainCanvas.HEIGHT >> 6;
					if (iTextShiftY < 0) {
						iTextShiftY = 0;
					}
				} else {
					iTextShiftY = 0;
				}
			} else {
				iTextShiftY = 0;
			}
		}
	}
	
	public void initEvaluation() {	// koniec spinania, v tejto metode sa zacne vyhodnotenie
		// Starts a 500 ms pause between the last roller stopping and evaluate, during which a tap
		// can cut the pause to 100 ms. The spin loop music stops here.
		iEvaluationCounter = 500;
		bEvaluationCounter = true;
		
		bRollersSpinning = false;
		MainCanvas.soundManager.stop(Sounds.MUSIC_SPIN_LOOP);
		
	}
	
	public void updateEvaluationCounter(long lTick) {
		// Counts the pause down and calls evaluate exactly once, after clearing the flag so update
		// does not re-enter this phase.
		if (bEvaluationCounter && iEvaluationCounter > 0) {
			iEvaluationCounter -= lTick;
			if (iEvaluationCounter <= 0) {
				iEvaluationCounter = 0;
				bEvaluationCounter = false;
				
				evaluate();
			}
		}
	}
	
	public void initEvaluationWindow() {
		// Starts the final result display. The 10 s timeout begins only after the step animation
		// reaches its last step; the selector is reset to visible so the paylines show at once.
		updateSelectorCounter = 0;
		bShowSelector = true;
		iEvaluationWindowCounter = 10000;
		bEvaluationWindowCounter = true;
	}

	public void updateEvaluationWindowCounter(long lTick) {		// toto je pre cakanie po obdobi rollovania
		// Waits for the step animation to finish, then counts the timeout. On expiry the win is
		// added to the score and the buttons are re-enabled; after a jackpot the one-shot jackpot
		// music is replaced by the looping game music.
		if (bEvaluationWindowCounter && iEvaluationWindowStep == iEvaluationWindowStepsMax && iEvaluationWindowCounter > 0) {
			iEvaluationWindowCounter -= lTick;
			if (iEvaluationWindowCounter <= 0) {
				iEvaluationWindowCounter = 0;
				bEvaluationWindowCounter = false;
				
				calculateWin();	
				initGameParameters();
				
				if(bJackpot) {
					MainCanvas.soundManager.Stop();
					MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}
			}
		}
	}

	//--------------------------------------------------------------------
	public void initEvaluationSymbolsCounter() {

		// First phase after a win: the winning cells blink and burst for 1200 ms. The selector is
		// hidden so the payline boxes stay unmarked during the blink.
		bShowSelector = false;

		// Per-cell flags are cleared first so that a cell shared by several winning paylines gets
		// only one burst. The same flags tell paintRollers which cells to blink.
		for (int i = 0; i < bSymbolsParticles.length; i++) {
			bSymbolsParticles[i] = false;
		}

		// Every payline with a result other than -1 marks its three cells.
		for (int i = 0; i < iSpinsCombination.length; i++) {
			if (iSpinsCombination[i] != -1) {
				createParticlesSymbols(i);
			}
		}
		// 1200 ms drives the blink schedule in updateEvaluationSymbolsCounter. The phase starts in
		// the hidden half of the blink.
		iEvaluationSymbolsCounter = 1200;
		bEvaluationSymbolsCounter = true;
		bSymbolsBlink = true;
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_FIREWORK_QUIET]);
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_1]);
	}

	//--------------------------------------------------------------------
	// Maps a payline to its three cells of the 3x3 grid (row-major) and
	// spawns particles once per cell.
	public void createParticlesSymbols(int id) {
		
		// Cell index is 3 × row + roller, where row r is drawn at iRollersCenterY[r] and holds
		// ring offset r from iRollerId, so row 0 is the lowest on screen. Each case lists the
		// cells evaluate reads for that payline; payline 4, for example, reads offsets 0, 1, 2 on
		// rollers 0, 1, 2, giving cells 0, 4, 8.
		int iSymbols[] = new int[3];

		switch (id) {
		case 0:
			iSymbols[0] = 3;
			iSymbols[1] = 4;
			iSymbols[2] = 5;
			break;

		case 1:
			iSymbols[0] = 6;
			iSymbols[1] = 7;
			iSymbols[2] = 8;
			break;

		case 2:
			iSymbols[0] = 0;
			iSymbols[1] = 1;
			iSymbols[2] = 2;
			break;

		case 3:
			iSymbols[0] = 6;
			iSymbols[1] = 4;
			iSymbols[2] = 2;
			break;

		case 4:
			iSymbols[0] = 0;
			iSymbols[1] = 4;
			iSymbols[2] = 8;
			break;

		case 5:
			iSymbols[0] = 3;
			iSymbols[1] = 1;
			iSymbols[2] = 5;
			break;

		case 6:
			iSymbols[0] = 3;
			iSymbols[1] = 7;
			iSymbols[2] = 5;
			break;
		}

		// Each cell spawns a burst at its roller column and row centre unless an earlier payline
		// already marked it.
		for (int i = 0; i < iSymbols.length; i++) {
			switch (iSymbols[i]) {
			case 0:
				if (!bSymbolsParticles[0]) {
					bSymbolsParticles[0] = true;
					createParticles2(iRollersCenterX[0], iRollersCenterY[0]);
				}
				break;

			case 1:
				if (!bSymbolsParticles[1]) {
					bSymbolsParticles[1] = true;
					createParticles2(iRollersCenterX[1], iRollersCenterY[0]);
				}
				break;

			case 2:
				if (!bSymbolsParticles[2]) {
					bSymbolsParticles[2] = true;
					createParticles2(iRollersCenterX[2], iRollersCenterY[0]);
				}
				break;

			case 3:
				if (!bSymbolsParticles[3]) {
					bSymbolsParticles[3] = true;
					createParticles2(iRollersCenterX[0], iRollersCenterY[1]);
				}
				break;

			case 4:
				if (!bSymbolsParticles[4]) {
					bSymbolsParticles[4] = true;
					createParticles2(iRollersCenterX[1], iRollersCenterY[1]);
				}
				break;

			case 5:
				if (!bSymbolsParticles[5]) {
					bSymbolsParticles[5] = true;
					createParticles2(iRollersCenterX[2], iRollersCenterY[1]);
				}
				break;

			case 6:
				if (!bSymbolsParticles[6]) {
					bSymbolsParticles[6] = true;
					createParticles2(iRollersCenterX[0], iRollersCenterY[2]);
				}
				break;

			case 7:
				if (!bSymbolsParticles[7]) {
					bSymbolsParticles[7] = true;
					createParticles2(iRollersCenterX[1], iRollersCenterY[2]);
				}
				break;

			case 8:
				if (!bSymbolsParticles[8]) {
					bSymbolsParticles[8] = true;
					createParticles2(iRollersCenterX[2], iRollersCenterY[2]);
				}
				break;
			}
		}
	}

	//--------------------------------------------------------------------
	public void updateEvaluationSymbolsCounter(long lTick) {

		// bSymbolsBlink true makes paintRollers hide the marked cells. Counting down from 1200
		// they are hidden above 1100, 700..800 and 300..400 and shown otherwise, which gives three
		// 100 ms flashes 300 ms apart, ending with the symbols visible.
		if (bEvaluationSymbolsCounter && iEvaluationSymbolsCounter > 0) {
			iEvaluationSymbolsCounter -= lTick;
			if (iEvaluationSymbolsCounter <= 300) {
				if (bSymbolsBlink) {
					bSymbolsBlink = false;
				}
			} else if (iEvaluationSymbolsCounter <= 400) {
				if (!bSymbolsBlink) {
					bSymbolsBlink = true;
				}
			} else if (iEvaluationSymbolsCounter <= 700) {
				if (bSymbolsBlink) {
					bSymbolsBlink = false;
				}
			} else if (iEvaluationSymbolsCounter <= 800) {
				if (!bSymbolsBlink) {
					bSymbolsBlink = true;
				}
			} else if (iEvaluationSymbolsCounter <= 1100) {
				if (bSymbolsBlink) {
					bSymbolsBlink = false;
				}
			} else {
				if (!bSymbolsBlink) {
					bSymbolsBlink = true;
				}
			}

			// Chains into the payline phase once the counter reaches zero.
			if (iEvaluationSymbolsCounter <= 0) {
				iEvaluationSymbolsCounter = 0;
				bEvaluationSymbolsCounter = false;

				initEvaluationPaylinesCounter();
			}
		}
	}

	//--------------------------------------------------------------------
	public void initEvaluationPaylinesCounter() {
		// Second phase after a win: the winning paylines are drawn for 1500 ms with the selector
		// visible, then initEvaluationWindow follows.
		updateSelectorCounter = 0;
		bShowSelector = true;
		iEvaluationPaylinesCounter = 1500;
		bEvaluationPaylinesCounter = true;

		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_1]);
	}

	//--------------------------------------------------------------------
	public void updateEvaluationPaylinesCounter(long lTick) {
		// On expiry hands over to the evaluation window. A tap during this phase only shortens it
		// to 100 ms.
		if (bEvaluationPaylinesCounter && iEvaluationPaylinesCounter > 0) {
			iEvaluationPaylinesCounter -= lTick;

			if (iEvaluationPaylinesCounter <= 0) {
				iEvaluationPaylinesCounter = 0;
				bEvaluationPaylinesCounter = false;

				initEvaluationWindow();
			}
		}
	}

	//--------------------------------------------------------------------
	public void initEvaluationHoldCounter() {
		// Hint after a loss that makes holds available: for 1200 ms the hold buttons show blinking
		// selectors. Unlike the win phases it ends without starting another phase.
		updateSelectorCounter = 0;
		bShowSelector = true;
		iEvaluationHoldCounter = 1200;
		bEvaluationHoldCounter = true;
	}

	//--------------------------------------------------------------------
	public void updateEvaluationHoldCounter(long lTick) {
		// Only ends the hint. Hold buttons stay active afterwards because bActiveBtnsHold is not
		// touched here.
		if (bEvaluationHoldCounter && iEvaluationHoldCounter > 0) {
			iEvaluationHoldCounter -= lTick;

			if (iEvaluationHoldCounter <= 0) {
				iEvaluationHoldCounter = 0;
				bEvaluationHoldCounter = false;
			}
		}
	}

	//--------------------------------------------------------------------
	public void initBeforeGameOver() {
		// One-second pause before the game-over dialog, so the final losing spin stays visible.
		iGameOverCounter = 1000;
		bGameOverCounter = true;
	}

	//--------------------------------------------------------------------
	public void updateBeforeGameOverCounter(long lTick) {
		// Calls gameOver once the countdown expires. The flag stays set, and gameOver switches to
		// the game-over subscreen.
		if (bGameOverCounter && iGameOverCounter > 0) {
			iGameOverCounter -= lTick;

			if (iGameOverCounter <= 0) {
				iGameOverCounter = 0;
				gameOver();
			}
		}
	}

	//--------------------------------------------------------------------
	public void gameOver() {
		// Guarded so it runs only once per game. The saved game is dropped so that Play from the
		// menu starts fresh, and the dialog steps are armed before the subscreen switch.
		if (!bGameOver) {
			bGameOver = true;
			
			// Clears the saved-game flag and writes the profile immediately.
			deleteSavedGame();
			setGameOverParams();

			nextScreen(SCREEN_GAME, GAME_OVER);

			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_BANKROT, 1);
		}
	}

	//--------------------------------------------------------------------
	@Override
	public void paint(Graphics g) {
		// Background first, then the state's content, then the corner controls last so they are
		// never covered.
		paintBg(g);

		switch (iScreen) {
		case 0:
			switch (iSubScreen) {
			case 2:
				paintInlogic(g);
				break;
			}
			break;

		case 1:
			switch (iSubScreen) {
			case 0:
				paintMainMenu(g);
				break;
			case 1:
				paintInstructions(g);
				break;
			case 2:
				paintAbout(g);
				break;
			case 3:
			case 4:
			case 5:
				paintQuestion(g);
				break;
			}
			break;

		case 2:
			// Game-over reuses the slot machine as the backdrop, so both subscreens paint the full
			// machine before their overlay.
			if (iSubScreen == 0 || iSubScreen == 1) {
				
				paintUpperLabel(g);
				paintLowerLabel(g);
				paintGameButtons(g);
				
				paintRollers(g);
				paintSpins(g);

				// The touched payline is drawn after the rollers and boxes so it lies on top of
				// the symbols.
				paintSelectedLine(g);
			}

			switch (iSubScreen) {
			case 0:
				if (bTutorial) {
					paintShadow(g);
					paintTutorial(g);
				} else if (bEvaluationWindowCounter) {
					paintShadow(g);
					paintEvaluationWindow(g);
				} 

				// Particles are painted last so bursts appear over the dialogs.
				particles.paint2(g);
				particles2.paint2(g);
				
				break;

			case 1:
				paintShadow(g);
				paintGameOver(g);
				particles.paint2(g);
				particles2.paint2(g);
				break;

			case 2:
				paintPauseMenu(g);
				break;

			case 3:
				paintInstructions(g);
				break;

			case 4:
				paintQuestion(g);
				break;
			}

			break;
		}
		paintControls(g);
	}

	//--------------------------------------------------------------------
	public void paintShadow(Graphics g) {
		// Nothing is drawn until the shadow image has been loaded.
		if (imgShadow == null) {
			return;
		}

		// Tile counts are computed once, with one extra tile to cover partial tiles at the edges.
		// Example: WIDTH 480 with a 64 px tile gives 480/64 + 1 = 8 columns, covering 512 px.
		if (iShadowShift == 0) {
			iShadowShift = imgShadow.getWidth();
			iShadowShiftCounterX = MainCanvas.WIDTH / iShadowShift + 1;
			iShadowShiftCounterY = MainCanvas.HEIGHT / iShadowShift + 1;
		}

		for (int i = 0; i < iShadowShiftCounterX; i++) {
			for (int j = 0; j < iShadowShiftCounterY; j++) {
				g.drawImage(imgShadow, iShadowShift * i, iShadowShift * j, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	//--------------------------------------------------------------------
	public void paintControls(Graphics g) {
		// Chooses which corner buttons to show from the same numeric states paint uses.
		// paintRightButton then picks the icon for each state.
		switch (iScreen) {
		case 1:
			switch (iSubScreen) {
			case 0:
				paintRightButton(g);
				break;
			case 1:
			case 2:
				paintRightButton(g);
				break;
			case 3:
			case 4:
			case 5:
				paintLeftButton(g);
				paintRightButton(g);
				break;
			}
			break;

		case 2:
			switch (iSubScreen) {
			case 0:
				// The left icon appears only while the game waits for a tap to go on: the
				// tutorial, or an evaluation window whose steps have all been shown.
				if (!bRollersSpinning) {
					if (!bEvaluationCounter && !bGameOverCounter) {
						if (bTutorial || (bEvaluationWindowCounter && iEvaluationWindowStep == iEvaluationWindowStepsMax)) {
							paintLeftButton(g);
						}
					}
				}

				// The pause button is hidden once the game is over, matching pause, which does
				// nothing then.
				if (!bGameOver) {
					paintRightButton(g);
				}
				
				break;

			case 1:
				// Both game-over buttons appear only after the last step, which is also when
				// pointerPressed starts accepting them.
				if (bGameOver && iGameOverStep == iGameOverStepsMax) {
					paintLeftButton(g);
					paintRightButton(g);
				}
				break;

			case 2:
				paintRightButton(g);
				break;
			case 3:
				paintRightButton(g);
				break;
			case 4:
				paintLeftButton(g);
				paintRightButton(g);
				break;
			}
			break;
		}
	}

	//--------------------------------------------------------------------
	public void paintLeftButton(Graphics g) {
		// The left corner always shows the yes frame at the bottom-left, inset by iControlsShift.
		sprIcon.setFrame(ID_BTN_YES);
		sprIcon.setPosition(iControlsShift, MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsShift);
		sprIcon.paint(g);
	}

	//--------------------------------------------------------------------
	public void paintRightButton(Graphics g) {
		// Frame depends on state: no on the intro and on questions, quit on the main menu, pause
		// in play, no on game over and the quit-to-menu question, and back elsewhere.
		switch (iScreen) {
		case 0:
			sprIcon.setFrame(ID_BTN_NO);
			break;

		case 1:
			if (iSubScreen == 0) {
				sprIcon.setFrame(ID_BTN_QUIT);
			} else if (iSubScreen == 3 || iSubScreen == 4 || iSubScreen == 5) {
				sprIcon.setFrame(ID_BTN_NO);
			} else {
				sprIcon.setFrame(ID_BTN_BACK);
			}
			break;

		case 2:
			if (iSubScreen == 0) {
				sprIcon.setFrame(ID_BTN_PAUSE);
			} else if (iSubScreen == 4 || iSubScreen == 1) {
				sprIcon.setFrame(ID_BTN_NO);
			} else {
				sprIcon.setFrame(ID_BTN_BACK);
			}
			break;
		}

		// Bottom-right placement mirrors the left button, using the same inset.
		sprIcon.setPosition(MainCanvas.WIDTH - sprIcon.getWidth() - iControlsShift, MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsShift);
		sprIcon.paint(g);
	}

	//--------------------------------------------------------------------
	public void paintBg(Graphics g) {
		// The background is centred, so larger art is cropped equally on both sides.
		if (imgBgMenu != null) {
			g.drawImage(imgBgMenu, (MainCanvas.WIDTH >> 1) - (imgBgMenu.getWidth() >> 1), (MainCanvas.HEIGHT >> 1)
					- (imgBgMenu.getHeight() >> 1), Graphics.LEFT | Graphics.TOP);
		}
	}

	//--------------------------------------------------------------------
	public void paintInlogic(Graphics g) {
		g.drawImage(imgInlogic, (MainCanvas.WIDTH >> 1) - (imgInlogic.getWidth() >> 1), (MainCanvas.HEIGHT >> 1)
				- (imgInlogic.getHeight() >> 1), Graphics.LEFT | Graphics.TOP);
	}

	//--------------------------------------------------------------------
	public void paintLogo(Graphics g, int iCenterY) {
		// The logo is drawn centred on the given y, then its fireworks on top of it.
		g.drawImage(imgLogo, MainCanvas.WIDTH >> 1, iCenterY, Graphics.HCENTER | Graphics.VCENTER);
		particles2.paint2(g);
	}

	//--------------------------------------------------------------------
	public void setPressedMenuItem(int iID) {
		// Delays the action by 250 ms so the pressed look, drawn without the selector overlay, is
		// visible first.
		iPressedMenuItem = iID;
		iPressedMenuItemCounter = 250;
	}

	//--------------------------------------------------------------------
	public void updatePressedMenuItem(long lTick) {
		// The action fires once the delay runs out. iSelectedItem == -1 also blocks it.
		if (iPressedMenuItem != -1 && iSelectedItem != -1 && iPressedMenuItemCounter > 0) {
			iPressedMenuItemCounter -= lTick;

			if (iPressedMenuItemCounter <= 0) {
				// Clearing the pressed item first lets menu touches be accepted again even if the
				// action leaves the screen.
				iPressedMenuItem = -1;

				// The action depends on which menu is active; the numbers match the ID_MENU and
				// ID_PAUSE constants.
				if (iScreen == 1 && iSubScreen == 0) {
					switch (iSelectedItem) {
					case 0:
						play();
						break;
					case 1:
						nextScreen(SCREEN_MENU, MENU_INSTRUCTIONS);
						break;
					case 2:
						changeSound();
						break;
					case 3:
						nextScreen(SCREEN_MENU, MENU_ABOUT);
						break;
					}
				} else if (iScreen == 2 && iSubScreen == 2) {
					switch (iSelectedItem) {
					case 0:
						changeSound();
						break;
					case 1:
						nextScreen(SCREEN_GAME, GAME_PAUSE_INSTRUCTIONS);
						break;
					case 2:
						nextScreen(SCREEN_GAME, GAME_PAUSE_QUIT_TO_MENU);
						break;
					}
				}
			}
		}
	}

	//--------------------------------------------------------------------
	public void paintMainMenu(Graphics g) {
		paintLogo(g, iLogoY + (iLogoHeight >> 1));

		// Each button is the image plus centred text. The selector overlay is drawn on every
		// button except the pressed one, so the pressed one looks different.
		for (int i = 0; i < rectMenuItems.length; i++) {
			g.drawImage(imgMenuBtn, rectMenuItems[i].x, rectMenuItems[i].y, Graphics.LEFT | Graphics.TOP);
			
			int iTextX = rectMenuItems[i].getCenterX() - (fontMain.stringWidth(sMainMenuItems[i].toCharArray()) >> 1);
			int iTextY = rectMenuItems[i].getCenterY() - (fontMain.getHeight() >> 1);
			fontMain.drawString(g, sMainMenuItems[i].toCharArray(), iTextX, iTextY, Graphics.LEFT | Graphics.TOP);
			
			// Leaving out the overlay is the only press feedback; it lasts until
			// updatePressedMenuItem clears iPressedMenuItem.
			if (i != iPressedMenuItem) {
				g.drawImage(imgMenuBtnSelector, rectMenuItems[i].x, rectMenuItems[i].y, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	//--------------------------------------------------------------------
	public void paintPauseMenu(Graphics g) {
		// Same drawing as the main menu, using the three pause rectangles and labels.
		paintLogo(g, iLogoY + (iLogoHeight >> 1));

		for (int i = 0; i < rectPauseItems.length; i++) {
			g.drawImage(imgMenuBtn, rectPauseItems[i].x, rectPauseItems[i].y, Graphics.LEFT | Graphics.TOP);
			
			int iTextX = rectPauseItems[i].getCenterX() - (fontMain.stringWidth(sPauseMenuItems[i].toCharArray()) >> 1);
			int iTextY = rectPauseItems[i].getCenterY() - (fontMain.getHeight() >> 1);
			fontMain.drawString(g, sPauseMenuItems[i].toCharArray(), iTextX, iTextY, Graphics.LEFT | Graphics.TOP);
			
			if (i != iPressedMenuItem) {
				g.drawImage(imgMenuBtnSelector, rectPauseItems[i].x, rectPauseItems[i].y, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

    /**
     * Method that initializes parameters of game on start.
     */
    public void initGame() {
        // Layout is computed only on the first call. The game state below is reset or reloaded on
        // every call.
        if (!bGameInit) {

            bGameInit = true;

            // space in pixels between slot sections
            int iSlotsSpaceY;
            int iSlotsWidth;
            int iSlotsHeight;
            int iSlotsY;

            // horizontal space in pixels between controls of a slot section
            int iControlsSpaceX;

            // space in pixels between symbols on each roller
            int iRollersSpaceX;
            int iRollersSpaceY;

            int iRollerCenterXPom;
            int iRollerCenterYPom;

            int iRollersMarginX;
            int iRollersMarginUpY;
            int iRollersMarginDownY;

            // free space to fill by slot sections
            int pomFreeSpaceY;
            // general height of all slot sections and spaces
            int pomHeight;
            // general height of contents in slot sections
            int pomHeight2;

            // height available to display slot
            pomHeight = MainCanvas.HEIGHT - sprIcon.getHeight() - (iControlsShift << 1);

            // summary height of contents
            pomHeight2 = imgLabelUpper.getHeight() + imgRoller.getHeight() + imgLabelLower.getHeight()
                    + imgBtnSpin.getHeight();

            // free space by additional heights to spare
            pomFreeSpaceY = pomHeight - pomHeight2;

            // calculate size of space between sections, depending on free space left
            iSlotsSpaceY = pomFreeSpaceY / 6;
            // pomHeight is the height above the corner icons. Its free space is split into sixths
            // and clamped between 2 and half an icon height; three such gaps separate the
            // sections. Example: HEIGHT 800, icon 64, shift 8 and contents 600 give 720 − 600 =
            // 120, so gap 20, slot height 660 and top (720 − 660) >> 1 = 30.
            if (iSlotsSpaceY < 2) {
                iSlotsSpaceY = 2;
            } else if (iSlotsSpaceY > sprIcon.getHeight() >> 1) {
                iSlotsSpaceY = sprIcon.getHeight() >> 1;
            }

            // calculate final height of slot
            iSlotsHeight = pomHeight2 + iSlotsSpaceY * 3;

            // vertical position of slot, centered in available height
            iSlotsY = pomHeight - iSlotsHeight >> 1;

            // Keeps a minimum top margin that grows with screen height when the slot barely fits.
            if (MainCanvas.HEIGHT >= 1920) {
                if (iSlotsY < 10) {
                    iSlotsY = 10;
                }
            } else if (MainCanvas.HEIGHT >= 1366) {
                if (iSlotsY < 8) {
                    iSlotsY = 8;
                }
            } else if (MainCanvas.HEIGHT >= 1280) {
                if (iSlotsY < 6) {
                    iSlotsY = 6;
                }
            } else if (MainCanvas.HEIGHT >= 1024) {
                if (iSlotsY < 4) {
                    iSlotsY = 4;
                }
            } else {
                if (iSlotsY < 2) {
                    iSlotsY = 2;
                }
            }

            // The roller image fixes the slot width, and the whole slot is centred horizontally.
            iSlotsWidth = imgRoller.getWidth();
            iSlotsX = (MainCanvas.WIDTH >> 1) - (iSlotsWidth >> 1);
            iLabelUpperY = iSlotsY;
            // Leftover label width after two long windows and one short window, split into nine
            // parts used as gaps between the upper-label controls.
            iControlsSpaceX = (iSlotsWidth - (imgWindowLong.getWidth() << 1) - imgWindowShort.getWidth()) / 9;

            // fill position of controls on upper label
            iLabelUpperX = new int[3];
            iLabelUpperX[0] = iSlotsX + (iControlsSpaceX << 1);
            // Per-width nudge of the first column so the captions line up with the label art of
            // each asset size.
            if (imgLabelUpper.getWidth() < 104) {
                iLabelUpperX[0] += 1;
            } else if (imgLabelUpper.getWidth() < 154) {
                iLabelUpperX[0] += 3;
            } else if (imgLabelUpper.getWidth() < 280) {
                iLabelUpperX[0] += iControlsSpaceX >> 1;
            } else {
                iLabelUpperX[0] += iControlsSpaceX >> 2;
            }
            // The coins column follows the win window after one gap. On screens taller than 1280
            // the bet column gets a double gap.
            iLabelUpperX[1] = iLabelUpperX[0] + imgWindowLong.getWidth() + iControlsSpaceX;
            if (MainCanvas.HEIGHT > 1280) {
                iLabelUpperX[2] = iLabelUpperX[1] + imgWindowLong.getWidth() + (iControlsSpaceX << 1);
            } else {
                iLabelUpperX[2] = iLabelUpperX[1] + imgWindowLong.getWidth() + iControlsSpaceX;
            }

            // The content block is the caption height, less an eighth, plus the window height. [0]
            // and [1] centre that block in the label, and [2] centres a number line inside the
            // window.
            int iLabelUpperContentHeight = fontLabels.getHeight() - (fontLabels.getHeight() >> 3)
                    + imgWindowLong.getHeight();
            iLabelUpperContentY = new int[3];
            iLabelUpperContentY[0] = iLabelUpperY + (imgLabelUpper.getHeight() >> 1) - (iLabelUpperContentHeight >> 1);
            iLabelUpperContentY[1] = iLabelUpperY + (imgLabelUpper.getHeight() >> 1) + (iLabelUpperContentHeight >> 1)
                    - imgWindowLong.getHeight();
            iLabelUpperContentY[2] = iLabelUpperContentY[1] + (imgWindowLong.getHeight() >> 1)
                    - (fontNumbers.getHeight() >> 1);

            // Numbers start half a digit width into their window, with at least 2 px, plus a few
            // more pixels on taller screens.
            iLabelUpperContentNumberSpaceX = fontNumbers.stringWidth("0".toCharArray()) >> 1;
            if (iLabelUpperContentNumberSpaceX < 2) {
                iLabelUpperContentNumberSpaceX = 2;
            }
            if (MainCanvas.HEIGHT >= 1920) {
                iLabelUpperContentNumberSpaceX += 8;
            } else if (MainCanvas.HEIGHT >= 1366) {
                iLabelUpperContentNumberSpaceX += 6;
            } else if (MainCanvas.HEIGHT >= 1280) {
                iLabelUpperContentNumberSpaceX += 4;
            } else if (MainCanvas.HEIGHT >= 1024) {
                iLabelUpperContentNumberSpaceX += 2;
            } else if (MainCanvas.HEIGHT >= 800) {
                iLabelUpperContentNumberSpaceX += 1;
            }

            // Rollers sit one gap below the upper label.
            iRollersY = iLabelUpperY + imgLabelUpper.getHeight() + iSlotsSpaceY;

            iRollersMarginX = iSlotsWidth >> 5;

            // Top and bottom insets of the symbol area inside the roller art, chosen by known
            // roller heights, then by known widths, and otherwise set to a 32nd of the slot
            // height.
            switch (imgRoller.getHeight()) {
                case 422:
                    iRollersMarginUpY = 10;
                    iRollersMarginDownY = 12;
                    break;
                case 199:
                    iRollersMarginUpY = 5;
                    iRollersMarginDownY = 6;
                    break;
                case 310:
                    iRollersMarginUpY = 7;
                    iRollersMarginDownY = 9;
                    break;
                case 850:
                    iRollersMarginUpY = 20;
                    iRollersMarginDownY = 24;
                    break;
                case 660:
                    iRollersMarginUpY = 15;
                    iRollersMarginDownY = 19;
                    break;
                case 615:
                    iRollersMarginUpY = 14;
                    iRollersMarginDownY = 17;
                    break;
                case 390:
                    iRollersMarginUpY = 9;
                    iRollersMarginDownY = 11;
                    break;
                case 760:
                case 830:
                    iRollersMarginUpY = 19;
                    iRollersMarginDownY = 23;
                    break;
                case 1130:
                case 1173:
                    iRollersMarginUpY = 27;
                    iRollersMarginDownY = 33;
                    break;
                default:
                    switch (imgRoller.getWidth()) {
                        case 558:
                            iRollersMarginUpY = 19;
                            iRollersMarginDownY = 23;
                            break;
                        case 816:
                            iRollersMarginUpY = 27;
                            iRollersMarginDownY = 33;
                            break;
                        case 591:
                            iRollersMarginUpY = 20;
                            iRollersMarginDownY = 24;
                            break;
                        default:
                            iRollersMarginUpY = iSlotsHeight >> 5;
                            iRollersMarginDownY = (iSlotsHeight >> 5) - 2;
                    }
                    break;
            }

            // The inner width, less a 32nd of the width as margin on each side, is split into
            // three columns. Centres are the screen centre and one column to each side.
            iRollersSpaceX = (iSlotsWidth - (iRollersMarginX << 1)) / 3;
            iRollerCenterXPom = MainCanvas.WIDTH >> 1;

            // fill position of symbols on rollers
            iRollersCenterX = new int[3];
            iRollersCenterX[0] = iRollerCenterXPom - iRollersSpaceX;
            iRollersCenterX[1] = iRollerCenterXPom;
            iRollersCenterX[2] = iRollerCenterXPom + iRollersSpaceX;

            // Fine adjustment for one asset set, spreading the outer columns by one pixel.
            if (imgLogo.getHeight() == 88) {
                iRollersCenterX[0] -= 1;
                iRollersCenterX[2] += 1;
            }

            // The inner height is split into three rows. [0] is the row below the centre, [1] the
            // centre and [2] the row above; [3] lies above the window and holds the symbol that
            // slides in from the top while scrolling.
            iRollersSpaceY = (imgRoller.getHeight() - iRollersMarginUpY - iRollersMarginDownY) / 3;
            iRollerCenterYPom = iRollersY + (imgRoller.getHeight() >> 1);

            iRollersCenterY = new int[4];
            iRollersCenterY[0] = iRollerCenterYPom + iRollersSpaceY;
            iRollersCenterY[1] = iRollerCenterYPom;
            iRollersCenterY[2] = iRollerCenterYPom - iRollersSpaceY;
            iRollersCenterY[3] = iRollersCenterY[2] - iRollersSpaceY;

            // The lower label sits one gap below the rollers.
            iLabelLowerY = iRollersY + imgRoller.getHeight() + iSlotsSpaceY;
            // Width left after three hold buttons, divided into four gaps. The middle button is
            // centred and the outer ones mirror each other, each moved one pixel inward.
            iControlsSpaceX = iSlotsWidth - (imgBtnHold.getWidth() * 3) >> 2;
            iLabelLowerX = new int[3];
            iLabelLowerX[0] = iSlotsX + iControlsSpaceX;
            iLabelLowerX[1] = iSlotsX + (iSlotsWidth >> 1) - (imgBtnHold.getWidth() >> 1);
            iLabelLowerX[2] = iSlotsX + iSlotsWidth - imgBtnHold.getWidth() - iControlsSpaceX;

            iLabelLowerX[0]++;
            iLabelLowerX[2]--;

            iLabelLowerCenterX = new int[3];
            iLabelLowerCenterX[0] = iLabelLowerX[0] + (imgBtnHold.getWidth() >> 1);
            iLabelLowerCenterX[1] = iLabelLowerX[1] + (imgBtnHold.getWidth() >> 1);
            iLabelLowerCenterX[2] = iLabelLowerX[2] + (imgBtnHold.getWidth() >> 1);

            // Hold buttons are centred vertically in the lower label, and their text is centred on
            // the buttons.
            iLabelLowerButtonsY = iLabelLowerY + (imgLabelLower.getHeight() >> 1) - (imgBtnHold.getHeight() >> 1);
            iLabelLowerContentY = iLabelLowerButtonsY + (imgBtnHold.getHeight() >> 1)
                    - (fontBlueSmall.getHeight() >> 1);
            // Small fonts are raised one more pixel.
            if (fontBlueSmall.getHeight() < 16) {
                iLabelLowerContentY -= 1;
            }

            // The bet and spin buttons form the last row, one gap below the lower label.
            iButtonsY = iLabelLowerY + imgLabelLower.getHeight() + iSlotsSpaceY;
            // Half the width left after the three buttons. Less sits at the left edge, more one
            // such gap after it, and spin is right-aligned.
            iControlsSpaceX = iSlotsWidth - imgBtnLess.getWidth() - imgBtnMore.getWidth() - imgBtnSpin.getWidth() >> 1;

            // fill position of buttons
            iButtonsX = new int[3];
            iButtonsX[0] = iSlotsX;
            iButtonsX[1] = iButtonsX[0] + imgBtnLess.getWidth() + iControlsSpaceX;
            iButtonsX[2] = iSlotsX + iSlotsWidth - imgBtnSpin.getWidth();

            iButtonsCenterX = new int[3];
            iButtonsCenterX[0] = iButtonsX[0] + (imgBtnLess.getWidth() >> 1);
            iButtonsCenterX[1] = iButtonsX[1] + (imgBtnMore.getWidth() >> 1);
            iButtonsCenterX[2] = iButtonsX[2] + (imgBtnSpin.getWidth() >> 1);

            iButtonsContentY = new int[3];
            // Content y for the plus and minus sprites and for the spin text, each centred on its
            // button.
            iButtonsContentY[0] = iButtonsY + (imgBtnLess.getHeight() >> 1) - (sprLessMore.getHeight() >> 1);
            iButtonsContentY[1] = iButtonsY + (imgBtnMore.getHeight() >> 1) - (sprLessMore.getHeight() >> 1);
            iButtonsContentY[2] = iButtonsY + (imgBtnSpin.getHeight() >> 1) - (fontBlue.getHeight() >> 1);

            // Touch rectangles are exactly the button images.
            rectBtnSpin = new Rectangle(iButtonsX[2], iButtonsY, imgBtnSpin.getWidth(), imgBtnSpin.getHeight());
            rectBtnLess = new Rectangle(iButtonsX[0], iButtonsY, imgBtnLess.getWidth(), imgBtnLess.getHeight());
            rectBtnMore = new Rectangle(iButtonsX[1], iButtonsY, imgBtnMore.getWidth(), imgBtnMore.getHeight());
            rectBtnHold = new Rectangle[3];
            for (int i = 0; i < 3; i++) {
                rectBtnHold[i] = new Rectangle(iLabelLowerX[i], iLabelLowerButtonsY, imgBtnHold.getWidth(),
                        imgBtnHold.getHeight());
            }

            // One full shift equals one row spacing. The step is about 7/16 of a row and at least
            // 4 px; with a 100 px row the step is 50 − 6 = 44, so a row passes in about 2.3
            // updates.
            iRollerShiftMaxY = iRollersSpaceY;
            iRollerShiftStepY = (iRollerShiftMaxY >> 1) - (iRollerShiftMaxY >> 4);
            if (iRollerShiftStepY < 4) {
                iRollerShiftStepY = 4;
            }

            // Clip rectangle of the symbol window; symbols outside it, such as the row at
            // iRollersCenterY[3], are hidden.
            iRollersClipY = iRollersY + iRollersMarginUpY;
            iRollersClipHeight = imgRoller.getHeight() - iRollersMarginUpY - iRollersMarginDownY;

            // Rings of 10 symbols per roller. The length 10 is also hard-coded in evaluate,
            // generateNewSymbol, loadGame and saveGame.
            iRoller1 = new int[10];
            iRoller2 = new int[10];
            iRoller3 = new int[10];

            iRollerId = new int[3];
            iRollerShiftY = new int[3];
            bSelectedBtnHold = new boolean[3];
        }
        // newGame clears Profile.bSavedGame through initParameters, so this branch starts a fresh
        // game; continuing a saved game reaches loadGame instead.
        if (!Profile.bSavedGame) {
            initParameters();
            for (int i = 0; i < 10; i++) {
                // Fresh rings are filled with uniform symbols 0..13. The extra limits in
                // generateNewSymbol apply only to symbols created during play.
                iRoller1[i] = RandomNum.getRandomUInt(14);
                iRoller2[i] = RandomNum.getRandomUInt(14);
                iRoller3[i] = RandomNum.getRandomUInt(14);
            }
            for (int i = 0; i < 3; i++) {
                iRollerId[i] = 0;
                iRollerShiftY[i] = 0;
            }
            for (int i = 0; i < 7; i++) {
                iSpinsCombination[i] = -1;
                bExactMatchFlag[i] = false;
            }
            iRollersStopCounter = 0;
            initGameParameters();
            iShowedSelector = -1;
            iPaintSelectedLine = -1;
            bPaintSelectedLine = false;
        } else {
            loadGame();
            // After a restore the win display restarts at zero unless the evaluation window is
            // being shown again.
            if (!bEvaluationWindowCounter) {
                iShowedWin = 0;
            }
        }
    }

    /**
     * Method that initialize game status at beginning.
     */
    public void initGameParameters() {
        // Resets the machine for the next spin: the staggered button reveal, enabled bet and spin
        // buttons, cleared holds and paylines, and zero win and bonus.
        System.gc();
        // Restarts the reveal, which has to finish before spin, less and more accept touches.
        initGameButtonsShowSteps();
        bActiveBtnSpin = true;
        bActiveBtnLess = true;
        bActiveBtnMore = true;
        for (int i = 0; i < 3; i++) {
            if (bSelectedBtnHold[i]) {
                bSelectedBtnHold[i] = false;
            }
        }
        for (int i = 0; i < 7; i++) {
            iSpinsCombination[i] = -1;
        }
        iWin = 0;
        iShowedWin = iWin;
        iBonus = 0;
        // The bet never exceeds the score and stays within 0..99; with a score of 30 and a bet of
        // 50, the bet becomes 30.
        if (iBet > iScore) {
            iBet = iScore;
        }
        if (iBet < 0) {
            iBet = 0;
        } else if (iBet > 99) {
            iBet = 99;
        }
    }

    /**
     * Method for painting upper label of game.
     * @param g Graphics context where to paint.
     */
    public void paintUpperLabel(Graphics g) {
        // Draws the label art, the three captions, the windows, then the win, coins and bet
        // numbers.
        g.drawImage(imgLabelUpper, iSlotsX, iLabelUpperY, Graphics.TOP | Graphics.LEFT);

        int iShiftY = 0;
        // Per-width vertical nudge of the captions to fit each asset set.
        if (imgLabelUpper.getWidth() < 104) {
            iShiftY = 2;
        } else if (imgLabelUpper.getWidth() < 154) {
            iShiftY = 2;
        } else if (imgLabelUpper.getWidth() < 328) {
            iShiftY = 1;
        } else if (imgLabelUpper.getWidth() < 816) {
            iShiftY = 2;
        } else {
            iShiftY = 4;
        }

        fontLabels.drawString(g, sWin.toCharArray(), iLabelUpperX[0],
                iLabelUpperContentY[0] - iShiftY, Graphics.TOP | Graphics.LEFT);
        fontLabels.drawString(g, sCoins.toCharArray(), iLabelUpperX[1],
                iLabelUpperContentY[0] - iShiftY, Graphics.TOP | Graphics.LEFT);
        fontLabels.drawString(g, sBet.toCharArray(), iLabelUpperX[2],
                iLabelUpperContentY[0] - iShiftY, Graphics.TOP | Graphics.LEFT);

        g.drawImage(imgWindowLong, iLabelUpperX[0], iLabelUpperContentY[1], Graphics.TOP | Graphics.LEFT);
        g.drawImage(imgWindowLong, iLabelUpperX[1], iLabelUpperContentY[1], Graphics.TOP | Graphics.LEFT);
        g.drawImage(imgWindowShort, iLabelUpperX[2], iLabelUpperContentY[1], Graphics.TOP | Graphics.LEFT);

        // Win and coins are left-aligned one pixel past the number inset.
        fontNumbers.drawString(g, String.valueOf(iShowedWin).toCharArray(),
                iLabelUpperX[0] + iLabelUpperContentNumberSpaceX + 1, iLabelUpperContentY[2],
                Graphics.TOP | Graphics.LEFT);

        fontNumbers.drawString(g, String.valueOf(iShowedScore).toCharArray(),
                iLabelUpperX[1] + iLabelUpperContentNumberSpaceX + 1, iLabelUpperContentY[2],
                Graphics.TOP | Graphics.LEFT);

        // bet is drawn as tens and ones digits around the center of its window
        String sTen = "";
        String sOne = "";
        // The bet is split into digits, each right-aligned. Bet 7 gives an empty tens digit and
        // "7" placed one digit width right of the centre; bet 42 puts "4" ending at the centre and
        // "2" one digit width later. This relies on the bet being at most 99.
        String sFinal = String.valueOf(iBet);
        if (iBet >= 10) {
            sTen = sFinal.substring(0, 1);
            sOne = sFinal.substring(1, 2);
        } else {
            sOne = sFinal.substring(0, 1);
        }
        int iBetCenterX = iLabelUpperX[2] + (imgWindowShort.getWidth() >> 1);
        // Per-height one-pixel correction of the bet centre.
        if (MainCanvas.HEIGHT < 480) {
            iBetCenterX++;
        } else if (MainCanvas.HEIGHT < 800) {
            iBetCenterX--;
        }
        fontNumbers.drawString(g, sTen.toCharArray(), iBetCenterX, iLabelUpperContentY[2],
                Graphics.TOP | Graphics.RIGHT);
        fontNumbers.drawString(g, sOne.toCharArray(), iBetCenterX + fontNumbers.stringWidth("0"), iLabelUpperContentY[2],
                Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Method for painting lower label of game.
     * @param g Graphics context where to paint.
     */
    public void paintLowerLabel(Graphics g) {
        // Hold buttons use the inactive art whenever holding is impossible, and blink when it is
        // possible. The label text is drawn over either art.
        int iShiftY = 0;
        g.drawImage(imgLabelLower, iSlotsX, iLabelLowerY, Graphics.TOP | Graphics.LEFT);
        // During the tutorial all three buttons are drawn inactive and the method returns before
        // any selector is drawn.
        if (bTutorial) {
            for (int i = 0; i < 3; i++) {
                g.drawImage(imgBtnHoldInactive, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP | Graphics.LEFT);
                iShiftY = 0;
                if (imgLabelLower.getWidth() == 154) {
                    iShiftY = 1;
                }
                fontBlueSmall.drawString(g, sHold.toCharArray(), iLabelLowerCenterX[i], iLabelLowerContentY + iShiftY,
                        Graphics.TOP | Graphics.BASELINE);
            }
            return;
        }
        for (int i = 0; i < 3; i++) {
            // Inactive while spinning, during every phase except the hold hint, and whenever holds
            // are disabled.
            if (bRollersSpinning || bEvaluationCounter || bEvaluationWindowCounter || bEvaluationPaylinesCounter
                    || bEvaluationSymbolsCounter || !bActiveBtnsHold) {
                g.drawImage(imgBtnHoldInactive, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP | Graphics.LEFT);
            } else {
                // A held button shows the inactive art with a selector. Otherwise the inactive art
                // appears only in the off half of the blink (bHoldBtnsBlinkFlag set and
                // bHoldBtnsShow false), and never during the hint.
                if (bSelectedBtnHold[i]) {
                    g.drawImage(imgBtnHoldInactive, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP
                            | Graphics.LEFT);
                } else if (!bEvaluationHoldCounter && (!bHoldBtnsShow || !bHoldBtnsBlinkFlag) && bHoldBtnsBlinkFlag) {
                    g.drawImage(imgBtnHoldInactive, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP
                            | Graphics.LEFT);
                } else {
                    g.drawImage(imgBtnHold, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP | Graphics.LEFT);
                }
            }
            iShiftY = 0;
            if (imgLabelLower.getWidth() == 154) {
                iShiftY = 1;
            }
            fontBlueSmall.drawString(g, sHold.toCharArray(), iLabelLowerCenterX[i], iLabelLowerContentY + iShiftY,
                    Graphics.TOP | Graphics.BASELINE);
            // During the hint all three selectors blink with bShowSelector; otherwise a selector
            // marks each held roller.
            if (bEvaluationHoldCounter) {
                if (bShowSelector) {
                    g.drawImage(imgBtnHoldSelector, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP
                            | Graphics.LEFT);
                }
            } else {
                if (bSelectedBtnHold[i]) {
                    g.drawImage(imgBtnHoldSelector, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP
                            | Graphics.LEFT);
                }
            }
        }
    }

    public void initGameButtonsShowSteps() {
        // The first button lights up after 200 ms. Step -1 means no button is lit yet.
        iGameButtonsShowCounter = 200;
        iGameButtonsShowSteps = -1;
        bSpinBtnShow = true;
        bHoldBtnsShow = true;
        bHoldBtnsBlinkFlag = true;
    }

	/** show game buttons step by step in time, then init their blinking */
	public void updateGameButtonsShowSteps(long delta) {
		// The reveal runs only when the machine is idle and the bet and spin buttons are enabled,
		// so it waits out every phase.
		if (!bEvaluationCounter && !bEvaluationWindowCounter && !bEvaluationPaylinesCounter && !bEvaluationHoldCounter && !bEvaluationSymbolsCounter && !bGameOverCounter && !bGameOver && bActiveBtnLess && bActiveBtnMore && bActiveBtnSpin) {
			// Steps 0, 1 and 2 light less, more and spin in turn, matching the thresholds in
			// paintGameButtons.
			if (iGameButtonsShowSteps < 2 && iGameButtonsShowCounter > 0) {
				iGameButtonsShowCounter -= delta;
				if (iGameButtonsShowCounter <= 0) {
					// Later steps come every 120 ms, so the lights come on at 200, 320 and 440 ms,
					// each with a click.
					iGameButtonsShowCounter = 120;
					//next steps
					iGameButtonsShowSteps++;
					//sound buttons
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_STOP_ROLLER]);

					// Once spin is lit the blinking starts.
					if (iGameButtonsShowSteps == 2) {
						initGameButtonsBlink();
					}
				}
			}
		}
	}

	/** init buttons blink change flag and counter before blink active buuttons */
	public void initGameButtonsBlink() {
		// Both button groups start visible. Hold buttons blink only while no roller is held.
		bSpinBtnShow = true;
		bHoldBtnsShow = true;
		int pom = 0;
		for (int i = 0; i < 3; i++) {
			if (bSelectedBtnHold[i]) {
				pom++;
			}
		}
		//blink hold buttons only when no roller is held
		if (pom > 0) {
			bHoldBtnsBlinkFlag = false;
		} else {
			bHoldBtnsBlinkFlag = true;
		}
		// Spin stays visible 1000 ms and hidden 200 ms in a loop. The hold buttons' first visible
		// stretch is 400 ms, after which they follow the same 200/1000 rhythm.
		iSpinBtnBlinkCounter = 1000;
		iHoldBtnsBlinkCounter = 400;
	}
	
	/** update spin and hold buttons blink flags and counters in time */
	public void updateGameButtonsBlink(long delta) {
		if (!bEvaluationCounter && !bEvaluationWindowCounter && !bEvaluationPaylinesCounter && !bEvaluationHoldCounter && !bEvaluationSymbolsCounter && !bGameOverCounter && !bGameOver && bActiveBtnLess && bActiveBtnMore && bActiveBtnSpin) {
			// Blinking starts only after the reveal has finished.
			if (iGameButtonsShowSteps == 2) {
				if (iSpinBtnBlinkCounter > 0) {
					iSpinBtnBlinkCounter -= delta;
					if (iSpinBtnBlinkCounter <= 0) {
						// Choosing the next duration from the current state before flipping it
						// makes the visible half long and the hidden half short.
						if (bSpinBtnShow) {
							iSpinBtnBlinkCounter = 200;
						} else {
							iSpinBtnBlinkCounter = 1000;
						}
						bSpinBtnShow = !bSpinBtnShow;
					}
				}

				// Hold blinking runs on its own counter, so it is not in step with the spin
				// button.
				if (iHoldBtnsBlinkCounter > 0) {
					iHoldBtnsBlinkCounter -= delta;
					if (iHoldBtnsBlinkCounter <= 0) {
						if (bHoldBtnsShow) {
							iHoldBtnsBlinkCounter = 200;
						} else {
							iHoldBtnsBlinkCounter = 1000;
						}
						bHoldBtnsShow = !bHoldBtnsShow;
					}
				}
			}
		}
	}

	/** paint active/inactive game buttons with content */
	public void paintGameButtons(Graphics g) {
		// During the tutorial every button is inactive but still shows its plus, minus or spin
		// content, and no selector is drawn.
		if (bTutorial) {
			//buttons images
			g.drawImage(imgBtnLessInactive, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBtnMoreInactive, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBtnSpinInactive, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);

			//buttons line selectors
			sprLessMore.setFrame(0);
			sprLessMore.setPosition(iButtonsCenterX[0] - (sprLessMore.getWidth() >> 1), iButtonsContentY[0]);
			sprLessMore.paint(g);
			sprLessMore.setFrame(1);
			sprLessMore.setPosition(iButtonsCenterX[1] - (sprLessMore.getWidth() >> 1), iButtonsContentY[1]);
			sprLessMore.paint(g);

			//buttons text or image
			fontBlue.drawString(g, sSpin.toCharArray(), iButtonsCenterX[2], iButtonsContentY[2], Graphics.TOP | Graphics.BASELINE);
		} else {
			//buttons images
			if (bEvaluationCounter || bEvaluationWindowCounter || bEvaluationPaylinesCounter || bEvaluationHoldCounter || bEvaluationSymbolsCounter || bGameOverCounter || bGameOver) {
				g.drawImage(imgBtnLessInactive, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgBtnMoreInactive, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgBtnSpinInactive, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
			} else {
				// Each button lights only once the reveal has reached its step; spin additionally
				// follows its blink.
				if (bActiveBtnLess && iGameButtonsShowSteps >= 0) {
					g.drawImage(imgBtnLess, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(imgBtnLessInactive, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
				}
				if (bActiveBtnMore && iGameButtonsShowSteps >= 1) {
					g.drawImage(imgBtnMore, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(imgBtnMoreInactive, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
				}
				if (bActiveBtnSpin && iGameButtonsShowSteps >= 2 && bSpinBtnShow) {
					g.drawImage(imgBtnSpin, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(imgBtnSpinInactive, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
				}
			}
			//buttons line selectors
			sprLessMore.setFrame(0);
			sprLessMore.setPosition(iButtonsCenterX[0] - (sprLessMore.getWidth() >> 1), iButtonsContentY[0]);
			sprLessMore.paint(g);
			sprLessMore.setFrame(1);
			sprLessMore.setPosition(iButtonsCenterX[1] - (sprLessMore.getWidth() >> 1), iButtonsContentY[1]);
			sprLessMore.paint(g);

			//buttons text or image
			fontBlue.drawString(g, sSpin.toCharArray(), iButtonsCenterX[2], iButtonsContentY[2], Graphics.TOP | Graphics.BASELINE);

			// The selector marks the button under the finger (0 less, 1 more, 2 spin), and is left
			// out during phases and game over.
			if (!bEvaluationCounter && !bEvaluationWindowCounter && !bEvaluationPaylinesCounter && !bEvaluationHoldCounter && !bEvaluationSymbolsCounter && !bGameOverCounter && !bGameOver) {
				switch (iShowedSelector) {
				case 0:
					g.drawImage(imgBtnLessMoreSelector, iButtonsX[0], iButtonsY, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					g.drawImage(imgBtnLessMoreSelector, iButtonsX[1], iButtonsY, Graphics.TOP | Graphics.LEFT);
					break;
				case 2:
					g.drawImage(imgBtnSpinSelector, iButtonsX[2], iButtonsY, Graphics.TOP | Graphics.LEFT);
					break;
				default:
				}
			}
		}
	}

	/** paint rollers and symbols */
	public void paintRollers(Graphics g) {
		//roller images
		g.drawImage(imgRoller, iSlotsX, iRollersY, Graphics.TOP | Graphics.LEFT);
		//roller symbols
		g.setClip(0, iRollersClipY, MainCanvas.WIDTH, iRollersClipHeight);
		// Four rows per roller: offsets 0..2 are the visible rows and offset 3 lies above,
		// entering as the shift grows; the clip set just before hides whatever is outside the
		// window. Indices wrap over the 10-slot ring, so iRollerId 8 gives slots 8, 9, 0, 1.
		for (int i = 0; i < 4; i++) {
			// roller 1
			iRollerPomId = (iRollerId[0] + i) % iRoller1.length;
			if (iRoller1[iRollerPomId] != -1) {
				//jump roller
				if (iRollerJump[0] != 0) {
					// The jump offset is added to the scroll shift: negative lifts the symbols
					// during the wind-up, positive drops them for the landing bounce.
					iJumpShift = iRollerJump[0];
				} else {
					iJumpShift = 0;
				}
				//paint symbol
				bOk = true;
				//don't paint symbol for blink
				if (bEvaluationSymbolsCounter && bSymbolsBlink) {
					// During the blink the marked cell of this row is hidden; its index is row × 3
					// + roller column. Offset 3 is never hidden.
					if (i <= 2) {
						if (bSymbolsParticles[i * 3]) {
							bOk = false;
						}
					}
				}

				if (bOk) {
					g.drawImage(imgSymbol[iRoller1[iRollerPomId]], iRollersCenterX[0], iRollersCenterY[i] + iRollerShiftY[0] + iJumpShift, Graphics.HCENTER | Graphics.VCENTER);
				}
				// roller 1 end
			}
			// roller 2
			iRollerPomId = (iRollerId[1] + i) % iRoller2.length;
			if (iRoller2[iRollerPomId] != -1) {
				//jump roller
				if (iRollerJump[1] != 0) {
					iJumpShift = iRollerJump[1];
				} else {
					iJumpShift = 0;
				}
				//paint symbol
				bOk = true;
				//don't paint symbol for blink
				if (bEvaluationSymbolsCounter && bSymbolsBlink) {
					if (i <= 2) {
						if (bSymbolsParticles[i * 3 + 1]) {
							bOk = false;
						}
					}
				}

				if (bOk) {
					g.drawImage(imgSymbol[iRoller2[iRollerPomId]], iRollersCenterX[1], iRollersCenterY[i] + iRollerShiftY[1] + iJumpShift, Graphics.HCENTER | Graphics.VCENTER);
				}
				// roller 2 end
			}
			// roller 3
			iRollerPomId = (iRollerId[2] + i) % iRoller3.length;
			if (iRoller3[iRollerPomId] != -1) {
				//jump roller
				if (iRollerJump[2] != 0) {
					iJumpShift = iRollerJump[2];
				} else {
					iJumpShift = 0;
				}
				//paint symbol
				bOk = true;
				//don't paint symbol for blink
				if (bEvaluationSymbolsCounter && bSymbolsBlink) {
					if (i <= 2) {
						if (bSymbolsParticles[i * 3 + 2]) {
							bOk = false;
						}
					}
				}

				if (bOk) {
					g.drawImage(imgSymbol[iRoller3[iRollerPomId]], iRollersCenterX[2], iRollersCenterY[i] + iRollerShiftY[2] + iJumpShift, Graphics.HCENTER | Graphics.VCENTER);
				}
				// roller 3 end
			}
		}

		// Restores the full clip so later painting is not cut to the roller window.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	}

	/** init rollers params for start the rollers */
	public void initRollerParams() {
		// Rollers that are not held are marked spinning. Held rollers keep the false they received
		// when they last stopped, so updateRoller leaves them alone.
		iRollerBrakeCounter = 0;
		iRollerBrakeDelayCounter = 0;
		//last roller jump effect on y
		for (int i = 0; i < 3; i++) {
			iRollerJump[i] = 0;
			iRollerJumpStep[i] = 0;

			// check selected rolls
			if (!bSelectedBtnHold[i]) {
				// hold allows at most two holds, so at least one roller always starts.
				bRollerSpinning[i] = true;
			}
		}
	}

	/** update rollers jump on end of rolling */
	public void updateRollerJump() {
		// Advances both jump kinds. A positive jump (landing) lasts one update and plays the stop
		// click. A negative jump (wind-up from spin) lasts three updates and is then cleared, and
		// that clearing starts the actual spin.
		boolean bOk = false;
		//last roller jump effect on y
		for (int i = 0; i < 3; i++) {
			// Landing: iRollerJumpStep 1 counts down with one click, and the jump is cleared on
			// the following update.
			if (iRollerJump[i] > 0) {
				if (iRollerJumpStep[i] > 0) {
					iRollerJumpStep[i]--;
					//sound stop roller
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_STOP_ROLLER]);
				} else {
					iRollerJump[i] = 0;
				}
			} else if (iRollerJump[i] < 0) {
				// Wind-up: spin sets the step to 3, so the lifted position holds for four updates
				// before bOk triggers spin2, once even when several rollers wind up together.
				if (iRollerJumpStep[i] > 0) {
					iRollerJumpStep[i]--;
				} else {
					iRollerJump[i] = 0;
					bOk = true;
				}
			}
		}
		// spin2 is called once per spin because all wound-up rollers reach zero on the same
		// update.
		if (bOk) {
			spin2();
		}
	}

	/** update rollers in time */
	public void updateRoller(long delta) {
		// Two stages: full speed while iRollersStopCounter is positive, then braking, in which
		// rollers stop one at a time from left to right.
		if (bRollersSpinning) {

			// check start
			if (iRollersStopCounter > 0) {
				// The countdown is in milliseconds and starts at ROLLERS_STOP_DELAY.
				iRollersStopCounter -= delta;

				// check stop
				if (iRollersStopCounter <= 0) {
					// When the countdown runs out, braking is put off by resetting the counter to
					// 1 until the first spinning roller is within one step of a row boundary. This
					// lets the first stop land exactly on the row.
					int iPomShiftY = 0;
					for (int i = 0; i < 3; i++) {
						if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
							iPomShiftY = iRollerShiftY[i];
							break;
						}
					}
					// Too far means more than one step short of a full row, or past it.
					if (iRollerShiftMaxY - iPomShiftY > iRollerShiftStepY || iRollerShiftMaxY < iPomShiftY) {
						iRollersStopCounter = 1;
					}
				}
				// Re-checked because the block above may have ended the countdown, in which case
				// braking starts on this same update.
				if (iRollersStopCounter > 0) {

					for (int i = 0; i < 3; i++) {
						// check selected rolls
						if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
							// Each spinning roller moves one step. Passing a full row rotates the
							// ring and keeps the remainder of the shift.
							iRollerShiftY[i] += iRollerShiftStepY;
							if (iRollerShiftY[i] >= iRollerShiftMaxY) {
								generateNewSymbol(i);
							}
						}
					}
				}
			}

			// check stop
			if (iRollersStopCounter <= 0) {

				// During braking only the leftmost spinning roller may stop. The others keep full
				// speed through the loop below that starts after it.
				int iPomId = -1;
				// After a stop, 20 updates must pass before the next roller is examined. Meanwhile
				// iPomId stays -1 and the loop below moves every spinning roller.
				if (iRollerBrakeDelayCounter <= 0) {

					for (int i = 0; i < 3; i++) {
						// check selected rolls
						if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
							iPomId = i;
							// Within one step of the row boundary: the roller completes that row,
							// snaps to shift 0, stops, and gets a one-update landing bounce of
							// half a step.
							if (iRollerShiftMaxY - iRollerShiftY[i] <= iRollerShiftStepY && iRollerShiftMaxY >= iRollerShiftY[i]) {
								generateNewSymbol(i);
								// generateNewSymbol leaves a shift of zero or less, which is
								// replaced by an exact 0 so the stopped symbols sit on their row
								// centres.
								iRollerShiftY[i] = 0;
								bRollerSpinning[i] = false;
								iRollerJump[i] = iRollerShiftStepY >> 1;
								iRollerJumpStep[i] = 1;
								iRollerBrakeDelayCounter = 20;
							} else {
								iRollerShiftY[i] += iRollerShiftStepY;
								if (iRollerShiftY[i] >= iRollerShiftMaxY) {
									generateNewSymbol(i);
								}
							}
							break;
						}
					}
				} else {
					// The delay counts updates, not milliseconds.
					iRollerBrakeDelayCounter--;
				}
				// Rollers to the right of the examined one keep moving at full speed.
				for (int i = iPomId + 1; i < 3; i++) {
					// check selected rolls
					if (!bSelectedBtnHold[i] && bRollerSpinning[i]) {
						iRollerShiftY[i] += iRollerShiftStepY;
						if (iRollerShiftY[i] >= iRollerShiftMaxY) {
							generateNewSymbol(i);
						}
					}
				}
				// Held rollers are already false, so evaluation starts once every released roller
				// has stopped.
				if (!bRollerSpinning[0] && !bRollerSpinning[1] && !bRollerSpinning[2]) {
					//init evaluation when no roller is spinning
					initEvaluation();
				}
			}
		}
	}

	/** generate new symbol id on top of the roller */
	public void generateNewSymbol(int i) {
		// Subtracting one row keeps the motion continuous. The slot leaving the bottom row then
		// receives a new symbol and, once iRollerId advances, sits at ring offset 9, so it reaches
		// the visible top only after six more row shifts.
		iRollerShiftY[i] -= iRollerShiftMaxY;
		//find new symbol
		int iRandNum = RandomNum.getRandomUInt(14);
		// An immediate repeat of the last generated symbol is re-rolled once, which makes repeats
		// less likely but does not rule them out.
		if (iRandNum == iLastSymbol) {
			iRandNum = RandomNum.getRandomUInt(14);
		}
		// Symbol 13 is kept only when getRandomUInt(pom) returns 0 and is otherwise replaced by a
		// symbol from getRandomUInt(13). pom is 2 up to a score of 500, 3 below 2000, and rises to
		// 8 at 10000 or more; a score of 3000, for example, gives 4.
		if (iRandNum == 13) {
			int pom = 3;
			//the higher the player's score, the lower the chance of keeping symbol 13
			if (iScore >= 10000) {
				pom = 8;
			} else if (iScore >= 8000) {
				pom = 7;
			} else if (iScore >= 6000) {
				pom = 6;
			} else if (iScore >= 4000) {
				pom = 5;
			} else if (iScore >= 2000) {
				pom = 4;
			} else if (iScore <= 500) {
				pom = 2;
			}
			// The replacement draw uses getRandomUInt(13) instead of 14, which is how symbol 13 is
			// left out of it.
			if (RandomNum.getRandomUInt(pom) != 0) {
				iRandNum = RandomNum.getRandomUInt(13);
			}
		}
		// The final value, after any replacement, is remembered for the repeat check.
		iLastSymbol = iRandNum;
		//add new symbol
		if (i == 0) {
			iRoller1[iRollerId[i]] = iRandNum;
		} else if (i == 1) {
			iRoller2[iRollerId[i]] = iRandNum;
		} else if (i == 2) {
			iRoller3[iRollerId[i]] = iRandNum;
		}
		// The ring head advances so the next row becomes offset 0, wrapping from 9 to 0.
		iRollerId[i]++;
		if (iRollerId[i] >= 10) {
			iRollerId[i] = 0;
		}
	}

	/** init rectangles for marked pay lines in spin buttons menu */
	public void initSpins() {
		// Builds two boxes per payline: rectSpins[2k] on the left at x0 and rectSpins[2k+1] on the
		// right at x1, half a box width outside the roller art.
		int x0;
		int x1;
		int y[];
		int id;
		// x0 starts one and a half box widths left of the roller art, and x1 half a box width
		// right of it.
		x0 = (MainCanvas.WIDTH >> 1) - (imgRoller.getWidth() >> 1) - sprSpin.getWidth() - (sprSpin.getWidth() >> 1);
		x1 = (MainCanvas.WIDTH >> 1) + (imgRoller.getWidth() >> 1) + (sprSpin.getWidth() >> 1);

		// left side of roller out of view
		if (x0 < (sprSpin.getWidth() >> 2)) {
			// When the left box would go off-screen, both boxes move to the screen edges with a
			// quarter-box margin.
			x0 = (sprSpin.getWidth() >> 2);
			x1 = MainCanvas.WIDTH - sprSpin.getWidth() - (sprSpin.getWidth() >> 2);
		}

		// Tiny sprites get a one-pixel correction on the outer boxes.
		int iShiftY = 0;
		if (sprSpin.getHeight() <= 10) {
			iShiftY = 1;
		}
		// spin coordinates
		y = new int[] {
			iRollersCenterY[1] - (sprSpin.getHeight() >> 1),
					iRollersCenterY[2] - (sprSpin.getHeight() >> 1),
					iRollersCenterY[0] - (sprSpin.getHeight() >> 1),
					iRollersCenterY[2] - (sprSpin.getHeight() << 1) + (sprSpin.getHeight() >> 2) + iShiftY,
					iRollersCenterY[0] + sprSpin.getHeight() - (sprSpin.getHeight() >> 2) - iShiftY,
					iRollersCenterY[1] - (sprSpin.getHeight() << 1) + (sprSpin.getHeight() >> 2) + iShiftY,
					iRollersCenterY[1] + sprSpin.getHeight() - (sprSpin.getHeight() >> 2) - iShiftY,
			};

		// Box heights in payline order: 0 middle row, 1 top row, 2 bottom row, 3 above the top
		// row, 4 below the bottom row, 5 above the middle, 6 below the middle.
		id = 0;
		for (int i = 0; i < 7; i++) {
			//left corner
			rectSpins[id] = new Rectangle(x0, y[i], sprSpin.getWidth(), sprSpin.getHeight());
			//right corner
			rectSpins[id + 1] = new Rectangle(x1, y[i], sprSpin.getWidth(), sprSpin.getHeight());
			id += 2;
		}

		// change 7 and 9 id
		int pomY = rectSpins[7].y;
		// Swaps the right boxes of paylines 3 and 4, so payline 3 runs from above the top on the
		// left to below the bottom on the right and payline 4 the other way, matching cells 6,4,2
		// and 0,4,8.
		rectSpins[7].y = rectSpins[9].y;
		rectSpins[9].y = pomY;

		//set line height
		iLineHeight = (sprSpin.getHeight() >> 2) - (sprSpin.getHeight() >> 4);
		// Line thickness is a quarter minus a sixteenth of the box height, at least 1, plus 1 on
		// screens 480 or taller; a 32 px box gives 8 − 2 + 1 = 7.
		if (iLineHeight < 1) {
			iLineHeight = 1;
		}
		if (MainCanvas.HEIGHT >= 480) {
			iLineHeight++;
		}
	}

	/**
	 * Draws every box with its payline's frame, then marks each winning payline with selectors on
	 * both boxes and, while bShowSelector is on, its line.
	 */
	public void paintSpins(Graphics g) {
		// paints boxes
		int id = 0;
		int i;
		// The loop advances id twice per pass, once in the header and once at the end, so pass i
		// paints boxes 2i and 2i+1.
		for (i = 0; i < 7; i++, id++) {
			sprSpin.setFrame(i);
			sprSpin.setPosition(rectSpins[id].x, rectSpins[id].y);
			sprSpin.paint(g);
			sprSpin.setFrame(i);
			sprSpin.setPosition(rectSpins[id + 1].x, rectSpins[id + 1].y);
			sprSpin.paint(g);
			id++;
		}

		// iSpinsCombination is not -1 only after a win; evaluate resets every payline to -1 on a
		// loss.
		if (iSpinsCombination[0] != -1) {
			for (i = 0; i < 2; i++) {
				// Selectors are centred in their boxes using rectSpins[0] as the size, since all
				// boxes share the sprite size.
				g.drawImage(imgPaylineSelector, rectSpins[i].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
			}
			// The line follows the selector blink or the steady value set by the phase.
			if (iSpinsCombination[0] != -1 && bShowSelector) {
				paintLine(g, 0);
			}
		}

		if (iSpinsCombination[1] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 2].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 2].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
			}
			if (iSpinsCombination[1] != -1 && bShowSelector) {
				paintLine(g, 1);
			}
		}

		if (iSpinsCombination[2] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 4].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 4].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[2] != -1 && bShowSelector) {
				paintLine(g, 2);
			}
		}

		if (iSpinsCombination[3] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 6].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 6].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[3] != -1 && bShowSelector) {
				paintLine(g, 3);
			}
		}

		if (iSpinsCombination[4] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 8].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 8].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[4] != -1 && bShowSelector) {
				paintLine(g, 4);
			}
		}

		if (iSpinsCombination[5] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 10].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 10].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[5] != -1 && bShowSelector) {
				paintLine(g, 5);
			}
		}

		if (iSpinsCombination[6] != -1) {
			for (i = 0; i < 2; i++) {
				g.drawImage(imgPaylineSelector, rectSpins[i + 12].x + (rectSpins[0].width >> 1)
						- (imgPaylineSelector.getWidth() >> 1), rectSpins[i + 12].y
						+ (rectSpins[0].height >> 1)
						- (imgPaylineSelector.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

			}
			if (iSpinsCombination[6] != -1 && bShowSelector) {
				paintLine(g, 6);
			}
		}

	}

	/**
	 * Each payline is drawn in its LINE_COLOR between the inner edges of its two boxes. Diagonals
	 * and V shapes bend at points one box width outside the outer roller centres.
	 */
	public void paintLine(Graphics g, int id) {
		switch (id) {
		case 0:
			// Paylines 0 to 2 are straight lines at their box heights.
			g.setColor(LINE_COLOR[0]);
			paintHorizontalLine(g, rectSpins[0].getRight(), rectSpins[1].x,
					rectSpins[0].getCenterY());
			break;
		case 1:
			g.setColor(LINE_COLOR[1]);
			paintHorizontalLine(g, rectSpins[2].getRight(), rectSpins[3].x,
					rectSpins[2].getCenterY());
			break;
		case 2:
			g.setColor(LINE_COLOR[2]);
			paintHorizontalLine(g, rectSpins[4].getRight(), rectSpins[5].x,
					rectSpins[4].getCenterY());
			break;
		case 3:
			g.setColor(LINE_COLOR[3]);
			// Paylines 3 and 4 have short horizontals from the boxes to the outer columns, joined
			// by one diagonal across all three rollers.
			paintHorizontalLine(g, rectSpins[6].getRight(), iRollersCenterX[0] - sprSpin.getWidth(),
					rectSpins[6].getCenterY());
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[2]
					+ sprSpin.getWidth(), rectSpins[6].getCenterY(), rectSpins[7].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[7].x,
					rectSpins[7].getCenterY());
			break;
		case 4:
			g.setColor(LINE_COLOR[4]);
			paintHorizontalLine(g, rectSpins[8].getRight(), iRollersCenterX[0] - sprSpin.getWidth(),
					rectSpins[8].getCenterY());
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[2]
					+ sprSpin.getWidth(), rectSpins[8].getCenterY(), rectSpins[9].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[9].x,
					rectSpins[9].getCenterY());
			break;

		case 5:
			// Paylines 5 and 6 are V shapes whose point lies under the middle roller, just past
			// the bottom row (payline 5) or just past the top row (payline 6).
			g.setColor(LINE_COLOR[5]);
			paintHorizontalLine(g, rectSpins[10].getRight(), iRollersCenterX[0]
					- sprSpin.getWidth(), rectSpins[10].getCenterY());
			// The V point is half a box plus an eighth below the bottom row centre.
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[1],
					rectSpins[10].getCenterY(), iRollersCenterY[0] + (sprSpin.getHeight() >> 1)
							+ (sprSpin.getHeight() >> 3));
			paintDiagonalLine(g, iRollersCenterX[1], iRollersCenterX[2] + sprSpin.getWidth(),
					iRollersCenterY[0] + (sprSpin.getHeight() >> 1) + (sprSpin.getHeight() >> 3),
					rectSpins[11].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[11].x,
					rectSpins[11].getCenterY());
			break;

		case 6:
			g.setColor(LINE_COLOR[6]);
			paintHorizontalLine(g, rectSpins[12].getRight(), iRollersCenterX[0]
					- sprSpin.getWidth(), rectSpins[12].getCenterY());
			paintDiagonalLine(g, iRollersCenterX[0] - sprSpin.getWidth(), iRollersCenterX[1],
					rectSpins[12].getCenterY(), iRollersCenterY[2] - (sprSpin.getHeight() >> 1)
							- (sprSpin.getHeight() >> 3));
			paintDiagonalLine(g, iRollersCenterX[1], iRollersCenterX[2] + sprSpin.getWidth(),
					iRollersCenterY[2] - (sprSpin.getHeight() >> 1) - (sprSpin.getHeight() >> 3),
					rectSpins[13].getCenterY());
			paintHorizontalLine(g, iRollersCenterX[2] + sprSpin.getWidth(), rectSpins[13].x,
					rectSpins[13].getCenterY());
			break;
		}
	}

	/**
	 * A filled band centred on y with thickness iLineHeight.
	 */
	public void paintHorizontalLine(Graphics g, int x0, int x1, int y) {
		g.fillRect(x0, y - (iLineHeight >> 1), x1 - x0, iLineHeight);
	}

	public void paintDiagonalLine(Graphics g, int x0, int x1, int y0, int y1) {
		// Fills the band between the vertical spans y0 ± h/2 at x0 and y1 ± h/2 at x1 with four
		// triangles, each using three of its corners, so it fills whichever diagonal splits it.
		int iShiftStep = (iLineHeight >> 1) + 1;
		int iShift0 = 0;
		int iShift1 = 0;
		// When y0 > y1 the top-left and bottom-right corners move outward by half the thickness
		// plus one, and when y0 < y1 the other two do. This thickens the joints with the
		// horizontal pieces; a flat line uses no shift.
		if (y0 > y1) {
			iShift0 = iShiftStep;
		} else if (y0 < y1) {
			iShift1 = iShiftStep;
		}

		// paints the thick line as four triangles
		g.fillTriangle(x0 - iShift0, y0 - (iLineHeight >> 1), x0 - iShift1, y0 + (iLineHeight >> 1),
				x1 + iShift1, y1 - (iLineHeight >> 1));

		// The remaining triangles reuse the same four corners, so together they cover the whole
		// band.
		g.fillTriangle(x0 - iShift0, y0 - (iLineHeight >> 1), x0 - iShift1, y0 + (iLineHeight >> 1),
				x1 + iShift0, y1 + (iLineHeight >> 1));

		g.fillTriangle(x0 - iShift0, y0 - (iLineHeight >> 1), x1 + iShift1, y1 - (iLineHeight >> 1),
				x1 + iShift0, y1 + (iLineHeight >> 1));

		g.fillTriangle(x0 - iShift1, y0 + (iLineHeight >> 1), x1 + iShift1, y1 - (iLineHeight >> 1),
				x1 + iShift0, y1 + (iLineHeight >> 1));
	}

	/**
	 * Used while a finger holds a payline box during play.
	 */
	public void paintSelectedLine(Graphics g) {
		if (bPaintSelectedLine) {
			// iPaintSelectedLine is a box index 0..13; halving it gives the payline, so box 9
			// gives payline 4.
			int id = iPaintSelectedLine >> 1;
			paintLine(g, id);
		}
	}

	public void setEvaluationWindowParams() {
		// Step 0 lasts 250 ms and later steps 750 ms each. The maximum of 5 is also the value
		// nextScreen restores when resuming.
		iEvaluationWindowStepsCounter = 250;
		iEvaluationWindowStep = 0;
		iEvaluationWindowStepsMax = 5;
		SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_2]);
	}

	public void updateEvaluationWindowSteps(long lTick) {
		// Only runs while the evaluation window is open.
		if (!bEvaluationWindowCounter)
			return;

		// After the last step this does nothing, and updateEvaluationWindowCounter then runs the
		// display timeout.
		if (iEvaluationWindowStep < iEvaluationWindowStepsMax) {
			if (iEvaluationWindowStepsCounter > 0) {
				iEvaluationWindowStepsCounter -= lTick;
			}

			else if (iEvaluationWindowStepsCounter <= 0) {
				// Steps: 1 win message, 2 amount, 3 bonus, 4 exact match, 5 end.
				iEvaluationWindowStepsCounter = 750;
				iEvaluationWindowStep++;
				// The bonus step is skipped when only one payline won. A single ordinary win then
				// goes 2 → 3 → 4 → 5 within one tick, so the window ends straight after the
				// amount.
				if (iEvaluationWindowStep == 3 && iBonus <= 1) {
					iEvaluationWindowStep++;
				}
				// Without an exact match the sequence ends here. A jackpot also jumps straight to
				// the last step, where the music gives way to the jackpot music, played once. An
				// exact match without a jackpot holds step 4 for one more interval.
				if (iEvaluationWindowStep >= 4) {
					// An exact match without a jackpot stops at step 4 and reaches 5 one interval
					// later. A jackpot jumps to the end at once.
					if (bExactMatch) {
						if (bJackpot) {
							iEvaluationWindowStep = iEvaluationWindowStepsMax;
							MainCanvas.soundManager.Stop();
							MainCanvas.soundManager.Play(Sounds.MUSIC_JACKPOT, 1);
						}

					} else {
						iEvaluationWindowStep = iEvaluationWindowStepsMax;
					}
				}

				// Every visible intermediate step gets a particle burst and a firework, and the
				// final step gets one only for a jackpot.
				if ((iEvaluationWindowStep > 0) && (iEvaluationWindowStep < iEvaluationWindowStepsMax)
						|| (iEvaluationWindowStep == iEvaluationWindowStepsMax && bJackpot)) {
					createParticles();
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_FIREWORK]);
				}
				// Steps 1 and 2 use one win sound, and the bonus, exact-match and jackpot steps
				// another.
				if (iEvaluationWindowStep == 1 || iEvaluationWindowStep == 2) {
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_3]);
				} else if (iEvaluationWindowStep == 3
						|| iEvaluationWindowStep == 4
						|| (iEvaluationWindowStep == iEvaluationWindowStepsMax && bJackpot)) {
					SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_WIN_4]);
				}

			}
		}
	}

	public void setGameOverParams() {
		// Title at once, the text after 250 ms, and the restart question 1000 ms later.
		iGameOverStepsCounter = 250;
		iGameOverStep = 0;
		iGameOverStepsMax = 2;
	}

	public void updateGameOverSteps(long lTick) {
		if (!bGameOver)
			return;

		// Once the last step is reached the corner buttons appear; a tap earlier only shortens the
		// current wait to 100 ms.
		if (iGameOverStep < iGameOverStepsMax) {
			if (iGameOverStepsCounter > 0) {
				iGameOverStepsCounter -= lTick;
			}

			else if (iGameOverStepsCounter <= 0) {
				// Later steps wait 1000 ms each.
				iGameOverStepsCounter = 1000;
				iGameOverStep++;
			}
		}
	}

	public void paintEvaluationWindow(Graphics g) {
		// The step is never negative, so the dialog is always drawn.
		if (iEvaluationWindowStep >= 0) {
			paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(),
					rectDialog.width, rectDialog.height);
			paintDialogGirls(g);
		}
		// iY starts at the dialog centre and is moved up by as many lines as later steps will add,
		// so the finished block is roughly centred.
		int iY = rectDialog.getCenterY() - (fontBlue.getHeight() >> 1);
		// Paint you win + score
		if (iEvaluationWindowStep >= 1) {

			// With a bonus and an exact match but no jackpot the block is tallest (two extra lines
			// of sMatch text), so it starts highest.
			if (iBonus > 1) {
				if (bExactMatch) {
					if (bJackpot) {
						iY = iY - (fontBlue.getHeight() << 1);
					} else {
						iY = iY - (fontBlue.getHeight() << 1) - (fontBlue.getHeight() >> 1);
					}
				} else {
					iY = iY - fontBlue.getHeight();
				}
			} else {
				if (bExactMatch) {
					if (bJackpot) {
						iY = iY - fontBlue.getHeight();
					} else {
						iY = iY - fontBlue.getHeight() - (fontBlue.getHeight() >> 1);
					}
				}
			}
			String s = null;
			String s2 = null;
			// The message tier depends on the win: above 1000 uses the third message and "!!!",
			// above 500 the second and "!!", otherwise the first and "!".
			if (iWin > 1000) {
				s = sWinMessage[2];
				s2 = "!!!";
			} else if (iWin > 500) {
				s = sWinMessage[1];
				s2 = "!!";
			} else {
				s = sWinMessage[0];
				s2 = "!";
			}
			fontBlue.drawString(g, s.toCharArray(), rectDialog.getCenterX(), iY
					- (fontBlue.getHeight() >> 1), Graphics.TOP | Graphics.BASELINE);
			// At step 2 the amount is added on the line below, and iY moves down half a line.
			if (iEvaluationWindowStep >= 2) {
				fontBlue.drawString(g, (iWin + s2).toCharArray(), rectDialog.getCenterX(), iY
						+ (fontBlue.getHeight() >> 1), Graphics.TOP | Graphics.BASELINE);
				iY += (fontBlue.getHeight() >> 1);
			}
		}
		// Need to paint bonus ? paint X
		if (iEvaluationWindowStep >= 3 && iBonus > 1) {
			// The bonus line sits two lines lower.
			iY += (fontBlue.getHeight() << 1);
			String s0;
			// Word order of the bonus line depends on the language: "es" gives text then "X2",
			// "it" gives text then "2X", and others give "2X" then the text.
			if (Resources.langCode.compareTo("es") == 0) {
				s0 = sBonus + " X" + iBonus;
			} else if (Resources.langCode.compareTo("it") == 0) {
				s0 = sBonus + " " + iBonus + "X";
			} else {
				s0 = iBonus + "X " + sBonus;
			}
			fontBlue.drawString(g, s0.toCharArray(), rectDialog.getCenterX(), iY, Graphics.TOP | Graphics.BASELINE);
		}
		// Need to paint exact match ?
		if (iEvaluationWindowStep >= 4 && bExactMatch) {
			iY += (fontBlue.getHeight() << 1);
			// For a jackpot only the jackpot text is shown, and only at the final step; a plain
			// exact match shows two lines.
			if (bJackpot) {
				if (iEvaluationWindowStep == iEvaluationWindowStepsMax) {

					fontBlue.drawString(g, sJackpot.toCharArray(), rectDialog.getCenterX(), iY, Graphics.TOP | Graphics.BASELINE);
				}
			} else {
				fontBlue.drawString(g, sExactMatch[0].toCharArray(), rectDialog.getCenterX(), iY, Graphics.TOP | Graphics.BASELINE);
				fontBlue.drawString(g, sExactMatch[1].toCharArray(), rectDialog.getCenterX(), iY
						+ fontBlue.getHeight(), Graphics.TOP | Graphics.BASELINE);
			}
		}
	}

	public void paintDialogGirls(Graphics g) {
		// Clipped to the dialog so the two symbol images placed at its bottom corners are cut at
		// its edges.
		g.setClip(rectDialog.x, rectDialog.y, rectDialog.width, rectDialog.height);
		int pomX;
		int pomY;
		// Divisors controlling how far the images stick out sideways (width / pomX) and down
		// (height / pomY), chosen by screen size.
		if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 800) {
			pomX = 5;
			pomY = 12;
		} else {
			if (MainCanvas.WIDTH >= 360 && MainCanvas.HEIGHT >= 640) {
				pomX = 4;
				pomY = 10;
			} else {
				if (MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480) {
					pomX = 4;
					pomY = 9;
				} else {
					if (MainCanvas.WIDTH >= 240 && MainCanvas.HEIGHT >= 320) {
						pomX = 6;
						pomY = 10;
					} else {
						if (MainCanvas.WIDTH >= 176 && MainCanvas.HEIGHT >= 220) {
							pomX = 5;
							pomY = 8;
						} else {
							pomX = 5;
							pomY = 12;
						}
					}
				}
			}
		}
		// imgSymbol[2] sits at the bottom-left corner and imgSymbol[3] at the bottom-right, both
		// partly beyond the dialog edge.
		g.drawImage(imgSymbol[2], rectDialog.x - imgSymbol[2].getWidth() / pomX, rectDialog
				.getBottom()
				- imgSymbol[2].getHeight() + imgSymbol[2].getHeight() / pomY, Graphics.LEFT
				| Graphics.TOP);
		g.drawImage(imgSymbol[3], rectDialog.getRight() - imgSymbol[3].getWidth()
				+ imgSymbol[3].getWidth() / pomX, rectDialog.getBottom() - imgSymbol[3].getHeight()
				+ imgSymbol[2].getHeight() / pomY, Graphics.LEFT | Graphics.TOP);
		// After the clip is restored the outline is drawn again so it lies above the images.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		g.setColor(0x1E82C6);
		g.drawRect(rectDialog.x, rectDialog.y, rectDialog.width - 1, rectDialog.height - 1);

	}

	public void initSelector() {
		// Starts the selector visible with a fresh 200 ms period.
		updateSelectorCounter = 0;
		bShowSelector = true;
	}

	public void updateSelector(long lTick) {

		// Flips visibility every 200 ms and carries the remainder; with 50 ms ticks it flips every
		// fourth update.
		updateSelectorCounter += lTick;
		if (updateSelectorCounter >= 200) {
			updateSelectorCounter -= 200;
			bShowSelector = !bShowSelector;
		}

	}

	public void setScoreStep() {
		// Step is a tenth of the gap, at least 1, so the displayed score reaches its target in
		// about ten updates; 1000 → 1450 moves 45 per update.
		iScoreStep = 0;
		if (iShowedScore != iScore) {
			if (iShowedScore > iScore) {
				iScoreStep = (iShowedScore - iScore) / 10;
				if (iScoreStep < 1)
					iScoreStep = 1;
			} else {
				iScoreStep = (iScore - iShowedScore) / 10;
				if (iScoreStep < 1)
					iScoreStep = 1;
			}
		}

	}

	public void updateScore() {
		// Moves the displayed score one step toward iScore per update without overshooting, and
		// clears the step once they match.
		if (iShowedScore != iScore) {
			if (iShowedScore > iScore) {
				iShowedScore -= iScoreStep;
				if (iShowedScore < iScore)
					iShowedScore = iScore;
			} else {
				iShowedScore += iScoreStep;
				if (iShowedScore > iScore)
					iShowedScore = iScore;
			}
		} else {
			if (iScoreStep != 0)
				iScoreStep = 0;
		}
	}

    public void evaluate() {
        // Scores all seven paylines, pays each winning one by symbol group, doubles exact matches,
        // and multiplies the total by the number of winning lines. Bet 10 with three 5s on one
        // line and 4,5,6 on another gives 80 + 20 = 100, × 2 = 200, with a bonus of 2.
        iWin = 0;
        iShowedWin = 0;
        iBonus = 0;
        // The bet is copied because later branches may change iBet.
        int iActualBet = iBet;
        iMultipleWin = 0;
        bExactMatch = false;
        bJackpot = false;

        int i;
        // bExactMatch and bJackpot were cleared above because getSpinsCombination only ever sets
        // them while scanning.
        for (i = 0; i < 7; ++i) {
            iSpinsCombination[i] = -1;
            bExactMatchFlag[i] = false;
        }
        // Ring offsets per payline: 0 middle, 1 top, 2 bottom, 3 top-left to bottom-right, 4
        // bottom-left to top-right, 5 middle-bottom-middle, 6 middle-top-middle. These match the
        // cells in createParticlesSymbols.
        iSpinsCombination[0]=getSpinsCombination(0,  (iRollerId[0]+1)%10,(iRollerId[1]+1)%10,(iRollerId[2]+1)%10);//horizontal row
        iSpinsCombination[1]=getSpinsCombination(1,  (iRollerId[0]+2)%10,(iRollerId[1]+2)%10,(iRollerId[2]+2)%10);//horizontal row
        iSpinsCombination[2]=getSpinsCombination(2,  iRollerId[0],iRollerId[1],iRollerId[2]);//horizontal row
        iSpinsCombination[3]=getSpinsCombination(3,  (iRollerId[0]+2)%10,(iRollerId[1]+1)%10,iRollerId[2]);//diagonal right2left
        iSpinsCombination[4]=getSpinsCombination(4,  iRollerId[0],(iRollerId[1]+1)%10,(iRollerId[2]+2)%10);//diagonal left2right
        iSpinsCombination[5]=getSpinsCombination(5,  (iRollerId[0]+1)%10,iRollerId[1],(iRollerId[2]+1)%10);//V-shaped line
        iSpinsCombination[6]=getSpinsCombination(6,  (iRollerId[0]+1)%10,(iRollerId[1]+2)%10,(iRollerId[2]+1)%10);//V-shaped line
        // Every line with a result counts toward the multiplier.
        for (i = 0; i < iSpinsCombination.length; i++) {
            if (iSpinsCombination[i] != -1) {

                int pom = 0;
                iMultipleWin++;
                // Pay by result code: symbols 0..3 pay 2× bet, 4..6 pay 4×, 7..9 pay 6×, 10..12
                // pay 8×, 13 pays 10×, and the mixed-group codes 456, 789 and 101112 pay 2×.
                if (iSpinsCombination[i] >= 0 && iSpinsCombination[i] <= 3) // bronze
                {
                    pom = iActualBet << 1;
                } else if (iSpinsCombination[i] >= 4 && iSpinsCombination[i] <= 6) { // silver
                    pom = iActualBet << 2;
                } else if (iSpinsCombination[i] >= 7 && iSpinsCombination[i] <= 9) { // orange
                    pom = iActualBet * 6;
                } else if (iSpinsCombination[i] >= 10 && iSpinsCombination[i] <= 12) { // red
                    pom = iActualBet << 3;
                } else if (iSpinsCombination[i] == 13) { // jackpot
                    pom = iActualBet * 10;
                } else if (iSpinsCombination[i] == 456) { // 456
                    pom = iActualBet << 1;
                } else if (iSpinsCombination[i] == 789) { // 789
                    pom = iActualBet << 1;
                } else if (iSpinsCombination[i] == 101112) { // 101112
                    pom = iActualBet << 1;
                }


                // get win


                if (pom > 0) {
                    // Three equal symbols pay the line amount twice.
                    iWin += pom;

                    // bExactMatchFlag is set only by the three-equal case in getSpinsCombination.
                    if (bExactMatchFlag[i]) {

                        iWin += pom;

                        if (i == 13) {
                            iWin += pom;
                        }
                    }
                }

            }
        }

        // The number of winning lines is shown as the bonus and multiplies the whole win.
        if (iMultipleWin > 0) {
            iBonus = iMultipleWin;
            iWin *= iMultipleWin;

        }

        // set vars
        iShowedSelector = -1;
        // Clears any touch-driven selector and line so the result is shown cleanly.
        iPaintSelectedLine = -1;
        bPaintSelectedLine = false;
        // process win, score ... is gameover
        if (iScore + iWin <= 0) // GAME OVER
        {
            // spin has already subtracted the bet, so this branch is reached when the score hit 0
            // and nothing was won; with score 20 and bet 20, a losing spin ends the game.
            iScore = 0;
            iBet = 0;
            iWin = 0;
            iBonus = 0;

            iShowedWin = 0;
            iShowedScore = 0;

            initBeforeGameOver();
        } else if (iWin > 0) // WIN
        {
            // A win disables holds for the next spin and opens the dialog, starting with the
            // symbol blink.
            bHoldUsed = true;
            bHoldActivated = false;
            bActiveBtnsHold = false;

            setEvaluateDialog(true);
            initEvaluationSymbolsCounter();
        } else // NO WIN
        {


            // A loss resets the machine for the next spin and decides whether holds are offered.
            iMultipleWin = 0;
            bActiveBtnsHold = true;
            for (i = 0; i < 7; i++) {
                iSpinsCombination[i] = -1;
            }

            initGameParameters();

            // Holds are offered after a loss only if the previous spin did not use them or follow
            // a win; when they first become available the hint plays.
            if (bHoldUsed) {
                bHoldUsed = false;
                bHoldActivated = false;
                bActiveBtnsHold = false;
            } else if (!bHoldActivated) {
                bHoldActivated = true;
                bActiveBtnsHold = true;
                initEvaluationHoldCounter();
            }

            // The no-win sound plays for every loss that does not end the game.
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_NO_WIN]);
        }

    }

    public void setEvaluateDialog(boolean bStartWindowSteps) {
        // Called with true to start the step animation, and with false from setTexts to rebuild
        // only the geometry when returning mid-evaluation.
        if (bStartWindowSteps) {
            setEvaluationWindowParams();
        }

        // Base height is five fontBlue lines, centred on the rollers.
        rectDialog.height = (fontBlue.getHeight() << 2) + fontBlue.getHeight();
        rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1);

        // Exact-match texts add lines: one for a single exact match, two for a bonus with a
        // jackpot, and three for a bonus with a plain exact match. The top moves up by half the
        // extra height.
        if (iBonus > 1 && bExactMatch) {
            if (bJackpot) {
                rectDialog.height += fontBlue.getHeight() << 1;
                rectDialog.y -= fontBlue.getHeight();
            } else {
                rectDialog.height += (fontBlue.getHeight() << 1) + fontBlue.getHeight();
                rectDialog.y -= fontBlue.getHeight() + (fontBlue.getHeight() >> 1);
            }

        } else if (bExactMatch) {
            rectDialog.height += fontBlue.getHeight();
            rectDialog.y -= fontBlue.getHeight() >> 1;
        }

        // extra space on wider roller graphics
        if (imgRoller.getWidth() >= 415)
        {
            // Wider roller art gets extra padding: a full line at 415 px or more, half a line at
            // 280 px or more.
            rectDialog.height += fontBlue.getHeight();
            rectDialog.y -= fontBlue.getHeight() >> 1;
        } else if (imgRoller.getWidth() >= 280)
        {
            rectDialog.height += fontBlue.getHeight() >> 1;
            rectDialog.y -= fontBlue.getHeight() >> 2;
        }
    }

    public void calculateWin() {
        // Called when the evaluation window closes. The win moves into the score, capped at
        // 9999999.
        iShowedWin = iWin;

        if (iScore + iWin > 9999999) {
            iScore = 9999999;
        } else {
            iScore += iWin;
        }

        // The bet is clamped again because the score may be lower than before.
        if (iBet > iScore) {
            iBet = iScore;
        }

        if(iBet<0)
        {
            iBet=0;
        }
        else if(iBet>99)
        {
            iBet=99;
        }

        // Starts the animated count of the displayed score toward the new total.
        setScoreStep();

        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_COINS]);
    }

    // get id of combinaton
    public int getSpinsCombination(int id, int iIdSymbol1, int iIdSymbol2, int iIdSymbol3) {
        // Result codes: the symbol id for three of a kind or for a pair completed by 13; the other
        // symbol when 13 appears twice (13,13,2 gives 2); 456, 789 or 101112 when all three
        // symbols are in one group or two are and the third is 13; -1 otherwise. Group 0 has no
        // mixed code.
        int iRes;
        int iSymbol[] = new int[3];
        iSymbol[0] = iRoller1[iIdSymbol1];
        iSymbol[1] = iRoller2[iIdSymbol2];
        iSymbol[2] = iRoller3[iIdSymbol3];

        // Three equal symbols set the shared exact-match flags; three 13s also set the jackpot.
        if (iSymbol[0] == iSymbol[1] && iSymbol[1] == iSymbol[2]) {
            if (!bExactMatch) {
                bExactMatch = true;
            }
            if (iSymbol[0] == 13 && !bJackpot) {
                bJackpot = true;
            }

            // flag - vsetky 3 su rovnake
            bExactMatchFlag[id] = true;
            iRes = iSymbol[0];
        } else if (iSymbol[0] == iSymbol[1] && iSymbol[2] == 13) // xx13
        {
            // A pair with 13 in the remaining position pays as that symbol; 5, 5, 13 gives 5.
            iRes = iSymbol[0];
        } else if (iSymbol[0] == iSymbol[2] && iSymbol[1] == 13) // x13x
        {
            iRes = iSymbol[0];
        } else if (iSymbol[1] == iSymbol[2] && iSymbol[0] == 13) // 13xx
        {
            iRes = iSymbol[1];
        }
        // two jackpot symbols
        else if (iSymbol[0] == iSymbol[1] && iSymbol[0] == 13) // 13 13 x
        {
            // 13 appearing twice lets the third symbol win alone; this is reached only when that
            // symbol is not 13 itself.
            iRes = iSymbol[2];
        } else if (iSymbol[0] == iSymbol[2] && iSymbol[0] == 13) // 13 x 13
        {
            iRes = iSymbol[1];
        } else if (iSymbol[1] == iSymbol[2] && iSymbol[1] == 13) // x 13 13
        {
            iRes = iSymbol[0];
        }
        // group 456
        else if (getSymbolsGroup(iSymbol[0]) == 1
                && getSymbolsGroup(iSymbol[1]) == 1
                && getSymbolsGroup(iSymbol[2]) == 1) {
            // All three in one group but not equal; 4, 6, 5 gives 456. Symbol 13 is in group 4, so
            // it never completes a group here.
            iRes = 456;
        }
        // group 789
        else if (getSymbolsGroup(iSymbol[0]) == 2
                && getSymbolsGroup(iSymbol[1]) == 2
                && getSymbolsGroup(iSymbol[2]) == 2) {
            iRes = 789;
        }
        // red - 101112
        else if (getSymbolsGroup(iSymbol[0]) == 3
                && getSymbolsGroup(iSymbol[1]) == 3
                && getSymbolsGroup(iSymbol[2]) == 3) {
            iRes = 101112;
        }
        // group 456 + 13
        else if (getSymbolsGroup(iSymbol[0]) == 1
                && getSymbolsGroup(iSymbol[1]) == 1
                && iSymbol[2] == 13) {
            // Two group members and a 13 also pay the group code; 4, 13, 6 gives 456.
            iRes = 456;
        } else if (getSymbolsGroup(iSymbol[0]) == 1
                && getSymbolsGroup(iSymbol[2]) == 1
                && iSymbol[1] == 13) {
            iRes = 456;
        } else if (getSymbolsGroup(iSymbol[1]) == 1
                && getSymbolsGroup(iSymbol[2]) == 1
                && iSymbol[0] == 13) {
            iRes = 456;
        }
        // group 789 + 13
        else if (getSymbolsGroup(iSymbol[0]) == 2
                && getSymbolsGroup(iSymbol[1]) == 2
                && iSymbol[2] == 13) {
            iRes = 789;
        } else if (getSymbolsGroup(iSymbol[0]) == 2
                && getSymbolsGroup(iSymbol[2]) == 2
                && iSymbol[1] == 13) {
            iRes = 789;
        } else if (getSymbolsGroup(iSymbol[1]) == 2
                && getSymbolsGroup(iSymbol[2]) == 2
                && iSymbol[0] == 13) {
            iRes = 789;
        }
        // red - 101112+13
        else if (getSymbolsGroup(iSymbol[0]) == 3
                && getSymbolsGroup(iSymbol[1]) == 3
                && iSymbol[2] == 13) {
            iRes = 101112;
        } else if (getSymbolsGroup(iSymbol[0]) == 3
                && getSymbolsGroup(iSymbol[2]) == 3
                && iSymbol[1] == 13) {
            iRes = 101112;
        } else if (getSymbolsGroup(iSymbol[1]) == 3
                && getSymbolsGroup(iSymbol[2]) == 3
                && iSymbol[0] == 13) {
            iRes = 101112;
        }
        // otherwise not a winning
        else {
            // Anything else, including any combination with a group 0 symbol, does not win.
            iRes = -1;
        }

        return iRes;
    }


    public int getSymbolsGroup(int id) {
        // Groups: 0..3 → 0, 4..6 → 1, 7..9 → 2, 10..12 → 3; anything else, including 13, → 4. The
        // initial 3 is always overwritten.
        int iRes = 3;

        // The groups match the pay bands used in evaluate.
        if (id >= 0 && id <= 3) {
            iRes = 0; // bronze group

        } else if (id >= 4 && id <= 6) {
            iRes = 1; // silver group
        } else if (id >= 7 && id <= 9) {
            iRes = 2; // orange group
        }

        else if (id >= 10 && id <= 12) {
            iRes = 3; // red group
        } else {
            iRes = 4; // jackpot or unknown
        }

        return iRes;
    }

    public void spin() {
        // Ignored while spinning or while spin is disabled. Starting locks all buttons, takes the
        // bet and begins the wind-up; the rollers start moving later, from updateRollerJump.
        if (!bRollersSpinning && bActiveBtnSpin) {
            bMoreInc = false;
            bLessInc = false;
            bActiveBtnSpin = false;
            bActiveBtnLess = false;
            bActiveBtnMore = false;
            bActiveBtnsHold = false;

            iWin = 0;
            iShowedWin = 0;
            iBonus = 0;
            // The score never drops below 0, so a bet larger than the score is lost only up to the
            // score.
            iScore -= iBet;
            if (iScore < 0) {
                iScore = 0;
            }

            setScoreStep();

            // Keeps the spin selector shown until release.
            iShowedSelector = 2;

            for (int i = 0; i < 3; ++i) {
                if (!bSelectedBtnHold[i]) {
                    // Wind-up: held rollers stay still, and each free roller is lifted by half a
                    // step plus one for four updates before spin2 runs.
                    iRollerJump[i] = -((iRollerShiftStepY >> 1) + 1);

                    // set spinners as rolling
                    iRollerJumpStep[i] = 3;
                }
            }

            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_COINS]);
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_SPIN]);
        }
    }

    public void spin2() {
        // Starts the full-speed stage and marks the free rollers spinning, then starts the looping
        // spin music.
        bRollersSpinning = true;
        iRollersStopCounter = ROLLERS_STOP_DELAY;

        // Must follow setting bRollersSpinning, because updateRoller reads bRollerSpinning only
        // while that flag is set.
        initRollerParams(); // set roller params
        MainCanvas.soundManager.Play(Sounds.MUSIC_SPIN_LOOP, -1);
    }


    public void updateBet(){
        // Auto-repeat for a held more or less button. The first change happens in more or less,
        // then 10 updates pass, then the bet changes once per update.
        if (!bRollersSpinning) {
            // Repeating stops at 99 or at the score; with bet 50 and score 1000, holding goes 51,
            // then after ten updates 52, 53, …
            if (bActiveBtnMore && bMoreInc && iBet < 99) {
                // The countdown runs without a click; each repeated change plays one.
                if (iMoreCounter > 0) {
                    iMoreCounter--;
                } else {
                    iBet++;
                    if(iBet>99)
                    {
                        iBet=99;
                    }

                    if (iBet > iScore) {
                        iBet = iScore;
                    }

                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_PLUS]);
                }
            }

            // Less repeats down to 1 in the same way.
            if (bActiveBtnLess && bLessInc && iBet > 1) {
                if (iLessCounter > 0) {
                    iLessCounter--;
                } else {
                    iBet--;
                    if(iBet<1)
                    {
                        iBet=1;
                    }
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_MINUS]);
                }
            }
        }
    }

    public void less() {
        // Only acts when the button is enabled and the rollers are still.
        if (!bRollersSpinning && bActiveBtnLess) {
            // Only the first press of a hold changes the bet; repeats are left to updateBet.
            if(!bLessInc)
            {
                iLessCounter=10;
                bLessInc=true;

                if (iBet > 1) {
                    iBet--;
                    if(iBet<1)
                    {
                        iBet=1;
                    }
                }
            }

            // Shows the less selector until release or drag-off.
            iShowedSelector = 0;

            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_MINUS]);
        }
    }

    public void more() {
        // Same as less, but the bet is raised only while below the score and 99.
        if (!bRollersSpinning && bActiveBtnMore) {
            if(!bMoreInc)
            {
                iMoreCounter=10;
                bMoreInc=true;

                if (iBet < 99) {
                    // No change when the bet already equals the score, so a bet can never exceed
                    // the coins.
                    if (iBet < iScore) {
                        iBet++;
                        if(iBet>99)
                        {
                            iBet=99;
                        }

                        if (iBet > iScore) {
                            iBet = iScore;
                        }
                    }
                }
            }

            iShowedSelector = 1;

            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_PLUS]);
        }
    }

    public void hold(int id) {
        // Toggles the hold on a roller when holds are enabled and the rollers are still.
        if (!bRollersSpinning && bActiveBtnsHold) {
            int iHoldCount = 0;

            int i;
            for (i = 0; i < 3; ++i) {
                if (bSelectedBtnHold[i]) {
                    iHoldCount++;
                }
            }

            // Releasing is always allowed. A new hold is allowed only while fewer than two are
            // held, so at least one roller always spins.
            if (bSelectedBtnHold[id]) {
                bSelectedBtnHold[id] = false;

                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
            } else if (iHoldCount < 2) {
                // The click plays only when the state actually changes.
                bSelectedBtnHold[id] = true;
                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
            }
            // hold buttons stop blinking once any hold is selected
            int pom=0;
            // pom is 1 when any roller is held and 0 otherwise.
            for(i=0;i<3;++i) {
                if (bSelectedBtnHold[i]) {
                    pom++;
                    break;
                }
            }

            if(pom > 0)
            {
                bHoldBtnsBlinkFlag=false;
            }
            else
            {
                bHoldBtnsBlinkFlag=true;
            }

            // bHoldUsed is set while any roller is held.
            if(pom > 0)
            {
                // Holding anything makes the next losing spin disable holds, as a win does.
                bHoldUsed=true;
            }
            else
            {
                bHoldUsed=false;
            }
        }
    }

    // PAINT ============================================================================
    public void paintGameOver(Graphics g) {
        // The title is drawn on a menu-button plate centred on the dialog's top edge.
        if (iGameOverStep >= 0) {
            paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(), rectDialog.width, rectDialog.height);
            paintDialogGirls(g);
            // The plate straddles the top edge by half its height.
            g.drawImage(imgMenuBtn, rectDialog.getCenterX() - (imgMenuBtn.getWidth() >> 1), rectDialog.y - (imgMenuBtn.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
            fontMain.drawString(g, sGameOver.toCharArray(), rectDialog.getCenterX(), rectDialog.y - (fontMain.getHeight() >> 1), Graphics.TOP | Graphics.BASELINE);
        }
        if (iGameOverStep >= 1) {
            // Both text blocks are centred together around the dialog centre.
            int iY = rectDialog.getCenterY() - (prepText.getTextHeight() >> 1) - (prepText2.getTextHeight() >> 1);

            // Taller screens shift the text up a quarter line and shorter ones down, matching the
            // extra leading line setTexts adds on taller screens.
            if (MainCanvas.HEIGHT >= 640) {
                iY -= fontBlue.getHeight() >> 2;
            } else {
                iY += fontBlue.getHeight() >> 2;
            }

            int i;
            for (i = 0; i < iTextLines; ++i) {
                fontBlue.drawString(g, prepText.getText(i).toCharArray(), rectDialog.getCenterX(), iY, Graphics.TOP | Graphics.BASELINE);
                iY += fontBlue.getHeight();
            }

            // The restart question follows after a blank line at the final step.
            if (iGameOverStep >= 2) {
                iY += fontBlue.getHeight();

                for (i = 0; i < iTextLines2; ++i) {
                    fontBlue.drawString(g, prepText2.getText(i).toCharArray(), rectDialog.getCenterX(), iY, Graphics.TOP | Graphics.BASELINE);
                    iY += fontBlue.getHeight();
                }
            }
        }
    }

    public void paintInstructions(Graphics g) {
        // The title label sits at rectLabelUp above the scrolling dialog.
        paintLabel(g, rectLabelUp, sInstructions);
        paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(), rectDialog.width, rectDialog.height);

        // Text is skipped while setTexts is still preparing it.
        if (!bLoading) {
            paintInstructionsText(g);
        }
    }

    public void paintInstructionsText(Graphics g) {
        // An arrow is drawn only when scrolling that way is possible.
        if (iInstructionsShiftY > 0) {
            sprArrow.setFrame(0);
            sprArrow.setPosition(rectArrow[0].x, rectArrow[0].y);
            sprArrow.paint(g);
        }
        if (iInstructionsShiftY < iInstructionsMaxShiftY) {
            sprArrow.setFrame(1);
            sprArrow.setPosition(rectArrow[1].x, rectArrow[1].y);
            sprArrow.paint(g);
        }

        // Lines are clipped to the content band between the arrows.
        g.setClip(0, iInstructionsContentY, MainCanvas.WIDTH, iInstructionsContentHeight);
        int i;
        int lineY;
        for (i = 0; i < iTextLines; ++i) {

            lineY = iInstructionsContentY + fontBlue.getHeight() * i - iInstructionsShiftY;
            // Lines not fully inside the dialog are skipped.
            if (lineY > rectDialog.y && fontBlue.getHeight() + lineY < rectDialog.getBottom()) {
                fontBlue.drawString(g, prepText.getText(i).toCharArray(), MainCanvas.WIDTH >> 1, lineY, Graphics.TOP | Graphics.BASELINE);
            }
        }
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
    }

    public void paintAbout(Graphics g) {
        // The logo sits at the top of the content block and two prepared lines of name and version
        // sit at its bottom, on a smaller dialog.
        paintLabel(g, rectLabelUp, sAbout);

        // The block of height iAboutContentHeight is centred on rectDialog.
        int pomY = rectDialog.getCenterY() - (iAboutContentHeight >> 1);

        g.drawImage(imgInlogic, rectDialog.getCenterX() - (imgInlogic.getWidth() >> 1), pomY, Graphics.TOP | Graphics.LEFT);

        // The text starts two lines above the block bottom.
        pomY = rectDialog.getCenterY() + (iAboutContentHeight >> 1) - (fontBlue.getHeight() << 1);

        int iDialogCenterY = pomY + fontBlue.getHeight();
        int iDialogHeight;

        // The inner dialog height depends on the logo height: two and a half lines for two asset
        // sizes, three lines otherwise.
        if (imgInlogic.getHeight() == 108 || imgInlogic.getHeight() == 50) {
            iDialogHeight = (fontBlue.getHeight() << 1) + (fontBlue.getHeight() >> 1);
        } else {
            iDialogHeight = fontBlue.getHeight() * 3;
        }

        paintDialog(g, sprDialog, rectDialog.getCenterX(), iDialogCenterY, rectDialog.width, iDialogHeight);

        // prepText is expected to hold at least two lines, as built by setTexts for this
        // subscreen.
        String s = prepText.getText(0);

        fontBlue.drawString(g,s.toCharArray(), (MainCanvas.WIDTH >> 1) - (fontBlue.stringWidth(s.toCharArray()) >> 1), pomY, Graphics.TOP | Graphics.LEFT);
        pomY += fontBlue.getHeight();

        s = prepText.getText(1);

        fontBlue.drawString(g,s.toCharArray(), (MainCanvas.WIDTH >> 1) - (fontBlue.stringWidth(s.toCharArray()) >> 1), pomY, Graphics.TOP | Graphics.LEFT);
    }

    public void paintQuestion(Graphics g) {
        // LOGO
        paintLogo(g, iLogoY + (iLogoHeight >> 1));

        // AREA
        paintComplexLabelCenter(g, rectLabelCenter, false);
    }

    public void paintLabel(Graphics g, Rectangle rect, String s) {
        // Draws a menu-button plate with its selector overlay, centred on the screen and on rect's
        // centre y, and writes s centred on it.
        g.drawImage(imgMenuBtn, (MainCanvas.WIDTH >> 1) - (imgMenuBtn.getWidth() >> 1), rect.getCenterY() - (imgMenuBtn.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
        g.drawImage(imgMenuBtnSelector, (MainCanvas.WIDTH >> 1) - (imgMenuBtn.getWidth() >> 1), rect.getCenterY() - (imgMenuBtn.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

        // The text is centred by measuring its width with fontMain.
        fontMain.drawString(g,s.toCharArray(), (MainCanvas.WIDTH >> 1) - (fontMain.stringWidth(s.toCharArray()) >> 1), rect.getCenterY() - (fontMain.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }

    public void paintComplexLabelCenter(Graphics g, Rectangle rect, boolean bIntro) {
        // Draws a dialog with the prepared lines centred in it; bIntro centres it on the screen
        // instead of on rect.
        int iCenterY = rect.getCenterY();

        // With bIntro the given rect's y is ignored.
        if (bIntro) {
            iCenterY = MainCanvas.HEIGHT >> 1;
        }

        paintDialog(g, sprDialog, rect.getCenterX(), iCenterY,
                rect.width, rect.height);

        // The text block is iTextLines lines tall and centred on the dialog.
        int textHeight = fontBlue.getHeight() * iTextLines;
        int pomY = iCenterY - (textHeight >> 1);
        for (int i = 0; i < iTextLines; i++) {
            fontBlue.drawString(g, prepText.getText(i).toCharArray(), rect.getCenterX(), pomY, Graphics.TOP | Graphics.BASELINE);
            pomY += fontBlue.getHeight();
        }
    }

    public void paintDialog(Graphics g, Sprite spr, int centerX, int centerY, int width, int height) {
        // Builds the rectangle from the centre and size, draws the skin over it, then a one-pixel
        // outline inside its bounds.
        Rectangle rect = new Rectangle(centerX - (width >> 1), centerY - (height >> 1), width, height);
        Rendering2D.paintImageFromSkin3HV(g, spr, rect);

        // The outline is inset by one pixel so the right and bottom edges fall inside the
        // rectangle.
        g.setColor(0x1E82C6);
        g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);

    }

    public void paintTutorial(Graphics g) {
        // Tutorial dialog: the plate with the question on the top edge and the wrapped tutorial
        // text below it.
        paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(),
                rectDialog.width, rectDialog.height);
        paintDialogGirls(g);
        g.drawImage(imgMenuBtn, rectDialog.getCenterX() - (imgMenuBtn.getWidth() >> 1),
                rectDialog.y - (imgMenuBtn.getHeight() >> 1),
                Graphics.LEFT | Graphics.TOP);
        fontMain.drawString(g, sTutorialQ.toCharArray(), rectDialog.getCenterX(),
                rectDialog.y - (fontMain.getHeight() >> 1),
                Graphics.TOP | Graphics.BASELINE);


        // Text is centred on the dialog and raised a quarter line on taller screens, where
        // setTexts adds a leading blank line.
        int iY = rectDialog.getCenterY() - (prepText.getTextHeight() >> 1);


        // Keeps the tutorial text visually balanced with the title plate.
        if (MainCanvas.HEIGHT >= 640) {
            iY -= (fontBlue.getHeight() >> 2);
        }
        for (int i = 0; i < iTextLines; i++) {
            fontBlue.drawString(g, prepText.getText(i).toCharArray(), rectDialog.getCenterX(), iY,
                    Graphics.TOP | Graphics.BASELINE);
            iY += fontBlue.getHeight();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="User input and touches">
    @Override
    public void keyPressed(int keyCode) {
        // Only the right soft key is handled; it acts like the right corner button for the current
        // state.
        switch (iScreen) {
            case 0:
                // On the logo wait it cuts the remaining delay to 100 ms.
                if (Keys.isFKRightCode(keyCode)) {
                    switch (iSubScreen) {
                        case 2:

                            // A key that arrives with less than 100 ms left does not lengthen the
                            // wait.
                            if (delay > 100) {
                                delay = 100;
                            }

                            break;
                    }
                }
                break;
            case 1:
                // In the menu it opens the quit question from the main menu and otherwise goes
                // back.
                if (Keys.isFKRightCode(keyCode)) {
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                    switch (iSubScreen) {
                        case 0:
                            nextScreen(SCREEN_MENU, MENU_QUIT);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4: //all popups
                            nextScreen(SCREEN_MENU, MENU_MAIN);
                            break;
                        // The delete-saved question returns to the continue question.
                        case 5:
                            nextScreen(SCREEN_MENU, MENU_NEW_GAME);
                            break;
                    }
                }
                break;
            case 2:
                // In the game it pauses, goes back, or on game over leaves or speeds up the steps.
                if (Keys.isFKRightCode(keyCode)) {
                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                    switch (iSubScreen) {

                        case 0:
                            pause(true);
                            break;
                        case 1:
                            // On game over it returns to the menu only after the last step; before
                            // that it shortens the wait.
                            if (iGameOverStep == iGameOverStepsMax) {
                                iSelectedItem = 0;
                                nextScreen(SCREEN_MENU, MENU_MAIN);
                                MainCanvas.soundManager.Stop();
                                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                            } else if (iGameOverStepsCounter > 100) {
                                iGameOverStepsCounter = 100;
                            }
                            break;
                        case 2:
                            unpause();
                            break;
                        case 3:
                        case 4: //all popups
                            nextScreen(SCREEN_GAME, GAME_PAUSE);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        // Releases are ignored while loading.
        if (!bLoading) {
            if (keyCode == -7) {
                keyPressed(17);
            }
        }
    }

    public boolean isPressedInstructionsText(int x, int y) {
        // Edges are excluded, so a touch exactly on the border does not count.
        return x > rectDialog.x && x < rectDialog.getRight()
                && y > rectDialog.y && y < rectDialog.getBottom();
    }

    public void shiftTextUp() {
        // Scrolls one fontMain line, clamped; the click plays only when the text moved.
        if (iInstructionsShiftY < iInstructionsMaxShiftY) {
            iInstructionsShiftY += fontMain.getHeight();
            if (iInstructionsShiftY > iInstructionsMaxShiftY) {
                iInstructionsShiftY = iInstructionsMaxShiftY;
            }
            // No click at the limit, which tells the user the end is reached.
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
        }
    }

    public void shiftTextDown() {
        if (iInstructionsShiftY > 0) {
            iInstructionsShiftY -= fontMain.getHeight();
            if (iInstructionsShiftY < 0) {
                iInstructionsShiftY = 0;
            }
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
        }
    }

    public void soundOn() {
        // Updates the profile flag, the sound manager and both menus' sound labels together.
        Profile.bMusic = true;
        MainCanvas.soundManager.SetSoundOn(true);
        sMainMenuItems[2] = sSoundOn;
        sPauseMenuItems[0] = sSoundOn;
        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
    }

    public void soundOff() {
        // Turning sound off plays no click, since sound is already off.
        Profile.bMusic = false;
        MainCanvas.soundManager.SetSoundOn(false);
        sMainMenuItems[2] = sSoundOff;
        sPauseMenuItems[0] = sSoundOff;
    }

    public void changeSound() {
        // The toggled setting is saved at once. Turning sound on restarts the menu music.
        Profile.bMusic = !Profile.bMusic;
        Profile.save();
        // The branch uses the new value.
        if (Profile.bMusic) {
            soundOn();
            MainCanvas.soundManager.Stop();
            MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        } else {
            soundOff();
        }
    }

    public void pause(boolean bMusic) {
        // Ignored after game over. Otherwise the state is saved first, so the pause and quit paths
        // can resume from it.
        if (!bGameOver) {
            // Saving before the subscreen changes stores the in-game state, not the pause state.
            saveGame();
            iSelectedItem = 0;
            nextScreen(SCREEN_GAME, GAME_PAUSE);

            // The button reveal is reset so it replays on resume; touch selectors and lines are
            // cleared.
            iGameButtonsShowCounter = 200;
            iGameButtonsShowSteps = -1;
            iShowedSelector = -1;
            iPaintSelectedLine = -1;
            bPaintSelectedLine = false;
            // Callers choose whether menu music replaces the game music.
            if (bMusic) {
                MainCanvas.soundManager.Stop();
                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            }
        }
    }

    public void unpause() {
        // Replays the button reveal and restarts game music; nextScreen resumes the spin loop if
        // the rollers were spinning.
        iGameButtonsShowCounter = 200;
        iGameButtonsShowSteps = -1;
        MainCanvas.soundManager.Stop();
        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
        // nextScreen may add the spin loop on top of the game music restarted here.
        nextScreen(SCREEN_GAME, GAME_MAIN);
    }

    @Override
    public void pointerPressed(int x, int y) {
        // Touch input per state; each branch mirrors the corresponding painted buttons.
        switch (iScreen) {
            case 0:
                switch (iSubScreen) {
                    case 2:

                        // On the logo wait it shortens the delay to 100 ms.
                        if (delay > 100) {
                            delay = 100;
                        }

                        break;
                }

                break;
            case 1:
                switch (iSubScreen) {
                    case 0:
                        // Touches are ignored while a pressed item is waiting for its action.
                        if (iPressedMenuItem == -1) {
                            if (isRightButtonPressed(x, y)) {
                                nextScreen(SCREEN_MENU, MENU_QUIT);
                            } else {
                                // The first matching item wins; it gets the click and the pressed
                                // look, and its action runs 250 ms later.
                                for (int i = 0; i < 4; ++i) {
                                    if (rectMenuItems[i].contains(x, y)) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                                        iSelectedItem = i;
                                        setPressedMenuItem(i);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    // Instructions: back, the arrows, or the start of a drag on the dialog.
                    case 1:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(SCREEN_MENU, MENU_MAIN);
                        } else if (rectArrow[0].contains(x, y)) { // down
                            shiftTextDown();
                        } else if (rectArrow[1].contains(x, y)) {  //up
                            shiftTextUp();
                        } else if (isPressedInstructionsText(x, y)) {
                            // Dragging starts only on the dialog; pointerDragged then feeds
                            // iTextShiftY.
                            bDragInstructions = true;
                        }
                        break;
                    case 2:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(SCREEN_MENU, MENU_MAIN);
                        }

                        break;
                    // Quit question: the right button cancels, the left button quits.
                    case 3:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(SCREEN_MENU, MENU_MAIN);
                        } else if (isLeftButtonPressed(x, y)) {
                            quit();
                        }
                        break;
                    // Continue question: the right button calls playGame, which resumes the saved
                    // game; the left button asks about deleting it.
                    case 4:
                        if (isRightButtonPressed(x, y)) {
                            playGame();
                        } else if (isLeftButtonPressed(x, y)) {
                            nextScreen(SCREEN_MENU, MENU_DELETE_SAVED);
                        }
                        break;
                    // Delete question: the right button returns to the continue question.
                    case 5:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(SCREEN_MENU, MENU_NEW_GAME);
                        } else if (isLeftButtonPressed(x, y)) {
                            // Confirming deletion starts a new game with the tutorial shown.
                            bTutorial = true;
                            newGame();
                        }
                        break;
                }
                break;
            case 2:
                switch (iSubScreen) {
                    case 0:

                        // The pause button wins over everything else in play.
                        if (isRightButtonPressed(x, y)) {
                            pause(true);
                            return;
                        }

                        // Any other tap dismisses the tutorial.
                        if (bTutorial) {
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                            bTutorial = false;
                            return;
                        } else if (bEvaluationCounter) {
                            if (iEvaluationCounter > 100) {
                                iEvaluationCounter = 100;
                            }
                            return;
                        }

                        // During the window a tap ends the display if all steps are shown, or
                        // otherwise shortens the current step.
                        if (bEvaluationWindowCounter) {
                            if (iEvaluationWindowStep == iEvaluationWindowStepsMax) {
                                if (iEvaluationWindowCounter > 100) {
                                    iEvaluationWindowCounter = 100;
                                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                                }
                            } else if (iEvaluationWindowStepsCounter > 100) {
                                iEvaluationWindowStepsCounter = 100;
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                            }
                            return;
                        }

                        // The payline phase is shortened the same way.
                        if (bEvaluationPaylinesCounter) {
                            if (iEvaluationPaylinesCounter > 100) {
                                iEvaluationPaylinesCounter = 100;
                            }
                            return;
                        }

                        // During the hold hint a tap on a hold button ends the hint and toggles
                        // that hold; any other tap shortens the hint.
                        if (bEvaluationHoldCounter) {
                            for (int i = 0; i < 3; ++i) {
                                if (rectBtnHold[i].contains(x, y)) {
                                    iEvaluationHoldCounter = 0;
                                    bEvaluationHoldCounter = false;
                                    hold(i);
                                }
                            }
                            // The counter is already 0 after a hold press, so the hint is not
                            // shortened twice.
                            if (iEvaluationHoldCounter > 100) {
                                iEvaluationHoldCounter = 100;
                                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                            }
                            return;
                        }

                        // The symbol blink is shortened the same way.
                        if (bEvaluationSymbolsCounter) {
                            if (iEvaluationSymbolsCounter > 100) {
                                iEvaluationSymbolsCounter = 100;
                            }
                            return;
                        }

                        // Buttons and paylines respond only while the rollers are still.
                        if (!bRollersSpinning) {
                            // Spin, less and more respond only after the reveal has finished.
                            if (iGameButtonsShowSteps == 2) {
                                if (rectBtnSpin.contains(x, y)) {
                                    spin();
                                    return;
                                }
                                if (rectBtnLess.contains(x, y)) {
                                    less();
                                    return;
                                }
                                if (rectBtnMore.contains(x, y)) {
                                    more();
                                    return;
                                }
                            }

                            // a touched payline takes precedence over the hold buttons
                            boolean bLineSelected = false;
                            // Payline boxes are checked before the hold buttons.
                            for (int i = 0; i < 14; ++i) {
                                if (rectSpins[i].contains(x, y)) {
                                    iPaintSelectedLine = i;
                                    bPaintSelectedLine = true;
                                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                                    bLineSelected = true;
                                    break;
                                }
                            }

                            // Hold buttons are tried only when no payline box was touched.
                            if (!bLineSelected) {
                                for (int i = 0; i < 3; ++i) {
                                    if (rectBtnHold[i].contains(x, y)) {
                                        hold(i);
                                        break;
                                    }
                                }
                            }
                        }

                        break;
                    case 1:
                        // Game over: the buttons work only after the last step; earlier taps
                        // shorten the wait.
                        if (iGameOverStep == iGameOverStepsMax) {
                            if (isRightButtonPressed(x, y)) {
                                iSelectedItem = 0;
                                nextScreen(SCREEN_MENU, MENU_MAIN);
                                MainCanvas.soundManager.Stop();
                                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                            } else if (isLeftButtonPressed(x, y)) {
                                newGame();
                            }
                        } else if (iGameOverStepsCounter > 100) {
                            iGameOverStepsCounter = 100;
                            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
                        }
                        break;
                    case 2:
                        // Pause menu: the right button resumes, the items work like the main menu.
                        if (iPressedMenuItem == -1) {
                            if (isRightButtonPressed(x, y)) {
                                unpause();
                            } else {
                                for (int i = 0; i < 3; ++i) {
                                    if (rectPauseItems[i].contains(x, y)) {
                                        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
                                        iSelectedItem = i;
                                        setPressedMenuItem(i);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    // Instructions from the pause menu return to the pause menu.
                    case 3:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(SCREEN_GAME, GAME_PAUSE);
                        } else if (rectArrow[0].contains(x, y)) { // down
                            shiftTextDown();
                        } else if (rectArrow[1].contains(x, y)) {  //up
                            shiftTextUp();
                        } else if (isPressedInstructionsText(x, y)) {
                            bDragInstructions = true;
                        }
                        break;
                    // Quit-to-menu question: the left button leaves the game without saving again;
                    // pause already saved it.
                    case 4:
                        if (isRightButtonPressed(x, y)) {
                            nextScreen(SCREEN_GAME, GAME_PAUSE);
                        } else if (isLeftButtonPressed(x, y)) {
                            iSelectedItem = 0;
                            nextScreen(SCREEN_MENU, MENU_MAIN);
                        }
                        break;
                }
                break;
        }
    }

    public void quit() {
        // Click first, then the app is closed through X.quitApp.
        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
        X.quitApp();
    }

    public boolean isLeftButtonPressed(int x, int y) {
        // Bottom-left hit area, larger than the icon by iControlsTouchShift. A hit also plays the
        // click, so calling this has a side effect.
        if (x <= (sprIcon.getWidth() + iControlsTouchShift)
                && y >= (MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsTouchShift)) {
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
            return true;
        }
        return false;
    }

    public boolean isRightButtonPressed(int x, int y) {
        // Bottom-right hit area mirrors the left one, with the same click.
        if (x >= (MainCanvas.WIDTH - sprIcon.getWidth() - iControlsTouchShift)
                && y >= (MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsTouchShift)) {
            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_MENU_CLICK]);
            return true;
        }
        return false;
    }

    @Override
    public void pointerDragged(int x, int y) {
        // Scrolling drag: the distance moved since the last pointer position is added to
        // iTextShiftY and the stored position is updated.
        if ((iScreen == 1 && iSubScreen == 1)
                || (iScreen == 2 && iSubScreen == 3)) {
            // Leaving the dialog ends the drag, but this last delta is still applied.
            if (bDragInstructions) {
                if (!isPressedInstructionsText(x, y)) {
                    bDragInstructions = false;
                }
                // Moving the finger up gives a positive delta, which scrolls the text up.
                iTextShiftY += MainCanvas.lastPointerPressedY - y;
                MainCanvas.lastPointerPressedY = y;
            }
        }
        // In play, sliding off a held button cancels its auto-repeat or selector.
        if (iScreen == 2 && iSubScreen == 0) {
            if (bMoreInc) {
                if (!rectBtnMore.contains(x, y)) {
                    bMoreInc = false;
                    if (iShowedSelector != -1) {
                        iShowedSelector = -1;
                    }
                }
            } else if (bLessInc) {
                if (!rectBtnLess.contains(x, y)) {
                    bLessInc = false;
                    if (iShowedSelector != -1) {
                        iShowedSelector = -1;
                    }
                }
            } else if (iShowedSelector != 2) {
                // A selector of 3 + i would belong to hold button i; it is cleared when the finger
                // leaves that button.
                for (int i = 0; i < 3; ++i) {
                    if (iShowedSelector == (i + 3)) {
                        if (!rectBtnHold[i].contains(x, y)) {
                            iShowedSelector = -1;
                        }
                        return;
                    }
                }

                // Sliding off the payline box hides the line.
                if (bPaintSelectedLine && !rectSpins[iPaintSelectedLine].contains(x, y)) {
                    bPaintSelectedLine = false;
                }
            } else if (!rectBtnSpin.contains(x, y)) {
                iShowedSelector = -1;
            }
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        // Release ends a drag or clears every touch-driven state of play.
        if ((iScreen == 1 && iSubScreen == 1)
                || (iScreen == 2 && iSubScreen == 3)) {
            if (bDragInstructions) {
                bDragInstructions = false;
            }
        } else if (iScreen == 2 && iSubScreen == 0) {
            // Ends bet auto-repeat.
            if (bMoreInc) {
                bMoreInc = false;
            }
            if (bLessInc) {
                bLessInc = false;
            }
            if (iShowedSelector != -1) {
                iShowedSelector = -1;
            }
            // Hides the selected payline.
            if (bPaintSelectedLine) {
                iPaintSelectedLine = -1;
                bPaintSelectedLine = false;
            }
        }
    }

    @Override
    public void afterHide() {
        // Stops all sound when the screen is hidden.
        MainCanvas.soundManager.Stop();
    }
    // </editor-fold>

    @Override
    public void beforeShow() {
        // Loads the profile and restarts from the intro; the particle systems are created here, so
        // this must run before update or paint.
        Profile.load();

        iScreen = 0;
        iSubScreen = 0;

        // Both particle systems are new; particles2 is reset with 270, as elsewhere.
        particles = new Particles();
        particles2 = new Particles();
        particles2.resetParticles(270);
    }

    @Override
    public void beforeInteruption() {
        // Pauses a running game by switching to the pause subscreen and saving, and clears touch
        // selectors.
        MainCanvas.soundManager.Stop();
        if (iScreen != 0) {
            // The subscreen is set directly, without nextScreen, so no text is rebuilt and no
            // music starts here.
            if (iScreen == 2 && iSubScreen == 0 && !bGameOver) {
                iSelectedItem = 0;
                iSubScreen = 2;
                saveGame();
                iPressedMenuItem = -1;
                iShowedSelector = -1;
                iPaintSelectedLine = -1;
                bPaintSelectedLine = false;

            } else if (bGameOver) {
                // A game-over dialog is completed so its buttons are usable when the app comes
                // back.
                iGameOverStepsMax = 2;
                iGameOverStep = 2;
            }
            MainCanvas.soundManager.Stop();
        }
    }

    @Override
    public void afterInteruption() {
        // Restarts the music for the state. A running game was moved to pause beforehand, so it
        // gets menu music; game over stays silent and the intro gets nothing.
        MainCanvas.soundManager.Stop();

        if (iScreen != 0) {
            // Only the in-game subscreen gets the game music; game over gets none.
            if (iScreen == 2 && (iSubScreen == 0 || iSubScreen == 1)) {
                if (iSubScreen == 0) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }
            } else {
                MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
            }
        }
    }

	private String getLangCode() {
		// Reads the "locale" app property.
		String strDefaultLanguage = MIDlet.DEFAULT_MIDLET
				.getAppProperty("locale");
		boolean bSupported = false;
		bSupported |= strDefaultLanguage.startsWith("en");
		bSupported |= strDefaultLanguage.startsWith("de");
		bSupported |= strDefaultLanguage.startsWith("fr");
		bSupported |= strDefaultLanguage.startsWith("it");
		bSupported |= strDefaultLanguage.startsWith("es");
		bSupported |= strDefaultLanguage.startsWith("pt");
		// One of the six listed languages returns its first two letters, so "de-AT" gives "de";
		// anything else falls back to "en".
		return (bSupported) ? strDefaultLanguage.substring(0, 2) : "en";
	}

	public void initGraphics() {
		// Loads fonts, images, sprites and texts, then moves to the next intro step; bLoading
		// stops update re-entering it.
		bLoading = true;

		// Font slots are fixed: 0 main, 1 numbers, 2 blue, 3 small blue, 4 labels.
		int[] gfontIds = { 0, 1, 2, 3, 4 };
		Resources.loadGFonts(gfontIds);

		fontMain = Resources.resGFonts[0];
		fontNumbers = Resources.resGFonts[1];
		fontBlue = Resources.resGFonts[2];
		fontBlueSmall = Resources.resGFonts[3];
		fontLabels = Resources.resGFonts[4];

		// Images and sprites are loaded with the 8888 config, which is then reset to 4444 for
		// later loads.
		Image.setImageConfig(Bitmap.Config.ARGB_8888);

		int[] spIds = { 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 20,
				21, 22, 23, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37,
				38, 39, 24, 17, 18, 19 };
		Resources.loadImages(spIds);

		int[] sprIds = { 1, 2, 3, 4, 5 };
		Resources.loadSprites(sprIds);

		// Later loads, such as the menu buttons in init, use 4444.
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

		// imgSymbol is indexed by symbol id 0..13, the ids stored in the roller rings.
		imgSymbol = new Image[] { Resources.resImgs[26],
				Resources.resImgs[27], Resources.resImgs[28],
				Resources.resImgs[29], Resources.resImgs[30],
				Resources.resImgs[31], Resources.resImgs[32],
				Resources.resImgs[33], Resources.resImgs[34],
				Resources.resImgs[35], Resources.resImgs[36],
				Resources.resImgs[37], Resources.resImgs[38],
				Resources.resImgs[39] };

		// Texts must be ready before nextScreen, because setTexts uses them.
		initTexts();

		nextScreen(SCREEN_INTRO, INTRO_INIT);
		bLoading = false;
	}

	public void initIntro() {
		// Lays out the logo, the top label and the centre question label, and sets the
		// corner-control margins.
		bLoading = true;

		// The logo sits an eighth of its height below the top, at least 1 px.
		iLogoHeight = imgLogo.getHeight();
		iLogoY = iLogoHeight >> 3;
		if (iLogoY < 1)
			iLogoY = 1;

		int iBtnWidth = imgMenuBtn.getWidth();
		int iBtnHeight = imgMenuBtn.getHeight();

		// The top label plate is placed at iLogoY.
		rectLabelUp = new Rectangle((MainCanvas.WIDTH >> 1) - (iBtnWidth >> 1),
				iLogoY, iBtnWidth, iBtnHeight);

		// The centre label starts a quarter logo below the screen middle.
		int y = (MainCanvas.HEIGHT >> 1) + (iLogoHeight >> 2) - (iBtnHeight >> 1);
		rectLabelCenter = new Rectangle((MainCanvas.WIDTH >> 1)
				- (iBtnWidth >> 1), y, iBtnWidth, iBtnHeight);

		// The centre label is widened by a quarter or an eighth of the button width, by asset
		// size, and capped at 7/8 of the screen width.
		if (imgInlogic.getHeight() < 113) {
			rectLabelCenter.width += (imgMenuBtn.getWidth() >> 2);
		} else {
			rectLabelCenter.width += (imgMenuBtn.getWidth() >> 3);
		}
		// After the cap the label is re-centred horizontally.
		if (rectLabelCenter.width > MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3)) {
			rectLabelCenter.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 3);
		}
		rectLabelCenter.x = (MainCanvas.WIDTH >> 1) - (rectLabelCenter.width >> 1);

		// Small screens use wider margins relative to the icon: a quarter of its width for
		// painting and half for touch.
		if (MainCanvas.HEIGHT < 640) {
			iControlsShift = sprIcon.getWidth() >> 2;
			iControlsTouchShift = sprIcon.getWidth() >> 1;
		} else {
			iControlsShift = sprIcon.getWidth() >> 3;
			iControlsTouchShift = sprIcon.getWidth() >> 2;
		}

		// The next step shows the logo and arms the delay.
		nextScreen(SCREEN_INTRO, INTRO_INLOGIC);
		bLoading = false;
	}

	public void init() {
		// Builds the menu, pause, instructions and about layouts, then opens the main menu and
		// starts the music.
		bLoading = true;
		System.gc();

		// The first-run flag is cleared and saved once.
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

		// Centre y of the free space between the logo bottom and the corner controls.
		int iCenterY = iLogoY + iLogoHeight
				+ ((MainCanvas.HEIGHT - iLogoY - iLogoHeight
						- sprIcon.getHeight() - (iControlsShift << 1)) >> 1);

		// Gap between buttons: the free space after four buttons, divided by 8 and clamped to
		// 1..button height. HEIGHT 800, logo at 10 with height 80, icon 64, shift 8 and 60 px
		// buttons give 390 / 8 = 48.
		int iItemHeight = (MainCanvas.HEIGHT - iLogoY - iLogoHeight
				- sprIcon.getHeight() - (iControlsShift << 1) - imgMenuBtn
				.getHeight() * 4) / 8;
		if (iItemHeight < 1)
			iItemHeight = 1;
		else if (iItemHeight > imgMenuBtn.getHeight())
			iItemHeight = imgMenuBtn.getHeight();

		// Stack height is four buttons plus three gaps; the example gives 4 × 108 − 48 = 384,
		// centred at 405, so the stack starts at y 213.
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

		// The three pause items are centred the same way.
		iY = iCenterY - (((imgMenuBtn.getHeight() + iItemHeight) * 3 - iItemHeight) >> 1);
		rectPauseItems = new Rectangle[3];
		for (int i = 0; i < 3; i++) {
			rectPauseItems[i] = new Rectangle(iX, iY, imgMenuBtn.getWidth(),
					imgMenuBtn.getHeight());
			iY += imgMenuBtn.getHeight() + iItemHeight;
		}

		// The instructions area runs from half a button below the top label to above the icon,
		// with the same gap at the bottom.
		int iInstructionsSpaceY = imgMenuBtn.getHeight() >> 1;
		iInstructionsY = rectLabelUp.getBottom() + iInstructionsSpaceY;
		iInstructionsHeight = MainCanvas.HEIGHT - iInstructionsY
				- sprIcon.getHeight() - iInstructionsSpaceY;
		// Four arrow heights are reserved for the arrows, with 3 px less on tiny sprites.
		iInstructionsContentHeight = iInstructionsHeight - (sprArrow.getHeight() << 2);
		if (sprArrow.getHeight() <= 10)
			iInstructionsContentHeight -= 3;
		// The content band is centred in the area.
		iInstructionsContentY = iInstructionsY
				+ (iInstructionsHeight >> 1)
				- (iInstructionsContentHeight >> 1);

		// Width is the screen width less a 16th of the height, at most two buttons; landscape uses
		// the height less a 32nd.
		iInstructionsWidth = MainCanvas.WIDTH - (MainCanvas.HEIGHT >> 4);
		if (iInstructionsWidth > imgMenuBtn.getWidth() << 1)
			iInstructionsWidth = imgMenuBtn.getWidth() << 1;
		// In landscape the height bounds the width.
		if (MainCanvas.WIDTH > MainCanvas.HEIGHT)
			iInstructionsWidth = MainCanvas.HEIGHT
					- (MainCanvas.HEIGHT >> 5);

		// The arrows are centred horizontally, one above and one below the band, each half an
		// arrow away.
		iX = (MainCanvas.WIDTH >> 1) - (sprArrow.getWidth() >> 1);
		iY = iInstructionsY + (iInstructionsHeight >> 1)
				- (iInstructionsContentHeight >> 1) - sprArrow.getHeight()
				- (sprArrow.getHeight() >> 1);
		if (sprArrow.getHeight() <= 10)
			iY--;
		rectArrow[0] = new Rectangle(iX, iY, sprArrow.getWidth(),
				sprArrow.getHeight());
		// The lower arrow sits half an arrow below the band.
		iY = iInstructionsY + (iInstructionsHeight >> 1)
				+ (iInstructionsContentHeight >> 1)
				+ (sprArrow.getHeight() >> 1);
		if (sprArrow.getHeight() <= 10)
			iY++;
		rectArrow[1] = new Rectangle(iX, iY, sprArrow.getWidth(),
				sprArrow.getHeight());

		// rectDialog starts as the instructions area; setTexts reshapes it for each state.
		rectDialog = new Rectangle((MainCanvas.WIDTH >> 1)
				- (iInstructionsWidth >> 1), iInstructionsY,
				iInstructionsWidth, iInstructionsHeight);

		// The about content height depends on the logo asset size.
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

		// About height is clamped between half the screen and the instructions height.
		iAboutHeight = iAboutContentHeight + (fontMain.getHeight() * 3);
		if (iAboutHeight > iInstructionsHeight) {
			iAboutHeight = iInstructionsHeight;
		} else if (iAboutHeight < (MainCanvas.HEIGHT >> 1)) {
			iAboutHeight = MainCanvas.HEIGHT >> 1;
		}
		// About width is one and a half logos, clamped between a button width and the instructions
		// width.
		iAboutWidth = imgInlogic.getWidth() + (imgInlogic.getWidth() >> 1);
		if (iAboutWidth > iInstructionsWidth) {
			iAboutWidth = iInstructionsWidth;
		} else if (iAboutWidth < imgMenuBtn.getWidth()) {
			iAboutWidth = imgMenuBtn.getWidth();
		}
		// The menu opens before the sound state is applied.
		nextScreen(SCREEN_MENU, MENU_MAIN);

		// Applies the saved sound setting.
		if (Profile.bMusic) {
			soundOn();

			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
		} else {
			soundOff();
		}
		bLoading = false;
	}

	public void initParameters() {
		// A new game starts with 1000 coins and a bet of 50, with every phase flag and counter
		// cleared.
		iScore = 1000;
		iShowedScore = iScore;
		iWin = 0;
		iShowedWin = iWin;
		iBet = 50;
		iBonus = 0;

		// Stops any spin left over from a previous game.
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

		// Clears the saved-game flag, so initGame then builds fresh rollers.
		deleteSavedGame();
	}

	public void loadGame() {
		// Mirrors saveGame field by field. Displayed values equal the real ones, so nothing counts
		// up after loading.
		iScore = Profile.iScore;
		iShowedScore = iScore;
		iWin = Profile.iWin;
		iShowedWin = iWin;
		iBet = Profile.iBet;
		iBonus = Profile.iBonus;

		// The rings and ring heads must be restored together, or the visible rows would change.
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

		// Phase flags and counters are restored so nextScreen can resume the right phase.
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
		// The flag is set before the fields are copied and saved together with them.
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

		// Writes everything in one save.
		Profile.save();
	}

	public void deleteSavedGame() {
		// Only the flag is cleared; the stored values stay but are ignored while it is false.
		Profile.bSavedGame = false;

		Profile.save();
	}

	public void initTexts() {
		// Picks the language from the locale and loads text bank 0.
		Resources.initLangDirs(getLangCode());
		Resources.loadText(0);

		// Resets the menu selection.
		iSelectedItem = 0;
		sPlay = Resources.resTexts[0].getHashedString(7);
		sAbout = Resources.resTexts[0].getHashedString(10);
		sInstructions = Resources.resTexts[0]
				.getHashedString(8);
		// The sound labels combine a shared word with the on or off word.
		sSoundOn = Resources.resTexts[0].getHashedString(9)
				+ " "
				+ Resources.resTexts[0].getHashedString(15);
		sSoundOff = Resources.resTexts[0].getHashedString(9)
				+ " "
				+ Resources.resTexts[0].getHashedString(16);

		sPause = Resources.resTexts[0].getHashedString(20);
		sQuitToMenu = Resources.resTexts[0]
				.getHashedString(13);

		sGameOver = Resources.resTexts[0].getHashedString(21);

		sCoins = Resources.resTexts[0].getHashedString(37);
		sWin = Resources.resTexts[0].getHashedString(38);
		sBet = Resources.resTexts[0].getHashedString(39);
		sSpin = Resources.resTexts[0].getHashedString(40);
		sHold = Resources.resTexts[0].getHashedString(41);

		sGameOverText = Resources.resTexts[0]
				.getHashedString(22);
		sRestartGameQ = Resources.resTexts[0]
				.getHashedString(123);		

		sTutorial = Resources.resTexts[0].getHashedString(24);
		sTutorialQ = Resources.resTexts[0].getHashedString(23);		

		sWinMessage = new String[3];
		sWinMessage[0] = Resources.resTexts[0].getHashedString(42);
		sWinMessage[1] = Resources.resTexts[0].getHashedString(43);
		sWinMessage[2] = Resources.resTexts[0].getHashedString(44);

		sExactMatch = new String[2];
		sExactMatch[0] = Resources.resTexts[0].getHashedString(45);
		sExactMatch[1] = Resources.resTexts[0].getHashedString(46);
		
		sJackpot = Resources.resTexts[0].getHashedString(47);
		sBonus = Resources.resTexts[0].getHashedString(48);

		// The menu label arrays follow the saved sound setting.
		if (Profile.bMusic) { // sound on
			sMainMenuItems = new String[] { sPlay, sInstructions, sSoundOn,
					sAbout };
			sPauseMenuItems = new String[] { sSoundOn, sInstructions,
					sQuitToMenu };
		} else { // sound off
			sMainMenuItems = new String[] { sPlay, sInstructions, sSoundOff,
					sAbout };
			sPauseMenuItems = new String[] { sSoundOff, sInstructions,
					sQuitToMenu };
		}
	}

	public void setTexts() {
		// Rebuilds prepText and rectDialog for the new state; line counts default to 1.
		iTextLines = 1;
		iTextLines2 = 1;
		// Instructions share one layout in both menus and are built at the end.
		boolean bInstructions = false;
		switch (iScreen) {
		case SCREEN_MENU:
			switch (iSubScreen) {
			case 1:
				bInstructions = true;				
				break;
			case 2:
				// About text is the app name, a newline, a label and the version, wrapped to the
				// screen width.
				String s = X.singleton.getAppProperty("MIDlet-Name")
						.toUpperCase()
						+ "\n"
						+ Resources.resTexts[0]
								.getHashedString(17)
						+ " "
						+ X.singleton.getAppProperty("MIDlet-Version")
								.toUpperCase();
				prepText = new PreparedText(fontBlue);
				prepText.prepareText(s, MainCanvas.WIDTH);

				// The dialog uses the about size, centred slightly below the middle.
				rectDialog.width = iAboutWidth;
				rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
				rectDialog.height = iAboutHeight;

				// Placed an eighth of the logo height below the screen centre.
				rectDialog.y = (MainCanvas.HEIGHT >> 1)
						+ (imgLogo.getHeight() >> 3) - (rectDialog.height >> 1);
				break;
			case 3:
				// The questions use setLabelCenter with their own text.
				s = Resources.resTexts[0].getHashedString(12);

				setLabelCenter(s);
				break;
			case 4:
				s = Resources.resTexts[0].getHashedString(25);

				setLabelCenter(s);
				break;
			case 5:
				s = Resources.resTexts[0].getHashedString(26);

				setLabelCenter(s);
				break;
			}
			break;
		case SCREEN_GAME:
			switch (iSubScreen) {
			case 0:
				// When returning mid-evaluation only the evaluation dialog geometry is rebuilt,
				// without restarting its steps.
				if (bEvaluationWindowCounter || bEvaluationPaylinesCounter || bEvaluationHoldCounter || bEvaluationSymbolsCounter) {
					setEvaluateDialog(false);
					break;
				}
				
				// Dialog width is 3/4 of the shorter screen side plus a quarter of the logo width;
				// two small roller sizes use 15/16 instead.
				if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
					rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
				else
					rectDialog.width = MainCanvas.HEIGHT
							- (MainCanvas.HEIGHT >> 2);
				// The logo width adds a little width for larger assets.
				rectDialog.width += (imgInlogic.getWidth() >> 2);
				
				// Some asset sizes use a nearly full-width dialog.
				if (imgRoller.getWidth() < 104 || imgRoller.getWidth() == 216) {
					if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
						rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 4);
					else
						rectDialog.width = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 4);					
				}					
				
				rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
				
				// Base height is four and a half lines, centred on the rollers.
				rectDialog.height = (fontBlue.getHeight() << 2) + (fontBlue.getHeight()>>1);
				
				rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1);

				// The tutorial dialog grows to fit its wrapped text and sits half a plate lower,
				// leaving room for the title plate.
				if (bTutorial) {	
					int textMaxWidth = rectDialog.width - (rectDialog.width>>2);
					if (imgRoller.getWidth() < 104) {
						textMaxWidth = rectDialog.width - (rectDialog.width>>3) - (rectDialog.width>>4);
					} else if (imgRoller.getWidth() >= 444) {
						textMaxWidth = rectDialog.width - (rectDialog.width/3);
					} 					
					prepText = new PreparedText(fontBlue);
					// A leading newline adds a blank first line on taller screens.
					if (MainCanvas.HEIGHT >= 640) { 
						prepText.prepareText("\n" + sTutorial, textMaxWidth);
					} else {
						prepText.prepareText(sTutorial, textMaxWidth);
					}
					// The line count is the prepared text height divided by the font height.
					iTextLines = prepText.getTextHeight() / fontBlue.getHeight();

					// Three lines of padding plus the text lines.
					rectDialog.height = (fontBlue.getHeight() << 1) + fontBlue.getHeight() + (iTextLines * fontBlue.getHeight()); // panel shift correction
															
					// Padding is adjusted per roller width.
					if (imgRoller.getWidth() < 104) {
						if (iTextLines >= 10) {
							rectDialog.height -= (fontBlue.getHeight() << 1);
						} else {
							rectDialog.height -= (fontBlue.getHeight());
						}
					} else if (imgRoller.getWidth() >= 444 && imgRoller.getWidth() < 558) {
						rectDialog.height += fontBlue.getHeight();
					}  else if (imgRoller.getWidth() < 816) {
						rectDialog.height += (fontBlue.getHeight() >> 1);
					} else {
						rectDialog.height += fontBlue.getHeight();
					}
					
					// Moved down half a plate so the title plate on the top edge stays clear.
					rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1) + (imgMenuBtn.getHeight() >> 1);					
				}					
				
				break;
			case 1:
					// The game-over dialog is sized like the tutorial dialog, but holds both
					// texts.
					if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
						rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 2);
					else
						rectDialog.width = MainCanvas.HEIGHT
								- (MainCanvas.HEIGHT >> 2);
					rectDialog.width += (imgInlogic.getWidth() >> 2);
					
					if (imgRoller.getWidth() < 104 || imgRoller.getWidth() == 216) {
						if (MainCanvas.WIDTH <= MainCanvas.HEIGHT)
							rectDialog.width = MainCanvas.WIDTH - (MainCanvas.WIDTH >> 4);
						else
							rectDialog.width = MainCanvas.HEIGHT - (MainCanvas.HEIGHT >> 4);					
					}					
				
					rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
										
					// Base height is three lines.
					rectDialog.height = fontBlue.getHeight()*3;
									
					rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1);
						
					int textMaxWidth = rectDialog.width - (rectDialog.width>>2);
					if (imgRoller.getWidth() < 104) {
						textMaxWidth = rectDialog.width - (rectDialog.width>>3) - (rectDialog.width>>4);
					} else if (imgRoller.getWidth() >= 444) {
						textMaxWidth = rectDialog.width - (rectDialog.width/3);
					}
					prepText = new PreparedText(fontBlue);
					prepText2 = new PreparedText(fontBlue);
					
					// Taller screens get a leading blank line; the restart question always has
					// one, and on taller screens a trailing one too.
					if (MainCanvas.HEIGHT >= 640) {
						prepText.prepareText("\n" + sGameOverText, textMaxWidth);
					} else {
						prepText.prepareText(sGameOverText, textMaxWidth);
					}
					// The restart question is separated from the game-over text.
					if (MainCanvas.HEIGHT >= 640) {
						prepText2.prepareText("\n" + sRestartGameQ + "\n", textMaxWidth);
					} else {
						prepText2.prepareText("\n" + sRestartGameQ, textMaxWidth);
					}
					// Line counts for both blocks.
					iTextLines = prepText.getTextHeight() / fontBlue.getHeight();
					iTextLines2 = prepText2.getTextHeight() / fontBlue.getHeight();
					
					// Height adds both texts and a spacer line.
					rectDialog.height = rectDialog.height + ((iTextLines + iTextLines2 + 1) * fontBlue.getHeight());
					
					// Moved down half a plate for the title plate.
					rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1) + (imgMenuBtn.getHeight() >> 1);						
				break;
			case 3:
				bInstructions = true;
				break;
			case 4:
				String s = Resources.resTexts[0].getHashedString(14);

				setLabelCenter(s);
				break;
			}
			break;
		}

		// Builds the scrolling text with blank lines between sections; bLoading pauses update and
		// paint while it is prepared.
		if (bInstructions) {
			bLoading = true;
			// Four sections joined by triple line breaks.
			String s = Resources.resTexts[0]
					.getHashedString(27)
					+ "\n\n\n"
					+ Resources.resTexts[0]
							.getHashedString(128)
					+ "\n\n\n"
					+ Resources.resTexts[0]
							.getHashedString(129)
					+ "\n\n\n"
					+ Resources.resTexts[0]
							.getHashedString(28);

			// The dialog covers the instructions area from init.
			rectDialog.width = iInstructionsWidth;
			rectDialog.x = (MainCanvas.WIDTH >> 1) - (rectDialog.width >> 1);
			rectDialog.height = iInstructionsHeight;
			rectDialog.y = iInstructionsY;

			// Text is wrapped to 7/8 of the dialog width.
			int textMaxWidth = rectDialog.width
					- (rectDialog.width >> 3);
			prepText = new PreparedText(fontBlue);
			prepText.prepareText(s, textMaxWidth);

			// The line count drives the painting loop.
			iTextLines = prepText.getTextHeight() / fontBlue.getHeight();

			// Each time the instructions open they start at the top and at rest.
			this.iTextShiftY = 0;
			this.iInstructionsShiftY = 0;
			// The maximum offset is the text height less the visible band.
			this.iInstructionsMaxShiftY = prepText.getTextHeight()
					- iInstructionsContentHeight;
			bDragInstructions = false;
			bLoading = false;
		}
	}

	public void newGame() {
		// initParameters clears the saved-game flag, so playGame builds a fresh game.
		initParameters();
		playGame();
	}

	public void playGame() {

		// initGame must run before initSpins, because the boxes are placed from iRollersCenterY.
		initGame();
		// Payline boxes are rebuilt every time.
		initSpins();
		bGameOver = false;
		
		// Both particle systems are cleared.
		particles.resetParticles(300);
		particles2.resetParticles(270);

		MainCanvas.soundManager.Stop();
		MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
		nextScreen(SCREEN_GAME, GAME_MAIN);
	}

	public void play() {
		// With a saved game the player is asked whether to continue; otherwise a new game starts.
		if (Profile.bSavedGame) {
			nextScreen(SCREEN_MENU, MENU_NEW_GAME);
		} else
			newGame();
	}

	public void nextScreen(int nextScreen, int nextSubScreen) {
		// The state is set first, then entry actions run, then setTexts rebuilds text and layout
		// for the new state.
		this.iScreen = nextScreen;
		this.iSubScreen = nextSubScreen;

		// Entry actions depend on the state.
		switch (iScreen) {
		case SCREEN_INTRO:
			switch (iSubScreen) {
			case 2:				
				delay = INTRO_DELAY_TIME;
				break;

			default:
				break;
			}
			break;

		case SCREEN_GAME:
			switch (iSubScreen) {
			case 0:
				// Returning to an open evaluation window jumps straight to its last step, so the
				// full result shows without replaying the steps.
				if (bEvaluationWindowCounter) {
					this.iEvaluationWindowStepsMax = 5;
					this.iEvaluationWindowStep = iEvaluationWindowStepsMax;	
				}
				// Play always replays the button reveal.
				iGameButtonsShowCounter = 200;
				iGameButtonsShowSteps = -1;
				particles2.resetParticles(270);
				if (!bTutorial) {
					// The spin loop music resumes only when the rollers were spinning with no
					// phase open and no tutorial.
					if (!bEvaluationHoldCounter && !bEvaluationPaylinesCounter && !bEvaluationWindowCounter && !bEvaluationSymbolsCounter) {
						if (bRollersSpinning) {
							MainCanvas.soundManager.Play(Sounds.MUSIC_SPIN_LOOP, -1);
						}
					}
				}	
				break;							
			case 1:
				// Game over clears the logo fireworks.
				particles2.resetParticles(270);
				break;
			}
			break;
		}

		// Layout follows the new state.
		setTexts();
	}

	public void setLabelCenter(String s) {
		// Starts one plate tall and grows one line per extra wrapped line; text is wrapped to 7/8
		// of the label width.
		rectLabelCenter.height = imgMenuBtn.getHeight();
		int textMaxWidth = rectLabelCenter.width - (rectLabelCenter.width >> 3);
		prepText = new PreparedText(fontBlue);
		prepText.prepareText(s, textMaxWidth);

		// The line count comes from the prepared text height.
		iTextLines = prepText.getTextHeight() / fontBlue.getHeight();

		// A single line fits the plate height.
		if (iTextLines > 1) {
			rectLabelCenter.height += ((iTextLines-1) * fontBlue.getHeight());
		}
		// If the label would reach the corner controls, it is moved up so its bottom stays half a
		// line above them.
		int pom = MainCanvas.HEIGHT - sprIcon.getHeight() - iControlsShift - (fontBlue.getHeight()>>1);
		if (rectLabelCenter.getBottom() > pom) {
			rectLabelCenter.y = pom - rectLabelCenter.height;
		}
	}

	public void createParticles() {
		// 100 particles from the dialog centre with gravity 1, so they fall.
		int iX = rectDialog.getCenterX();
		int iY = rectDialog.getCenterY();
		int iPom;
		// iPom is a 32nd of the shorter screen side, at least 1.
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			iPom = MainCanvas.WIDTH >> 5;
		} else {
			iPom = MainCanvas.HEIGHT >> 5;
		}
		if (iPom < 1)
			iPom = 1;

		// iPomNum is iPom less a third. With WIDTH 480 and HEIGHT 800, iPom 15 gives iPomNum 10
		// and a spawn range of 30.
		int iPomNum = iPom - iPom / 3;
		int iSpawnRange;
		// Velocity range is a 16th of the shorter side.
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			iSpawnRange = MainCanvas.WIDTH >> 4;
		} else {
			iSpawnRange = MainCanvas.HEIGHT >> 4;
		}
		if (iSpawnRange < 1)
			iSpawnRange = 1;

		int iX_vel, iY_vel;

		// Downward acceleration of 1.
		int iAccX = 0, iAccY = 1;
		int iNumParticles = 100, iSize, iLiving, iColor;
		int iLifeMin = 30;
		for (int i1 = 0; i1 < iNumParticles; i1++) {
			iX_vel = RandomNum.getRandomInt(iSpawnRange);
			iY_vel = RandomNum.getRandomInt(iSpawnRange) - 5;
			// Size depends on screen height; 2 is added on larger screens.
			if (MainCanvas.HEIGHT >= 480) {
				iSize = RandomNum.getRandomUInt((iPomNum >> 1) + (iPomNum >> 3)) + 2;
			} else {
				if (MainCanvas.HEIGHT >= 220) {
					iSize = (RandomNum.getRandomUInt(iPomNum - (iPomNum >> 2))) + 2;
				} else {
					iSize = (RandomNum.getRandomUInt(iPomNum - (iPomNum >> 2))) + 1;
				}
			}
			// Lifetime is 30 plus a random part up to a quarter of iPom.
			iLiving = RandomNum.getRandomUInt(iPom >> 2);
			iColor = RandomNum.getRandomUInt(PART_COLOR.length);

			particles.createParticle2(iX, iY, iX_vel, iY_vel, iAccX, iAccY, iSize,
					PART_COLOR[iColor], (iLifeMin + iLiving));

		}
	}

	public void createParticles2(int iX, int iY) {

		// 30 particles at the given point with no acceleration, so they spread evenly.
		int iPom;
		if (MainCanvas.WIDTH < MainCanvas.HEIGHT) {
			iPom = MainCanvas.WIDTH >> 5;
		} else {
			iPom = MainCanvas.HEIGHT >> 5;
		}

		if (iPom < 1)
			iPom = 1;
		// Spawn range is half of iPom, at least 1.
		int iSpawnRange = iPom >> 1;
		if (iSpawnRange < 1)
			iSpawnRange = 1;

		int iX_vel, iY_vel;

		// No acceleration.
		int iAccX = 0, iAccY = 0;
		int  iNumParticles = 30, iSize, iLiving, iColor;
		int iLifeMin = 15;
		for (int i1 = 0; i1 < iNumParticles; i1++) {
			// Velocity in both axes comes from getRandomInt(iPom).
			iX_vel = RandomNum.getRandomInt(iPom);
			iY_vel = RandomNum.getRandomInt(iPom);

			// retry a couple of times to avoid a motionless particle
			if (iX_vel == 0 && iY_vel == 0) {
				iX_vel = RandomNum.getRandomInt(iPom);
				iY_vel = RandomNum.getRandomInt(iPom);
				if (iX_vel == 0 && iY_vel == 0) {
					iX_vel = RandomNum.getRandomInt(iPom);
					iY_vel = RandomNum.getRandomInt(iPom);
				}
			}

			// Size depends on screen height.
			if (MainCanvas.HEIGHT >= 640) {
				iSize = RandomNum.getRandomUInt(iSpawnRange - (iSpawnRange >> 2)) + 1;
			} else {
				if (MainCanvas.HEIGHT >= 480) {
					iSize = (RandomNum.getRandomUInt(iSpawnRange - iSpawnRange/3)) + 1;
				} else {
					iSize = (RandomNum.getRandomUInt(iSpawnRange - (iSpawnRange >> 2))) + 1;
				}
			}
			// Larger particles get a shorter random lifetime part.
			if (iSize > (iSpawnRange >> 1))
				iLiving = RandomNum.getRandomUInt(iPom >> 1);
			else
				iLiving = RandomNum.getRandomUInt(iPom);
			iColor = RandomNum.getRandomUInt(PART_COLOR.length);

			particles2.createParticle2(iX, iY, iX_vel, iY_vel, iAccX, iAccY, iSize,
					PART_COLOR[iColor], (iLifeMin + iLiving));

		}
	}
}
