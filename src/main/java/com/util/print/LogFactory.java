package com.util.print;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogFactory {
	private static final Logger LOGGER = LoggerFactory.getLogger("account");

	/** {} placeholders are filled in order; a Throwable given last has its stack trace printed. */
	public static void error(String message, Object... params) {
		LOGGER.error(message, params);
	}
}
