/*
 * Asks the platform to open a web address, waits one second, then ends the MIDlet. An exception is
 * printed and skips the remaining steps.
 */
package unnamed;

import com.zendator.football.main.FootBallMIDlet;

final class OpenWebsiteAction extends Action {
	
	OpenWebsiteAction(GameCanvas2 gc)
	{
		
	}

    public final void run() {
        try{
           FootBallMIDlet.midlet.platformRequest("http://portal.example");
        Thread.sleep(1000);
        FootBallMIDlet.midlet.notifyDestroyed();
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
    }
}
