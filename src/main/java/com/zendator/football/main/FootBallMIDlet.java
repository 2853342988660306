package com.zendator.football.main;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;

import unnamed.Action;
import unnamed.GameCanvas2;
import unnamed.MessageReceiver;
import unnamed.ResourceManager;
import unnamed.SmsSignature;
import unnamed.SplashCanvas;

/**
 * Shows the splash screen, which calls initGame, and listens for the game service's replies.
 */
public final class FootBallMIDlet extends MIDlet
{
	public static FootBallMIDlet midlet;
	private boolean started = false;

	public FootBallMIDlet()
	{
		midlet = this;
	}

	protected final void startApp()
	{
		// startApp runs again after a pause: the splash and the receiver start only once.
		if(started)
			return;
		started = true;
		Display.getDisplay(this).setCurrent(new SplashCanvas(this));
		try
		{
			MessageConnection connection = (MessageConnection) Connector.open("sms://:" + SmsSignature.port);
			new Thread(new MessageReceiver(new SmsSignature(connection), connection)).start();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
	}

	/**
	 * Called by SplashCanvas once its animation ends.
	 */
	public final void initGame()
	{
		GameCanvas2.startMainMenu();
		askSound();
		Display.getDisplay(this).setCurrent(GameCanvas2.getInstance());
		GameCanvas2.connectionReady = true;
	}

	public final void askSound()
	{
		String[] labels = {ResourceManager.getString("yesCmd"), ResourceManager.getString("noCmd")};
		Action[] actions = {new SoundOnAction(this), new SoundOffAction(this)};
		GameCanvas2.showDialog(ResourceManager.getString("enableSound"), labels, actions, 1);
	}
}
