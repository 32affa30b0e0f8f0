/*
 * Holds one animated object's playback state and hands drawing, frame stepping and hit-box lookup
 * to a SpriteAnimation renderer. setAnimation starts an animation, and advance steps it through
 * the renderer once per call. draw paints the current frame from `frames`. getHitBoxA, getHitBoxB
 * and overlaps serve collision tests. The four-slot frameState array is passed by reference to the
 * renderer's advance, which updates it directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    public int offsetX;
    public int width;
    public int offsetY;
    public int height;
    public int x;
    public int y;
    public int frameStep = 1;
    public int frameSpacing = 4;
    public SpriteAnimation renderer;
    /**
     * When this is not -1, draw shows this frame instead of the current one; setAnimation resets
     * it to -1.
     */
    private int lastFrame = -1;
    /**
     * Slot 0 holds the current frame, slot 1 the animation id and slot 2 the step passed to
     * getFrameIndex. All four slots are reset together.
     */
    private int[] frameState = new int[4];
    public boolean hidden;
    public boolean finished;
    public Image[] frames;
    public boolean locked;
    public boolean looping = true;
    private short[] boxA = new short[4];
    private short[] boxB = new short[4];
    /**
     * True from setAnimation until the next advance.
     */
    private boolean pending;
    /**
     * Counts advance calls since the last restart by setAnimation; reset leaves it alone.
     */
    public short tick;

    public final void setAnimation(int animId, boolean flush, boolean loop) {
        // Restarts when flush is set or the id changes. Asking for the running animation without
        // flush keeps it playing where it is.
        if (flush | animId != this.frameState[1]) {
            this.frameState[1] = animId;
            this.frameState[3] = 0;
            this.frameState[2] = 0;
            this.frameState[0] = this.renderer.getFrameIndex(this.frameState[1], this.frameState[2]);
            this.finished = false;
            this.lastFrame = -1;
            this.looping = loop;
            this.pending = true;
            this.tick = 0;
        }

    }

    public final void advance() {
        ++this.tick;
        // the first tick after a new animation keeps its first frame
        if (this.pending) {
            this.pending = false;
        } else {
            // The renderer receives the frame state array itself, so any step it takes changes
            // this sprite's state directly.
            this.finished = this.renderer.advance(this.frameState, this.looping);
        }

    }

    public final void draw(Graphics g, int x, int y, boolean flipH, boolean flipV) {
        if (!this.hidden) {
            this.drawFrame(g, x, y, this.lastFrame != -1 ? this.lastFrame : this.frameState[0], flipH, flipV);
        }

    }

    public final void drawFrame(Graphics g, int x, int y, int frame, boolean flipH, boolean flipV) {
        if (!this.hidden) {
            this.renderer.draw(g, this.frames, x, y, frame, flipH, flipV);
        }

    }

    public final int getAnimationId() {
        return this.frameState[1];
    }

    /**
     * Corners 0 to 3 come from the renderer's `getHitBoxA`. Even slots are shifted by `offsetX`
     * and odd slots by `offsetY`. The same array is returned on every call, so copy it before
     * calling again.
     */
    public final short[] getHitBoxA(boolean flipped) {
        int frame = this.frameState[0];
        this.boxA[0] = (short) (this.renderer.getHitBoxA(frame, 0, flipped) + this.offsetX);
        this.boxA[1] = (short) (this.renderer.getHitBoxA(frame, 1, flipped) + this.offsetY);
        this.boxA[2] = (short) (this.renderer.getHitBoxA(frame, 2, flipped) + this.offsetX);
        this.boxA[3] = (short) (this.renderer.getHitBoxA(frame, 3, flipped) + this.offsetY);
        return this.boxA;
    }

    /**
     * Same as `getHitBoxA`, but uses the renderer's `getHitBoxB` and its own reused array.
     */
    public final short[] getHitBoxB(boolean flipped) {
        int frame = this.frameState[0];
        this.boxB[0] = (short) (this.renderer.getHitBoxB(frame, 0, flipped) + this.offsetX);
        this.boxB[1] = (short) (this.renderer.getHitBoxB(frame, 1, flipped) + this.offsetY);
        this.boxB[2] = (short) (this.renderer.getHitBoxB(frame, 2, flipped) + this.offsetX);
        this.boxB[3] = (short) (this.renderer.getHitBoxB(frame, 3, flipped) + this.offsetY);
        return this.boxB;
    }

    /**
     * Boxes are half-open, so edges that only touch do not count. For example, (0,0,10,10) and
     * (10,0,20,10) give false because left2 10 >= right1 10. Only a box with both zero width and
     * zero height is rejected outright. A zero-width box can still overlap a box that spans its x.
     */
    public final boolean overlaps(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2) {
        // A locked or hidden sprite never overlaps anything.
        if (!this.locked && !this.hidden) {
            if (left1 == right1 && top1 == bottom1 || left2 == right2 && top2 == bottom2) {
                return false;
            } else if (left2 >= right1 || top2 >= bottom1 || right2 <= left1 || bottom2 <= top1) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the frame state and the pending flag, but leaves tick, finished, looping and
     * lastFrame as they were.
     */
    public final void reset() {
        this.frameState[0] = 0;
        this.frameState[1] = 0;
        this.frameState[2] = 0;
        this.frameState[3] = 0;
        this.pending = false;
    }
}
