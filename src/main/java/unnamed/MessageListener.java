package unnamed;

/**
 * Told the text of each message that MessageReceiver receives.
 */
public interface MessageListener {
    public void onMessage(String payload);
}
