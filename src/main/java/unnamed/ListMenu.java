/*
 * A boxed menu widget. Each constructor works out its size from the scroll bar's `visible` count
 * and the font height, shifts the box by its anchor, then builds one MenuCell per visible slot.
 * paint draws the frame, the cells and the labels picked by the scroll bar's `first` index. update
 * turns key masks into scroll moves. It pops MainCanvas.menuStack on back, or hands returnScene
 * and the scroll bar to onMenuSelected on select. The same ScrollBar is given to every MenuCell,
 * so moving it changes what all cells and labels show.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A vertical list, or with the third constructor a single row of cells side by side. There is one
 * cell per visible item, and row i shows `labels[first + i]`.
 */
public final class ListMenu implements Widget {
   public MenuCell[] cells;
   public String[] labels;
   /**
    * Y of the first cell: one rowHeight below the top edge, plus the title or header strip when
    * there is one.
    */
   public int innerTop;
   public int x;
   public int y;
   public int width;
   public int height;
   /**
    * Every constructor except the empty one overwrites this value. It is both the gap between
    * cells and the value handed to each MenuCell.
    */
   public int rowHeight = 4;
   /**
    * A new array is made for each menu, so writing element 0 in a constructor touches only this
    * menu. The constructor without a title leaves this as one empty line, which drawFrame still
    * draws but for which no height is reserved.
    */
   public String[] header = new String[]{""};
   public int textY;
   public int textColor = 5061168;
   public int bgColor = 16768908;
   public ScrollBar scroll;
   /**
    * Index 0 colors the selected row and index 1 colors the rest.
    */
   public int[] colors = new int[]{16777215, 5061168};
   public int returnScene;
   public boolean horizontal;

   public ListMenu(ScrollBar scroll, String[] labels, String title, int x, int y, int width, int padding, int rowHeight, int returnScene, int anchor) {
      this.header[0] = title;
      this.scroll = scroll;
      this.returnScene = returnScene;
      this.labels = labels;
      int fontHeight = BitmapFont.charHeight;
      this.rowHeight = rowHeight;
      this.width = width;
      int rows = scroll.visible;
      int cellHeight = this.rowHeight * 2 + fontHeight;
      // Height is computed before anchoring because the vertical anchor bits subtract it. Example
      // with rowHeight 4, charHeight 12, 3 rows and a title: cell height is 20, so height is 4*4 +
      // 20*3 + (4+12) + 1 = 93.
      this.height = rowHeight * (rows + 1) + cellHeight * rows + (title != null ? rowHeight + fontHeight : 0) + 1;
      // anchor bits: 8 centers and 16 right-aligns horizontally, 1 centers and 4 bottom-aligns vertically
      if ((anchor & 8) != 0) {
         x -= width >> 1;
      }

      if ((anchor & 1) != 0) {
         y -= this.height >> 1;
      }

      if ((anchor & 16) != 0) {
         x -= width;
      }

      if ((anchor & 4) != 0) {
         y -= this.height;
      }

      this.x = x;
      this.y = y;
      this.textY = this.y + rowHeight;
      // Leaves `padding` on each side plus one pixel. For example, width 100 and padding 6 give
      // cells 87 wide starting at x+6.
      int cellWidth = this.width - padding * 2 - 1;
      int cellX = this.x + padding;
      this.cells = new MenuCell[rows];
      this.innerTop = y + rowHeight + (title != null ? rowHeight + fontHeight : 0);

      for(int row = 0; row < rows; ++row) {
         // Rows step by rowHeight plus cell height; with the numbers above, row 1 starts 24 pixels
         // below row 0.
         int cellY = this.innerTop + row * (rowHeight + cellHeight);
         this.cells[row] = new MenuCell(this.scroll, row, cellX, cellY, cellWidth, this.rowHeight);
      }

   }

