/*
 * Keeps one save slot as a byte array in a MIDP RecordStore named recordName, using only the first
 * record the store enumerates. Callers fill data with setInts and then save, or load and then read
 * it back with getInts. Ints are stored four bytes each, low byte first, and bytesToInt reverses
 * that order. Store operations swallow their errors, so a failed load simply leaves data as it
 * was.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordStorage {
    private String recordName;
    private byte[] data;
    
    public RecordStorage(String recordName) { this.recordName = recordName; }
    
    // 将数组转为整型
    private static int bytesToInt(byte[] bytes, int offset, int length) {
        int nVal = 0;
        for(int i = length - 1; i >= 0; i--) {
            nVal <<= 8;
            if (i == length - 1) { nVal |= bytes[i + offset]; }
            else { nVal |= bytes[i + offset] & 0xff; }
        }
        
        return nVal;
    }
    
    // Get/Set 方法
    public final int[] getInts() {
        // Stays null until load finds a record or setInts runs.
        if (data == null) { return null; }
        
        int[] ints = new int[data.length / 4];
        for(int i = 0; i < data.length; i += 4) {
            ints[i / 4] = bytesToInt(data, i, 4);
        }
        
        return ints;
    }
    
    public final void setInts(int[] ints) {
        data = new byte[ints.length * 4];
        for(int i = 0; i < data.length; i += 4) {
            data[i] = (byte)(ints[i / 4] & 0xff);
            data[i + 1] = (byte)(ints[i / 4] >>> 8 & 0xff);
            data[i + 2] = (byte)(ints[i / 4] >>> 16 & 0xff);
            data[i + 3] = (byte)(ints[i / 4] >>> 24 & 0xff);
        }
    }
    
    // 载入/ 保存 / 删除 存档, 查询存档是否存在
    public final void load() { doRecordOp(0); }
    public final void save() { doRecordOp(1); }
    public final void delete() { doRecordOp(3); }
    public final boolean exists() {
        try {
            // Opening with create set to true makes a missing store, so exists creates an empty
            // store and returns false rather than throwing.
            RecordStore store = RecordStore.openRecordStore(recordName, true);
            RecordEnumeration recordEnum = store.enumerateRecords(null, null, false);
            boolean found = recordEnum.hasNextElement();
            recordEnum.destroy();
            store.closeRecordStore();
            return found;
            
        } catch (RecordStoreFullException rse) {
            rse.printStackTrace();
        } catch (RecordStoreNotFoundException rsne) {
            rsne.printStackTrace();
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        }
        
        return false;
    }
    
    // 对存档进行某个操作（载入、保存、删除等）
    private void doRecordOp(int operation) {
        RecordStore store = null;
        RecordEnumeration recordEnum = null;
        try {
            // 清空存档
            if(operation == 2) {
                for(int i = 0; i < data.length; ++i) {
                    data[i] = 0;
                }
                
                // 用保存来实现清空
                operation = 1;
            }
            
            // Because of the same create flag, load on a missing or empty store leaves data
            // unchanged.
            store = RecordStore.openRecordStore(recordName, true);
            recordEnum = store.enumerateRecords(null, null, false);
            
            if(recordEnum.hasNextElement()) {
                int recordID = recordEnum.nextRecordId();
                if(operation == 0) {            // 载入
                    data = store.getRecord(recordID);
                    
                } else if(operation == 1) {     // 保存
                    // Save deletes and re-adds the record rather than overwriting it, so the
                    // record gets a new ID.
                    store.deleteRecord(recordID);
                    store.addRecord(data, 0, data.length);
                    
                } else if(operation == 3) {     // 删除
                    // Removes only the record; the store remains, and later exists calls return
                    // false.
                    store.deleteRecord(recordID);
                }
                
            } else {
                if(operation == 1) {            // 如果没有旧的存档，则自动创建新的
                    store.addRecord(data, 0, data.length);
                }
            }
            
        } catch(Exception e) {
            // 遇到错误也不提示用户
        } finally {
            try {
                if(recordEnum != null) { recordEnum.destroy(); }
                if(store != null) { store.closeRecordStore(); }
            } catch(Exception e) {
            }
        }
    }
}
