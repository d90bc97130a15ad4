/*
 * Caches t_p_table rows in Redis under per-table keys and writes them back to the database in
 * batches. Reads go through Redis first and fall back to a database query. Updates are written to
 * Redis at once, and the key is queued in keyMap under its Redis ID; save() later drains that
 * queue into batch upserts and re-queues keys when a batch fails. A separate Redis counter per
 * type hands out increasing IDs, and its current value is mirrored into a TableData row. The
 * *ByLock variants bracket a read or write with a Redis lock on the table key.
 */
package com.data.account.cache;

import com.base.component.SimpleScheduleComponent;
import com.base.redis.AbstractCache;
import com.base.redis.RedisClient;
import com.base.rmi.IRemoteCode;
import com.data.account.data.TableData;
import com.data.account.factory.TableDataFactory;
import com.util.print.LogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

@IRemoteCode(code = "CachePublicSystem", type = "public", desc = "t_p_table : [TableID]")
public final class CachePublicSystem extends AbstractCache {
	/**
	 * Format for both the cache key and the lock key, so table 7 locks and caches "Jump_Table:7".
	 */
	private final String KEY_TABLE = "Jump_Table:%s";
	
	private static final String KEY_SYSTEM_MAX_ID = "jump_system_table:%s";
	
	/**
	 * Redis ID to keys changed since the last save; a key updated twice appears twice. Every
	 * access synchronizes on the map itself.
	 */
	private Map<Integer, List<String>> keyMap = new HashMap<Integer, List<String>>();
	
	/**
	 * The returned token must be handed to unlockTable with the same tableID.
	 */
	public long lockTable(int tableID) {
        String key = String.format(KEY_TABLE, tableID);
        RedisClient client = getRedisClient();
        return client.lock(key);
    }

    public void unlockTable(int tableID, long lock) {
        String key = String.format(KEY_TABLE, tableID);
        RedisClient client = getRedisClient();
        client.unlock(key, lock);
    }
    
    
    /**
     * On a cache miss the row is loaded from the database and cached only if found, so an absent
     * row is queried again on each call.
     */
    public TableData getTableData(int tableID) {
    	String key = String.format(KEY_TABLE, tableID);
        RedisClient client = getRedisClient();

        TableData info = client.get(key, TableData.class);
        if (info == null) {
        	info = TableDataFactory.getDao().query("select * from t_p_table where `TableID`=?;", tableID);
            if (info != null) {
            	client.set(key, info);
            }
        }
        resetChanged(info);
        return info;
    }
    
    
    public TableData getTableDataByLock(int tableID) {
    	 long lock = lockTable(tableID);
         try {
             return getTableData(tableID);
         } finally {
             unlockTable(tableID, lock);
         }
    }
    
