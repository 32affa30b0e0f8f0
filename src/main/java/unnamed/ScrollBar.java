package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Tracks a selection in `total` items shown `visible` at a time. `first` is the first shown item,
 * `row` the row inside the window, and the position is their sum.
 */
public final class ScrollBar {
    public int first = 0;
    public int row = 0;
    private boolean wrap;
    private int total;
    public int visible;

    public ScrollBar(int total, int visible, boolean wrap) {
        this.total = total;
        // Clamped so the window is never larger than the list.
        if (visible > total) {
            visible = total;
        }

        this.visible = visible;
        this.wrap = wrap;
    }

    public final int getPosition() {
        return this.first + this.row;
    }

    public final void reset() {
        this.row = 0;
        this.first = 0;
    }

    /**
     * Wrapping mode always returns true. Otherwise it returns true only when a move is clamped at
     * either end. Example: total 10, visible 4, wrapping, position 9 (row 3, first 6):
     * `scroll(1)` makes first 7, position 10, so both reset to 0.
     */
    public final boolean scroll(int delta) {
        boolean forward = delta > 0;
        boolean backward = delta < 0;
        if (this.wrap) {
            if (forward) {
                if (this.row < this.visible - delta) {
                    this.row += delta;
                } else {
                    this.first += delta;
                    if (this.getPosition() >= this.total) {
                        this.row = 0;
                        this.first = 0;
                    }
                }
            } else if (backward) {
                if (this.row > 0) {
                    this.row += delta;
                } else {
                    this.first += delta;
                    if (this.getPosition() < 0) {
                        // Wraps to the last item. With visible 4, total 10 and delta -1, row
                        // becomes 3 and first 6, which is position 9.
                        this.row = this.visible + delta;
                        this.first = this.total - this.visible;
                    }
                }
            }

            return true;
        } else {
            if (forward) {
                if (this.row < this.visible - delta) {
                    this.row += delta;
                } else {
                    this.first += delta;
                    if (this.getPosition() >= this.total) {
                        // Clamps to the last item: the last row of the window at the end of the
                        // list.
                        this.row = this.visible - delta;
                        this.first = this.total - this.visible;
                        return true;
                    }
                }
            } else if (backward) {
                if (this.row > 0) {
                    this.row += delta;
                } else {
                    this.first += delta;
                    if (this.getPosition() < 0) {
                        this.row = 0;
                        this.first = 0;
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public final void draw(Graphics g, int x, int y, int w, int h, int color) {
        // No bar when everything fits.
        if (this.visible >= this.total) {
            return;
        }
        // Example: h 100, visible 4, total 10 gives a thumb of 40. Position 9 gives thumbY 9*60/9
        // = 60, so the thumb ends at the bottom.
        int thumbHeight = h * this.visible / this.total;
        int thumbY = this.getPosition() * (h - thumbHeight) / (this.total - 1);
        g.setColor(color);
        g.drawRect(x, y, w, h);
        g.fillRect(x, y + thumbY, w, thumbHeight);
    }
}
