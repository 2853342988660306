/*
 * Closes only the topmost dialog; the one stacked beneath it, if any, becomes active again.
 */
package unnamed;

final class PopDialogAction extends Action 
{
	PopDialogAction(PenaltyShootout shootout)
	{
	}
		
	public final void run() {
		GameCanvas2.closeDialog();

	}
	
}
