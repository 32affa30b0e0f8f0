/*
 * Lists image resource paths as 83 private constants, each named after its file, plus the public
 * imagePaths array. imagePaths holds each of those constants exactly once, in declaration order,
 * from ADD at index 0 through ZHUHUN at 82. Code that reads imagePaths by position gets the path
 * at that index, so adding, removing or reordering entries shifts every later index.
 */
package unnamed;

public final class ImageResources {
	/**
	 * Index 0 in imagePaths. Each path starts with '/', which Class.getResourceAsStream, as used
	 * by BitmapFont.loadFont, resolves from the resource root rather than from the class's
	 * package.
	 */
	private static final String ADD = "/add.png";
	private static final String BACK = "/back.png";
	private static final String BAO = "/bao.png";
	private static final String CORNER = "/corner.png";
	private static final String CP = "/cp.png";
	/**
	 * EQUIP_0 to EQUIP_7 take indices 5 to 12.
	 */
	private static final String EQUIP_0 = "/equip_0.png";
	private static final String EQUIP_1 = "/equip_1.png";
	private static final String EQUIP_2 = "/equip_2.png";
	private static final String EQUIP_3 = "/equip_3.png";
	private static final String EQUIP_4 = "/equip_4.png";
	private static final String EQUIP_5 = "/equip_5.png";
	private static final String EQUIP_6 = "/equip_6.png";
	private static final String EQUIP_7 = "/equip_7.png";
	private static final String FACE = "/face.png";
	private static final String FLAG = "/flag.png";
	private static final String HIT_NUM = "/hit_num.png";
	private static final String HIT_STR = "/hit_str.png";
	private static final String HOT = "/hot.png";
	/**
	 * HURT_NUM_0 and HURT_NUM_1 take indices 18 and 19.
	 */
	private static final String HURT_NUM_0 = "/hurtNum0.png";
	private static final String HURT_NUM_1 = "/hurtNum1.png";
	private static final String ICON = "/icon.png";
	private static final String ICON_CHANGE = "/icon_change.png";
	private static final String ICON_ITEM = "/icon_item.png";
	private static final String ICON_SKILL = "/icon_skill.png";
	private static final String ITEM_1 = "/item_1.png";
	private static final String KEY = "/key.png";
	private static final String LIGHT = "/light.png";
	
	/**
	 * MENU_1 to MENU_7 take indices 27 to 33, and MENU_STR follows at 34.
	 */
	private static final String MENU_1 = "/menu_1.png";
	private static final String MENU_2 = "/menu_2.png";
	private static final String MENU_3 = "/menu_3.png";
	private static final String MENU_4 = "/menu_4.png";
	private static final String MENU_5 = "/menu_5.png";
	private static final String MENU_6 = "/menu_6.png";
	private static final String MENU_7 = "/menu_7.png";

	private static final String MENU_STR = "/mian_menu_str.png";
	private static final String MORE = "/more.png";
	/**
	 * NUM_1, NUM_2 and NUM_BIG take indices 36 to 38; NUM_HP, NUM_LEVEL and NUM_ZHAN take 39 to
	 * 41.
	 */
	private static final String NUM_1 = "/num_1.png";
	private static final String NUM_2 = "/num_2.png";
	private static final String NUM_BIG = "/num_big.png";

	private static final String NUM_HP = "/num_hp.png";
	private static final String NUM_LEVEL = "/num_level.png";
	private static final String NUM_ZHAN = "/num_zhan.png";
	/**
	 * OPTION_1 to OPTION_8 take indices 42 to 49.
	 */
	private static final String OPTION_1 = "/option_1.png";
	private static final String OPTION_2 = "/option_2.png";
	private static final String OPTION_3 = "/option_3.png";
	private static final String OPTION_4 = "/option_4.png";
	private static final String OPTION_5 = "/option_5.png";
	private static final String OPTION_6 = "/option_6.png";
	private static final String OPTION_7 = "/option_7.png";
	private static final String OPTION_8 = "/option_8.png";
	private static final String PIN_ZHI = "/pinzhi.png";
	private static final String QQ_LOGO = "/qq_logo.png";
	private static final String RIGHT = "/right.png";
	private static final String SIDE_1 = "/side_1.png";

