package unnamed;

final class PlayerLeftAction extends Action 
{
	private final MenuContainer menu;

	PlayerLeftAction(GameCanvas2 canvas, MenuContainer menu)
	{
		this.menu = menu;
	}
	
	public final void run()
	{
		// The left ball moves the highlight to the previous entry, as the left arrow key does.
		menu.keyPressed(-3);
	}

}
