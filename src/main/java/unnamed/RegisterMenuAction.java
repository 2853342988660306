/*
 * Opens a type 1 dialog with the registration text and two buttons: OK runs RegisterOkAction and
 * Back runs RegisterBackAction.
 */
package unnamed;

final class RegisterMenuAction extends Action {
	
	RegisterMenuAction(GameCanvas2 gc)
	{
		
	}
    public final void run() {

        String[] labels = new String[2];
        labels[0] = "OK";
        labels[1] = ResourceManager.getString("BackCmd");
        Action[] actions = new Action[2];
        actions[1] = new RegisterBackAction(this);
        actions[0] = new RegisterOkAction(this);

        GameCanvas2.showDialog(ResourceManager.getString("footBallMasterRegister"), labels, actions,
                1);
    }
}
