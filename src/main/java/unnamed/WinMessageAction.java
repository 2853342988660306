package unnamed;

final class WinMessageAction extends Action 
{
	WinMessageAction(PenaltyShootout shootout)
	{
	}
	
	public final void run()
	{
		// Confirms the win; SmsSender answers this text with sendSMSCompleted3.
		new Thread(new SmsSender(SmsSignature.keyword + " v2 a5", SmsSignature.serviceNumber)).start();
	}

}
