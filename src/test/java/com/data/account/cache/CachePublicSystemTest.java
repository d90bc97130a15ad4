/*
 * Exercises the public-system cache against the Redis server and database named in the settings:
 * read-through, locking, write-behind saving, saving across two Redis clients and the ID counters.
 * A raw Jedis connection to the same server seeds and inspects keys directly, and the DAO checks
 * what reached the database. All tests share one cache and mostly use table IDs 90001 to 90007.
 */
package com.data.account.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.account.AccountServer;
import com.base.component.SimpleScheduleComponent;
import com.base.redis.AbstractCache;
import com.base.redis.RedisClient;
import com.data.account.business.SeqType;
import com.data.account.dao.ITableDataDao;
import com.data.account.data.TableData;
import com.data.account.factory.TableDataFactory;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/** Jobs 7-10 on the real MariaDB and Redis. */
public class CachePublicSystemTest {
	private static Jedis jedis;

	private static CachePublicSystem cache;

	private static ITableDataDao dao;

	@BeforeClass
	public static void setUp() throws Exception {
		// setUp opens the pool before TableDataFactory is first loaded, as DBPoolComponent
		// requires.
		Properties settings = AccountServer.setUp("config/server.properties");
		jedis = new Jedis(settings.getProperty("redis.host"), Integer.parseInt(settings.getProperty("redis.port")));
		cache = new CachePublicSystem();
		dao = TableDataFactory.getDao();
	}

	private static TableData table(int tableID, long value) {
		TableData table = new TableData();
		table.setTableID(tableID);
		table.setValue(value);
		return table;
	}

	@Test
	public void readThroughAndLock() throws Exception {
		dao.addOrUpdate(table(90001, 5));
		dao.deleteByKey(90002);
		// Deleting both Redis keys makes the next reads come from the database: 90001 has value 5
		// there, and 90002 has no row, so it reads as null.
		jedis.del("Jump_Table:90001", "Jump_Table:90002");
		assertEquals(5, cache.getTableDataByLock(90001).getValue());
		assertTrue(jedis.exists("Jump_Table:90001"));
		assertNull(cache.getTableData(90002));

		long token = cache.lockTable(90001);
		assertEquals("the lock leaves the cached row alone", 5, cache.getTableData(90001).getValue());
		// The read on another thread should block while the test holds the lock; the pauses give
		// it time to finish if it were not blocked.
		Future<TableData> waiting = Executors.newSingleThreadExecutor().submit(() -> cache.getTableDataByLock(90001));
		Thread.sleep(300);
		assertFalse(waiting.isDone());
		cache.unlockTable(90001, token + 1);
		Thread.sleep(100);
		assertFalse("another token does not unlock", waiting.isDone());
		cache.unlockTable(90001, token);
		assertEquals(5, waiting.get(5, TimeUnit.SECONDS).getValue());
	}

	@Test
	public void writeBehind() {
		dao.addOrUpdate(table(90003, 1));
		// With the Redis key gone, the read loads value 1 from the database; the row is then set
		// to 2 behind the cache.
		jedis.del("Jump_Table:90003");
		TableData info = cache.getTableData(90003);
		dao.addOrUpdate(table(90003, 2));
		cache.updateTableData(info);
		cache.save();
		assertEquals("unchanged data is not queued", 2, dao.getByKey(90003).getValue());

		// The setter marks info as changed, so this update is queued: Redis shows 7 at once, but
		// the database keeps 2 until save.
		info.setValue(7);
		cache.updateTableDataByLock(info);
		assertEquals(7, cache.getTableData(90003).getValue());
		assertEquals(2, dao.getByKey(90003).getValue());
		cache.save();
		assertEquals(7, dao.getByKey(90003).getValue());

		// This row exists only in Redis and was never queued, yet saveAll is expected to write it.
		jedis.set("Jump_Table:90004", "{\"tableID\":90004,\"value\":9}");
		dao.deleteByKey(90004);
		cache.saveAll();
		assertEquals(9, dao.getByKey(90004).getValue());

		dao.addOrUpdate(table(90003, 11));
		cache.reload(90003);
		assertEquals(11, cache.getTableData(90003).getValue());
	}

	@Test
	public void saveCarriesOnPastAFailingClient() {
		dao.deleteByKey(90006);
		dao.deleteByKey(90007);
		RedisClient account = cache.getRedisClient();
		cache.updateTableData(table(90006, 1));
		// Corrupting the cached JSON is what makes save fail for client 0's keys.
		jedis.set("Jump_Table:90006", "not json");
		// A second client with ID 1, on the same server, is the default only while 90007 is
		// queued, so the two rows queue under different clients.
		AbstractCache.setDefaultRedisClient(new RedisClient(1, jedis.getClient().getHost(), jedis.getClient().getPort()));
		try {
			cache.updateTableData(table(90007, 3));
		} finally {
			AbstractCache.setDefaultRedisClient(account);
		}
		boolean saved = cache.save();
		jedis.set("Jump_Table:90006", "{\"tableID\":90006,\"value\":1}");
		// Client 0 fails first; client 1's keys are still saved.
		assertFalse(saved);
		assertEquals(3, dao.getByKey(90007).getValue());
		assertTrue(cache.save());
		assertEquals("client 0's keys were queued again", 1, dao.getByKey(90006).getValue());
	}

	@Test
	public void idCounters() throws Exception {
		// Each call hands out the next number, so two calls differ by one.
		int type = SeqType.T_U_USER.getValue();
		long n = cache.getTableMaxID(type);
		assertEquals(n + 1, cache.getTableMaxID(type));
		// The schedule component runs tasks in order: once this one runs, both writes have.
		CountDownLatch written = new CountDownLatch(1);
		SimpleScheduleComponent.schedule(o -> written.countDown());
		assertTrue(written.await(5, TimeUnit.SECONDS));
		cache.save();
		assertEquals(n + 1, dao.getByKey(type).getValue());

		jedis.del("jump_system_table:90005");
		// After its Redis key is deleted, the counter is reset from 5; the test expects the next
		// number to be above 10000.
		cache.resetTableMaxID(90005, 5);
		assertTrue(cache.getTableMaxID(90005) > 10000);

		assertEquals(SeqType.T_U_SERVER, SeqType.parse(101));
		assertEquals(SeqType.NONE, SeqType.parse(7));
	}
}
