package com.base.redis;

import com.base.component.SimpleScheduleComponent;
import com.base.data.ChangedObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache on Redis. Its save() runs at a fixed interval on the schedule component.
 */
public abstract class AbstractCache {
	private static final long SAVE_INTERVAL_SECONDS = 60;

	private static final Map<Integer, RedisClient> redisClients = new ConcurrentHashMap<Integer, RedisClient>();

	private static volatile RedisClient defaultClient;

	protected AbstractCache() {
		SimpleScheduleComponent.scheduleAtFixedRate(this::save, SAVE_INTERVAL_SECONDS);
	}

	/** Registers the client under its ID and makes it the one getRedisClient() gives. */
	public static void setDefaultRedisClient(RedisClient client) {
		redisClients.put(client.getRedisID(), client);
		defaultClient = client;
	}

	public RedisClient getRedisClient() {
		return defaultClient;
	}

	public RedisClient getRedisClient(int redisID) {
		return redisClients.get(redisID);
	}

	/** Clears the changed flag; null is left alone. */
	public void resetChanged(ChangedObject info) {
		if (info != null) {
			info.setChanged(false);
		}
	}

	/** Writes what has changed in the cache to the database. */
	public abstract boolean save();
}
