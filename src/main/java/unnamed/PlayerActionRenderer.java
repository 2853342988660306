/*
 * Paints an element by casting it to PlayerActionPanel and calling its paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerActionRenderer implements ComponentPainter {

	public final void paint(Graphics graphics, Element element) {
		((PlayerActionPanel)element).paint(graphics);
	}
}
