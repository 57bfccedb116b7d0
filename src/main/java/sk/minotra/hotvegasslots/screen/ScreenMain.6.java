package sk.minotra.hotvegasslots.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.hotvegasslots.MainCanvas;
import sk.minotra.hotvegasslots.Sounds;
import sk.minotra.hotvegasslots.fx.SoundManager;
import sk.minotra.hotvegasslots.graphics.GFont;
import sk.minotra.hotvegasslots.text.PreparedText;
import sk.minotra.hotvegasslots.util.Rectangle;

public class ScreenMain implements IScreen {

    // DISPLAY ===========================================================================

    // FONTS
    GFont fontBlue;
    GFont fontMain;

    Image imgRoller;
    Image imgInlogic;

    // MENU
    Image imgMenuBtn;
    Image imgMenuBtnSelector;

    // TEXTS
    int iInstructionsContentHeight;
    int iInstructionsContentY;
    int iAboutContentHeight;

    // logo
    int iLogoY;
    int iLogoHeight;

    // DIALOGS
    Sprite sprDialog;

    // STRINGS
    String sInstructions;
    String sAbout;

    String sGameOver;

    // PREPARED TEXTS
    PreparedText prepText;
    PreparedText prepText2;

    // RECTANGLES
    Rectangle rectLabelCenter;
    Rectangle rectLabelUp;
    Rectangle rectDialog;

    // INSTRUCTIONS
    Sprite sprArrow;
    Rectangle[] rectArrow;

    // SPINS =============================================================================

    // BTNS
    boolean bActiveBtnSpin;
    boolean bActiveBtnLess;
    boolean bActiveBtnMore;
    boolean bActiveBtnsHold;

    boolean bRollersSpinning;
    boolean bMoreInc;
    boolean bLessInc;

    boolean bPaintSelectedLine;
    boolean bHoldUsed;
    boolean bHoldActivated;
    boolean bExactMatch;
    boolean bJackpot;
    boolean[] bExactMatchFlag;

    private int iShowedSelector; // 0=less selector; 1=more selector; 2=start selector
    private int iScore;
    private int iShowedScore;
    private int iWin;
    private int iShowedWin;
    private int iBet;
    private int iBonus;
    private int iInstructionsShiftY;
    private int iInstructionsMaxShiftY;
    private int iTextLines;
    private int iTextLines2;

    int iLessCounter;
    int iMoreCounter;

    int iRollersY;
    int iRollerShiftStepY;
    int iRollersStopCounter;

    int[] iRollerJump;
    int[] iRollerJumpStep;

    boolean bLoading;

    boolean[] bSelectedBtnHold;

    int[] iRoller1;
    int[] iRoller2;
    int[] iRoller3;
    int[] iRollerId;

    int[] iSpinsCombination;            // combination id per payline, -1 = no win
    int iMultipleWin;
    int iPaintSelectedLine;

    boolean bHoldBtnsBlinkFlag;
    int iGameOverStep;

