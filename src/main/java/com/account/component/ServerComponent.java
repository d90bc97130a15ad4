package com.account.component;

import com.data.account.data.CommonData;
import com.data.account.factory.CommonDataFactory;

public final class ServerComponent {

	/** Deletes the notice of that type and language: "success", or "fail" when the DAO fails. */
	public static String removeNotice(String languageType, int noticeType) {
		CommonData notice = new CommonData();
		notice.setNoticeType(noticeType);
		notice.setLanguageType(languageType);
		return CommonDataFactory.getDao().delete(notice) ? "success" : "fail";
	}
}
