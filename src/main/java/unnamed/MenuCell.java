package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One cell of a ListMenu: filled when its row is the selected one, outlined otherwise.
 */
public final class MenuCell {
    public int x;
    public int y;
    public int width;
    public int height;
    private ScrollBar scroll;
    private int index;

    public MenuCell(ScrollBar scroll, int index, int x, int y, int width, int padding) {
        this.scroll = scroll;
        this.index = index;
        this.x = x;
        this.y = y;
        this.width = width;
        // the label sits one padding below the top
        this.height = padding * 2 + BitmapFont.charHeight;
    }

    public final void paint(Graphics g) {
        g.setColor(5061168);
        if (scroll.row == index) {
            g.fillRect(x, y, width, height);
        } else {
            g.drawRect(x, y, width - 1, height - 1);
        }
    }
}
