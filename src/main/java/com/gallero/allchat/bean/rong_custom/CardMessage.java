/*
 * Carries a contact card (id, account number, user id, nickname, avatar) as Rong message content
 * tagged CardMsg. It converts in two ways. encode writes the five fields as a UTF-8 JSON object,
 * and the byte[] constructor reads them back. writeToParcel and the Parcel constructor move the
 * same fields in a fixed order, and CREATOR rebuilds instances from a parcel. The JSON keys and
 * the parcel order must both stay in step with the field set.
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
 * CardMessage 名片消息封装
 */
@MessageTag(value = "CardMsg", flag = 3)
@SuppressLint("ParcelCreator")
public class CardMessage extends MessageContent {
    /**
     * id
     */
    private String id;

    /**
     * 账号
     */
    private String chatNumber;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 头像
     */
    private String avatar;

    /**
     * Leaves every field null until the setters fill them.
     */
    public CardMessage() {
    }

    /**
     * Rebuilds a card from bytes in the JSON form that encode produces. A key missing from the
     * JSON leaves its field null. Text that is not valid JSON is logged and leaves all five fields
     * null.
     */
    public CardMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch does not fire in
            // practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The has() checks keep an absent key as null instead of optString's empty-string
            // fallback. Because put drops null values in encode, a null nickname round-trips as
            // null, not "".
            if (jsonObject.has("id")) {
                id = jsonObject.optString("id");
            }
            if (jsonObject.has("chatNumber")) {
                chatNumber = jsonObject.optString("chatNumber");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optString("userId");
            }
            if (jsonObject.has("nickname")) {
                nickname = jsonObject.optString("nickname");
            }
            if (jsonObject.has("avatar")) {
                avatar = jsonObject.optString("avatar");
            }

        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        }
    }

    /**
     * Writes each field under its own key. With Android's JSONObject, put with a null value
     * removes the key, so null fields are simply absent from the output.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("id", getId());
            jsonObj.put("chatNumber", getChatNumber());
            jsonObj.put("userId", getUserId());
            jsonObj.put("nickname", getNickname());
            jsonObj.put("avatar", getAvatar());
        } catch (Exception e) {
        }

        try {
            // Returns the JSON text as UTF-8 bytes. The null return below is reached only if that
            // encoding were unsupported.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the five fields in exactly the order writeToParcel writes them. Reordering one side
     * without the other would swap values between fields.
     */
    public CardMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        chatNumber = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        nickname = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, chatNumber);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, nickname);
        ParcelUtils.writeToParcel(dest, avatar);
    }

    /**
     * Parcelable requires this so the framework can recreate a card through the Parcel constructor
     * and allocate typed arrays.
     */
    public static final Parcelable.Creator<CardMessage> CREATOR = new Parcelable.Creator<CardMessage>() {
        @Override
        public CardMessage createFromParcel(Parcel source) {
            return new CardMessage(source);
        }

        @Override
        public CardMessage[] newArray(int size) {
            return new CardMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatNumber() {
        return chatNumber;
    }

    public void setChatNumber(String chatNumber) {
        this.chatNumber = chatNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