   public ListMenu(ScrollBar scroll, String[] labels, int x, int y, int width, int padding, int rowHeight, int returnScene, int anchor) {
      this.scroll = scroll;
      this.returnScene = returnScene;
      this.labels = labels;
      int fontHeight = BitmapFont.charHeight;
      this.rowHeight = rowHeight;
      this.width = width;
      int rows = scroll.visible;
      int cellHeight = this.rowHeight * 2 + fontHeight;
      // Same layout as the titled constructor, with no title strip reserved.
      this.height = rowHeight * (rows + 1) + cellHeight * rows + 1;
      if ((anchor & 8) != 0) {
         x -= width >> 1;
      }

      if ((anchor & 1) != 0) {
         y -= this.height >> 1;
      }

      if ((anchor & 16) != 0) {
         x -= width;
      }

      if ((anchor & 4) != 0) {
         y -= this.height;
      }

      this.x = x;
      this.y = y;
      this.textY = this.y + rowHeight;
      int cellWidth = this.width - padding * 2 - 1;
      int cellX = this.x + padding;
      this.cells = new MenuCell[rows];
      this.innerTop = y + rowHeight;

      for(int row = 0; row < rows; ++row) {
         int cellY = this.innerTop + row * (rowHeight + cellHeight);
         this.cells[row] = new MenuCell(this.scroll, row, cellX, cellY, cellWidth, this.rowHeight);
      }

   }

   /**
    * Centered on (centerX, centerY) with no anchor. Setting `horizontal` switches paint and update
    * to the horizontal layout, and the height holds a single row of cells.
    */
   public ListMenu(ScrollBar scroll, String[] labels, String title, int centerX, int centerY, int width, int spacing, int rowHeight, int returnScene) {
      this.horizontal = true;
      this.header[0] = title;
      this.scroll = scroll;
      this.returnScene = returnScene;
      this.labels = labels;
      int fontHeight = BitmapFont.charHeight;
      this.rowHeight = rowHeight;
      this.width = width;
      int rows = scroll.visible;
      // Sum of the top and bottom gaps, one cell height and the optional title strip. With
      // rowHeight 4, charHeight 12 and a title this is 8 + 20 + 16 + 1 = 45.
      this.height = rowHeight * 2 + (this.rowHeight * 2 + fontHeight) + (title != null ? rowHeight + fontHeight : 0) + 1;
      int left = centerX - (width >> 1);
      int top = centerY - (this.height >> 1);
      this.x = left;
      this.y = top;
      this.textY = this.y + rowHeight;
      // cells are laid out side by side in a single row
      int cellWidth = (this.width - spacing * (labels.length + 1)) / labels.length;
      int cellX = this.x + spacing;
      this.cells = new MenuCell[rows];
      this.innerTop = top + rowHeight + (title != null ? rowHeight + fontHeight : 0);

      for(int column = 0; column < rows; ++column) {
         int cellY = this.innerTop;
         this.cells[column] = new MenuCell(this.scroll, column, cellX + column * (spacing + cellWidth), cellY, cellWidth, this.rowHeight);
      }

   }

   public ListMenu(ScrollBar scroll, String[] labels, String[] header, int x, int y, int width, int padding, int rowHeight, int returnScene, int anchor) {
      this.header = header;
      this.scroll = scroll;
      this.returnScene = returnScene;
      this.labels = labels;
      int fontHeight = BitmapFont.charHeight;
      this.rowHeight = rowHeight;
      this.width = width;
      int rows = scroll.visible;
      int cellHeight = this.rowHeight * 2 + fontHeight;
      // Reserves one charHeight per header line. Two lines with rowHeight 4 and charHeight 12 add
      // 4 + 24 = 28.
      this.height = rowHeight * (rows + 1) + cellHeight * rows + (header != null ? rowHeight + fontHeight * header.length : 0) + 1;
      if ((anchor & 8) != 0) {
         x -= width >> 1;
      }

      if ((anchor & 1) != 0) {
         y -= this.height >> 1;
      }

      if ((anchor & 16) != 0) {
         x -= width;
      }

      if ((anchor & 4) != 0) {
         y -= this.height;
      }

      this.x = x;
      this.y = y;
      this.textY = this.y + rowHeight;
      int cellWidth = this.width - padding * 2 - 1;
      int cellX = this.x + padding;
      this.cells = new MenuCell[rows];
      this.innerTop = y + rowHeight + (header != null ? rowHeight + fontHeight * header.length : 0);

      for(int row = 0; row < rows; ++row) {
         int cellY = this.innerTop + row * (rowHeight + cellHeight);
         this.cells[row] = new MenuCell(this.scroll, row, cellX, cellY, cellWidth, this.rowHeight);
      }

   }

