/*
 * Strategy that draws one Element; ComponentContainer picks it by type string.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface ComponentPainter {
    public void paint(Graphics g, Element element);
}
