/*
 * Turns game sound off, then closes the topmost dialog, revealing any dialog stacked beneath.
 */
package com.zendator.football.main;

import unnamed.Action;
import unnamed.GameCanvas2;

final class SoundOffAction extends Action 
{
	SoundOffAction(FootBallMIDlet midlet)
	{
	}
	
	public final void run()
	{
		GameCanvas2.soundEnabled = false;
		GameCanvas2.closeDialog();
	}
}
