/*
 * Contract for screen elements that are drawn by paint and stepped by update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Widget {
    void paint(Graphics g);

    void update();
}
