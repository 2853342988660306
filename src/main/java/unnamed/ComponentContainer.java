/*
 * Holds a growable array of Element items and passes painting, per-tick updates, key events and
 * pointer events on to them. The constructor calls the abstract initItems, so a subclass's items
 * exist before any event arrives. Painting looks up a ComponentPainter by each item's type string
 * in RendererRegistry. Optional left and right soft buttons are ordinary items placed at the
 * screen's bottom corners. Key codes -6 and -7 reach them even when they lack focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ComponentContainer {

    public int offsetX = 0;
    public int offsetY = 0;
    public boolean dirty = false;
    public boolean timeoutEnabled = false;
    protected Element[] items;
    private Image background;
    private boolean visible = true;
    /**
     * Counts update calls since setTimeoutAction. Once past 5, the action runs on every later
     * update, because update never resets the count.
     */
    private int timeoutTicks = 0;
    private Action timeoutAction;
    private ButtonItem leftButton;
    private ButtonItem rightButton;
    public int itemWidth = 0;
    public int itemHeight = 0;

    /**
     * Enables the timeout and restarts the count, so calling it again delays the action by another
     * six updates.
     */
    public final void setTimeoutAction(Action action) {
	timeoutEnabled = true;
	timeoutTicks = 0;
	timeoutAction = action;
    }

    public final void setLeftButton(String label, Action action) {
	leftButton = new ButtonItem(label);
	// Margin is 1% of the buffer height, and the button takes a third of the width and an eleventh
	// of the height. For example, a 240x320 buffer gives an 80x29 button 3 pixels from the left
	// and bottom edges. Subtracting translateX and translateY places it in the canvas's translated
	// coordinates.
	int space = GameCanvas2.getBufferHeight() / 100;
	leftButton.setWidth(GameCanvas2.getBufferWidth() / 3);
	leftButton.setX(space-GameCanvas2.translateX);
	leftButton.setHeight(GameCanvas2.getBufferHeight() / 11);
	leftButton.setY(GameCanvas2.getBufferHeight() - GameCanvas2.translateY - space - leftButton.getHeight());
	leftButton.setAction(action);
	addItem(leftButton);
    }

    public final void setRightButton(String label, Action action) {
	this.rightButton = new ButtonItem(label);
	int space = GameCanvas2.getBufferHeight() / 100;
	this.rightButton.setWidth(GameCanvas2.getBufferWidth() / 3);
	// Right-aligned: with a 240x320 buffer, x is 240 - 80 - 3 = 157 before translateX is
	// subtracted.
	this.rightButton.setX(GameCanvas2.getBufferWidth() - this.rightButton.getWidth() - space
		- GameCanvas2.translateX);
	this.rightButton.setHeight(GameCanvas2.getBufferHeight() / 11);
	this.rightButton.setY(GameCanvas2.getBufferHeight() - GameCanvas2.translateY - space
		- this.rightButton.getHeight());
	this.rightButton.setAction(action);
	addItem(rightButton);
    }

    public void paint(Graphics g) {
	if (!visible) {
	    return;
	}

	Element item;
	ComponentPainter painter;

	if (items != null) {
	    for (int i = 0; i < items.length; i++) {
		item = items[i];
		if (item.isVisible()) {
		    // Each visible item is drawn by the painter registered under its getType string.
		    painter = RendererRegistry.getRenderer(item.getType());
		    painter.paint(g, item);
		}
	    }
	}
    }

    public void update() {
	// Timeout counting runs before the items scroll, even when the container holds no items.
	if (timeoutEnabled) {
	    timeoutTicks++;
	    if (timeoutTicks > 5 && timeoutAction != null) {
		timeoutAction.run();
	    }
	}

	if (items == null) {
	    return;
	}
	for (int i = 0; i < items.length; i++) {
	    // Each item scrolls once per update; TickerItem uses this to move its offset.
	    items[i].scroll();
	}
    }

    /**
     * Keys -6 and -7 reach the left and right buttons as -5 when those buttons lack focus, and a -6
     * taken by the left button goes no further. Otherwise only the first focused item gets the raw
     * key.
     */
    public void keyPressed(int keyCode) {

	if (leftButton != null && keyCode == -6 && !leftButton.isFocused()) {
	    leftButton.onKey(-5);
	    return;
	}
	// Unlike the left button's case, a -7 sent to the right button still falls through to the
	// focused item below.
	if (rightButton != null && keyCode == -7 && !rightButton.isFocused()) {
	    rightButton.onKey(-5);
	}

	for (int i = 0; items != null && i < items.length; i++) {
	    if (items[i].isFocused()) {
		items[i].onKey(keyCode);
		// The break limits delivery to the first focused item; keyReleased and keyHeld have no
		// break and reach every focused item.
		break;
	    }
	}
    }

    /**
     * Mirrors keyPressed's soft-button routing so a button pressed through a soft key sees the
     * matching release. Without it, the pressed flag set in ButtonItem.onKey would never lead to
     * the action running.
     */
    public void keyReleased(int keyCode) {

	if (leftButton != null && keyCode == -6 && !leftButton.isFocused()) {
	    leftButton.onKeyReleased(-5);
	    return;
	}
	if (rightButton != null && keyCode == -7 && !rightButton.isFocused()) {
	    rightButton.onKeyReleased(-5);
	}
	for (int i = 0; items != null && i < items.length; i++) {
	    if (items[i].isFocused()) {
		items[i].onKeyReleased(keyCode);
	    }
	}
    }

    /**
     * Repeats onKey for every focused item while a key is held, without any soft-button routing.
     */
    public void keyHeld(int keyCode) {
	for (int i = 0; items != null && i < items.length; i++) {
	    if (items[i].isFocused()) {
		items[i].onKey(keyCode);
	    }
	}
    }

    /**
     * Every item gets the pointer event and tests its own bounds, so overlapping items may all
     * react.
     */
    public void pointerPressed(int x, int y) {
	for (int i = 0; items != null && i < items.length; i++) {
	    items[i].onPointerPressed(x, y);
	}
    }

    public void pointerReleased(int x, int y) {
	for (int i = 0; items != null && i < items.length; i++) {
	    items[i].onPointerReleased(x, y);
	}
    }

    public ComponentContainer() {
	initItems();
    }

    protected abstract void initItems();

    /**
     * Appends at the end; on an empty container, insertItem's null branch builds the first array.
     */
    public final void addItem(Element element) {
	if (items == null) {
	    insertItem(element, 0);
	} else {
	    insertItem(element, items.length);
	}
    }

    /**
     * Builds a new array one longer and shifts items from index onward right by one, e.g.
     * inserting at 1 into [A,B] gives [A,new,B]. A negative index or one past length is ignored.
     * setContainer runs first so the element can reach clearSelection.
     */
    public final void insertItem(Element element, int index) {
	if (items == null && index == 0) {
	    items = new Element[1];
	    items[0] = element;
	    element.setContainer(this);
	    return;
	}

	if (index < 0 || index > items.length) {
	    return;
	}
	System.out.println("Current total items: " + items.length);
	element.setContainer(this);
	Element[] newItems = new Element[items.length + 1];
	System.arraycopy(items, 0, newItems, 0, index);
	newItems[index] = element;
	System.arraycopy(items, index, newItems, index + 1, items.length - index);
	items = newItems;
    }

    public final Element[] getItems() {
	return items;
    }

    // The index is not used: the first item is always removed.
    public final Element removeItem(int index) {
	if (items == null) {
	    return null;
	}
	if (0 >= items.length) {
	    return null;
	}
	Element element = items[0];

	// Removing the only item leaves items null, which paint, update and the event loops treat as
	// empty.
	if (items.length == 1) {
	    items = null;
	    return element;
	}
	if (0 == items.length - 1) {
	    Element[] newItems = new Element[items.length - 1];
	    System.arraycopy(items, 0, newItems, 0, items.length - 1);
	    items = newItems;
	    return element;
	}

	// The array shrinks by one, and every item from position 1 on moves down one place.
	Element[] newItems = new Element[items.length - 1];
	System.arraycopy(items, 0, newItems, 0, 0);
	System.arraycopy(items, 1, newItems, 0, items.length - 1);
	items = newItems;
	return element;

    }

    public final void setVisible(boolean visible) {
	this.visible = visible;
    }

    public final Image getBackground() {
	return background;
    }

    public final void setBackground(Image image) {
	this.background = image;
    }

    /**
     * Unfocuses every item so that the caller can then focus exactly one, as ButtonItem and
     * MenuItem do on a pointer press.
     */
    public final void clearSelection() {
	for (int i = 0; i < items.length; i++) {
	    if (items[i].isFocused()) {
		items[i].setFocused(false);
	    }
	}
    }

    /**
     * Hides the container, drops the background and releases each non-null item; the items stay in
     * the array.
     */
    public void release() {
	this.visible = false;
	background = null;

	if (items == null) {
	    return;
	}
	for (int i = 0; i < items.length; i++) {
	    if (items[i] != null) {
		items[i].release();
	    }
	}
    }
}
