package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.zendator.football.main.FootBallMIDlet;

/**
 * The Exit soft key ends the game.
 */
public class LeavingTest {

    @Test
    public void exitSoftKeyEndsTheMidlet() throws Exception {
        toMenu();
        key(RIGHT_SOFT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != FootBallMIDlet.midlet);
    }
}
