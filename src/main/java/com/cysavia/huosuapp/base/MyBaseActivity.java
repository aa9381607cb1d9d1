package com.cysavia.huosuapp.base;

import com.welvivex.application.BaseActivity;

/**
 * Base of the app's own screens.
 */
public class MyBaseActivity extends BaseActivity {
}
