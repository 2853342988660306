package unnamed;

final class RegisterBackAction extends Action 
{
	RegisterBackAction(RegisterMenuAction menuAction)
	{
	}
	
	public final void run()
	{
		// Closes the register dialog without sending.
		GameCanvas2.closeDialog();
	}

}
