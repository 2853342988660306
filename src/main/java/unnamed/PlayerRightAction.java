package unnamed;

final class PlayerRightAction extends Action 
{
	private final MenuContainer menu;

	PlayerRightAction(GameCanvas2 canvas, MenuContainer menu)
	{
		this.menu = menu;
	}
	
	public final void run()
	{
		// The right ball moves the highlight to the next entry, as the right arrow key does.
		menu.keyPressed(-4);
	}

}
