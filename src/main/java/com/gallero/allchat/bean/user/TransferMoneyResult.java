/*
 * Transfer response that adds no fields to those of DefaultResult.
 */
package com.gallero.allchat.bean.user;

import com.gallero.allchat.api.DefaultResult;

public class TransferMoneyResult extends DefaultResult {
}
