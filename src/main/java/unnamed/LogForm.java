/*
 * Keeps one form, created on first use, that collects debug messages, and only while
 * ResourceManager reports debug mode. log and logException create the form, print each message to
 * the console and append it to the form. The delete command clears every item and adds the start
 * line again with the current time. All titles and labels come from ResourceManager.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows log messages while the program is running.
 */
public final class LogForm extends Form implements CommandListener {

    private static LogForm instance;

    protected LogForm() {
        super(ResourceManager.getString("logTitle"));
        setCommandListener(this);
        addCommand(new Command(ResourceManager.getString("backCmd"), Command.BACK, 1));
        addCommand(new Command(ResourceManager.getString("delCmd"), Command.OK, 1));
        // The first item records when the form was built; commandAction adds the same line again
        // after clearing.
        append(ResourceManager.getString("logStart") + " " + (new Date(System.currentTimeMillis())).toString());
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Commands are told apart by their localized label text, so if both keys give the same
        // text, such as "null" for missing keys, the first branch always wins.
        if (command.getLabel().equals(ResourceManager.getString("backCmd"))) {
        } else if (command.getLabel().equals(ResourceManager.getString("delCmd"))) {
            deleteAll();
            append(ResourceManager.getString("logStart") + " " + (new Date(System.currentTimeMillis())).toString());
        }
    }

    /**
     * Not synchronized; the first caller creates the form and later calls reuse it.
     */
    private static LogForm getInstance() {
        if (instance == null) {
            instance = new LogForm();
        }
        return instance;
    }

    /**
     * Returns at once when debug is off, so no form is created then; a null message is logged as a
     * fixed text instead of throwing.
     */
    public static void log(String mess) {
        if (!ResourceManager.isDebug()) {
            return;
        }
        LogForm form = getInstance();
        if (mess == null) {
            if (ResourceManager.isDebug()) {
                System.out.println("String is Null");
                form.append("String is Null\n");
            }
        } else {
            if (ResourceManager.isDebug()) {
                System.out.println(mess);
                form.append(mess + "\n");
            }
        }
    }

    /**
     * The full stack trace goes to standard error, but only the exception's toString is appended
     * to the form.
     */
    public static void logException(Exception e) {
        if (!ResourceManager.isDebug()) {
            return;
        }
        LogForm form = getInstance();
        if (ResourceManager.isDebug()) {
            if (ResourceManager.isDebug()) {
                e.printStackTrace();
            }
            form.append(e.toString());
        }
    }
}
