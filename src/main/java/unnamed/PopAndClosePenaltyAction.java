/*
 * Closes the topmost dialog first, then leaves the penalty match for the main menu.
 */
package unnamed;

final class PopAndClosePenaltyAction extends Action 
{
	PopAndClosePenaltyAction(PenaltyShootout shootout)
	{
	}
		
	public final void run() {
		GameCanvas2.closeDialog();
		GameCanvas2.closePenaltyScreen();
	}

}
