/*
 * Callback that passes a single int type to its implementer through onCameraChoose.
 */
package com.cysavia.huosuapp.view;

public interface CameraDialogChooseInterface {
    void onCameraChoose(int type);
}
