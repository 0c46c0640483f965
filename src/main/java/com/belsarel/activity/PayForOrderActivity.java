package com.belsarel.activity;

/**
 * Placeholder so that the shop details screens compile; issue 7 writes this screen.
 */
public class PayForOrderActivity extends BaseActivity {
}
