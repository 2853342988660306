/*
 * One image of a frame animation, drawn at its position plus offsets, with a counter of how many
 * times it has been painted. PlayerActionPanel compares that counter with frameCount to decide
 * when to move to the next image, and calls reset to restart it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimation {
    private Image image;
    private int x;
    private int y;
    private int frameIndex = 0;
    private int offsetX;
    private int offsetY;
    private int frameCount;
    private boolean flipped = false;

    public FrameAnimation(Image image, int frameCount, int offsetX, int offsetY) {
        this.image = image;
        this.frameCount = frameCount;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final void paint(Graphics g) {
        // When flipped, which PlayerActionPanel sets while pressed, the image is drawn one pixel
        // lower.
        if(flipped) {
            g.drawImage(image, x + offsetX, y + offsetY + 1, 0);
        } else {
            g.drawImage(image, x + offsetX, y + offsetY, 0);
        }
        // Each paint counts one tick toward frameCount; the panel may step it back to hold the
        // image.
        frameIndex++;
    }

    public final void reset() {
        this.frameIndex = 0;
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final Image getImage() {
        return this.image;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final void release() {
        this.image = null;
    }

    public final int getFrameIndex() {
        return this.frameIndex;
    }

    public final void setFrameIndex(int frameIndex) {
        this.frameIndex  = frameIndex;
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
