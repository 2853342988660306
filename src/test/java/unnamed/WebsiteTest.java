package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import com.zendator.football.main.FootBallMIDlet;

/**
 * The Website entry hands the portal page to the phone and ends the game.
 */
public class WebsiteTest {
    private volatile String shown = "";

    @Test
    public void websiteOpensPortalPageAndEndsTheMidlet() throws Exception {
        toMenu();
        Message.addListener((level, title, text, error) -> shown += text);
        menu(2);
        waitFor("the portal page", () -> shown.indexOf("http://portal.example") >= 0);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != FootBallMIDlet.midlet);
    }
}
