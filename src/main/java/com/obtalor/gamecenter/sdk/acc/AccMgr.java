/*
 * Process-wide holder of the logged-in account; the volatile field lets other threads see a new
 * login at once.
 */
package com.obtalor.gamecenter.sdk.acc;

public class AccMgr {
	private static final AccMgr instance = new AccMgr();
	private volatile AccUser loginedUser;

	public static AccMgr getInstance() {
		return instance;
	}

	public AccUser getLoginedUser() {
		return loginedUser;
	}

	public void setLoginedUser(AccUser user) {
		loginedUser = user;
	}
}
