/*
 * Tracks bought save slots in an RMS record store, where each slot number is a record ID whose
 * first byte is 1 once bought and 0 when empty. purchase() asks Payment for the charge and stores
 * the outcome in result, index and the static purchased flag. On success it writes the marker, and
 * in every case it then calls onPurchase on the MainCanvas. isSlotSet() reads the marker, and
 * resetSlot() clears the slot held in index, which is the one from the latest purchase call.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class SaveManager {
	
	// 主程类
	public MIDlet midlet;

	// 画布类
	public Canvas canvas;

	// 存档文件名
	public String storeName ;

	// 购买结果
	public int result;
	
	// 购买指定的是哪个存档
	public int index;
	
	// 是否购买
	public static boolean purchased = false; 

	private Hashtable cache = new Hashtable();

	/**
	 * 创建一个存档管理器
	 * @param storeName 存档的名称
	 */
	public SaveManager(MIDlet midlet, Canvas canvas, String storeName, int vendor, int paymentid) {
		/// 设置主程类
		this.midlet = midlet;
		
		/// 设置画布(购买时需要)
		this.canvas = canvas;
		
		/// 设置游戏存档文件名
		this.storeName = storeName;
	}

	/**
	 * 购买指定存档，成功后标记该存档
	 * 
	 * @param slot 存档编号, 从1开始
	 * @param name 提示信息中的名称
	 * @param amount 价格基数（提示 amount * 2 元）
	 */
	public final boolean purchase(int slot, String name, int amount, MainCanvas act) {
		// Slot numbers are padded to two digits for the payment code: 3 becomes "03" and 12 stays
		// "12"; from 100 up the code has three digits.
		String encodeStr = (slot < 10) ? "0" + String.valueOf(slot)
				: String.valueOf(slot);
		this.index = slot;
		this.result = 0;
		this.purchased = false;
		// The prompt quotes amount * 2, while amount * 20 is passed as the last argument; with
		// amount 3 the message says 6 and the call gets 60.
		this.purchased = Payment.pay(midlet, canvas, name + "需信息费" + amount * 2
				+ "元。", "204", "08", encodeStr, "01", amount * 20);
		if (purchased) {
			result = 1;
			saveSlot();
		} else {
			result = 0;
		}
		// The listener is called on failure as well, so onPurchase has to check result (1 for
		// bought, 0 for not) rather than assume the slot was bought.
		notifyListener(act);
		return purchased;
	}

	private void notifyListener(MainCanvas act) {
		act.onPurchase(this);
	}

	/**
	 * 测试指定的存档是否不为空
	 * 
	 * @param index 存档编号, 从1开始
	 * @return true 表示有数据。
	 */
	public final boolean isSlotSet(int index) {
		if (readSlot(storeName, index) > 0)
			return true;
		else
			return false;
	}

	/**
	 * 清空当前存档
	 */
	public final void resetSlot() {
		String encodeStr = (index < 10) ? "0" + String.valueOf(index)
				: String.valueOf(index);
		// Payment state is cleared under the same two-digit code that purchase uses.
		Payment.setState(String.valueOf(encodeStr), 0);
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, true);
			// Writes only when the record already exists; record IDs start at 1, so slot n needs
			// at least n records, which readSlot creates.
			if (rs.getNumRecords() >= index)
				rs.setRecord(index, new byte[]{0}, 0, 1);
			cache.put(new Integer(index), new Integer(0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	private void saveSlot() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, true);
			if (rs.getNumRecords() >= index)
				rs.setRecord(index, new byte[]{(byte)1}, 0, 1);
			// Unlike resetSlot, the cache value stored here is the slot number itself, not 1.
			cache.put(new Integer(index), new Integer(index));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}


	private static byte readSlot(String storeName, int slot) {
		RecordStore rs = null;
		byte[] result = null;
		try {
			rs = RecordStore.openRecordStore(storeName, true);
			if (rs.getNumRecords() >= slot) {
				result = rs.getRecord(slot);
			} else {
				// 0 表示该存档为空
				result = new byte[] {0};
				// Appends zero records until record ID slot exists: with an empty store and slot
				// 3, IDs 1, 2 and 3 are added, and the loop stops when the next ID is 4.
				while (rs.getNextRecordID() <= slot) {
					rs.addRecord(result, 0, result.length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result[0];
	}
}
