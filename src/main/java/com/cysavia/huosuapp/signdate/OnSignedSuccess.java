/*
 * Callback contract with one no-argument method, invoked when signing succeeds.
 */
package com.cysavia.huosuapp.signdate;

public interface OnSignedSuccess {

	public void OnSignedSuccess();

}
