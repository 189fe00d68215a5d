/*
 * Receives the outcome of a user request: an error code and message, or the UserData.
 */
package com.obtalor.gamecenter.sdk.offline;

import com.obtalor.gamecenter.sdk.online.UserData;

public interface IUserRetCallback {
	void onFail(int code, String msg);

	void OnSuccess(UserData userData);
}
