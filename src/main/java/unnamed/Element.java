package unnamed;

/**
 * Base of every item a ComponentContainer holds: position, size, focus, visibility and the
 * container it sits in. Each subclass names its painter through getType and takes its own input.
 */
public abstract class Element {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected ComponentContainer container;

    private boolean focused = false;
    private boolean visible = true;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final boolean isFocused() {
        return focused;
    }

    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    public final boolean isVisible() {
        return visible;
    }

    /**
     * Shows or hides the item; ComponentContainer.paint skips hidden ones.
     */
    public final void setActive(boolean active) {
        this.visible = active;
    }

    public final void setContainer(ComponentContainer container) {
        this.container = container;
    }

    /**
     * Called on every update tick; items that move by themselves override it.
     */
    public void scroll() {
    }

    public abstract String getType();

    public abstract void release();

    public abstract void onKey(int keyCode);

    public abstract void onKeyReleased(int keyCode);

    public abstract void onPointerPressed(int pointerX, int pointerY);

    public abstract void onPointerReleased(int pointerX, int pointerY);
}