   /**
    * Leaves scroll, labels and all geometry unset; these must be assigned before paint or update
    * is called.
    */
   public ListMenu() {
   }

   /**
    * The fill comes first and the outline last, so the border stays visible. Header lines are
    * centered on the menu and stacked one charHeight apart, starting at textY.
    */
   private void drawFrame(Graphics g) {
      g.setColor(this.bgColor);
      g.fillRect(this.x, this.y, this.width, this.height);
      if (this.header != null) {
         g.setColor(this.textColor);

         for(int line = 0; line < this.header.length; ++line) {
            BitmapFont.drawString(g, this.header[line], this.x + this.width / 2, this.textY + line * BitmapFont.charHeight, 1, 0, this.textColor);
         }
      }

      MainCanvas.drawBox(g, this.x, this.y, this.width, this.height);
   }

   private void drawRow(Graphics g, int x, int y, String label, int index) {
      // This one label is drawn with a fixed two-color gradient, so it never shows the selection
      // color.
      if (label.equals("道具商店")) {
         BitmapFont.drawStringGradient(g, label, x, y, 1, 0, 16775168, 16741634);
      } else {
         // A row counts as selected when its item index equals the scroll bar's position.
         BitmapFont.drawString(g, label, x, y, 1, 0, this.colors[this.scroll.getPosition() == index ? 0 : 1]);
      }

   }

   /**
    * Paint order is frame, cells, labels, then the scroll bar on the right edge. `labels` needs at
    * least scroll.first + visible entries.
    */
   public final void paint(Graphics g) {
      this.drawFrame(g);
      if (this.cells != null) {
         for(int i = 0; i < this.cells.length; ++i) {
            this.cells[i].paint(g);
            if (this.horizontal) {
               // Horizontal labels are centered in their own cell, all on the same y.
               this.drawRow(g, this.cells[i].x + this.cells[i].width / 2, this.rowHeight + this.innerTop, this.labels[this.scroll.first + i], this.scroll.first + i);
            } else {
               // Vertical labels are centered on the menu and step down with the same pitch as the
               // cells.
               this.drawRow(g, this.x + this.width / 2, this.rowHeight + this.innerTop + i * (this.rowHeight + this.cells[i].height), this.labels[this.scroll.first + i], this.scroll.first + i);
            }
         }
      }

      // The bar sits 3 pixels inside the right edge, 2 pixels wide and as tall as the menu.
      this.scroll.draw(g, this.x + this.width - 3, this.y, 2, this.height, 5061168);
   }

   public final void update() {
      // Horizontal menus move on masks 2 and 1, vertical menus on 8 and 4. The else-if chain
      // allows at most one move per update.
      if (this.horizontal) {
         if (MainCanvas.isKeyPressed(2)) {
            this.scroll.scroll(1);
         } else if (MainCanvas.isKeyPressed(1)) {
            this.scroll.scroll(-1);
         }
      } else if (MainCanvas.isKeyPressed(8)) {
         this.scroll.scroll(1);
      } else if (MainCanvas.isKeyPressed(4)) {
         this.scroll.scroll(-1);
      }

      // On the main menu, mask 64 does not pop the menu.
      if (MainCanvas.isKeyPressed(64) && MainCanvas.state != MainCanvas.MAIN_MENU) {
         MainCanvas.menuStack.pop();
         // Clears the keys so this press is not handled again on the next update.
         MainCanvas.resetKeys();
      } else if (MainCanvas.isKeyPressed(48)) {
         // The handler receives the scroll bar itself, so it can read the selected position from
         // it.
         MainCanvas.getInstance().onMenuSelected(this.returnScene, this.scroll);
         MainCanvas.resetKeys();
      }

   }
}
