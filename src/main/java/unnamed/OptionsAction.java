package unnamed;

import com.zendator.football.main.FootBallMIDlet;

final class OptionsAction extends Action 
{
	OptionsAction(GameCanvas2 canvas)
	{
	}
	
	public final void run()
	{
		// Asks the sound question of the start again.
		FootBallMIDlet.midlet.askSound();
	}

}
