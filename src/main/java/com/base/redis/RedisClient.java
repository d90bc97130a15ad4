package com.base.redis;

import com.google.gson.Gson;

import java.util.concurrent.ThreadLocalRandom;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.params.SetParams;

/**
 * One Redis server, over a Jedis pool. Objects are kept as JSON.
 */
public class RedisClient {
	private static final Gson GSON = new Gson();

	/** A lock whose holder died is freed after this time. */
	private static final long LOCK_EXPIRE_MILLIS = 10000;

	/** Deletes the lock key only while it still holds the caller's token. */
	private static final String UNLOCK_SCRIPT = "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";

	/** The key that holds the lock on a key, apart from the key's own value. */
	private static final String KEY_LOCK = "lock:%s";

	private final int redisID;

	private final JedisPool pool;

	public RedisClient(int redisID, String host, int port) {
		this.redisID = redisID;
		this.pool = new JedisPool(host, port);
	}

	public int getRedisID() {
		return redisID;
	}

	/** Null when the key is absent. */
	public <T> T get(String key, Class<T> clazz) {
		try (Jedis jedis = pool.getResource()) {
			String json = jedis.get(key);
			return json == null ? null : GSON.fromJson(json, clazz);
		}
	}

	public void set(String key, Object value) {
		try (Jedis jedis = pool.getResource()) {
			jedis.set(key, GSON.toJson(value));
		}
	}

	public long incr(String key) {
		try (Jedis jedis = pool.getResource()) {
			return jedis.incr(key);
		}
	}

	public String getSet(String key, String value) {
		try (Jedis jedis = pool.getResource()) {
			return jedis.getSet(key, value);
		}
	}

	public ScanResult<String> scan(String cursor, int count, String pattern) {
		try (Jedis jedis = pool.getResource()) {
			return jedis.scan(cursor, new ScanParams().count(count).match(pattern));
		}
	}

	/**
	 * Waits until it holds the lock on key and returns its token. The lock lives in a key of its
	 * own, so the value under key itself is left alone.
	 */
	public long lock(String key) {
		String lockKey = String.format(KEY_LOCK, key);
		long token = ThreadLocalRandom.current().nextLong();
		SetParams params = SetParams.setParams().nx().px(LOCK_EXPIRE_MILLIS);
		try (Jedis jedis = pool.getResource()) {
			while (jedis.set(lockKey, String.valueOf(token), params) == null) {
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Interrupted while waiting for lock " + key, e);
		}
		return token;
	}

	public void unlock(String key, long token) {
		try (Jedis jedis = pool.getResource()) {
			jedis.eval(UNLOCK_SCRIPT, 1, String.format(KEY_LOCK, key), String.valueOf(token));
		}
	}
}
