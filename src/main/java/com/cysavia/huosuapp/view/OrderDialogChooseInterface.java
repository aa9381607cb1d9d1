/*
 * Callback that receives the integer position of the option its caller reports as chosen.
 */
package com.cysavia.huosuapp.view;

public interface OrderDialogChooseInterface {
    void onOrderChoose(int position);
}
