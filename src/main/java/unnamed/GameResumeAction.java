package unnamed;

/**
 * Action that closes the penalty screen, then closes all open dialogs.
 */
final class GameResumeAction extends Action {
	
	
	GameResumeAction(PenaltyShootout penaltyShootout)
	{
		
	}
    public final void run() {
        GameCanvas2.closePenaltyScreen();
        GameCanvas2.closeAllDialogs();
    }
}
