/*
 * Callback that receives order id, game id, game name, position and reason for cancelling.
 */
package com.cysavia.huosuapp.view;

public interface BusinessGameCancelInterface {
    void onTabCancel(String orderid, String gameid,String gameName, int position,String reason);
}
