package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints a ButtonItem as a dark box with its label centred, in the colours LabelPainter uses for
 * input fields. A pressed button is filled with the border colour.
 */
public final class ButtonRenderer implements ComponentPainter {

    public final void paint(Graphics g, Element element) {
        ButtonItem button = (ButtonItem) element;
        if (button.isPressed()) {
            g.setColor(0x5D8249);
        } else {
            g.setColor(0);
        }
        g.fillRect(button.getX(), button.getY(), button.getWidth(), button.getHeight());

        if (button.isFocused()) {
            g.setColor(0x9EE6FA);
        } else {
            g.setColor(0x5D8249);
        }
        g.drawRect(button.getX(), button.getY(), button.getWidth(), button.getHeight());
        g.drawRect(button.getX() + 1, button.getY() + 1, button.getWidth() - 2, button.getHeight() - 2);

        FontUtil.drawString(g, button.getLabel(), button.getX() + button.getWidth() / 2,
                button.getY() + (button.getHeight() - FontUtil.getFontHeight()) / 2, 2);
    }
}
