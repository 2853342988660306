package unnamed;

final class StartGameAction extends Action 
{
	StartGameAction(GameCanvas2 canvas)
	{
	}
	
	public final void run()
	{
		// Sends the play message; the service answers with this turn's prize.
		new Thread(new SmsSender(SmsSignature.keyword, SmsSignature.serviceNumber)).start();
	}

}
