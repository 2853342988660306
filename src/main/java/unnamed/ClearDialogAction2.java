/*
 * Discards the whole dialog stack, leaving the current screen to receive input.
 */
package unnamed;

final class ClearDialogAction2 extends Action 
{
	 ClearDialogAction2(SmsSender sender)
	{
	}
	
	public final void run() 
	{
		GameCanvas2.closeAllDialogs();
	}

}
