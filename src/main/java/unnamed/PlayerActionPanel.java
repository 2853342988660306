/*
 * An element that cycles through an array of FrameAnimation images, either wrapping around
 * (pingPong) or stopping at the last image, and that can act as a pressable control. Each paint
 * draws the current image, which advances that image's tick counter. When not looping, or while
 * pressed, the counter is stepped back so the image holds. Once the counter reaches the image's
 * frameCount, it is reset and the panel moves on. Pointer input counts only while enabled, and
 * pressing flips the current image one pixel down.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayerActionPanel extends Element {
    /**
     * Index of the image currently shown, kept in 0 to frameTotal - 1.
     */
    private int frameIndex;
    private FrameAnimation[] frames;
    private boolean looping = false;
    private boolean pingPong = false;
    private int frameTotal;
    private Action action;
    private boolean enabled = false;
    private boolean pressed = false;

    public PlayerActionPanel(int x, int y, boolean pingPong) {
        this.x = x;
        this.y = y;        
        this.pingPong = pingPong;
    }

    public final void paint(Graphics g) {

        if(frames == null || frames.length <= 0) {
            return;
        }
        frames[this.frameIndex].paint(g);
        // Hold the current frame while not looping or while pressed
        if (!looping || pressed) {
            frames[this.frameIndex].setFrameIndex(frames[this.frameIndex].getFrameIndex() - 1);
        }
        // With frameCount 5, the image shows for 5 paints: the counter climbs 1 to 5, then resets,
        // and the next image starts.
        if(frames[this.frameIndex].getFrameIndex() >= frames[this.frameIndex].getFrameCount()) {
            frames[this.frameIndex].reset();

            if(pingPong) {
                // Wraps around: with two images, the index alternates 0, 1, 0, 1.
                frameIndex = (frameIndex+1) % frameTotal;
            } else if(this.frameIndex < this.frameTotal - 1) {
                this.frameIndex++;
            }
        }
    }

    public final void startLoop() {
        this.looping = true;
    }

    public final void stopLoop() {
        this.looping = false;
    }

    public final void reset() {
        frameIndex = 0;
        for(int i = 0; i < this.frames.length; i++) {
            this.frames[i].reset();
        }
    }

    /**
     * Copies the panel position into every image; setX and setY keep them in step afterwards.
     */
    public final void setFrames(FrameAnimation[] frames) {
        this.frameTotal = frames.length;
        this.frames = frames;

        for(int i = 0; i < frames.length; i++) {
            this.frames[i].setX(this.x);
            this.frames[i].setY(this.y);
        }
    }

    /**
     * Releases and nulls each image, then the array, after which paint returns early.
     */
    public final void release() {
        if(frames == null) {
            return;
        }
        
        for(int i = 0; i < frames.length; i++) {
            this.frames[i].release();
            this.frames[i] = null;
        }
        
        this.frames = null;
        System.gc();
    }

    public final String getType() {
        return "PlayerActionUI";
    }

    public final int getX() {
        return this.x;
    }

    public final void setX(int x) {
        this.x = x;
        if(frames != null) {
            for(int i = 0; i < frames.length; i++) {
                this.frames[i].setX(this.x);                
            }
        }
    }

    public final int getY() {
        return this.y;
    }

    public final void setY(int y) {
        this.y = y;
        if(frames != null) {
            for(int i = 0; i < frames.length; i++) {
                this.frames[i].setY(this.y);                
            }
        }
    }

    public final void onKey(int keyCode) {
    }

    public final void onKeyReleased(int keyCode) {
    }

    public final void onPointerPressed(int x, int y) {
        if(!enabled) {
            return;
        }
        
        // The top edge is exclusive (y > this.y) while the other three are inclusive.
        if(x >= this.x &&  y > this.y && x <= this.x + this.width && y <= this.y + this.height) {
            setPressed(true);
        }
    }

    /**
     * Runs the action when enabled and the release is inside the bounds, then always clears the
     * pressed state.
     */
    public final void onPointerReleased(int x, int y) {
        if(enabled && x >= this.x &&  y > this.y && x <= this.x + this.width && y <= this.y + this.height) {
            if(this.action != null) {
                this.action.run();
            }
        }

        setPressed(false);
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    /**
     * The flag also makes paint hold the current image, and only the image shown now is flipped.
     */
    private void setPressed(boolean pressed) {
        this.pressed = pressed;
        if(this.frames != null) {
            if(this.frames[this.frameIndex] != null) {
                this.frames[this.frameIndex].setFlipped(pressed);
            }
        }

    }
}
