/*
 * Runs the same round trip through each DAO, taken from its factory, against the real database:
 * notices, servers, tables and users. Each row is compared as JSON with what comes back, so every
 * field, dates included, must survive the trip. The users test also checks the extra lookup by
 * user ID.
 */
package com.data.account.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.account.AccountServer;
import com.base.database.IBaseDao;
import com.data.account.data.CommonData;
import com.data.account.data.ServerData;
import com.data.account.data.TableData;
import com.data.account.data.UserData;
import com.data.account.factory.CommonDataFactory;
import com.data.account.factory.ServerDataFactory;
import com.data.account.factory.TableDataFactory;
import com.data.account.factory.UserDataFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 3-6: each DAO through its factory on the real database. */
public class DaoTest {
	/** Rows compare as JSON, dates to the millisecond. */
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").create();

	@BeforeClass
	public static void setUp() throws Exception {
		AccountServer.setUp("config/server.properties");
	}

	/** changed has row's key; second has another key. */
	private static <T> void roundTrip(IBaseDao<T> dao, Function<T, Object[]> key, T row, T changed, T second) {
		// Deleting both keys first lets a run start clean when an earlier run left rows behind.
		dao.deleteBatch(List.of(row, second));
		assertTrue(dao.add(row));
		assertFalse("a duplicate key fails", dao.add(row));
		assertEquals(GSON.toJson(row), GSON.toJson(dao.getByKey(key.apply(row))));
		assertTrue(dao.update(changed));
		assertEquals(GSON.toJson(changed), GSON.toJson(dao.getByKey(key.apply(row))));
		// addOrUpdate on an existing key overwrites that row, putting row's values back.
		assertTrue(dao.addOrUpdate(row));
		assertEquals(GSON.toJson(row), GSON.toJson(dao.getByKey(key.apply(row))));
		// The batch updates the existing row to changed and inserts second; containsAll is used
		// because the table can hold other rows.
		assertNotNull(dao.addOrUpdateBatch(List.of(changed, second)));
		List<String> all = dao.listAll().stream().map(GSON::toJson).collect(Collectors.toList());
		assertTrue(all.containsAll(List.of(GSON.toJson(changed), GSON.toJson(second))));
		assertTrue(dao.deleteByKey(key.apply(row)));
		assertNull(dao.getByKey(key.apply(row)));
		assertTrue(dao.delete(second));
		assertNull(dao.getByKey(key.apply(second)));
		// The row is put back so that the batch delete has something to remove.
		dao.addOrUpdate(row);
		assertNotNull(dao.deleteBatch(List.of(row)));
		assertNull(dao.getByKey(key.apply(row)));
	}

	private static CommonData notice(int noticeType, String languageType, String message) {
		CommonData notice = new CommonData();
		notice.setNoticeType(noticeType);
		notice.setLanguageType(languageType);
		notice.setNoticeMessage(message);
		return notice;
	}

	/**
	 * row and changed share type 901 in English; second differs only by language, so the language
	 * is part of the key.
	 */
	@Test
	public void notices() {
		// getByKey and deleteByKey read the key from ids[1] and ids[2].
		roundTrip(CommonDataFactory.getDao(), n -> new Object[] { 0, n.getNoticeType(), n.getLanguageType() },
				notice(901, "en", "a"), notice(901, "en", "b"), notice(901, "fr", "c"));
	}

	private static ServerData server(int serverID, String name) {
		ServerData server = new ServerData();
		server.setServerID(serverID);
		server.setServerName(name);
		server.setHost("localhost");
		server.setGamePort(7000);
		server.setWebPort(8000);
		server.setRegisterCount(3);
		server.setState(1);
		return server;
	}

	@Test
	public void servers() {
		roundTrip(ServerDataFactory.getDao(), s -> new Object[] { s.getServerID() }, server(901, "a"), server(901, "b"),
				server(902, "c"));
	}

	private static TableData table(int tableID, long value) {
		TableData table = new TableData();
		table.setTableID(tableID);
		table.setValue(value);
		table.setTableDesc("t" + value);
		return table;
	}

	@Test
	public void tables() {
		// 1L << 40 is 1099511627776, past the int range, so the value column must hold a long for
		// the comparison to pass.
		roundTrip(TableDataFactory.getDao(), t -> new Object[] { t.getTableID() }, table(901, 1L << 40), table(901, 2),
				table(902, 3));
	}

	private static UserData user(long userID, String name, long registered) {
		UserData user = new UserData();
		user.setUserID(userID);
		user.setOpenID("open" + userID);
		user.setUserName(name);
		user.setRegisterDate(new Date(registered));
		user.setLastLoginDate(new Date(registered + 1234));
		user.setMachineCode("m");
		user.setGName("g");
		return user;
	}

	@Test
	public void users() {
		IUserDataDao dao = UserDataFactory.getDao();
		// The ID 5000000001 is past the int range, and the dates carry milliseconds such as .123,
		// which the JSON format compares, so the database must keep them.
		UserData user = user(5000000001L, "a", 1700000000123L);
		roundTrip(dao, u -> new Object[] { u.getUserID() }, user, user(5000000001L, "b", 1700000999456L),
				user(5000000002L, "c", 1600000000789L));
		// After the round trip the row is added again to check getUserDataByUserID, then deleted
		// so that it does not linger.
		dao.add(user);
		assertEquals(GSON.toJson(user), GSON.toJson(dao.getUserDataByUserID(user.getUserID())));
		dao.delete(user);
	}
}
