package unnamed;

final class TimeoutAction extends Action 
{
	TimeoutAction(GameCanvas2 canvas)
	{
	}
	
	public final void run()
	{
		// No reply came in time: drops the timeout dialog and any other.
		GameCanvas2.closeAllDialogs();
	}

}
