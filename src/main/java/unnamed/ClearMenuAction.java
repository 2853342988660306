/*
 * Clears the main menu container that GameCanvas2 last built for the menu screen.
 */
package unnamed;

final class ClearMenuAction extends Action 
{
	ClearMenuAction(GameCanvas2 canvas)
	{
	}
	
	public final void run()
	{
		GameCanvas2.getMenuScreen().clear();
	}

}
