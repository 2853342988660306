/*
 * Runs the game's single full-screen canvas. Constructing it, which getInstance does on the first
 * call, starts a thread that requests a repaint and updates about every 50 ms. Each frame draws
 * either the top dialog or the current screen into an off-screen buffer and then copies that
 * buffer to the display. Dialogs form a stack: pushDialog saves the current one, closeDialog
 * restores it and closeAllDialogs releases them all, and while one is active it takes paint,
 * update, key and pointer traffic ahead of the screen. Key codes pass through normalizeKey (only
 * when FIRE reports -20) and then mapGameKey, and pointer positions lose the buffer translation.
 * Nearly all state is static, so the Action classes drive the canvas through static calls;
 * startMainMenu builds the menu and installs it with setScreen, which lifts the input lock that
 * showMainMenu sets.
 */
package unnamed;

import com.zendator.football.main.FootBallMIDlet;

import java.io.IOException;
import java.util.Stack;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas2 extends Canvas implements Runnable
{
    /**
     * Created lazily by getInstance; constructing it starts the loop thread.
     */
    private static GameCanvas2 instance;

    /**
     * Receives updates and input whenever no dialog is active; it is replaced only through
     * setScreen, which releases the old one.
     */
    private static ComponentContainer currentScreen;
    private static Image offscreenImage;
    private static Graphics offscreenGraphics;
    private static boolean bufferReady = false;
    public static int bufferWidth;
    public static int bufferHeight;
    /**
     * The last box made by createBox, handed back by getLastDialogBox.
     */
    private static InputTextBox lastDialogBox;

    private static MenuContainer mainMenu;
    /**
     * Top of the dialog stack; it is not itself held in dialogStack.
     */
    private static DialogForm currentDialog;
    /**
     * Painting, updates and input go to currentDialog only while this is true and currentDialog is
     * non-null.
     */
    private boolean dialogActive = false;

    /**
     * These images are loaded by showMainMenu only when menuBackground is null; releaseImages and
     * releaseBuffers null all three, so the next menu reloads them.
     */
    private Image menuBackground;
    private Image menuImage1;
    private Image menuImage2;

    /**
     * Advanced once per paint and kept between 0 and 39.
     */
    private int frameCounter = 0;

    private static PenaltyShootout screenManager;
    /**
     * Offset that centres the fixed layout size inside the buffer; set by initBuffer.
     */
    public static int translateX;
    public static int translateY;
    /**
     * Selection restored each time the main menu is rebuilt.
     */
    private static int menuSelection = 0;
    /**
     * Dialogs beneath currentDialog, with the most recent on top.
     */
    private static Stack dialogStack;
    /**
     * True when FIRE reports -20; only then is normalizeKey applied to key codes.
     */
    private static boolean softKeysSwapped = false;
    /**
     * Sizes the ball panels beside the main menu, making them 23 pixels wide and 19 high.
     */
    private int menuPadding = 19;
    /**
     * While true, every key and pointer event is dropped; setScreen clears it.
     */
    public static boolean inputLocked = false;
    public static boolean soundEnabled = true;
    /**
     * Counted down once per paint; reaching zero replaces all dialogs with the time-out dialog,
     * and showResult sets it back to 0.
     */
    public static int timeoutCounter = 0;
    /**
     * Action given to the OK button of the reward dialogs that showResult shows.
     */
    private static Action exitAction;
    public static boolean playerWon = false;
    public static String rewardText = "";
    public static String rewardDetail = "";
    /**
     * MessageReceiver waits for this flag before receiving.
     */
    public static boolean connectionReady = false;
    /**
     * While true, showResult does nothing; closePenaltyScreen clears it.
     */
    public static boolean penaltyScreenOpen = false;

    /**
     * Builds the buffer before starting the loop thread, because paint draws into
     * offscreenGraphics.
     */
    protected GameCanvas2()
    {
        setFullScreenMode(true);
        initBuffer();
        dialogStack = new Stack();
        (new Thread(this)).start();
        softKeysSwapped = getKeyCode(Canvas.FIRE) == -20;
        exitAction = new ExitAction(this);
    }

    /**
     * With swapped soft keys, -20 to -23 become -5 to -8, and -2, -5 and -6 become -3, -4 and -2.
     * A switch picks one case, so a remapped -20 ends as -5 and is not turned into -4, while a raw
     * -5 does become -4.
     */
    private static int normalizeKey(int key)
    {
        int result = key;
        switch(key)
        {
            case -20:
                result = -5;
                break;

            case -21:
                result = -6;
                break;

            case -22:
                result = -7;
                break;

            case -23:
                result = -8;
                break;

            case -2:
                result = -3;
                break;

            case -5:
                result = -4;
                break;

            case -6:
                result = -2;
                break;
        }
        return result;
    }

    /**
     * Digit keys 2, 4, 5, 6 and 8 become -1, -3, -5, -4 and -2; every other code passes unchanged,
     * including the negatives from normalizeKey.
     */
    private static int mapGameKey(int key)
    {
        int result = key;
        switch(key)
        {
            case Canvas.KEY_NUM6:
                result = -4;
                break;

            case Canvas.KEY_NUM4:
                result = -3;
                break;

            case Canvas.KEY_NUM8:
                result = -2;
                break;

            default:
                result = key;
                break;

            case Canvas.KEY_NUM5:
                result = -5;
                break;

            case Canvas.KEY_NUM2:
                result = -1;
                break;
        }
        return result;
    }


    /**
     * Makes a new bufferWidth by bufferHeight image and centres a fixed layout in it: 128x160 when
     * the canvas is at most 130 wide, 176x220 up to 200 wide, and 240x320 otherwise. A width of 0
     * or less falls into the 176x220 case.
     */
    public final void initBuffer()
    {
        bufferReady = false;
        try
        {
            offscreenImage = Image.createImage(bufferWidth, bufferHeight);
            offscreenGraphics = offscreenImage.getGraphics();
            String sizeName = "large";
            if(getWidth() > 0 && getWidth() <= 130)
                sizeName = "small";
            else
            if(getWidth() <= 200)
                sizeName = "medium";
            if(sizeName.equals("small"))
            {
                translateX = (bufferWidth - 128) / 2;
                translateY = (bufferHeight - 160) / 2;
            } else
            if(sizeName.equals("large"))
            {
                translateX = (bufferWidth - 240) / 2;
                translateY = (bufferHeight - 320) / 2;
            } else
            {
                // For example, a 176x208 buffer gets translateX 0 and translateY (208-220)/2 = -6.
                translateX = (bufferWidth - 176) / 2;
                translateY = (bufferHeight - 220) / 2;
            }
            // Each call makes a fresh Graphics, so this translation never adds to an earlier one;
            // the pointer handlers subtract it again.
            offscreenGraphics.translate(translateX, translateY);
        }
        catch(Exception e)
        {
            System.out.println(bufferWidth + " " + bufferHeight);
        }
    }


	/**
	 * Draws black lines two pixels apart, from the left edge down to the bottom and from the top
	 * edge across to x = bufferHeight, hatching the view behind dialogs and the please-wait text.
	 * Both axes use bufferHeight.
	 */
	private static void fillDiagonalWipe(Graphics graphics)
    {
        graphics.setColor(0);
        int rightExtent = bufferHeight;
        for(int offset = 0; offset < bufferHeight; offset += 2)
        {
            graphics.drawLine(0, offset, rightExtent - offset, bufferHeight);
            graphics.drawLine(offset, 0, bufferHeight, rightExtent - offset);
        }
    }

    public static void showDialog(String text, String labels[], Action actions[], int padding)
    {
        getInstance().pushDialog(text, labels, actions, padding);
    }

    /**
     * Wraps one label and one action in one-element arrays.
     */
    public static void showDialog(String text, String label, Action action, int padding)
    {
        String oneLabel[] = new String[1];
        oneLabel[0] = label;
        Action oneAction[] = new Action[1];
        oneAction[0] = action;
        getInstance().pushDialog(text, oneLabel, oneAction, padding);
    }

    /**
     * The dialog being replaced is kept on the stack so that closeDialog can bring it back.
     */
    private void pushDialog(String text, String labels[], Action actions[], int padding)
    {
        if(currentDialog != null)
            dialogStack.push(currentDialog);
        currentDialog = new DialogForm(text, labels, actions, padding);
        dialogActive = true;
    }

    /**
     * currentDialog must be non-null, since it is released first. If a dialog is stacked it is
     * restored; otherwise control goes back to the screen.
     */
    public static void closeDialog()
    {

        GameCanvas2 canvas = getInstance();
        currentDialog.release();
        currentDialog = null;
        if(dialogStack.size() > 0)
        {
            canvas.dialogActive = true;
            currentDialog = (DialogForm)dialogStack.pop();
        } else
        {
            canvas.dialogActive = false;
        }


    }

    /**
     * With no dialog open this only clears dialogActive; otherwise the current dialog and every
     * stacked one are released and the stack is emptied.
     */
    public static void closeAllDialogs()
    {

        GameCanvas2 canvas = getInstance();
        canvas.dialogActive = false;
        if(currentDialog != null)
        {
            currentDialog.release();
            currentDialog = null;
            if(dialogStack != null && dialogStack.size() != 0)
            {
                for(int i = 0; i < dialogStack.size(); i++)
                {
                    DialogForm form = (DialogForm)dialogStack.elementAt(i);
                    form.release();
                }

                dialogStack.removeAllElements();
            }
        }
    }

    public static InputTextBox createBox(String text, String label, int columns, int height)
    {
    	lastDialogBox = new InputTextBox(text, label, columns, 2);
        return lastDialogBox;
    }

    /**
     * A dialog takes precedence over the screen; whichever is drawn goes into the buffer, which is
     * then copied to the display at 0,0. The counters below advance even when nothing is drawn.
     */
    protected final void paint(Graphics graphics)
    {
        if(dialogActive && currentDialog != null)
        {
            fillDiagonalWipe(offscreenGraphics);
            currentDialog.paint(offscreenGraphics);
            graphics.drawImage(offscreenImage, 0, 0, 0);
        } else
        if(currentScreen != null)
        {
            if(currentScreen.getBackground() != null)
            {
                // The background is shifted right by the screen's itemWidth and drawn at its
                // offsets; the shift is undone before the screen paints itself.
                offscreenGraphics.translate(currentScreen.itemWidth, 0);
                offscreenGraphics.drawImage(currentScreen.getBackground(), currentScreen.offsetX, currentScreen.offsetY, 0);
                offscreenGraphics.translate(-currentScreen.itemWidth, 0);
            }
            currentScreen.paint(offscreenGraphics);
            graphics.drawImage(offscreenImage, 0, 0, 0);
        }
        frameCounter++;
        frameCounter %= 40;
        if(timeoutCounter > 0)
        {
            // Prints timeoutCounter / 20 on each multiple of 20, so 60 prints 3 and 40 prints 2.
            if(timeoutCounter % 20 == 0)
                System.out.println(timeoutCounter / 20);
            timeoutCounter--;
            // Reaching zero clears every dialog and shows the time-out dialog.
            if(timeoutCounter == 0)
            {
                closeAllDialogs();
                showDialog(ResourceManager.getString("timeOut"), "OK", new TimeoutAction(this), 0);
            }
        }
    }

    /**
     * Each pass requests a repaint and updates the dialog or the screen, then sleeps to fill a 50
     * ms frame.
     */
    public final void run()
    {
        while(true)
        {
            try
            {
                long updateStartTime = System.currentTimeMillis();
                repaint();
                if(dialogActive && currentDialog != null)
                    currentDialog.update();
                else
                if(currentScreen != null)
                    currentScreen.update();
                long updateEndTime = System.currentTimeMillis();
                long deltaTime = updateEndTime - updateStartTime;
                // An update taking 12 ms leaves a 38 ms sleep; one taking over 50 ms skips the
                // sleep.
                if(deltaTime <= 50L)
                    Thread.sleep(50L - deltaTime);
            }
            catch(Exception e)
            {
                // Exceptions are logged and the loop keeps running.
                LogForm.logException(e);
                System.out.println("Catch ecxeption in main Run: ");
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call constructs the canvas and so starts its loop thread.
     */
    public static GameCanvas2 getInstance()
    {
        if(instance == null)
            instance = new GameCanvas2();
        return instance;
    }

    /**
     * Events are ignored unless currentScreen.dirty is set and input is unlocked, and
     * currentScreen must exist before the first key because its flag is read first. The code is
     * then normalized, mapped and sent to the dialog or the screen.
     */
    protected final void keyPressed(int keyCode)
    {
        System.out.println("KEY PRESSSSSSSSSSSSSSSSSSSSSED: ".concat(String.valueOf(keyCode)));
        if(!(currentScreen.dirty) || inputLocked)
            return;
        if(softKeysSwapped)
            keyCode = normalizeKey(keyCode);
        keyCode = mapGameKey(keyCode);
        System.out.println("Keycode: " + keyCode);
        if(dialogActive && currentDialog != null)
        {
            System.out.println("Dialog keycode: " + keyCode);
            currentDialog.keyPressed(keyCode);
        } else
        {
            if(currentScreen != null)
            {
                System.out.println("Game screen: " + keyCode);
                currentScreen.keyPressed(keyCode);
            }
        }
    }

    /**
     * Uses the same filtering and mapping as keyPressed.
     */
    protected final void keyReleased(int keyCode)
    {
        if(!(currentScreen.dirty) || inputLocked)
            return;
        if(softKeysSwapped)
            keyCode = normalizeKey(keyCode);
        keyCode = mapGameKey(keyCode);
        if(dialogActive && currentDialog != null)
        {
            currentDialog.keyReleased(keyCode);
        } else
        {
            if(currentScreen != null)
                currentScreen.keyReleased(keyCode);
        }
    }

    /**
     * Delivered as keyHeld after the same mapping as keyPressed.
     */
    protected final void keyRepeated(int keyCode)
    {
        if(softKeysSwapped)
            keyCode = normalizeKey(keyCode);
        keyCode = mapGameKey(keyCode);
        if(!(currentScreen.dirty) || inputLocked)
            return;
        if(dialogActive && currentDialog != null)
        {
            currentDialog.keyHeld(keyCode);
        } else
        {
            if(currentScreen != null)
                currentScreen.keyHeld(keyCode);
        }
    }

    protected final void pointerPressed(int x, int y)
    {
        if(!(currentScreen.dirty) || inputLocked)
            return;
        System.out.println("x: " + x + "| y: " + y); 
        // Converts the point to layout coordinates; with translateY -6, a touch at y 100 becomes
        // 106.
        x -= offscreenGraphics.getTranslateX();
        y -= offscreenGraphics.getTranslateY();
        if(dialogActive && currentDialog != null)
            currentDialog.pointerPressed(x, y);
        else
        if(currentScreen != null)
            currentScreen.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y)
    {
        if(!(currentScreen.dirty) || inputLocked)
            return;
        x -= offscreenGraphics.getTranslateX();
        y -= offscreenGraphics.getTranslateY();
        if(dialogActive && currentDialog != null)
            currentDialog.pointerReleased(x, y);
        else
        if(currentScreen != null)
            currentScreen.pointerReleased(x, y);
    }

    /**
     * Releases the old screen and drops its reference before asking for garbage collection, then
     * installs the new screen and unlocks input.
     */
    public static void setScreen(ComponentContainer s)
    {
        if(currentScreen != null)
            currentScreen.release();
        currentScreen = null;
        System.gc();
        currentScreen = s;
        inputLocked = false;
    }

    /**
     * Falls back to the canvas width while bufferWidth is still 0.
     */
    public static int getBufferWidth()
    {
        getInstance();
        if(bufferWidth == 0)
            bufferWidth = getInstance().getWidth();
        return bufferWidth;
    }

    public static int getBufferHeight()
    {
        return getInstance().bufferHeight;
    }

    /**
     * Rebuilds the main menu from scratch with input locked; the caller must then install it with
     * setScreen, which unlocks input.
     */
    private void showMainMenu()
    {
        inputLocked = true;
        if(mainMenu != null)
            mainMenu.release();
        mainMenu = new MenuContainer();
        mainMenu.setStyle(3);
        // Layout follows ResourceManager's size name: small, large, or anything else.
        String sizeName = ResourceManager.getScreenSizeName();

        if(menuBackground == null)
        {
            System.out.println("Must reload main menu resource!");
            try 
            {
            	menuImage1 = ResourceManager.getImage("mainmenu1");
            	menuImage2 = ResourceManager.getImage("mainmenu2");
            	menuBackground = ResourceManager.getImage("mainmenubg");

            } catch (IOException e) {
				e.printStackTrace();
			}
        }
            

        mainMenu.setBackground(menuBackground);
        if(sizeName.equals("small"))
        {
            // On small screens the background moves 25 pixels up and to the left.
            mainMenu.offsetX = -25;
            mainMenu.offsetY = -25;
        }
        mainMenu.setButtonImage1(menuImage1);
        mainMenu.setButtonImage2(menuImage2);
        if(sizeName.equals("small"))
        {
            mainMenu.setTopMargin(17);
            mainMenu.setMenuWidth(92);
            mainMenu.setColumns(3);
            mainMenu.setItemWidth(18);
            mainMenu.setItemHeight(18);
            mainMenu.setRowGap(5);
        } else
        if(sizeName.equals("large"))
        {
            mainMenu.setTopMargin(22);
            mainMenu.setMenuWidth(125);
            mainMenu.setColumns(5);
            mainMenu.setItemWidth(60);
            mainMenu.setItemHeight(60);
            mainMenu.setRowGap(10);
        } else
        {
            mainMenu.setTopMargin(17);
            mainMenu.setMenuWidth(92);
            mainMenu.setColumns(3);
            mainMenu.setItemWidth(43);
            mainMenu.setItemHeight(43);
            mainMenu.setRowGap(7);
        }
        mainMenu.setBorderColor(0xbbbbbb);
        mainMenu.setTextColor(0xffffff);
        // The mainMenu string must split on | into at least five labels, one for each action
        // filled in below.
        String labels[] = ResourceManager.split( ResourceManager.getString("mainMenu"), "|");
        Action actions[] = new Action[labels.length];
        actions[0] = new StartGameAction(this);
        actions[1] = new OptionsAction(this);
        actions[2] = new OpenWebsiteAction(this);
        actions[3] = new TryToWinAction(this);
        actions[4] = new RegisterMenuAction(this);
        
        // Large gives 5*60 + 4*10 = 340, medium gives 3*43 + 2*7 = 143, and small gives 3*18 + 2*5
        // = 64.
        int menuHeight = mainMenu.getColumns() * mainMenu.getItemWidth() + (mainMenu.getColumns() - 1) * mainMenu.getRowGap();
        mainMenu.setItems(labels, actions);
        mainMenu.setSelection(menuSelection);
        mainMenu.setVisible(true);
        // The two animated ball panels are added only when the menu has more than one item; the
        // right panel gets positive frame values and the left panel negative ones.
        if(mainMenu.getItemCount() > 1)
        {
            int x = mainMenu.getStartX();
            int y = mainMenu.getStartY();
            FrameAnimation rightFrames[] = new FrameAnimation[4];
            FrameAnimation leftFrames[] = new FrameAnimation[4];
            try
            {
            	rightFrames[0] = new FrameAnimation(ResourceManager.getImage("ball1"), 2, 2, 0);
            	rightFrames[1] = new FrameAnimation(rightFrames[0].getImage(), 2, 3, 0);
            	rightFrames[2] = new FrameAnimation(rightFrames[0].getImage(), 2, 4, 0);
            	rightFrames[3] = new FrameAnimation(rightFrames[0].getImage(), 2, 3, 0);
            	leftFrames[0] = new FrameAnimation(ResourceManager.getImage("ball1"), 2, -2, 0);
            	leftFrames[1] = new FrameAnimation(leftFrames[0].getImage(), 2, -3, 0);
            	leftFrames[2] = new FrameAnimation(leftFrames[0].getImage(), 2, -4, 0);
            	leftFrames[3] = new FrameAnimation(leftFrames[0].getImage(), 2, -3, 0);
            }
            catch(IOException e)
            {
            	// On a load failure the frame arrays keep their null slots.
            	System.out.println("Can not load menu image");
                e.printStackTrace();
            }
                
            // Both panels sit menuHeight below the menu start; the left one sits menuPadding (19)
            // pixels to its left.
            PlayerActionPanel playerLeft = new PlayerActionPanel(x - menuPadding, y + menuHeight, true);
            // The right panel sits one item height to the right of the menu start.
            PlayerActionPanel playerRight = new PlayerActionPanel(x + mainMenu.getItemHeight(), y + menuHeight, true);
            
            playerRight.setFrames(rightFrames);
            playerRight.startLoop();
            playerRight.setWidth(menuPadding + 4);
            playerRight.setHeight(menuPadding);                
            playerRight.setEnabled(true);
            // Each panel's action is handed the menu itself.
            playerRight.setAction(new PlayerRightAction(this, mainMenu));
            playerLeft.setFrames(leftFrames);
            playerLeft.startLoop();
            playerLeft.setWidth(menuPadding + 4);
            playerLeft.setHeight(menuPadding);
            playerLeft.setEnabled(true);
            playerLeft.setAction(new PlayerLeftAction(this, mainMenu));    
            mainMenu.addItem(playerRight);
            mainMenu.addItem(playerLeft);
        }        
        mainMenu.setLeftButton(ResourceManager.getString("selectCmd"), new ClearMenuAction(this));
        mainMenu.setRightButton(ResourceManager.getString("ExitCmd"), new GameMenuAction(this));
    }

    /**
     * FootBallMIDlet.midlet must already be set.
     */
    protected static void exitGame()
    {
        FootBallMIDlet.midlet.notifyDestroyed();
    }

    public static void startMainMenu()
    {
        // showMainMenu must run before setScreen, so that setScreen can lift the lock it sets.
        GameCanvas2 canvas = getInstance();
        canvas.showMainMenu();
        setScreen(mainMenu);
    }

    public static InputTextBox getLastDialogBox()
    {
        return lastDialogBox;
    }

    /**
     * Leaves the penalty match for the main menu.
     */
    public static void closePenaltyScreen()
    {
        System.out.println("Close penalty Screen");

        // The flag clears only after the menu is installed, so showResult stays ignored until
        // then.
        startMainMenu();
        penaltyScreenOpen = false;
    }

    /**
     * The next showMainMenu reloads these images.
     */
    public final void releaseImages()
    {
    	menuBackground = null;
    	menuImage1 = null;
    	menuImage2 = null;
    	System.gc();
    }

    /**
     * Hatches the given graphics, then draws the please-wait text at the buffer centre.
     */
    public static void drawPleaseWait(Graphics graphics)
    {
        fillDiagonalWipe(graphics);
        String text = ResourceManager.getString("pleaseWait");
        FontUtil.drawText(graphics, text, getBufferWidth() / 2, bufferHeight / 2, 2);
    }

    /**
     * Ignored while the penalty screen is open. A result of 1 counts as a win and any other value
     * as a loss. All dialogs are replaced by one reward dialog whose OK runs exitAction.
     */
    public static void showResult(int result, int firstCount, int secondCount, String reward, String detail)
    {
        if(penaltyScreenOpen)
            return;
        playerWon = result == 1;
        rewardText = reward;
        rewardDetail = detail;
        closeAllDialogs();
        // A running time-out selects the first wording and is then cancelled.
        if(timeoutCounter > 0)
        {
            showDialog(ResourceManager.getString("ifYouWinYourRewardIs") + " " + rewardText + ", " + ResourceManager.getString("playNow"), "OK", exitAction, 1);
            timeoutCounter = 0;
        } else
        {
            showDialog(ResourceManager.getString("ifYouWinYourRewardIs2") + " " + rewardText + ", " + ResourceManager.getString("playNow"), "OK", exitAction, 1);
        }
    }

    /**
     * Null until showMainMenu first runs.
     */
    static MenuContainer getMenuScreen()
    {
        return mainMenu;
    }

    static void setMenuSelection(int selection)
    {
        menuSelection = selection;
    }

    /**
     * Same effect as releaseImages, applied to the given canvas.
     */
    static void releaseBuffers(GameCanvas2 canvas)
    {
    	canvas.menuBackground = null;
    	canvas.menuImage1 = null;
    	canvas.menuImage2 = null;
        System.gc();
    }
    
    /**
     * Stored for getScreenManager.
     */
    static void setScreenManager(PenaltyShootout shootout)
    {
        screenManager = shootout;
    }

    static PenaltyShootout getScreenManager()
    {
        return screenManager;
    }
}
