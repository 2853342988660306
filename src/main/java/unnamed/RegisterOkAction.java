package unnamed;

final class RegisterOkAction extends Action 
{
	RegisterOkAction(RegisterMenuAction menuAction)
	{
	}
	
	public final void run()
	{
		// Sends the registration message, which must not hold the keyword.
		new Thread(new SmsSender(SmsSignature.registerText, SmsSignature.serviceNumber)).start();
	}

}
