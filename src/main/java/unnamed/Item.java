/*
 * Holds one owned goods entry: a GoodsData template plus its own level, exp and index, with index
 * starting at -1.
 */
package unnamed;

public final class Item {
	public int exp;
	public int level;
	public GoodsData template;
	
	public int index;

	public Item(GoodsData template) {
		this.index = -1;
		this.template = template;
	}
        
	/** 物品描述 */
	public final String getDescription() {
		String desc = this.template.name + "：^";
		desc += this.template.description;
                if (this.template.category == 0) {
                    desc += "^ 价格:" + getPrice();
                }
		return desc;
	}
	
	public final void reset() {
        level = 0;
        exp = 0;
        index = -1;
    }
	
	public final Item copy() { return new Item(template); }
	
	/**
	 * Adds 10% of template.price per level, e.g. price 100 at level 5 gives 150.
	 */
	public final int getValueAtLevel(int level) { return (template.price * (level + 10)) / 10; }
        
        // 打折时半价
        public final int getPrice() { return MainCanvas.onSale?(template.maxHp / 2):template.maxHp; }
}
