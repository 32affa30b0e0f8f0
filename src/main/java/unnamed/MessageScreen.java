package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen implements Widget {

	public int frameLimit;

	public MessageScreen(String text) {
            this.frameLimit = 20; // 缺省停20帧
            ag.a(text, 200, 2, 0, true);
	}

        public MessageScreen(String text, int limit) {
            frameLimit = limit;
            ag.a(text, 200, 2, 0, true);
	}

	// 绘制
	public final void paint(Graphics g) { ag.a(g); }
	
	// 更新
	public final void update() {
            ag.cG = ag.cF + 1;
            // Post-increment compares the old ag.de, so the screen pops only once that count
            // exceeds frameLimit.
            if (ag.de++ > frameLimit) {    // 停多少帧自动关闭
                ag.db = false;
                ag.en.pop();
            }
	}
}
