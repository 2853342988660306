/*
 * Closes all open dialogs at once, releasing each one on the stack.
 */
package unnamed;

final class ClearDialogAction3 extends Action 
{	
	 ClearDialogAction3(SmsSignature signature) {
	}
	
	public final void run() {
		GameCanvas2.closeAllDialogs();
	}

}
