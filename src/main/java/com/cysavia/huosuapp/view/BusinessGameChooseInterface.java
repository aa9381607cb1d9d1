/*
 * Callback that hands one BusinessGameBean to its implementer through onTabChoose.
 */
package com.cysavia.huosuapp.view;

import com.cysavia.huosuapp.bean.BusinessGameListBean;

public interface BusinessGameChooseInterface {
    void onTabChoose(BusinessGameListBean.BusinessGameBean game);
}
