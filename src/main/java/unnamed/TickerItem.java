/*
 * A scrolling element whose offset moves one pixel left per update and jumps back to its width
 * once negative. For example, width 100 makes the offset cycle from 100 down to 0.
 */
package unnamed;

public final class TickerItem extends Element {
    private int offset;

    public TickerItem() {

    }

    public final void release() {
    }

    public final String getType() {
        return "TickerUI";
    }

    public final void onKey(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void onPointerPressed(int pointerX, int pointerY) {
    }

    public final void onPointerReleased(int pointerX, int pointerY) {
    }

    public final void scroll() {

        offset = offset - 1;
        
        if(getX() + offset < getX()) {
            offset = getWidth();
        }
    }

    public final int getOffset() {
        return this.offset;
    }
}
