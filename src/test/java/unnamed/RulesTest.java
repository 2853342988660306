/*
 * JUnit tests that drive the game on the emulated phone through the helpers imported from Phone,
 * checking single rules: how a full-power shot lands, sound restarting after a track has ended,
 * raw display of replies the game cannot read, property loading and splitting, line counting,
 * dialog focus, disabled panels and container editing. The first three tests wait on the running
 * game's fields, read by reflection, while the rest build objects directly. Static GameCanvas2
 * fields that a test changes are put back in a finally block so later tests see the defaults.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on: shots, replies, text, dialogs and containers.
 */
public class RulesTest {

    /**
     * Runs before every test, so each test starts from the menu wherever the previous one stopped.
     */
    @Before
    public void backToMenu() throws Exception {
        toMenu();
    }

    @Test
    public void shotAimedAboveTheGoalMisses() throws Exception {
        PenaltyShootout match = openMatch("0|0|0|a ball|detail");
        key(FIRE);
        // The second FIRE must not come before the match reaches state 4, the state this test
        // treats as the power meter.
        waitFor("the power meter", () -> PenaltyShootout.getState(match) == 4);
        // Full power aims above the crossbar.
        set(PenaltyShootout.class, match, "meterRunning", Boolean.FALSE);
        set(PenaltyShootout.class, match, "meterY", new Integer(GameCanvas2.getBufferHeight() - 10 - 88));
        // The match derives powerLevel from the forced meterY, and waiting for 12 proves it picked
        // up the position before the shot is taken.
        waitFor("full power", () -> get(PenaltyShootout.class, match, "powerLevel").equals(new Integer(12)));
        key(FIRE);
        // The result's popup and sound come after the state, so the next test starts after them.
        waitFor("the result", () -> get(PenaltyShootout.class, match, "resultPopup") != null);
        // The first shot's recorded result must be 2, the value this test expects for a shot that
        // misses.
        assertEquals(2, ((int[]) get(PenaltyShootout.class, match, "shotResults"))[0]);
    }

    @Test
    public void soundThatPlayedToItsEndDoesNotStopTheNextMatch() throws Exception {
        Player ended = Manager.createPlayer(ResourceManager.openSound("smainmenu"), "audio/midi");
        Sequencer sequencer = MidiSystem.getSequencer(false);
        sequencer.open();
        set(ended.getClass(), ended, "sequencer", sequencer);
        set(ended.getClass(), ended, "state", new Integer(Player.STARTED));
        // A loop count of 1 makes the end-of-track message finish playback instead of starting the
        // track again.
        ended.setLoopCount(1);
        // The track's end: MicroEmulator closes the player and its sequencer.
        ((MetaEventListener) ended).meta(new MetaMessage(47, new byte[0], 0));
        // The ended player is put into the MusicPlayer singleton only after stop(), so the match
        // below must notice it is no longer usable on its own.
        MusicPlayer.stop();
        Object musicPlayer = get(MusicPlayer.class, null, "instance");
        set(MusicPlayer.class, musicPlayer, "player", ended);
        set(MusicPlayer.class, musicPlayer, "currentTrack", "smainmenu");
        // Sound is normally off in tests, and the finally block turns it off again even when an
        // assertion fails.
        GameCanvas2.soundEnabled = true;
        try {
            PenaltyShootout match = openMatch("0|0|0|a ball|detail");
            key(FIRE);
            key(FIRE);
            waitFor("the result", () -> get(PenaltyShootout.class, match, "resultPopup") != null);
            // A new Player instance must have been made, rather than the closed one being reused.
            assertNotSame(ended, get(MusicPlayer.class, musicPlayer, "player"));
        } finally {
            GameCanvas2.soundEnabled = false;
        }
    }

    @Test
    public void unreadableRepliesAreShownAsText() throws Exception {
        menu(0);
        waitForDialog("sendSMSCompleted");
        // One reply starts with a number and the other with a word, and both must appear word for
        // word in a dialog that FIRE closes, without opening the penalty screen.
        String[] replies = {"1|0|0|a phone", "won|0|0|a phone|detail"};
        for (int i = 0; i < replies.length; i++) {
            String reply = replies[i];
            reply(reply);
            waitFor("the reply as text", () -> reply.equals(dialogText()));
            key(FIRE);
            waitFor("OK to close it", () -> dialogText() == null);
        }
        assertFalse(GameCanvas2.penaltyScreenOpen);
    }

