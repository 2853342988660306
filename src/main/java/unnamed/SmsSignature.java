package unnamed;

import javax.microedition.media.MediaException;
import javax.wireless.messaging.MessageConnection;

/**
 * The game service's address and keyword, and the reader of its replies. A reply reads
 * result|firstCount|secondCount|reward|detail, where a result of 1 is a win.
 */
public final class SmsSignature implements MessageListener {
    public static final String keyword = "FOOTBALL";
    public static final String serviceNumber = "8055";
    public static final String port = "5055";
    static final String registerText = "REG";

    private MessageConnection connection;

    public SmsSignature(MessageConnection connection) {
        this.connection = connection;
    }

    public static void releaseSound() {
        try {
            MusicPlayer.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a reply that is not in the reply form as it came, then waits for the next message.
     */
    public final void onMessage(String payload) {
        String[] parts = ResourceManager.split(payload, "|");
        int[] numbers = new int[3];
        try {
            for (int i = 0; i < 3; i++) {
                numbers[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (RuntimeException e) {
            parts = null;
        }
        if (parts != null && parts.length == 5) {
            GameCanvas2.showResult(numbers[0], numbers[1], numbers[2], parts[3], parts[4]);
        } else {
            GameCanvas2.showDialog(payload, "OK", new ClearDialogAction3(this), 1);
        }
        new Thread(new MessageReceiver(this, connection)).start();
    }
}
