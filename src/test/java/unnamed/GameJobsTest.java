/*
 * Drives the running MIDlet through Phone the way a player would, then polls the game's static
 * state, the dialog on top and the SMS outbox until the expected result shows. Each test begins
 * from the clean main menu that toMenu restores. All tests share one MIDlet per JVM, so nothing
 * carries over except what toMenu leaves. Dialogs are matched by the start of their resource text,
 * and service replies arrive as files written into the inbox.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, each played on the emulator as a player plays it.
 */
public class GameJobsTest {

    /**
     * Runs before every test, so a test that stops mid-match or with a dialog open does not affect
     * the next one.
     */
    @Before
    public void backToMenu() throws Exception {
        toMenu();
    }

    @Test
    public void startShowsSplashThenMainMenuWithSoundQuestion() throws Exception {
        // These values were recorded when the MIDlet first started, because later tests replace
        // both the screen and the dialogs.
        assertTrue(firstScreen instanceof SplashCanvas);
        assertEquals(ResourceManager.getString("enableSound"), firstDialog);
        assertTrue(display().getCurrent() instanceof GameCanvas2);
        assertTrue(GameCanvas2.connectionReady);
    }

    @Test
    public void optionsAsksSoundAgainYesTurnsItOnNoOff() throws Exception {
        // Entry 1 runs OptionsAction, which asks the sound question again; a plain FIRE takes the
        // first choice, Yes.
        menu(1);
        waitForDialog("enableSound");
        key(FIRE);
        waitFor("the dialog to close", () -> dialogText() == null);
        assertTrue(GameCanvas2.soundEnabled);

        menu(1);
        waitForDialog("enableSound");
        // RIGHT moves the dialog's focus to No before FIRE.
        key(RIGHT);
        key(FIRE);
        waitFor("sound off and the dialog closed", () -> !GameCanvas2.soundEnabled && dialogText() == null);
    }

    @Test
    public void menuHighlightFollowsKeysTapsAndBallsAndSelectRunsIt() throws Exception {
        MenuContainer menu = GameCanvas2.getMenuScreen();
        // The container holds more items than the five entries; the two balls used below sit at
        // indexes 5 and 6.
        assertEquals(5, menu.getItemCount());
        assertEquals("Register", ((MenuItem) menu.getItems()[4]).getLabel());
        menu.selectItem(0);
        // From entry 0, UP wraps to the last entry: (0 + 5 - 1) % 5 = 4.
        key(UP);
        waitFor("wrap to the last entry", () -> menu.getItems()[4].isFocused());
        // From entry 4, DOWN gives (4 + 1) % 5 = 0.
        key(DOWN);
        waitFor("wrap to the first entry", () -> menu.getItems()[0].isFocused());

        Element third = menu.getItems()[2];
        display().pointerPressed(third.getX() + 5, third.getY() + 5);
        // The release lands far from the entry, so this checks that the press alone moves the
        // highlight.
        display().pointerReleased(0, 0);
        waitFor("a tap to move the highlight", () -> third.isFocused());

        Element[] items = menu.getItems();
        Element right = items[5], left = items[6];
        // The right ball moves entry 2 to 3, as the right arrow would; the two left taps then move
        // it 3 to 2 to 1.
        tap(right.getX() + 5, right.getY() + 5);
        waitFor("the right ball", () -> items[3].isFocused());
        tap(left.getX() + 5, left.getY() + 5);
        tap(left.getX() + 5, left.getY() + 5);
        waitFor("the left ball", () -> items[1].isFocused());

        // The Select soft key runs the highlighted entry, 1, which brings back the sound question.
        key(LEFT_SOFT);
        waitForDialog("enableSound");
    }

    @Test
    public void startGameSendsPlaySmsAndTimesOutWithoutReply() throws Exception {
        menu(0);
        waitForDialog("sendSMSCompleted");
        // The outbox records each message as its address followed by a space and the text.
        assertEquals("sms://8055 FOOTBALL\n", outbox());
        // The countdown may have ticked a little before this check, hence the tolerance of 50.
        // Setting it to 5 brings the timeout on without waiting through the full count.
        assertEquals(2400, GameCanvas2.timeoutCounter, 50);
        GameCanvas2.timeoutCounter = 5;
        waitForDialog("timeOut");
        key(FIRE);
        waitFor("the timeout dialog to close", () -> dialogText() == null);
    }

    @Test
    public void replyShowsPrizeAndItsOkOpensPenaltyMatch() throws Exception {
        menu(0);
        waitForDialog("sendSMSCompleted");
        // A result of 1 marks a win. The reward text follows the dialog's opening words, so its
        // index is above 0, and the reply also clears the countdown.
        reply("1|0|0|a phone|detail");
        waitForDialog("ifYouWinYourRewardIs");
        assertTrue(dialogText().indexOf("a phone") > 0);
        assertTrue(GameCanvas2.playerWon);
        assertEquals(0, GameCanvas2.timeoutCounter);
        key(FIRE);
        waitFor("the penalty match", () -> screen() instanceof PenaltyShootout);
        assertTrue(GameCanvas2.penaltyScreenOpen);
        assertNull(dialogText());
    }

