package com.gallero.allchat.wxapi;

import com.gallero.allchat.event.WeChatPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay callback: handled like WXEntryActivity, but posts the outcome as a WeChatPayEvent
 * (read by InputMoneyActivity) and closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WeChatPayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? "WECHAT_PAY_SUCCESS" : "WECHAT_PAY_FAILED"));
        }
        finish();
    }
}