    public void evaluate() {
        iWin = 0;
        iShowedWin = 0;
        iBonus = 0;
        int iActualBet = iBet;
        iMultipleWin = 0;
        bExactMatch = false;
        bJackpot = false;

        int i;
        for (i = 0; i < 7; ++i) {
            iSpinsCombination[i] = -1;
            bExactMatchFlag[i] = false;
        }
        // Each payline reads one cell per roller at a row offset of 0, 1 or 2 from iRollerId,
        // wrapped mod 10 around a ten-symbol strip. For example, iRollerId[0] = 9 reads index 0
        // for offset 1 and index 1 for offset 2.
        iSpinsCombination[0]=getSpinsCombination(0,  (iRollerId[0]+1)%10,(iRollerId[1]+1)%10,(iRollerId[2]+1)%10);//horizontal row
        iSpinsCombination[1]=getSpinsCombination(1,  (iRollerId[0]+2)%10,(iRollerId[1]+2)%10,(iRollerId[2]+2)%10);//horizontal row
        iSpinsCombination[2]=getSpinsCombination(2,  iRollerId[0],iRollerId[1],iRollerId[2]);//horizontal row
        iSpinsCombination[3]=getSpinsCombination(3,  (iRollerId[0]+2)%10,(iRollerId[1]+1)%10,iRollerId[2]);//diagonal right2left
        iSpinsCombination[4]=getSpinsCombination(4,  iRollerId[0],(iRollerId[1]+1)%10,(iRollerId[2]+2)%10);//diagonal left2right
        iSpinsCombination[5]=getSpinsCombination(5,  (iRollerId[0]+1)%10,iRollerId[1],(iRollerId[2]+1)%10);//V-shaped line
        iSpinsCombination[6]=getSpinsCombination(6,  (iRollerId[0]+1)%10,(iRollerId[1]+2)%10,(iRollerId[2]+1)%10);//V-shaped line
        // Each payline pays on its own. A three-of-a-kind line pays double, and the line total is
        // then multiplied by the number of winning lines.
        for (i = 0; i < iSpinsCombination.length; i++) {
            if (iSpinsCombination[i] != -1) {

                int pom = 0;
                iMultipleWin++;
                if (iSpinsCombination[i] >= 0 && iSpinsCombination[i] <= 3) // bronze
                {
                    // Bet 5 pays 10 on bronze, 20 on silver, 30 on orange, 40 on red and 50 on
                    // jackpot. The mixed-group ids 456, 789 and 101112 all pay 2x the bet.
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
                    iWin += pom;

                    // getSpinsCombination sets this flag only when all three symbols match, and it
                    // adds a second copy of the line's pay.
                    if (bExactMatchFlag[i]) {

                        iWin += pom;

                        if (i == 13) {
                            iWin += pom;
                        }
                    }
                }

            }
        }

        // With two winning lines paying 10 and 20, the win is (10 + 20) * 2 = 60, and the bonus
        // shown is 2.
        if (iMultipleWin > 0) {
            iBonus = iMultipleWin;
            iWin *= iMultipleWin;

        }

        // set vars
        iShowedSelector = -1;
        iPaintSelectedLine = -1;
        bPaintSelectedLine = false;
        // process win, score ... is gameover
        if (iScore + iWin <= 0) // GAME OVER
        {
            // The bet was already taken from iScore in spin(), and iWin is not yet added
            // (calculateWin does that). A losing spin with an empty score therefore ends the game
            // here.
            iScore = 0;
            iBet = 0;
            iWin = 0;
            iBonus = 0;

            iShowedWin = 0;
            iShowedScore = 0;

            initBeforeGameOver();
        } else if (iWin > 0) // WIN
        {
            // After a win the hold option is withdrawn for the next spin.
            bHoldUsed = true;
            bHoldActivated = false;
            bActiveBtnsHold = false;

            setEvaluateDialog(true);
            initEvaluationSymbolsCounter();
        } else // NO WIN
        {


            // Clearing the combinations stops any payline from being highlighted after a losing
            // spin.
            iMultipleWin = 0;
            bActiveBtnsHold = true;
            for (i = 0; i < 7; i++) {
                iSpinsCombination[i] = -1;
            }

            initGameParameters();

            // Hold is offered only on alternate losing spins. If a hold was used for this spin, it
            // is withdrawn. Otherwise it is opened and the hold counter starts.
            if (bHoldUsed) {
                bHoldUsed = false;
                bHoldActivated = false;
                bActiveBtnsHold = false;
            } else if (!bHoldActivated) {
                bHoldActivated = true;
                bActiveBtnsHold = true;
                initEvaluationHoldCounter();
            }

            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_NO_WIN]);
        }

    }

    public void setEvaluateDialog(boolean bStartWindowSteps) {
        if (bStartWindowSteps) {
            setEvaluationWindowParams();
        }

        // The base height is five font lines, and the dialog is centred on the roller image. Each
        // extra block moves y up by half of what it adds, so the dialog stays centred. With a 20
        // px font, the height is 100; an exact match adds 20 and moves y up 10.
        rectDialog.height = (fontBlue.getHeight() << 2) + fontBlue.getHeight();
        rectDialog.y = iRollersY + (imgRoller.getHeight() >> 1) - (rectDialog.height >> 1);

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
            rectDialog.height += fontBlue.getHeight();
            rectDialog.y -= fontBlue.getHeight() >> 1;
        } else if (imgRoller.getWidth() >= 280)
        {
            rectDialog.height += fontBlue.getHeight() >> 1;
            rectDialog.y -= fontBlue.getHeight() >> 2;
        }
    }

    public void calculateWin() {
        iShowedWin = iWin;

        // The score saturates at 9999999 rather than overflowing the display.
        if (iScore + iWin > 9999999) {
            iScore = 9999999;
        } else {
            iScore += iWin;
        }

        // The bet must stay within 0..99 and never exceed the score. On a zero score this leaves a
        // bet of 0.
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

        setScoreStep();

        SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_COINS]);
    }

    // get id of combinaton
    public int getSpinsCombination(int id, int iIdSymbol1, int iIdSymbol2, int iIdSymbol3) {
        // The result is the matched symbol id (0..13), one of the group ids 456, 789 or 101112, or
        // -1 for no win. The order of the tests sets precedence: three of a kind, then a pair with
        // one 13, then two 13s, then a group, then a group pair with one 13.
        int iRes;
        int iSymbol[] = new int[3];
        iSymbol[0] = iRoller1[iIdSymbol1];
        iSymbol[1] = iRoller2[iIdSymbol2];
        iSymbol[2] = iRoller3[iIdSymbol3];

        // This sets bExactMatch, bJackpot and the per-line flag as side effects. evaluate() resets
        // them before the first call.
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
            // With two 13s the third symbol decides the payout. For example, 13 13 5 pays as a
            // silver 5.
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
            iRes = -1;
        }

        return iRes;
    }


    /**
     * Symbol ids 0-3, 4-6, 7-9 and 10-12 map to groups 0-3. Anything else, including 13, maps to
     * 4.
     */
    public int getSymbolsGroup(int id) {
        int iRes = 3;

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
            // The bet is charged up front, and the score is floored at 0.
            iScore -= iBet;
            if (iScore < 0) {
                iScore = 0;
            }

            setScoreStep();

            iShowedSelector = 2;

            // Held rollers keep their position and do not start the jump.
            for (int i = 0; i < 3; ++i) {
                if (!bSelectedBtnHold[i]) {
                    // Each free roller starts by moving back just over half a step. With a step of
                    // 40, the jump is -21.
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
        bRollersSpinning = true;
        iRollersStopCounter = 2000;

        initRollerParams(); // set roller params
        MainCanvas.soundManager.Play(Sounds.MUSIC_SPIN_LOOP, -1);
    }


    public void updateBet(){
        if (!bRollersSpinning) {
            // Holding + or - steps once on press, then waits 10 calls before repeating the step on
            // every call.
            if (bActiveBtnMore && bMoreInc && iBet < 99) {
                if (iMoreCounter > 0) {
                    iMoreCounter--;
                } else {
                    iBet++;
                    if(iBet>99)
                    {
                        iBet=99;
                    }

                    // The bet is capped by the current score as well as by 99.
                    if (iBet > iScore) {
                        iBet = iScore;
                    }

                    SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_PLUS]);
                }
            }

            // The bet never drops below 1 through the - button.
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
        if (!bRollersSpinning && bActiveBtnLess) {
            if(!bLessInc)
            {
                // Only the first press changes the bet at once. While the button is held, further
                // changes come from updateBet().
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

            iShowedSelector = 0;

            SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_MINUS]);
        }
    }

    public void more() {
        if (!bRollersSpinning && bActiveBtnMore) {
            if(!bMoreInc)
            {
                iMoreCounter=10;
                bMoreInc=true;

                if (iBet < 99) {
                    // If the score is at or below the bet, pressing + leaves the bet unchanged.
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
        if (!bRollersSpinning && bActiveBtnsHold) {
            int iHoldCount = 0;

            int i;
            for (i = 0; i < 3; ++i) {
                if (bSelectedBtnHold[i]) {
                    iHoldCount++;
                }
            }

            if (bSelectedBtnHold[id]) {
                bSelectedBtnHold[id] = false;

                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
            } else if (iHoldCount < 2) {
                bSelectedBtnHold[id] = true;
                SoundManager.playSfx(Sounds.GAME_SOUND_FILES[Sounds.SFX_GAME_BTN_HOLD]);
            }
            // hold buttons stop blinking once any hold is selected
            int pom=0;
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

            // bHoldUsed follows only the button toggled last.
            if(bSelectedBtnHold[id])
            {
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
        // Game over is drawn in stages. Step 0 shows the dialog and title, step 1 adds the first
        // text, and step 2 adds the second text after a blank line.
        if (iGameOverStep >= 0) {
            paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(), rectDialog.width, rectDialog.height);
            paintDialogGirls(g);
            g.drawImage(imgMenuBtn, rectDialog.getCenterX() - (imgMenuBtn.getWidth() >> 1), rectDialog.y - (imgMenuBtn.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
            fontMain.drawString(g, sGameOver.toCharArray(), rectDialog.getCenterX(), rectDialog.y - (fontMain.getHeight() >> 1), 80);
        }
        if (iGameOverStep >= 1) {
            // The two text blocks are centred together inside the dialog.
            int iY = rectDialog.getCenterY() - (prepText.getTextHeight() >> 1) - (prepText2.getTextHeight() >> 1);

            if (MainCanvas.HEIGHT >= 640) {
                iY -= fontBlue.getHeight() >> 2;
            } else {
                iY += fontBlue.getHeight() >> 2;
            }

            int i;
            for (i = 0; i < iTextLines; ++i) {
                fontBlue.drawString(g, prepText.getText(i).toCharArray(), rectDialog.getCenterX(), iY, 80);
                iY += fontBlue.getHeight();
            }

            if (iGameOverStep >= 2) {
                iY += fontBlue.getHeight();

                for (i = 0; i < iTextLines2; ++i) {
                    fontBlue.drawString(g, prepText2.getText(i).toCharArray(), rectDialog.getCenterX(), iY, 80);
                    iY += fontBlue.getHeight();
                }
            }
        }
    }

    public void paintInstructions(Graphics g) {
        paintLabel(g, rectLabelUp, sInstructions);
        paintDialog(g, sprDialog, rectDialog.getCenterX(), rectDialog.getCenterY(), rectDialog.width, rectDialog.height);

        if (!bLoading) {
            paintInstructionsText(g);
        }
    }

    public void paintInstructionsText(Graphics g) {
        // The up arrow shows only after the text is scrolled. The down arrow shows until the
        // maximum scroll is reached.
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

        g.setClip(0, iInstructionsContentY, MainCanvas.WIDTH, iInstructionsContentHeight);
        int i;
        int lineY;
        for (i = 0; i < iTextLines; ++i) {

            lineY = iInstructionsContentY + fontBlue.getHeight() * i - iInstructionsShiftY;
            // Only lines that lie fully inside the dialog are drawn, so no line appears partly
            // cut.
            if (lineY > rectDialog.y && fontBlue.getHeight() + lineY < rectDialog.getBottom()) {
                fontBlue.drawString(g, prepText.getText(i).toCharArray(), MainCanvas.WIDTH >> 1, lineY, 80);
            }
        }
        // The clip is reset to the full screen so that later painting is not cut to the text area.
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
    }

    public void paintAbout(Graphics g) {
        paintLabel(g, rectLabelUp, sAbout);

        // The logo sits at the top of the content block, and the two text lines sit at its bottom.
        int pomY = rectDialog.getCenterY() - (iAboutContentHeight >> 1);

        g.drawImage(imgInlogic, rectDialog.getCenterX() - (imgInlogic.getWidth() >> 1), pomY, Graphics.TOP | Graphics.LEFT);

        pomY = rectDialog.getCenterY() + (iAboutContentHeight >> 1) - (fontBlue.getHeight() << 1);

        int iDialogCenterY = pomY + fontBlue.getHeight();
        int iDialogHeight;

        // Logo images of these two heights get a box 2.5 font lines high. Other logo heights get a
        // box 3 lines high.
        if (imgInlogic.getHeight() == 108 || imgInlogic.getHeight() == 50) {
            iDialogHeight = (fontBlue.getHeight() << 1) + (fontBlue.getHeight() >> 1);
        } else {
            iDialogHeight = fontBlue.getHeight() * 3;
        }

        paintDialog(g, sprDialog, rectDialog.getCenterX(), iDialogCenterY, rectDialog.width, iDialogHeight);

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
        // The selector is drawn at the same position as the button, on top of it.
        g.drawImage(imgMenuBtn, (MainCanvas.WIDTH >> 1) - (imgMenuBtn.getWidth() >> 1), rect.getCenterY() - (imgMenuBtn.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
        g.drawImage(imgMenuBtnSelector, (MainCanvas.WIDTH >> 1) - (imgMenuBtn.getWidth() >> 1), rect.getCenterY() - (imgMenuBtn.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);

        fontMain.drawString(g,s.toCharArray(), (MainCanvas.WIDTH >> 1) - (fontMain.stringWidth(s.toCharArray()) >> 1), rect.getCenterY() - (fontMain.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }
}
