/*
 * Reuses the charge page for an account-trade purchase by changing only the request it loads. The
 * parent's onCreate and loadPage run unchanged, and this pageParams supplies id, phone and qq
 * instead of gameid.
 */
package com.cysavia.huosuapp.pay;

import android.content.Context;
import android.content.Intent;

import com.kymjs.rxvolley.client.HttpParams;
import com.cysavia.huosuapp.http.AppApi;

/**
 * The pay page of an account trade: like the charge page, for the listing's id, with the buyer's
 * phone and QQ from the buy dialog.
 */
public class ChargeBussinessActivityForWap extends ChargeActivityForWap {

    static final String ID = "id";
    static final String PHONE = "phone";
    static final String QQ = "qq";

    @Override
    protected HttpParams pageParams() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("id", getIntent().getStringExtra(ID));
        params.put("phone", getIntent().getStringExtra(PHONE));
        params.put("qq", getIntent().getStringExtra(QQ));
        return params;
    }

    /**
     * Also fills the parent's url and title keys, since the inherited onCreate reads them; no
     * gameid extra is set.
     */
    public static void start(Context context, String url, String title, String id, String phone, String qq) {
        Intent starter = new Intent(context, ChargeBussinessActivityForWap.class);
        starter.putExtra(URL, url);
        starter.putExtra(TITLE, title);
        starter.putExtra(ID, id);
        starter.putExtra(PHONE, phone);
        starter.putExtra(QQ, qq);
        context.startActivity(starter);
    }
}
