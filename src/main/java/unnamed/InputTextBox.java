/*
 * A native TextBox with OK and Back commands whose labels come from ResourceManager strings.
 * Whichever command fires, the display returns to the game canvas. The stored Action runs first,
 * and only when the command's label equals the OK string.
 */
package unnamed;

import com.zendator.football.main.FootBallMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class InputTextBox extends TextBox implements CommandListener {

    private Action action;

    public InputTextBox(String title, String text, int maxSize, int constraints) {
        super(title, text, maxSize, constraints);

        this.addCommand(new Command(ResourceManager.getString("OKCmd"), Command.OK, 1));
        this.addCommand(new Command(ResourceManager.getString("BackCmd"), Command.BACK, 1));

        this.setCommandListener(this);
    }


    public final void setAction(Action action) {
         this.action = action;
    }

    public final void commandAction(Command command, Displayable displayable) {

        // Commands are told apart by label, so the OK and Back strings must differ for Back to
        // skip the action.
        if(command.getLabel().equals(ResourceManager.getString("OKCmd"))) {
            if(action != null) {
                action.run();
            }
        }

        Display.getDisplay(FootBallMIDlet.midlet).setCurrent(GameCanvas2.getInstance());
    }
}
