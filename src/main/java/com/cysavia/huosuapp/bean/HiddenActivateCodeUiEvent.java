/*
 * Has no fields, so an instance carries nothing beyond its own type.
 */
package com.cysavia.huosuapp.bean;

public class HiddenActivateCodeUiEvent {
    public HiddenActivateCodeUiEvent(){}
}
