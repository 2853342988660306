/*
 * Draws an InputField: its label centred above, a black box with a two-pixel border whose colour
 * depends on focus, the text centred inside, and a one-pixel red cursor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelPainter implements ComponentPainter {
    public LabelPainter() {
    }

    public final void paint(Graphics g, Element element) {
        // The cast requires every element given to this painter to be an InputField.
        InputField field = (InputField)element;
        if(field.getLabel() != null && field.getLabel().length() > 0) {
            FontUtil.drawString(g, field.getLabel(), field.getX()+ field.getWidth()/2, field.getY() - FontUtil.getFontHeight(), 2);
        }

        g.setColor(0);
        g.fillRect(field.getX(), field.getY(), field.getWidth(), field.getHeight());



        if(field.isFocused()) {
            g.setColor(0x9EE6FA);
        } else {
            g.setColor(0x5D8249);
        }
        g.drawRect(field.getX(), field.getY(), field.getWidth(), field.getHeight());
        g.drawRect(field.getX() + 1, field.getY() + 1,field.getWidth() -2, field.getHeight()-2);

        // Centring: a 100-wide field with 40-pixel-wide text starts the text 30 pixels in; the
        // same formula centres it vertically.
        int textX = field.getX() + (field.getWidth() - FontUtil.getStringWidth(field.getText()))/2;
        int textY = field.getY()  + (field.getHeight() - FontUtil.getFontHeight())/2;

        FontUtil.drawString(g, field.getText(), textX, textY, 0);

        // Cursor marker after the text before the cursor index
        if(field.hasCursor() && field.isFocused()) {
            g.setColor(0xFF0000);
            // The cursor's x is the width of the text before the cursor index, so index 0 draws it
            // at the text's left edge.
            g.fillRect(textX + FontUtil.getStringWidth(field.getText().substring(0, field.getCursorIndex())), textY, 1, FontUtil.getFontHeight());
        }

    }
}
