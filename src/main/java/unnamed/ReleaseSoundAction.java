package unnamed;

/**
 * Action that releases sound through SmsSignature's static releaseSound method.
 */
final class ReleaseSoundAction extends Action {
	
	ReleaseSoundAction(PenaltyShootout penaltyShootout)
	{
		
	}

    public final void run() {
        SmsSignature.releaseSound();
    }
}
