package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Class handling sms sending.
 */
public final class SmsSender implements Runnable {

    private String body;
    private String address;
    
    public SmsSender(String body, String address) {
        this.body = body;
        this.address = address;
    }
    
    public final void run() {
        String url = "sms://" + address;
        System.out.println(">>>>>>>>: " + url);
        
        MessageConnection messageConnection = null;
        try {
            GameCanvas2.showDialog(ResourceManager.getString("sendingSMS"), (String[]) null, (Action[]) null, 2);
            messageConnection = (MessageConnection) Connector.open(url);
            // initialize a new message.
            TextMessage smsMsg = (TextMessage) messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
            // The full URL, scheme included, is set as the destination, the form the Wireless
            // Messaging API uses for addresses.
            smsMsg.setAddress(url);
            System.out.println("Data gui di: |"+body+ "|");
            System.out.println("Kich thuoc cua goi byte gui di la :"+body.length());

            smsMsg.setPayloadText(body);
            messageConnection.send(smsMsg);
            // The dialog depends on the body. Keyword plus " v2 a5" gets sendSMSCompleted3 with
            // OK. Other keyword messages get sendSMSCompleted with timeoutCounter 2400. Anything
            // else gets sendSMSCompleted2 with OK.
            if (this.body.indexOf(SmsSignature.keyword) >= 0) { 
                if (this.body.indexOf(SmsSignature.keyword + " v2 a5")>=0) {
                    GameCanvas2.showDialog(ResourceManager.getString("sendSMSCompleted3"), "OK", new ClosePenaltyAction(this), 2);
                } else {
                    GameCanvas2.showDialog(ResourceManager.getString("sendSMSCompleted"), (String[]) null, (Action[]) null, 2);
                    GameCanvas2.timeoutCounter = 2400;
                }
            } else {
                GameCanvas2.showDialog(ResourceManager.getString("sendSMSCompleted2"), "OK", new ClearDialogAction(this), 2);
            }
        } catch (Throwable t) {
            System.out.println("Send caught: ");
            t.printStackTrace();
            // Catching Throwable also covers errors such as a missing messaging API or a denied
            // permission, so the user gets the failure dialog in those cases too.
            GameCanvas2.showDialog(ResourceManager.getString("sendSMSFail"), ResourceManager.getString("OKCmd"), new ClearDialogAction2(this), 0);
        }
        // Still null when opening failed, so in that case there is nothing to close.
        if (messageConnection != null) {
            try {
                messageConnection.close();
            } catch (IOException e) {
                System.out.println("Closing connection caught: ");
                e.printStackTrace();
            }
        }
    }
    

}
