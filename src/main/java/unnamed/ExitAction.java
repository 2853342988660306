package unnamed;

final class ExitAction extends Action 
{
	ExitAction(GameCanvas2 canvas)
	{
	}
	
	public final void run()
	{
		// OK on the result of the play message: leaves the menu for a new penalty match.
		GameCanvas2.closeAllDialogs();
		GameCanvas2.setScreen(new PenaltyShootout());
		GameCanvas2.penaltyScreenOpen = true;
	}

}
