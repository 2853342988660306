/*
 * Returns to the main menu, then closes every dialog, including stacked ones.
 */
package unnamed;

final class ClosePenaltyAction extends Action 
{
	 ClosePenaltyAction(SmsSender sender)
	{
	}
	public final void run() {
		GameCanvas2.closePenaltyScreen();
		GameCanvas2.closeAllDialogs();
	}
	
}
