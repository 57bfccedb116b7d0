package sk.minotra.hotvegasslots.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Profile;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.util.RandomNum;
import sk.minotra.hotvegasslots.util.Rectangle;

/**
 * Main game screen of the slot machine.
 */
public class ScreenMain implements IScreen {

    // score, win and bet
    private int iScore;
    private int iWin;
    private int iBet;

    // values of score and win currently shown in the upper label
    private int iShowedScore;
    private int iShowedWin;
    private int iShowedSelector;

    // game fonts
    GFont fontLabels;
    GFont fontNumbers;
    GFont fontBlue;
    GFont fontBlueSmall;

    // images for panels
    Image imgLabelUpper;
    Image imgRoller;
    Image imgLabelLower;
    Image imgBtnSpin;

    // images for buttons
    Image imgBtnLess;
    Image imgBtnMore;
    Image imgBtnHold;
    Image imgBtnHoldSelector;
    Image imgBtnHoldInactive;

    // images for labels
    Image imgWindowShort;
    Image imgWindowLong;

    // sprite for icons
    Sprite sprIcon;

    // sprite for plus and minus for less and more buttons
    Sprite sprLessMore;

    Image imgLogo;

    // number of rollers stopped
    int iRollersStopCounter;

    // position and size of UI sections
    int iControlsShift;
    int iSlotsX;
    int iLabelUpperY;
    int iLabelUpperContentNumberSpaceX;
    int iRollersY;
    int iLabelLowerY;
    int iLabelLowerButtonsY;
    int iLabelLowerContentY;
    int iButtonsY;

    // position and size of clip and symbols on rollers
    int iRollersClipY;
    int iRollersClipHeight;
    int iRollerShiftStepY;
    int iRollerShiftMaxY;

    // symbols on rollers
    int[] iRoller1;
    int[] iRoller2;
    int[] iRoller3;

    // combination of symbols on rollers
    int[] iSpinsCombination;

    // fixed position of symbols on rollers
    int[] iRollersCenterX;
    int[] iRollersCenterY;

    // position of controls on upper label
    int[] iLabelUpperX;
    int[] iLabelUpperContentY;

    // position of controls on lower label
    int[] iLabelLowerX;
    int[] iLabelLowerCenterX;

    // position of buttons
    int[] iButtonsX;
    int[] iButtonsCenterX;
    int[] iButtonsContentY;

    // ID of symbol in current rolled position on roller
    int[] iRollerId;
    // Y shift of roller for animating on slide down
    int[] iRollerShiftY;

    // active or inactive spin button
    boolean bActiveBtnSpin;
    // active or inactive less button
    boolean bActiveBtnLess;
    // active or inactive more button
    boolean bActiveBtnMore;
    // active or inactive hold buttons
    boolean bActiveBtnsHold;


    // rollers state
    // false = stopped; true = spinning
    boolean bRollersSpinning;

    // true once the layout of the game has been initialized
    boolean bGameInit;

    // counter for evaluation state with free win shown
    boolean bEvaluationCounter;
    // counter for evaluation appearing in upper label between win and current score
    boolean bEvaluationWindowCounter;
    // counter for showing evaluation paylines on rollers
    boolean bEvaluationPaylinesCounter;
    // counter for showing evaluation only of fixed symbols
    boolean bEvaluationHoldCounter;
    // counter for showing evaluation symbols
    boolean bEvaluationSymbolsCounter;

    // hold buttons pressed or not
    boolean[] bSelectedBtnHold;

    // true = show tutorial, false keep playing
    boolean bTutorial;

    Rectangle[] rectBtnHold;
    Rectangle rectBtnSpin;
    Rectangle rectBtnLess;
    Rectangle rectBtnMore;

    // selected line to paint
    int iPaintSelectedLine;

    boolean bPaintSelectedLine;

    // flag if selector is on or off
    boolean bShowSelector;
    // flag for showing exact match or match in first 3 on current line
    boolean[] bExactMatchFlag;

    String sBet;
    String sCoins;
    String sWin;
    String sHold;

    // number of frames of flashing displayed hold buttons
    int iGameButtonsShowCounter;

    // counter used for showing and hiding game buttons
    int iGameButtonsShowSteps;

    // showing of spin button
    boolean bSpinBtnShow;
    // showing of hold buttons
    boolean bHoldBtnsShow;

    // flag for blinking of hold buttons
    boolean bHoldBtnsBlinkFlag;

    private int iBonus;

