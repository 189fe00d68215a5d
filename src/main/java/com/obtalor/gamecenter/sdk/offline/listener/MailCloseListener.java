/*
 * Called by showMailDialog whenever the mail dialog is dismissed.
 */
package com.obtalor.gamecenter.sdk.offline.listener;

public interface MailCloseListener {
	void onMailClose();
}
