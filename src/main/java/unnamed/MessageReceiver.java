/*
 * Waits for the game to flag its connection ready, then receives one message and passes its
 * payload to the listener as text.
 */
package unnamed;

import java.io.IOException;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class MessageReceiver implements Runnable 
{
	
	private Message message;
	private MessageConnection connection;
	private String payload = "";
	private String address;

	private MessageListener listener;

	public MessageReceiver(MessageListener listener, MessageConnection connection) 
	{
		this.connection = connection;
		this.listener = listener;
	}

	public final void run() 
	{
		// Polls GameCanvas2.connectionReady every 100 ms, so receiving never starts before it is
		// true.
		while(!GameCanvas2.connectionReady)
		{
			try
			{
				Thread.sleep(100);
			}
			catch(Exception e){}				
		}		
		
		try 
		{
			// Blocks until a message arrives; an IOException ends run quietly.
			message = connection.receive();
			
			if(message == null)
				return;
	
			address = message.getAddress();
	
			// Any message that is not a TextMessage is cast to BinaryMessage, and its bytes become
			// a String in the default encoding.
			if (message instanceof TextMessage)
			{
				payload = ((TextMessage) message).getPayloadText();
				
				System.out.println("recieve form " + address +":");
				System.out.println(payload);
				
				if (listener != null)
					listener.onMessage(payload);
			}
			else
			{
				// convert to string if a Binary Message
				payload = new String(((BinaryMessage)message).getPayloadData());
	
				if (listener == null)
					return;
				
				listener.onMessage(payload);
			}
		}
		catch (IOException ioe) 
		{
			return;
		}
	}
	
}