    /**
     * Method that initializes parameters of game on start.
     */
    public void initGame() {
        // The layout is computed only on the first call; later calls reuse these arrays and only
        // reset or reload the game state. Every image, font and sprite used here must already be
        // loaded, because each one is dereferenced.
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
            if (iSlotsSpaceY < 2) {
                iSlotsSpaceY = 2;
            } else if (iSlotsSpaceY > sprIcon.getHeight() >> 1) {
                iSlotsSpaceY = sprIcon.getHeight() >> 1;
            }

            // calculate final height of slot
            iSlotsHeight = pomHeight2 + iSlotsSpaceY * 3;

            // vertical position of slot, centered in available height
            iSlotsY = pomHeight - iSlotsHeight >> 1;

            // The minimum top offset grows with the screen height, from 2 up to 10 pixels.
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

            iSlotsWidth = imgRoller.getWidth();
            iSlotsX = (MainCanvas.WIDTH >> 1) - (iSlotsWidth >> 1);
            iLabelUpperY = iSlotsY;
            // The width left after two long windows and one short window is split into ninths. For
            // example, (240 - 2*80 - 40) / 9 = 4 pixels.
            iControlsSpaceX = (iSlotsWidth - (imgWindowLong.getWidth() << 1) - imgWindowShort.getWidth()) / 9;

            // fill position of controls on upper label
            iLabelUpperX = new int[3];
            iLabelUpperX[0] = iSlotsX + (iControlsSpaceX << 1);
            // The label x start gets a small fixed nudge that depends on the upper label image
            // width.
            if (imgLabelUpper.getWidth() < 104) {
                iLabelUpperX[0] += 1;
            } else if (imgLabelUpper.getWidth() < 154) {
                iLabelUpperX[0] += 3;
            } else if (imgLabelUpper.getWidth() < 280) {
                iLabelUpperX[0] += iControlsSpaceX >> 1;
            } else {
                iLabelUpperX[0] += iControlsSpaceX >> 2;
            }
            iLabelUpperX[1] = iLabelUpperX[0] + imgWindowLong.getWidth() + iControlsSpaceX;
            // Screens taller than 1280 pixels get a double gap before the bet window.
            if (MainCanvas.HEIGHT > 1280) {
                iLabelUpperX[2] = iLabelUpperX[1] + imgWindowLong.getWidth() + (iControlsSpaceX << 1);
            } else {
                iLabelUpperX[2] = iLabelUpperX[1] + imgWindowLong.getWidth() + iControlsSpaceX;
            }

            // The label text and its window are stacked as one block, centered on the upper label.
            // The text starts at the block top, the window ends at the block bottom, and the
            // numbers are centered inside the window.
            int iLabelUpperContentHeight = fontLabels.getHeight() - (fontLabels.getHeight() >> 3)
                    + imgWindowLong.getHeight();
            iLabelUpperContentY = new int[3];
            iLabelUpperContentY[0] = iLabelUpperY + (imgLabelUpper.getHeight() >> 1) - (iLabelUpperContentHeight >> 1);
            iLabelUpperContentY[1] = iLabelUpperY + (imgLabelUpper.getHeight() >> 1) + (iLabelUpperContentHeight >> 1)
                    - imgWindowLong.getHeight();
            iLabelUpperContentY[2] = iLabelUpperContentY[1] + (imgWindowLong.getHeight() >> 1)
                    - (fontNumbers.getHeight() >> 1);

            // The number padding is half the width of a "0" glyph, at least 2 pixels, plus up to 8
            // more on taller screens.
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

            iRollersY = iLabelUpperY + imgLabelUpper.getHeight() + iSlotsSpaceY;

            iRollersMarginX = iSlotsWidth >> 5;

            // Known roller image heights, and then known widths, get fixed top and bottom margins.
            // Any other size derives them from a thirty-second of the slot height.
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

            // Three equal columns fill the roller width inside the side margins, with the middle
            // column on the screen center.
            iRollersSpaceX = (iSlotsWidth - (iRollersMarginX << 1)) / 3;
            iRollerCenterXPom = MainCanvas.WIDTH >> 1;

            // fill position of symbols on rollers
            iRollersCenterX = new int[3];
            iRollersCenterX[0] = iRollerCenterXPom - iRollersSpaceX;
            iRollersCenterX[1] = iRollerCenterXPom;
            iRollersCenterX[2] = iRollerCenterXPom + iRollersSpaceX;

            // With a logo 88 pixels high, the outer rollers move 1 pixel outward.
            if (imgLogo.getHeight() == 88) {
                iRollersCenterX[0] -= 1;
                iRollersCenterX[2] += 1;
            }

            iRollersSpaceY = (imgRoller.getHeight() - iRollersMarginUpY - iRollersMarginDownY) / 3;
            iRollerCenterYPom = iRollersY + (imgRoller.getHeight() >> 1);

            // Index 1 is the middle row, index 0 the row below it and index 2 the row above. Index
            // 3 is one more row spacing above index 2, outside the three visible rows.
            iRollersCenterY = new int[4];
            iRollersCenterY[0] = iRollerCenterYPom + iRollersSpaceY;
            iRollersCenterY[1] = iRollerCenterYPom;
            iRollersCenterY[2] = iRollerCenterYPom - iRollersSpaceY;
            iRollersCenterY[3] = iRollersCenterY[2] - iRollersSpaceY;

            iLabelLowerY = iRollersY + imgRoller.getHeight() + iSlotsSpaceY;
            // This is (width - 3 hold buttons) / 4, giving four equal gaps. For example, (240 -
            // 3*60) >> 2 = 15.
            iControlsSpaceX = iSlotsWidth - (imgBtnHold.getWidth() * 3) >> 2;
            iLabelLowerX = new int[3];
            iLabelLowerX[0] = iSlotsX + iControlsSpaceX;
            iLabelLowerX[1] = iSlotsX + (iSlotsWidth >> 1) - (imgBtnHold.getWidth() >> 1);
            iLabelLowerX[2] = iSlotsX + iSlotsWidth - imgBtnHold.getWidth() - iControlsSpaceX;

            // The outer hold buttons are pulled 1 pixel toward the center.
            iLabelLowerX[0]++;
            iLabelLowerX[2]--;

            iLabelLowerCenterX = new int[3];
            iLabelLowerCenterX[0] = iLabelLowerX[0] + (imgBtnHold.getWidth() >> 1);
            iLabelLowerCenterX[1] = iLabelLowerX[1] + (imgBtnHold.getWidth() >> 1);
            iLabelLowerCenterX[2] = iLabelLowerX[2] + (imgBtnHold.getWidth() >> 1);

            iLabelLowerButtonsY = iLabelLowerY + (imgLabelLower.getHeight() >> 1) - (imgBtnHold.getHeight() >> 1);
            iLabelLowerContentY = iLabelLowerButtonsY + (imgBtnHold.getHeight() >> 1)
                    - (fontBlueSmall.getHeight() >> 1);
            // Small fonts are raised by 1 pixel.
            if (fontBlueSmall.getHeight() < 16) {
                iLabelLowerContentY -= 1;
            }

            iButtonsY = iLabelLowerY + imgLabelLower.getHeight() + iSlotsSpaceY;
            // This is half the width left after the three buttons. Only one such gap is used,
            // between the less and more buttons, because the spin button is aligned to the right
            // edge.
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
            iButtonsContentY[0] = iButtonsY + (imgBtnLess.getHeight() >> 1) - (sprLessMore.getHeight() >> 1);
            iButtonsContentY[1] = iButtonsY + (imgBtnMore.getHeight() >> 1) - (sprLessMore.getHeight() >> 1);
            iButtonsContentY[2] = iButtonsY + (imgBtnSpin.getHeight() >> 1) - (fontBlue.getHeight() >> 1);

            rectBtnSpin = new Rectangle(iButtonsX[2], iButtonsY, imgBtnSpin.getWidth(), imgBtnSpin.getHeight());
            rectBtnLess = new Rectangle(iButtonsX[0], iButtonsY, imgBtnLess.getWidth(), imgBtnLess.getHeight());
            rectBtnMore = new Rectangle(iButtonsX[1], iButtonsY, imgBtnMore.getWidth(), imgBtnMore.getHeight());
            rectBtnHold = new Rectangle[3];
            for (int i = 0; i < 3; i++) {
                rectBtnHold[i] = new Rectangle(iLabelLowerX[i], iLabelLowerButtonsY, imgBtnHold.getWidth(),
                        imgBtnHold.getHeight());
            }

            // A roller moves at most one row spacing per symbol change. Each step is that spacing
            // times 7/16, with a minimum of 4. For example, a spacing of 64 gives 32 - 4 = 28.
            iRollerShiftMaxY = iRollersSpaceY;
            iRollerShiftStepY = (iRollerShiftMaxY >> 1) - (iRollerShiftMaxY >> 4);
            if (iRollerShiftStepY < 4) {
                iRollerShiftStepY = 4;
            }

            // The roller clip covers the roller image minus its top and bottom margins.
            iRollersClipY = iRollersY + iRollersMarginUpY;
            iRollersClipHeight = imgRoller.getHeight() - iRollersMarginUpY - iRollersMarginDownY;

            iRoller1 = new int[10];
            iRoller2 = new int[10];
            iRoller3 = new int[10];

            iRollerId = new int[3];
            iRollerShiftY = new int[3];
            bSelectedBtnHold = new boolean[3];
        }
        // A new game fills every roller with random symbols and clears the state. A saved game
        // restores everything through loadGame() instead. iSpinsCombination and bExactMatchFlag
        // must already hold at least 7 entries at this point.
        if (!Profile.bSavedGame) {
            initParameters();
            for (int i = 0; i < 10; i++) {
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
            // A restored game keeps its shown win only while the evaluation window was active when
            // it was saved.
            if (!bEvaluationWindowCounter) {
                iShowedWin = 0;
            }
        }
    }