    @Test
    public void penaltyShotsAimMeterAndAutomaticShot() throws Exception {
        PenaltyShootout match = openMatch("0|0|0|a ball|detail");
        PlayerActionPanel target = (PlayerActionPanel) get(PenaltyShootout.class, match, "targetSprite");
        int x = target.getX();
        key(RIGHT);
        // Each RIGHT press moves the aim target 10 pixels.
        waitFor("the aim to move", () -> target.getX() == x + 10);
        key(FIRE);
        // State 0 is aiming, 4 is the power meter and 2 is a shot's result, as the waits here name
        // them.
        waitFor("the power meter", () -> PenaltyShootout.getState(match) == 4);
        key(FIRE);
        waitFor("the result", () -> PenaltyShootout.getState(match) == 2);
        int[] shots = (int[]) get(PenaltyShootout.class, match, "shotResults");
        assertTrue(shots[0] == 2 || shots[0] == 3);
        // The second slot still holds 1 until that shot is taken.
        assertEquals(1, shots[1]);

        key(FIRE);
        waitFor("aiming again", () -> PenaltyShootout.getState(match) == 0);
        key(FIRE);
        waitFor("the power meter", () -> PenaltyShootout.getState(match) == 4);
        // If no second FIRE comes, the meter shoots by itself.
        waitFor("the meter to shoot by itself", () -> PenaltyShootout.getState(match) == 2);
        assertTrue(shots[1] == 2 || shots[1] == 3);
    }

    @Test
    public void wonMatchSendsConfirmationThenBackToMenu() throws Exception {
        PenaltyShootout match = openMatch("1|0|0|a phone|detail");
        playMatch(match);
        // After a winning reply, the match ends with three goals scored, and the closing dialog
        // names the reward.
        assertEquals(3, get(PenaltyShootout.class, match, "goalsScored"));
        assertTrue(dialogText().startsWith(ResourceManager.getString("congrasYouGot") + " a phone."));
        key(FIRE);
        waitForDialog("sendSMSCompleted3");
        // The confirmation follows the earlier play message, so only the end of the outbox is
        // compared.
        assertTrue(outbox().endsWith("sms://8055 FOOTBALL v2 a5\n"));
        key(FIRE);
        waitFor("the main menu", () -> screen() instanceof MenuContainer && dialogText() == null);
        assertFalse(GameCanvas2.penaltyScreenOpen);
    }

    @Test
    public void lostMatchBackToMenu() throws Exception {
        PenaltyShootout match = openMatch("0|0|0|a ball|detail");
        playMatch(match);
        assertEquals(3, get(PenaltyShootout.class, match, "goalsMissed"));
        waitForDialog("goodLuckNextTime");
        key(FIRE);
        waitFor("the main menu", () -> screen() instanceof MenuContainer && dialogText() == null);
        // After a loss, the outbox holds only the play message, so no confirmation is sent.
        assertEquals("sms://8055 FOOTBALL\n", outbox());
    }

    @Test
    public void rightSoftKeyAsksToLeaveTheMatch() throws Exception {
        PenaltyShootout match = openMatch("0|0|0|a ball|detail");
        key(RIGHT_SOFT);
        waitForDialog("endPenalty");
        // RIGHT then FIRE answers No, which keeps the same match open; FIRE alone, as below,
        // answers Yes and returns to the menu.
        key(RIGHT);
        key(FIRE);
        waitFor("No to close the question", () -> dialogText() == null);
        assertSame(match, screen());

        key(RIGHT_SOFT);
        waitForDialog("endPenalty");
        key(FIRE);
        waitFor("the main menu", () -> screen() instanceof MenuContainer && dialogText() == null);
    }

    @Test
    public void tryToWinShowsInformationAndOkCloses() throws Exception {
        menu(3);
        waitForDialog("tryToWin");
        key(FIRE);
        waitFor("the dialog to close", () -> dialogText() == null);
    }

    @Test
    public void registerOkSendsRegistrationAndBackCloses() throws Exception {
        menu(4);
        waitForDialog("footBallMasterRegister");
        key(RIGHT);
        key(FIRE);
        waitFor("Back to close", () -> dialogText() == null);
        // Back sends nothing, so the outbox stays empty.
        assertEquals("", outbox());

        menu(4);
        waitForDialog("footBallMasterRegister");
        key(FIRE);
        waitForDialog("sendSMSCompleted2");
        assertEquals("sms://8055 REG\n", outbox());
        // The registration text must not contain the play keyword.
        assertEquals(-1, outbox().indexOf(SmsSignature.keyword));
        key(FIRE);
        waitFor("the dialog to close", () -> dialogText() == null);
    }

    @Test
    public void failedSendShowsSendSmsFail() throws Exception {
        // The outbox path now names a directory rather than a file, so the send cannot write it;
        // the next toMenu restores the path.
        System.setProperty("sms.outbox", sms.getPath());
        menu(4);
        waitForDialog("footBallMasterRegister");
        key(FIRE);
        waitForDialog("sendSMSFail");
        key(FIRE);
        waitFor("the dialog to close", () -> dialogText() == null);
    }
}
