package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen implements Widget {

	public int frameLimit;

	public MessageScreen(String text) {
            this.frameLimit = 20; // 缺省停20帧
            MainCanvas.setMessage(text, 200, 2, 0, true);
	}

        public MessageScreen(String text, int limit) {
            frameLimit = limit;
            MainCanvas.setMessage(text, 200, 2, 0, true);
	}

	// 绘制
	public final void paint(Graphics g) { MainCanvas.drawMessage(g); }
	
	// 更新
	public final void update() {
            MainCanvas.keysLockedUntil = MainCanvas.frame + 1;
            // Post-increment compares the old MainCanvas.messageFrames, so the screen pops only once that count
            // exceeds frameLimit.
            if (MainCanvas.messageFrames++ > frameLimit) {    // 停多少帧自动关闭
                MainCanvas.messageShown = false;
                MainCanvas.menuStack.pop();
            }
	}
}
