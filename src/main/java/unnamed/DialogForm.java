/*
 * Builds a centred modal dialog, sized from the buffer dimensions, with wrapped text, an optional
 * animated figure, an optional text input and a row of buttons. The constructor computes the box,
 * then adds items in order: the animation panel, the input field for type 3, then the buttons.
 * Focus cycling and key routing follow that item order. paint fills and borders the box, draws the
 * text beside the figure, then lets the base class draw the items. keyPressed closes the dialog,
 * moves focus among buttons and fields, or forwards the key.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DialogForm extends ComponentContainer {

    private int x;
    private int y;

    private int width;
    private int height;

    /**
     * Type selects figure images and layout: 0 and 2 pick their own image pairs, and 3 adds one
     * input field. Type 4 only reserves extra height. Types 3 and 4 give no button initial focus.
     */
    private int dialogType;

    private String text;
    /**
     * Set to the button height when no labels are given, shrinking the box because no button row
     * is drawn.
     */
    private int footerHeight = 0;

    private int spacing;
    private int padding = 5;
    private int buttonHeight = 20;
    /**
     * A quarter of the buffer width per button, e.g. 60 pixels on a 240-wide buffer.
     */
    private int buttonWidth;


    private int fieldHeight = 20;
    private int fieldWidth = 100;
    private int buttonCount;

    private boolean ready = false;
    private String screenSizeName;

    private PlayerActionPanel actionPanel;
    private int imageWidth;
    private InputField inputField;

    public DialogForm(String note, String[] labels, Action[] actions, int type) {
        super();
        text = note;

        padding = 5;
        buttonHeight = 20;
        if(labels == null) {
            footerHeight = buttonHeight;
        }

        dialogType = type;

        // The box takes seven eighths of the width, e.g. 210 of 240.
        width = GameCanvas2.getBufferWidth() * 7 / 8;
        // Height follows the number of wrapped text lines
        height = padding * 6 + buttonHeight + (TextWrapper.countLines(text.toCharArray(), 0, width - 2 * padding - imageWidth)  + 1) * FontUtil.getFontHeight() - footerHeight + 10;
        // With buttons, 3 wrapped lines and a 12-pixel font, the base height is 30 + 20 + 4*12 +
        // 10 = 108. Type 3 adds 20 + 10 = 30 for one field plus padding, and type 4 adds 40 + 10 =
        // 50.
        if(dialogType == 3)
        	 height += fieldHeight + 2 * padding;
        	if(dialogType == 4)
        	 height += 2*fieldHeight + 2 * padding;
        // Centred: a 210-wide box in a 240 buffer starts at x 15.
        x = (GameCanvas2.getBufferWidth() - width)/2;
        y = (GameCanvas2.getBufferHeight() - height)/2;
        buttonWidth = GameCanvas2.getBufferWidth()/4;

        screenSizeName = ResourceManager.getScreenSizeName();

        // On the small screen size no figure is added, so imageWidth stays 0 and paint gives the
        // text the full inner width.
        if(!screenSizeName.equals("small")) {

            // Two images per figure; their frame counts (5 and 20 for type 0, 4 and 6 for type 2,
            // otherwise 5 and 5) set how many paints each image is shown.
            FrameAnimation[] frames = new FrameAnimation[2];

            Image image = null;
            try {
                if(dialogType == 0) {
                    image = ResourceManager.getImage("referee1");
                    Image image2 = ResourceManager.getImage("referee2");

                    frames[0]= new FrameAnimation(image, 5, 0, 0);
                    frames[1] = new FrameAnimation(image2, 20, 0 ,0);
                } else if(dialogType == 2) {
                    image = ResourceManager.getImage("heading1");
                    Image image2 = ResourceManager.getImage("heading2");

                    frames[0]= new FrameAnimation(image, 4, 0, 0);
                    frames[1] = new FrameAnimation(image2, 6, 0 ,0);
                } else {
                    image = ResourceManager.getImage("asking1");
                    Image image2 = ResourceManager.getImage("asking2");

                    frames[0]= new FrameAnimation(image, 5, 0, 0);
                    frames[1] = new FrameAnimation(image2, 5, 0 ,0);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            imageWidth = image.getWidth();
            // The panel sits 4 pixels inside the left edge. Because pingPong is true and startLoop
            // is called, its two images alternate continuously.
            actionPanel = new PlayerActionPanel(x + 4, y + (height - 2 * padding - buttonHeight - 36) / 2,true);
            actionPanel.setFrames(frames);
            addItem(actionPanel);
            actionPanel.startLoop();
        }

        if(dialogType == 3)
        {
            // Type 3 gets a centred 100x20 field, placed above the button row when buttons exist
            // and at the bottom otherwise, and it takes initial focus.
            inputField = new InputField("", 10);
            inputField.setX(x + (width - fieldWidth)/2);

            if(labels == null) {
                inputField.setY(y + height - 2 * padding  - fieldHeight);
            } else {
                inputField.setY(y + height - 2 * padding - buttonHeight  - fieldHeight);
            }        

            inputField.setWidth(fieldWidth);
            inputField.setHeight(fieldHeight);
            addItem(inputField);
            inputField.setFocused(true);
            
            
        }


        if(labels != null) {
            buttonCount = labels.length;
            // Gaps are equal around and between buttons. For example, width 210 with two 60-wide
            // buttons gives (210 - 120) / 3 = 30 per gap, so the buttons sit at offsets 30 and 120
            // from the box's left edge.
            spacing = (width - buttonCount * buttonWidth)/ (buttonCount + 1);

            for(int i = 0; i < labels.length; i++) {
                ButtonItem button = new ButtonItem(labels[i]);
                // A null actions array or a null entry leaves that button without an action, so
                // pressing it runs nothing.
                if(actions != null && actions[i] != null) {
                    button.setAction(actions[i]);
                }
                
                
                button.setWidth(buttonWidth);
                button.setHeight(buttonHeight);
                button.setX(x + spacing * (i+1) + buttonWidth * i);
                // Buttons sit one padding above the box's bottom edge.
                button.setY(y + height - padding  - buttonHeight);

                addItem(button);

                // Outside types 3 and 4, the first button takes initial focus.
                if(dialogType != 3  && dialogType != 4)
                {
                 
	                if(i == 0) {
	                    button.setFocused(true);
	                }
                }
            }
        }

        dirty = true;
    }

    /**
     * The background and double border are drawn before super.paint so the items appear on top of
     * them.
     */
    public final void paint(Graphics g) {
        g.setColor(0x2B4F16);
        g.fillRect(x, y, width, height);

        g.setColor(0xA9CF95);
        g.drawRect(x, y, width, height);
        g.drawRect(x + 1, y + 1,width -2, height-2);

        if(!screenSizeName.equals("small")) {
            // With a figure, the text starts past imageWidth and its height excludes five paddings
            // and the footer.
            TextWrapper.drawWrappedText(text, g, x + padding + imageWidth, y + padding,width - 2 * padding - imageWidth, height - 5 * padding - footerHeight, 0, 4);
        } else {
            TextWrapper.drawWrappedText(text, g, x + 2 * padding, y + padding,width - 2 * padding, height - 5 * padding - footerHeight, 0, 4);
        }


        super.paint(g);
    }

    protected final void initItems() {
    }

    /**
     * Key -11 closes the dialog, and -7 is forwarded only when an input field exists. Keys -4/-2
     * and -3/-1 cycle focus. Any other key goes to the input fields in type 3, or through the base
     * routing otherwise.
     */
    public final void keyPressed(int keyCode) {

          switch(keyCode) {
              case -11:
                  GameCanvas2.closeDialog();
                  break;
              case -7:
                  if(inputField != null) {
                     super.keyPressed(keyCode);
             
                  }
                  break;

              case -4:
              case -2:
                  // Move focus to the next button or input field
                  for(int i = 0; items != null && i < items.length; i++) {
                    if(items[i].isFocused()) {
                        clearSelection();

                        // The search wraps from the last item to the first and skips items that
                        // are neither buttons nor fields. For example, with [panel, OK, Back] and
                        // focus on Back, index goes 3, wraps to 0 (the panel, skipped), and stops
                        // at 1 (OK). If nothing is focused, focus stays unset.
                        int index = i;
                        do {
                            index++;
                            if(index == items.length) {
                                index = 0;
                            }
                        } while (!(items[index] instanceof ButtonItem || items[index] instanceof InputField));
                        items[index].setFocused(true);
                        break;
                    }
                  }
                  break;
              case -3:
              case -1:
                  // Move focus to the previous button or input field
                  for(int i = 0; items != null && i < items.length; i++) {
                    if(items[i].isFocused()) {
                        clearSelection();

                        // Same wrap in reverse: from OK at 1, index 0 is the panel, so the search
                        // wraps to 2 and focuses Back.
                        int index = i;
                        do {
                            index--;
                            if(index < 0) {
                                index = items.length - 1;
                            }
                        } while (!(items[index] instanceof ButtonItem || items[index] instanceof InputField));
                        items[index].setFocused(true);
                        break;
                    }
                  }
                  break;
              default:
                  // Type 3 sends other keys directly to every input field, regardless of focus and
                  // without the soft-button routing.
                  if(dialogType == 3) {
                      for(int i = 0; i < items.length; i++) {
                            if(items[i] instanceof InputField ) {
                                items[i].onKey(keyCode);
                            }
                      }
                  } else {
                      super.keyPressed(keyCode);
                  }
                  break;

          }
    }


}
