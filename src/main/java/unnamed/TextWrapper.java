/*
 * Lays text out in lines no wider than a given width, breaking at newlines, at the last space that
 * fits, or mid-word when no space fits. findLineBreak measures lines for both drawWrappedText,
 * which draws them and can end the last visible line with an ellipsis, and countLines, which only
 * counts them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextWrapper
{
    private static final char ellipsisChars[] = {
        '.', '.', '.'
    };
    private static final String ellipsis = new String(ellipsisChars);

    public TextWrapper()
    {
    }

    // Layout state slots: 0 line start, 1 line end, 2 next line start, 3 max width,
    // 4 max height, 5 line height, 6 line number, 7 flags (4 = ellipsis on last line),
    // 8 x offset, 9 ellipsis width, 10 measured line width.
    public static int drawWrappedText(String text, Graphics graphics, int x, int y, int width, int height, int extra, int align)
    {
        // Nothing is drawn and 0 is returned for a non-positive width or empty text.
        if(width <= 0 || text == null || text.length() == 0)
            return 0;
        if(text == null)
            text = "";
        char characters[] = text.toCharArray();
        int lineHeight = FontUtil.getLineHeight();
        int i=0;
        int[] state = new int[11];
        state[0] = 0;
        state[2] = 0;
        state[1] = 0;
        state[5] = lineHeight;
        state[3] = width;
        state[4] = height;
        // Flag 4 turns on the ellipsis check for the last line that fits the height.
        state[7] = 4;
        state[9] = FontUtil.getTextWidth(ellipsisChars);
        state[8] = 0;
        if(height < FontUtil.getLineHeight())
            height = FontUtil.getLineHeight();
        graphics.translate(x, y);
        int yOffset = 0;
        do
        {
            i++;
            // The first line is drawn at yOffset = lineHeight, and the loop stops once another
            // line would pass the height; lineHeight 10 and height 30 allow three lines.
            yOffset += lineHeight;
            if(yOffset > height)
                break;
            state[6] = i;
            boolean wrapped = findLineBreak(characters, state);
            int lineStart = state[0];
            int lineEnd = state[1];
            int lineTextLen = state[2];
            if(lineEnd > lineStart)
            {
                String line = new String(characters, lineStart, lineEnd - lineStart);
                if(wrapped)
                    line = line.concat(ellipsis);
                FontUtil.drawText(graphics, line, 0, yOffset, 0);
            }
            // The next line starts where findLineBreak said, past any newline or space.
            state[0] = lineTextLen;
            state[8] = 0;
        } while(state[1] < characters.length);
        graphics.translate(-x, -y);
        return state[10];
    }

    /**
     * Sets state[1] (end of this line) and state[2] (start of the next) from state[0], summing
     * widths in state[10]; a true result means the line was cut for an ellipsis.
     */
    private static boolean findLineBreak(char characters[], int state[])
    {
        boolean result = false;
        boolean isWhitespace = false;
        int i = state[0];
        for(state[10] = 0; i < characters.length; i++)
        {
            if(characters[i] == '\n')
            {
                state[1] = i;
                state[2] = i + 1;
                break;
            }
            if(characters[i] == ' ')
            {
                state[1] = i;
                state[2] = i + 1;
                isWhitespace = true;
            }
            state[10] += FontUtil.getCharWidth(characters[i]);
            if((state[7] & 4) == 4 && (state[6] + 1) * state[5] > state[4] && state[10] + state[8] + state[9] > state[3])
            {
                int boundsWidth = FontUtil.getTextWidth(characters, i + 1, characters.length - i - 1);
                // If the rest of the text overflows, the line ends before character i to leave
                // room for the ellipsis, and the caller's next pass stops on the height check;
                // otherwise the whole remainder stays on this line.
                if(state[8] + state[10] + boundsWidth > state[3])
                {
                    state[10] += state[9];
                    state[1] = i;
                    state[2] = i;
                    return true;
                } else
                {
                    state[10] += boundsWidth;
                    state[1] = characters.length;
                    state[2] = characters.length;
                }
                return false;
            }
            if(state[8] + state[10] > state[3])
            {
                // A space seen on this line keeps its break; without one, the overflowing
                // character i starts the next line.
                if(!isWhitespace)
                {
                    if(state[8] > 0)
                    {
                        state[1] = state[0];
                        state[2] = state[0];
                    } else
                    {
                        // A line keeps at least one character, so a width narrower than it
                        // still moves on.
                        if(i == state[0])
                            i++;
                        state[1] = i;
                        state[2] = i;
                    }
                }
                return false;
            }
        }

        // Reaching the end sets state[1] to the text length, which ends the loops of both callers.
        state[1] = i;
        return result;
    }


    public static int countLines(char characters[], int offset, int width)
    {
        if(characters == null || characters.length == 0)
            return 0;
        int[] state = new int[11];
        state[0] = 0;
        state[2] = 0;
        state[1] = 0;
        state[5] = FontUtil.getLineHeight();
        state[3] = width;
        // Flag 0 turns off the ellipsis check, so height plays no part in the count.
        state[7] = 0;
        state[9] = FontUtil.getTextWidth(ellipsisChars, 0, 3);
        state[8] = 0;
        state[10] = 0;
        int i = 0;
        do
        {
            i++;
            state[6] = i;
            findLineBreak(characters, state);
            state[0] = state[2];
            state[8] = 0;
        } while(state[1] < characters.length);
        // For example, "ab\ncd" counts 2: the newline ends line one and the end of the text ends
        // line two.
        return i;
    }
}
