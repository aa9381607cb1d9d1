/*
 * Lets a fragment answer a back press with a boolean result.
 */
package com.cysavia.huosuapp.util;

/**
 * 描述：Activity下的Fragment处理fragment返回键
 */

public interface HandleBackInterface {
    boolean onBackPressed();
}
