/*
 * Holds the skill table loaded from a binary resource, along with each skill's level-dependent
 * values. loadAll() skips a length-prefixed header and reads each skill's fields in a fixed order.
 * It then calls refresh() so the values match level 0. Each value comes from a text expression in
 * which "Lv" is replaced by a level number before ExprOps.evaluate runs. getDescription() formats
 * these values into "^"-separated segments.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class Skill {
	/** 全部技能列表 */
	public static Skill[] all;
	public static void loadAll(String filename) {
		DataInputStream dis = MainCanvas.openResource(filename);
		try {
			/// 跳过header
			int size = dis.readUnsignedByte();
			// The first unsigned byte gives how many header bytes follow; they are read and
			// discarded.
			for(int i = 0; i < size; i++) {
				dis.readByte();
			}
			// If reading fails midway, the error is printed and the remaining entries of all stay
			// null.
			size = dis.readUnsignedShort();
			all = new Skill[size];
			for(int i = 0; i < size; i++) {
				Skill skill = new Skill();
				skill.name = dis.readUTF();
				skill.type = dis.readShort();
				skill.cooldown = dis.readShort();
				skill.cost = dis.readShort();
				skill.levelExpression = dis.readUTF();
				skill.valueExpression = dis.readUTF();
				skill.power = dis.readShort();
				skill.range = dis.readShort();
				skill.time = dis.readShort();
				skill.refresh();
				all[i] = skill;
			}
		} catch(Exception e) { e.printStackTrace(); } finally {
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (IOException e) {}
		}
	}
	/** 技能名称 */
	public String name;
	/** 技能类型 */
	public short type;
	/** 为 0 时为主动技能 */
	public short cooldown;
	public short cost;
	/** 等级数值表达式（其中 Lv 替换为等级） */
	public String levelExpression;
	/** 技能值表达式（其中 Lv 替换为等级） */
	public String valueExpression;
	public short range;
	public short time;
	public short power;

	/** 当前等级 */
	public int level;
	/** 当前等级的数值 */
	public int currentValue;
	/** 下一等级的数值，仅在未满级时更新 */
	public int nextValue;
	/** 当前等级的技能值 */
	public int value;

	/** 刷新技能值 */
	private void updateValue() {
		value = ExprOps.evaluate(TextUtil.replace("Lv", String.valueOf(level), valueExpression));
	}
	
	/**
	 * 升级
	 * @return 是否成功
	 */
	public final boolean levelUp() {
		// Levels run from 0 to 5, and levelUp does not recompute anything, so refresh() must
		// follow for currentValue, nextValue and value to match the new level.
		if(level < 5) {
			level++;
			return true;
		}
		return false;
	}
	
	/**
	 * 是否为主动技能
	 */
	public final boolean isActive() {return cooldown == 0;}
	
	/**
	 * 刷新当前与下一级别值与技能值
	 */
	public final void refresh() {
		currentValue = ExprOps.evaluate(TextUtil.replace("Lv", String.valueOf(level), levelExpression));
		// At level 5 nextValue is left untouched, so it still holds the value computed when level
		// was 4.
		if(level < 5) nextValue = ExprOps.evaluate(TextUtil.replace("Lv", String.valueOf(level + 1), levelExpression));
		updateValue();
	}
	
	private String describeEffect() {
		String effect = "";
		// Types outside 0 to 7 give an empty effect text.
		switch(type) {
		case 0:
			effect += "连续攻击，造成多重伤害。提高攻击力";
			break;
		case 1:
			effect += "释放邪恶的闪电，使敌人眩晕3秒。提高攻击力";
			break;
		case 2:
			effect += "召唤火龙，大面积攻击敌人。提高攻击力";
			break;
		case 3:
			effect += "华丽的死亡之舞，切碎一切挡路的敌人。提高攻击力";
			break;
		case 4:
			effect += "永久增加生命上限";
			break;
		case 5:
			effect += "永久增加增加攻击";
			break;
		case 6:
			effect += "永久增加防御";
			break;
		case 7:
			effect += "永久增加闪避";
			break;
		}
		return effect;
	}
	/**
	 * 获得描述
	 * @return 描述字符串
	 */
	public final String getDescription() {
		String desc = "";
		desc += name + "^";
		if (isActive())
			desc += "主动技能^";
		else
			desc += "被动技能^";
		// A level-0 skill shows only the not-learned segment, followed by the preview for level 1.
		if (level == 0) {
			desc += "未习得^";
		} else if (level > 0) {
			desc += "当前等级:" + level + "^";
			desc += describeEffect();
			desc += currentValue + "%^";
		}
		// A level-2 skill, for example, yields name^type^current level 2^effect +
		// currentValue%^next level 3^effect + nextValue%^.
		if (level == 5) {
			desc += "已达最高等级";
		} else {
			desc += "下一等级:" + (level + 1) + "^";
			desc += describeEffect();
			desc += nextValue + "%^";
		}
		return desc;
	}

}