	private static final String SIDE_2 = "/side_2.png";
	private static final String SKILL_1 = "/skill_1.png";
	private static final String SKULL = "/skull.png";
	private static final String SP_1 = "/sp_1.png";
	private static final String SP_2 = "/sp_2.png";
	private static final String STAR = "/star.png";
	/**
	 * STATUS_1 to STATUS_5 take indices 60 to 64, and TITLE is 65.
	 */
	private static final String STATUS_1 = "/status_1.png";
	private static final String STATUS_2 = "/status_2.png";
	private static final String STATUS_3 = "/status_3.png";
	private static final String STATUS_4 = "/status_4.png";
	private static final String STATUS_5 = "/status_5.png";
	private static final String TITLE = "/title.png";
	/**
	 * The seven T_ entries take indices 66 to 72, and UI_CORNER follows at 73.
	 */
	private static final String T_CAO_N = "/t_cao_n.png";
	private static final String T_DIAO_N = "/t_diao_n.png";

	private static final String T_GUAN_N = "/t_guan_n.png";
	private static final String T_LV_N = "/t_lv_n.png";

	private static final String T_XIAHOU_N = "/t_xiahou_n.png";

	private static final String T_YUAN_N = "/t_yuan_n.png";

	private static final String T_ZHANG_N = "/t_zhang_n.png";
	private static final String UI_CORNER = "/ui_corner.png";
	/**
	 * WEAPON_01 to WEAPON_05 take indices 74 to 78, followed by WRONG, ZHAN, ZHUDA and ZHUHUN at
	 * 79 to 82.
	 */
	private static final String WEAPON_01 = "/weapon_01.png";
	private static final String WEAPON_02 = "/weapon_02.png";
	private static final String WEAPON_03 = "/weapon_03.png";
	private static final String WEAPON_04 = "/weapon_04.png";
	private static final String WEAPON_05 = "/weapon_05.png";
	private static final String WRONG = "/wrong.png";
	private static final String ZHAN = "/zhan.png";

	private static final String ZHUDA = "/zhuda.png";
	private static final String ZHUHUN = "/zhuhun.png";

	/**
	 * Any insertion must keep the alphabetical order of the constants above, or the index lists in
	 * these comments no longer hold.
	 */
	public static final String[] imagePaths = new String[] { 
		ADD, BACK, BAO, CORNER, 
		CP, EQUIP_0, EQUIP_1, EQUIP_2, 
		EQUIP_3, EQUIP_4, EQUIP_5, EQUIP_6,
		EQUIP_7, FACE, FLAG, HIT_NUM, 
		HIT_STR, HOT, HURT_NUM_0, HURT_NUM_1, 
		ICON, ICON_CHANGE, ICON_ITEM, ICON_SKILL, 
		ITEM_1, KEY, LIGHT, MENU_1, 
		
		MENU_2, MENU_3, MENU_4, MENU_5,
		MENU_6, MENU_7, MENU_STR,
		MORE, NUM_1, NUM_2, NUM_BIG,
		 
		NUM_HP, NUM_LEVEL, NUM_ZHAN, 
		OPTION_1, OPTION_2, OPTION_3,
		OPTION_4,
		OPTION_5, OPTION_6, OPTION_7, OPTION_8,
		PIN_ZHI, QQ_LOGO, RIGHT, SIDE_1, 
		SIDE_2, SKILL_1, SKULL, SP_1, 
		
		SP_2, STAR, STATUS_1, STATUS_2,
		STATUS_3, STATUS_4, STATUS_5, TITLE,
		T_CAO_N, T_DIAO_N, T_GUAN_N, T_LV_N, 
		T_XIAHOU_N, T_YUAN_N, T_ZHANG_N, UI_CORNER,
		
		WEAPON_01, WEAPON_02, WEAPON_03, WEAPON_04,
		WEAPON_05, WRONG, ZHAN, ZHUDA, ZHUHUN };
	
}
