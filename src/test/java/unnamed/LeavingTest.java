package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.zendator.football.main.FootBallMIDlet;

/**
 * The Exit soft key ends the game, and the Select soft key does not.
 */
public class LeavingTest {

    @Test
    public void exitSoftKeyEndsTheMidlet() throws Exception {
        toMenu();
        // Select runs the highlighted entry alone, also when a press left the focus on Exit.
        Element exit = (Element) get(ComponentContainer.class, GameCanvas2.getMenuScreen(), "rightButton");
        GameCanvas2.getMenuScreen().selectItem(3);
        display().pointerPressed(exit.getX() + 5, exit.getY() + 5);
        display().pointerReleased(0, 0);
        key(LEFT_SOFT);
        waitForDialog("tryToWin");
        Thread.sleep(500);
        assertSame(FootBallMIDlet.midlet, MIDletBridge.getCurrentMIDlet());
        toMenu();
        key(RIGHT_SOFT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != FootBallMIDlet.midlet);
    }
}
