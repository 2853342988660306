/*
 * Shows a timed splash screen on a thread started by the constructor, then does game start-up on
 * that same thread. Each frame paints white, draws the logo centered above the screen middle and,
 * while stripeIndex is below stripeCount, covers the logo with white except a band around its
 * center that widens one stripe at a time. After 61 frames, or on a key press or pointer release,
 * the loop ends. The thread then draws a please-wait bar, copies the canvas size into GameCanvas2,
 * and calls the midlet's initGame and then GameCanvas2's initBuffer, in that order.
 */
package unnamed;

import com.zendator.football.main.FootBallMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashCanvas extends GameCanvas implements Runnable {
    /**
     * Frames drawn so far; passing 60 ends the loop, about three seconds at 50 ms per frame plus
     * drawing time.
     */
    private int frameCount=0;

    private FootBallMIDlet midlet;

    private Graphics graphics;

    private int WIDTH;

    private int HEIGHT;

    private Image logo;

    /**
     * A fifth of the logo height; subtracting it lifts both the logo and the reveal center above
     * the screen middle.
     */
    private int logoHeight;

    /**
     * Height taken off each edge band of the current stripe; it grows by stripeStep every frame
     * until it reaches half a stripe.
     */
    private int stripeOffset = 1;

    private int stripeSize = 10;

    private int stripeIndex = 0;

    /**
     * Initial value only; the constructor computes it again from the logo height.
     */
    private int stripeCount = 160 / stripeSize;

    private int stripeBounces = 0;

    private int stripeStep = 1;

    /**
     * Recomputed every frame because HEIGHT is read again each frame.
     */
    private int centerY;

    private boolean running = true;
    private boolean logoVisible = false;

    /**
     * Constructor.
     */
    public SplashCanvas(FootBallMIDlet midlet) {
        // Passing false keeps key events flowing to keyPressed, which can end the splash early.
        super(false);
        setFullScreenMode(true);
        
        this.midlet = midlet;
        // The off-screen graphics is fetched once and reused for every frame in run.
        this.graphics = getGraphics();
        
        WIDTH = getWidth();
        HEIGHT = getHeight();
        try {
            logo = Image.createImage("/images/asaoLogo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        logoHeight = (logo.getHeight()) / 5;

        // Half the logo height in whole stripes plus one: a 100-pixel logo gives 50 / 10 + 1 = 6
        // stripes, enough to reveal up to the logo's top and bottom edges.
        stripeCount = ((logo.getHeight() >> 1) / stripeSize) + 1;

        // a FIRE key code of -20 marks a Motorola device
        if (getKeyCode(Canvas.FIRE) == -20) {
            Settings.put("isMotorola", new Boolean(true));
        } else {
            Settings.put("isMotorola", new Boolean(false));
        }
                    
        // Started last, after the logo and stripe count are ready, because run uses them from its
        // first frame.
        new Thread(this).start();
    }

    public final void run() {
        while (running) {
            // update WIDTH, HEIGHT here
            WIDTH = getWidth();
            HEIGHT = getHeight();

            // The clip is reset each frame because the canvas size is read again and may have
            // changed.
            graphics.setClip(0, 0, WIDTH, HEIGHT);
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(0, 0, WIDTH, HEIGHT);

            graphics.drawImage(logo, WIDTH >> 1, (HEIGHT >> 1) - logoHeight, Graphics.HCENTER | Graphics.VCENTER);
            
            // upper
            if (stripeIndex < stripeCount) {
                centerY = (HEIGHT >> 1) - logoHeight;
                graphics.setColor(0xFFFFFF);

                // fill <-> reveal
                graphics.fillRect(0, 0, WIDTH, centerY - (stripeSize >> 1) - stripeIndex * stripeSize);
                // Covers everything below the lower stripe; the height goes past the screen bottom
                // and the clip cuts off the excess.
                graphics.fillRect(0, centerY + (stripeSize >> 1) + stripeIndex * stripeSize, WIDTH,
                        (HEIGHT - centerY) + (stripeSize >> 1) + stripeIndex * stripeSize);

                // These two bands cover the top and bottom edges of the upper stripe: with
                // stripeSize 10 and stripeOffset 1 each band is 5 - 1 = 4 pixels high, and they
                // shrink as the offset grows.
                graphics.fillRect(0, centerY - (stripeSize >> 1) - stripeIndex * stripeSize, WIDTH,
                        (stripeSize >> 1) - stripeOffset);
                graphics.fillRect(0, centerY - (stripeSize >> 1) - stripeIndex * stripeSize + stripeSize
                        - ((stripeSize >> 1) - stripeOffset), WIDTH, (stripeSize >> 1) - stripeOffset);
                // lower
                graphics.fillRect(0, centerY - (stripeSize >> 1) + stripeIndex * stripeSize, WIDTH,
                        (stripeSize >> 1) - stripeOffset);
                graphics.fillRect(0, centerY - (stripeSize >> 1) + stripeIndex * stripeSize + stripeSize
                        - ((stripeSize >> 1) - stripeOffset), WIDTH, (stripeSize >> 1) - stripeOffset);

                stripeOffset = stripeOffset + stripeStep;
                // With stripeSize 10, the offset reaching 5 means the stripe is fully open: the
                // offset restarts at 0 and the next stripe out is drawn. The first stripe
                // therefore takes 4 frames (starting at 1) and later ones take 5.
                if (stripeOffset >= (stripeSize >> 1) || stripeOffset <= 0) {
                    if (stripeBounces >= 0) {
                        stripeOffset = 0;
                        stripeIndex++;
                        stripeStep = 1;
                        stripeBounces = 0;
                    } else {
                        stripeBounces++;
                        stripeStep = -stripeStep;
                    }
                }
            }

            flushGraphics();

            frameCount++;
            if (frameCount>30) logoVisible=false;
            if (frameCount>60) running = false;
            
            // The canvas size is stored in Settings on every frame, so the values follow any
            // change in size.
            Settings.put("CanvasWidth", new Integer(getWidth()));
            Settings.put("CanvasHeight", new Integer(getHeight()));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // now it's time to init...

        //---------- draw initializing bar
        System.out.println(".....1");                
        graphics.setColor(0x0000FF);
        graphics.setColor(0x444444);
        // A grey bar 20 pixels high with its top 5 pixels above four fifths of the height, behind
        // the please-wait text drawn at that height.
        graphics.fillRect(0, ((HEIGHT<<2)/5) - 5, WIDTH, 20);
        System.out.println(".....2");                
        FontUtil.drawString(graphics, ResourceManager.getString("pleaseWait"), (WIDTH>>1), ((HEIGHT<<2)/5), 2);
        System.out.println(".....3");                
        // Flushed before the start-up work so the bar stays on screen while initGame runs on this
        // thread.
        flushGraphics();
        System.out.println(".....4");                
        //---------- set buffer size
        GameCanvas2.bufferWidth = getWidth();
        GameCanvas2.bufferHeight = getHeight();
        System.out.println(".....5");                

        //---------- init the game
        this.midlet.initGame();
        System.out.println(".....6");                

        //---------- init the buffer
        GameCanvas2.getInstance().initBuffer();
        
        //---------- clean up
        logo=null;
        // logo is set to null first so that this collection request can reclaim the splash image.
        System.gc();

        System.out.println("End splashscreen success");
        System.out.println(".....7");                
    }

    /**
     * Any key stops the loop after the current frame, and start-up begins at once.
     */
    protected final void keyPressed(int keyCode) {
        Boolean isMotorola = (Boolean) Settings.get("isMotorola");
        isMotorola.booleanValue();
        running = false;
    }

    /**
     * Releasing a touch ends the splash the same way a key press does.
     */
    protected final void pointerReleased(int x, int y) {
        running = false;
    }
}
