/*
 * Turns sound on and starts the main-menu music with a loop count of 100, then closes the topmost
 * dialog.
 */
package com.zendator.football.main;

import unnamed.GameCanvas2;
import unnamed.MusicPlayer;
import unnamed.Action;

final class SoundOnAction extends Action 
{
	SoundOnAction(FootBallMIDlet midlet)
	{
	}
	
	public final void run()
	{									
		// This is set first because MusicPlayer ignores every request while sound is off.
		GameCanvas2.soundEnabled = true;
		try
		{
			MusicPlayer.playLooped("smainmenu", 100);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		GameCanvas2.closeDialog();
	}
		
}
