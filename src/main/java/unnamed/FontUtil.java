package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing and measuring with the system font. Anchor 0 is left, 2 is centred on x; both are
 * top-anchored.
 */
public final class FontUtil {
    private static Font font;

    private static Font getFont() {
        if (font == null) {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        return font;
    }

    /**
     * Draws in white, for the dark bars and boxes it is used on.
     */
    public static void drawString(Graphics g, String text, int x, int y, int anchor) {
        g.setColor(0xFFFFFF);
        drawText(g, text, x, y, anchor);
    }

    /**
     * Draws in the current colour.
     */
    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(getFont());
        if (anchor == 2) {
            g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
        }
    }

    public static int getFontHeight() {
        return getFont().getHeight();
    }

    public static int getLineHeight() {
        return getFont().getHeight();
    }

    public static int getStringWidth(String text) {
        return getFont().stringWidth(text);
    }

    public static int getTextWidth(char[] text) {
        return getFont().charsWidth(text, 0, text.length);
    }

    public static int getTextWidth(char[] text, int offset, int length) {
        return getFont().charsWidth(text, offset, length);
    }

    public static int getCharWidth(char c) {
        return getFont().charWidth(c);
    }
}
