/*
 * Closes and releases every open dialog, including those stacked beneath the top one.
 */
package unnamed;

final class ClearDialogAction extends Action 
{
	 ClearDialogAction(SmsSender sender)
	{
	}
	
	public final void run()
	{
		GameCanvas2.closeAllDialogs();
	}

}
