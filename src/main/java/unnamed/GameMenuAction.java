/*
 * Action whose run exits the game via GameCanvas2's static exitGame.
 */
package unnamed;

final class GameMenuAction extends Action {
	
	GameMenuAction(GameCanvas2 gc)
	{
		
	}
    public final void run() {
        GameCanvas2.exitGame();
    }
}