    /**
     * Unchanged data is skipped entirely, so no Redis write and no queued save happen for it.
     */
    public void updateTableData(TableData info) {
        if (!info.isChanged()) {
            return;
        }
        RedisClient client = getRedisClient();
        String key = String.format(KEY_TABLE, info.getTableID());
        client.set(key, info);

        // Recording the key under the client's Redis ID lets save() read it back from the same
        // Redis instance.
        synchronized (keyMap) {
            if (!keyMap.containsKey(client.getRedisID())) {
                keyMap.put(client.getRedisID(), new ArrayList<String>());
            }
            keyMap.get(client.getRedisID()).add(key);
        }
        resetChanged(info);
    }
    
    
    public void updateTableDataByLock(TableData info) {
        long lock = lockTable(info.getTableID());
        try {
            updateTableData(info);
        } finally {
            unlockTable(info.getTableID(), lock);
        }
    }
    
    
    /**
     * Only a null result counts as failure; the per-row counts are not inspected.
     */
    public boolean saveDB(List<TableData> list) {
        int[] result = TableDataFactory.getDao().addOrUpdateBatch(list);
        if (result == null) {
            return false;
        }
        return true;
    }
    
    
    @Override
    public boolean save() {
        // The queue is swapped out under the lock so updates arriving during the slow database
        // writes land in a fresh keyMap.
        Map<Integer, List<String>> tempMap = new HashMap<Integer, List<String>>();
        synchronized (keyMap) {
            tempMap.putAll(keyMap);
            keyMap.clear();
        }
        boolean saved = true;
        for (int redisID : tempMap.keySet()) {
            RedisClient client = getRedisClient(redisID);
            List<TableData> infoList = new ArrayList<TableData>();
            List<String> keyList = tempMap.get(redisID);
            try {
                for (String key : keyList) {
                	// The current Redis value is saved, not the object that was queued, so the
                	// newest write wins.
                	TableData info = client.get(key, TableData.class);
                    if (info != null) {
                        infoList.add(info);
                    } else {
                        LogFactory.error("Update TableData -- info is not exist.key:{},client:{}",
                                key, client.getRedisID());
                    }
                }
                // A false result re-queues the keys for the next save but leaves the return value
                // true; only an exception sets it false.
                boolean result = saveDB(infoList);
                if (!result) {
                    // Merging with anything queued in the meantime keeps both the failed keys and
                    // the newer ones.
                    synchronized (keyMap) {
                        if (keyMap.containsKey(redisID)) {
                            keyMap.get(redisID).addAll(keyList);
                        } else {
                            keyMap.put(redisID, keyList);
                        }
                    }
                    LogFactory.error("Update TableData Failed,client:" + client.getRedisID());
                }
            } catch (Exception e) {
                synchronized (keyMap) {
                    if (keyMap.containsKey(redisID)) {
                        keyMap.get(redisID).addAll(keyList);
                    } else {
                        keyMap.put(redisID, keyList);
                    }
                }
                LogFactory.error("Update TableData Exception,client:" + client.getRedisID(), e);
                saved = false;
            }
        }
        return saved;
    }
    
    
    /**
     * Writes every cached table row to the database regardless of whether it changed, using only
     * the default Redis client.
     */
    public boolean saveAll() {
        List<RedisClient> list = new ArrayList<RedisClient>();
        list.add(getRedisClient());
        for (RedisClient client : list) {
            try {
                boolean isFinish = false;
                String cursor = ScanParams.SCAN_POINTER_START;
                while (!isFinish) {
                    // Scans in pages with a count hint of 100; each page is saved as its own
                    // batch.
                    ScanResult<String> resultList = client.scan(cursor, 100, "Jump_Table:*");
                    cursor = resultList.getCursor();
                    // The scan is complete when Redis returns the start cursor again.
                    isFinish = resultList.getCursor().equals(ScanParams.SCAN_POINTER_START);
                    List<TableData> infoList = new ArrayList<TableData>();
                    List<String> keyList = resultList.getResult();
                    for (String key : keyList) {
                    	TableData info = client.get(key, TableData.class);
                        if (info != null) {
                            infoList.add(info);
                        }
                    }
                    boolean result = saveDB(infoList);
                    if (!result) {
                        LogFactory.error("TableData Save All Failed.size:{}", infoList.size());
                    }
                }
            } catch (Exception e) {
                LogFactory.error("TableData Save All Exception.", e);
            }
        }
        // Always true: failed batches and exceptions are only logged.
        return true;
    }
    
    
    /**
     * Overwrites the cached copy from the database; if the row no longer exists the old cached
     * value stays and true is still returned.
     */
    public boolean reload(int tableID){
    	String key = String.format(KEY_TABLE, tableID);
        RedisClient client = getRedisClient();
        
        TableData info = TableDataFactory.getDao().query("select * from t_p_table where `TableID`=?;", tableID);
        if (info != null) {
        	client.set(key, info);
        }
        return true;
    }

    
    /**
     * The Redis INCR gives the new ID at once; the TableData mirror is written later by the
     * scheduler, outside any lock.
     */
    public long getTableMaxID(int type) {
            String key = String.format(KEY_SYSTEM_MAX_ID, type);
            long val = getRedisClient().incr(key);
            final TableData info = new TableData();
            info.setTableID(type);
            info.setValue(val);
            SimpleScheduleComponent.schedule(o -> {
                updateTableData(info);
            });
            return val;
    }

    /**
     * Raises the counter to at least maxValue, with a floor of 10000. Example: maxValue 5000
     * becomes 10000; INCR returns 3, so max is 10000, the key is set to 10010, and 10000 is stored
     * in the TableData. If INCR already returns 12000, the key is left alone and 12000 is stored.
     */
    public synchronized void resetTableMaxID(int tableID, long maxValue){
    	if(maxValue < 10000){
    		maxValue = 10000;
    	}
    	String key = String.format(KEY_SYSTEM_MAX_ID, tableID);
        long val = getRedisClient().incr(key);
        long max = Math.max(val, maxValue);
        if(val < max){
        	getRedisClient().getSet(key, String.valueOf(max+10));
        }
        final TableData info = new TableData();
        info.setTableID(tableID);
        info.setValue(max);
        updateTableData(info);
    }

	
}
