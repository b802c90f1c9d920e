/*
 * Custom RongCloud message content with the wire name "TransferMsg", holding id, money and content
 * as strings. The byte[] constructor and encode convert to and from UTF-8 JSON with the same three
 * keys. The Parcel constructor mirrors writeToParcel field for field. Money stays text from end to
 * end, so no rounding or number parsing happens in this class.
 */
package com.gallero.allchat.bean.rong_custom;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.library.base.util.LogUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TransferMoneyMessage 转账消息封装（由服务端以转账用户的名义发出）
 */
@MessageTag(value = "TransferMsg", flag = 3)
@SuppressLint("ParcelCreator")
public class TransferMoneyMessage extends MessageContent {
    /**
     * 转账id
     */
    private String id;

    /**
     * 金额
     */
    private String money;

    /**
     * 转账说明
     */
    private String content;

    /**
     * Empty constructor for filling the fields through setters before encode; all three start as
     * null.
     */
    public TransferMoneyMessage() {
    }

    public TransferMoneyMessage(byte[] data) {
        String jsonStr = null;
        try {
            // jsonStr could stay null only if UTF-8 were unsupported, which the Java platform
            // rules out.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has() guards keep an absent key as null, where optString alone would give an
            // empty string.
            if (jsonObject.has("id")) {
                id = jsonObject.optString("id");
            }
            if (jsonObject.has("money")) {
                // Kept exactly as sent; for example, "12.50" stays "12.50".
                money = jsonObject.optString("money");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
        } catch (JSONException e) {
            // Invalid JSON fails in the JSONObject constructor, so the error is logged and all
            // three fields stay null.
            LogUtil.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // put with a null value removes the key, so an unset field is simply absent from the
            // JSON and decodes back to null.
            jsonObj.put("id", id);
            jsonObj.put("money", money);
            jsonObj.put("content", content);
        } catch (Exception e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The order must match writeToParcel: id, money, content. Changing one side alone would shift
     * the values into the wrong fields.
     */
    public TransferMoneyMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        money = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, money);
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<TransferMoneyMessage> CREATOR = new Parcelable.Creator<TransferMoneyMessage>() {
        @Override
        public TransferMoneyMessage createFromParcel(Parcel source) {
            return new TransferMoneyMessage(source);
        }

        @Override
        public TransferMoneyMessage[] newArray(int size) {
            return new TransferMoneyMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
