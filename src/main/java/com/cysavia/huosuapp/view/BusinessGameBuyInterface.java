/*
 * Callback that receives an order id and a game id through onTabBuy.
 */
package com.cysavia.huosuapp.view;

public interface BusinessGameBuyInterface {
    void onTabBuy(String orderid,String gameid);
}
