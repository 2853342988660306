/*
 * Shows a type 1 dialog with the tryToWin text and one OK button, whose action closes the dialog.
 */
package unnamed;

final class TryToWinAction extends Action {
	
	TryToWinAction(GameCanvas2 gc)
	{
		
	}
    public final void run() {
        String[] labels = new String[1];
        labels[0] = "OK";

        Action[] actions = new Action[1];
        actions[0] = new TryToWinOkAction(this);

        GameCanvas2.showDialog(ResourceManager.getString("tryToWin"), labels, actions, 1);
    }
}