    /**
     * Method that initialize game status at beginning.
     */
    public void initGameParameters() {
        // This only asks the VM to collect garbage; it has no effect on the game state.
        System.gc();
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
        // The bet is first limited to the score and then to the range 0 to 99, so a negative score
        // gives a bet of 0. The upper limit of 99 keeps the bet within the two digits that
        // paintUpperLabel draws.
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
        g.drawImage(imgLabelUpper, iSlotsX, iLabelUpperY, Graphics.TOP | Graphics.LEFT);

        // The label text moves up by 1 to 4 pixels, depending on the upper label image width.
        int iShiftY = 0;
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

        fontNumbers.drawString(g, new StringBuilder(String.valueOf(iShowedWin)).toString().toCharArray(),
                iLabelUpperX[0] + iLabelUpperContentNumberSpaceX + 1, iLabelUpperContentY[2],
                Graphics.TOP | Graphics.LEFT);

        fontNumbers.drawString(g, new StringBuilder(String.valueOf(iShowedScore)).toString().toCharArray(),
                iLabelUpperX[1] + iLabelUpperContentNumberSpaceX + 1, iLabelUpperContentY[2],
                Graphics.TOP | Graphics.LEFT);

        // bet is drawn as tens and ones digits around the center of its window
        String sTen = "";
        String sOne = "";
        String sFinal = new StringBuilder(String.valueOf(iBet)).toString();
        // This split relies on the bet being 0 to 99. Both digits are right-aligned: the tens
        // digit ends at the window center and the ones digit ends one "0" width further right. For
        // example, a bet of 25 puts "2" left of the center and "5" right of it, and a bet of 7
        // leaves the tens digit empty.
        if (iBet >= 10) {
            sTen = sFinal.substring(0, 1);
            sOne = sFinal.substring(1, 2);
        } else {
            sOne = sFinal.substring(0, 1);
        }
        int iBetCenterX = iLabelUpperX[2] + (imgWindowShort.getWidth() >> 1);
        // The bet center is nudged 1 pixel right on screens under 480 pixels high, and 1 pixel
        // left on screens under 800.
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
        int iShiftY = 0;
        g.drawImage(imgLabelLower, iSlotsX, iLabelLowerY, Graphics.TOP | Graphics.LEFT);
        // In the tutorial, all three hold buttons are always shown inactive, and no selector is
        // drawn.
        if (bTutorial) {
            for (int i = 0; i < 3; i++) {
                g.drawImage(imgBtnHoldInactive, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP | Graphics.LEFT);
                iShiftY = 0;
                if (imgLabelLower.getWidth() == 154) {
                    iShiftY = 1;
                }
                fontBlueSmall.drawString(g, sHold.toCharArray(), iLabelLowerCenterX[i], iLabelLowerContentY + iShiftY,
                        80);
            }
            return;
        }
        for (int i = 0; i < 3; i++) {
            // The hold buttons show as inactive while the rollers spin, during any evaluation
            // phase except the hold one, and whenever holding is disabled.
            if (bRollersSpinning || bEvaluationCounter || bEvaluationWindowCounter || bEvaluationPaylinesCounter
                    || bEvaluationSymbolsCounter || !bActiveBtnsHold) {
                g.drawImage(imgBtnHoldInactive, iLabelLowerX[i], iLabelLowerButtonsY, Graphics.TOP | Graphics.LEFT);
            } else {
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
                    80);
            // During hold evaluation, the selector blinks on all three buttons with bShowSelector.
            // Otherwise it marks only the held buttons.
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

    /**
     * Restarts the button flashing at a count of 200 with the spin and hold buttons shown and the
     * blink flag set.
     */
    public void initGameButtonsShowSteps() {
        iGameButtonsShowCounter = 200;
        iGameButtonsShowSteps = -1;
        bSpinBtnShow = true;
        bHoldBtnsShow = true;
        bHoldBtnsBlinkFlag = true;
    }
}
