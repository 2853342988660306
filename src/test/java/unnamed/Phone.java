/*
 * Keeps its shared state in static fields. start launches the MIDlet once per JVM and records its
 * first screen and first dialog before any test changes them. Because the game runs on the
 * emulator's own threads, every check polls through waitFor. Game internals are read by reflection
 * using the field names currentDialog, dialogActive, currentScreen and DialogForm.text, so
 * renaming any of these breaks the helpers. The SMS link is configured through the sms.inbox and
 * sms.outbox system properties.
 */
package unnamed;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import com.zendator.football.main.FootBallMIDlet;

/**
 * Test helper: starts the real MIDlet once per JVM in MicroEmulator's headless mode, plays it
 * through the emulator's display with key and pointer events, and stands in for the game service
 * through the SMS stand-in's inbox and outbox.
 */
final class Phone {
    /**
     * These are the key codes the game reads: MenuContainer treats -1 and -3 as previous, and -2
     * and -4 as next.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final File sms = new File("target/test-sms");
    static Object firstScreen;
    static String firstDialog;

    /**
     * Synchronized so two callers cannot both launch the emulator; once the MIDlet exists, later
     * calls return at once.
     */
    static synchronized void start() throws Exception {
        if (FootBallMIDlet.midlet != null) {
            return;
        }
        new File(sms, "inbox").mkdirs();
        // Removes an outbox left by an earlier run.
        new File(sms, "outbox.txt").delete();
        System.setProperty("sms.inbox", new File(sms, "inbox").getPath());
        System.setProperty("sms.outbox", new File(sms, "outbox.txt").getPath());
        // The system class loader makes the MIDlet's static fields the same ones the tests read.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "com.zendator.football.main.FootBallMIDlet"});
        waitFor("the splash screen", () -> FootBallMIDlet.midlet != null && display().getCurrent() != null);
        firstScreen = display().getCurrent();
        waitFor("the game canvas", () -> display().getCurrent() instanceof GameCanvas2);
        waitFor("the first dialog", () -> dialogText() != null);
        firstDialog = dialogText();
    }

    /** Back to the main menu with no dialog, no countdown and an empty outbox. */
    static void toMenu() throws Exception {
        start();
        // Dialogs are closed and the countdown cleared before the menu starts, so no stale timeout
        // dialog can appear over it.
        GameCanvas2.closeAllDialogs();
        GameCanvas2.timeoutCounter = 0;
        GameCanvas2.penaltyScreenOpen = false;
        GameCanvas2.startMainMenu();
        new File(sms, "outbox.txt").delete();
        // Resets the path in case a test pointed the outbox elsewhere.
        System.setProperty("sms.outbox", new File(sms, "outbox.txt").getPath());
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(FootBallMIDlet.midlet).getDisplayAccess();
    }

    static void key(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    /** Picks a main menu entry with the arrow keys and runs it with the Select soft key. */
    static void menu(int entry) {
        int focused = 0;
        // Finds the highlighted entry, then steps forward with DOWN, wrapping at five: going from
        // 3 to 1 presses DOWN three times (3, 4, 0, 1).
        while (!GameCanvas2.getMenuScreen().getItems()[focused].isFocused()) {
            focused++;
        }
        for (int i = focused; i != entry; i = (i + 1) % 5) {
            key(DOWN);
        }
        key(LEFT_SOFT);
    }

    /** Asks the service to play, answers with the reply given and takes its OK. */
    static PenaltyShootout openMatch(String reply) throws Exception {
        menu(0);
        waitForDialog("sendSMSCompleted");
        reply(reply);
        waitForDialog("ifYouWinYourRewardIs");
        key(FIRE);
        waitFor("the penalty match", () -> screen() instanceof PenaltyShootout);
        return (PenaltyShootout) screen();
    }

    /** Shoots until the match ends and its closing dialog shows. */
    static void playMatch(PenaltyShootout match) throws Exception {
        // The state is read before FIRE. From 0, a second FIRE starts the meter and the shot; from
        // 2, FIRE leads to the next shot; otherwise FIRE leads to the closing dialog.
        while (dialogText() == null) {
            int state = PenaltyShootout.getState(match);
            key(FIRE);
            if (state == 0) {
                key(FIRE);
                waitFor("the shot's result", () -> PenaltyShootout.getState(match) == 2
                        || PenaltyShootout.getState(match) == 3);
            } else if (state == 2) {
                waitFor("the next shot", () -> PenaltyShootout.getState(match) == 0);
            } else {
                waitFor("the closing dialog", () -> dialogText() != null);
            }
        }
    }

    static void reply(String text) throws Exception {
        // Written under a temporary name and then renamed, so the file only appears in the inbox
        // once it is complete; the nanoTime name keeps each reply distinct.
        File tmp = new File(sms, "reply.tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes("UTF-8"));
        }
        tmp.renameTo(new File(sms, "inbox/" + System.nanoTime()));
    }

    static String outbox() throws Exception {
        File file = new File(sms, "outbox.txt");
        // A missing file means nothing was sent, which gives the empty string.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    /** The text of the dialog on top, or null when none is open. */
    static String dialogText() {
        Object dialog = get(GameCanvas2.class, null, "currentDialog");
        // A dialog counts only when one is set and the canvas marks it active.
        return dialog == null || !((Boolean) get(GameCanvas2.class, GameCanvas2.getInstance(), "dialogActive"))
                ? null : (String) get(DialogForm.class, dialog, "text");
    }

    static ComponentContainer screen() {
        return (ComponentContainer) get(GameCanvas2.class, null, "currentScreen");
    }

    /**
     * A null owner reads a static field; any reflective failure becomes an AssertionError, so the
     * test fails.
     */
    static Object get(Class type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Class type, Object owner, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms and gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Thread.sleep(20);
        }
    }

    static void waitForDialog(String key) throws Exception {
        String text = ResourceManager.getString(key);
        waitFor("the dialog " + key, () -> {
            String shown = dialogText();
            // Compares only the start of the text, because some dialogs add text after the
            // resource string, such as the reward name.
            return shown != null && shown.startsWith(text);
        });
    }
}
