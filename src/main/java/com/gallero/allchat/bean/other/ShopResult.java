/*
 * Adds no fields to DefaultResult, so it holds only code and msg.
 */
package com.gallero.allchat.bean.other;

import com.gallero.allchat.api.DefaultResult;

public class ShopResult extends DefaultResult {
}