    @Test
    public void resourceManagerParsesPropertiesAndSplits() throws Exception {
        Hashtable table = new Hashtable();
        Method load = ResourceManager.class.getDeclaredMethod("loadProperties", Hashtable.class, String.class);
        load.setAccessible(true);
        // loadProperties is private, so it is called through reflection on the singleton with a
        // fresh table that collects the file's four keys.
        load.invoke(get(ResourceManager.class, null, "instance"), table, "parse.properties");
        assertEquals("one", table.get("plain"));
        assertEquals("a=b=c", table.get("equals"));
        assertEquals("last", table.get("repeated"));
        assertEquals("no newline", table.get("last"));
        assertEquals(4, table.size());
        // A missing key gives the four-letter string "null", not a null reference.
        assertEquals("null", ResourceManager.getString("noSuchKey"));

        assertArrayEquals(new String[] {"a", "b", "c"}, ResourceManager.split("a|b|c", "|"));
        // An empty field at the start is kept, a trailing one is dropped, an inner one is kept, a
        // separator may span several characters, and empty input gives null instead of an array.
        assertArrayEquals(new String[] {"", "a"}, ResourceManager.split("|a", "|"));
        assertArrayEquals(new String[] {"a", "b"}, ResourceManager.split("a|b|", "|"));
        assertArrayEquals(new String[] {"a", "", "b"}, ResourceManager.split("a||b", "|"));
        assertArrayEquals(new String[] {"a", "b"}, ResourceManager.split("a--b", "--"));
        assertNull(ResourceManager.split("", "|"));
    }

    /**
     * The timeout stops the test if countLines never returns, as could happen at width 0.
     */
    @Test(timeout = 10000)
    public void textWrapperCountsLines() throws Exception {
        int word = FontUtil.getStringWidth("word");
        assertEquals(0, TextWrapper.countLines(new char[0], 0, 100));
        assertEquals(1, TextWrapper.countLines("word word".toCharArray(), 0, 1000));
        assertEquals(2, TextWrapper.countLines("word\nword".toCharArray(), 0, 1000));
        // A width of one word plus two pixels fits "word" but not "word word", so each word takes
        // its own line.
        assertEquals(3, TextWrapper.countLines("word word word".toCharArray(), 0, word + 2));
        assertEquals(2, TextWrapper.countLines("wordword".toCharArray(), 0, word + 2));
        // Even at zero width the count ends, with 4 lines for the four characters.
        assertEquals(4, TextWrapper.countLines("word".toCharArray(), 0, 0));
    }

    @Test
    public void dialogFocusMovesOverButtonsAndWraps() throws Exception {
        // Item 0 is the text panel and items 1 to 3 are the buttons, with focus starting on the
        // first button.
        DialogForm dialog = new DialogForm("text", new String[] {"A", "B", "C"}, null, 1);
        Element[] items = dialog.getItems();
        assertTrue(items[0] instanceof PlayerActionPanel);
        assertTrue(items[1].isFocused());
        dialog.keyPressed(RIGHT);
        assertTrue(items[2].isFocused());
        dialog.keyPressed(DOWN);
        dialog.keyPressed(RIGHT);
        // After DOWN and RIGHT focus is back on the first button, and LEFT from there jumps to the
        // last one, so focus wraps both ways.
        assertTrue(items[1].isFocused());
        dialog.keyPressed(LEFT);
        assertTrue(items[3].isFocused());
        assertFalse(items[1].isFocused());
        dialog.keyPressed(UP);
        assertTrue(items[2].isFocused());

        // A small screen's dialog without buttons, such as sendSMSCompleted, holds no items.
        int width = GameCanvas2.bufferWidth;
        GameCanvas2.bufferWidth = 128;
        try {
            DialogForm empty = new DialogForm(ResourceManager.getString("sendSMSCompleted"), null, null, 2);
            assertNull(empty.getItems());
            // Key and pointer events on a dialog with a null item array must return without
            // throwing.
            empty.keyPressed(DOWN);
            empty.keyPressed(FIRE);
            empty.keyReleased(FIRE);
            empty.pointerPressed(1, 1);
        } finally {
            GameCanvas2.bufferWidth = width;
        }
    }

    @Test
    public void disabledPanelIgnoresTaps() {
        int[] runs = {0};
        // The 20 by 20 panel contains the tap at 5,5, so only the disabled flag can keep the
        // action from running.
        PlayerActionPanel panel = new PlayerActionPanel(0, 0, false);
        panel.setWidth(20);
        panel.setHeight(20);
        panel.setAction(new Action() {
            public void run() {
                runs[0]++;
            }
        });
        panel.setEnabled(false);
        panel.onPointerPressed(5, 5);
        panel.onPointerReleased(5, 5);
        assertEquals(0, runs[0]);
    }

    @Test
    public void containerInsertsAndRemovesItems() {
        // An empty initItems leaves the container with no items to begin with.
        ComponentContainer container = new ComponentContainer() {
            protected void initItems() {
            }
        };
        Element a = new TickerItem(), b = new TickerItem(), c = new TickerItem();
        container.insertItem(a, 0);
        container.addItem(b);
        container.insertItem(c, 1);
        // Index 4 is beyond the end of three items and -1 is negative, and the array check below
        // shows that both inserts are ignored.
        container.insertItem(new TickerItem(), 4);
        container.insertItem(new TickerItem(), -1);
        assertArrayEquals(new Element[] {a, c, b}, container.getItems());

        assertSame(a, container.removeItem(2));
        assertArrayEquals(new Element[] {c, b}, container.getItems());
        container.removeItem(0);
        container.removeItem(0);
        // Removing the last item leaves a null array, and removing from an empty container returns
        // null.
        assertNull(container.getItems());
        assertNull(container.removeItem(0));
    }
}
