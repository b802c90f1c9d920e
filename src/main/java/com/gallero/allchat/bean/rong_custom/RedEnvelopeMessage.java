/*
 * Custom RongCloud message content with four string fields. The byte[] constructor parses the
 * UTF-8 JSON that encode writes, and the Parcel constructor reads back what writeToParcel writes,
 * so each pair must use the same keys and the same order. The MessageTag gives the wire name
 * "RedMsg" with flag 3. The setters let a caller fill an empty instance before encode.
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
 * RedEnvelopeMessage 红包消息封装（由服务端以发红包用户的名义发出）
 */
@MessageTag(value = "RedMsg", flag = 3)
@SuppressLint("ParcelCreator")
public class RedEnvelopeMessage extends MessageContent {
    /**
     * 红包id
     */
    private String id;

    /**
     * 红包留言
     */
    private String content;

    /**
     * 发红包用户id
     */
    private String userId;

    /**
     * 发红包用户昵称
     */
    private String nickname;

    /**
     * Empty constructor for building a message through the setters; every field starts as null.
     */
    public RedEnvelopeMessage() {
    }

    public RedEnvelopeMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so this catch does not fire in practice.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each key is copied only when present, so a missing key leaves its field null rather
            // than the empty string optString would return.
            if (jsonObject.has("id")) {
                id = jsonObject.optString("id");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optString("userId");
            }
            if (jsonObject.has("nickname")) {
                nickname = jsonObject.optString("nickname");
            }
        } catch (JSONException e) {
            // Invalid JSON fails in the JSONObject constructor, before any field is read, so the
            // error is only logged and every field stays null.
            LogUtil.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // put with a null value removes the key, so an unset field is absent from the JSON and
            // decodes back to null.
            jsonObj.put("id", id);
            jsonObj.put("content", content);
            jsonObj.put("userId", userId);
            jsonObj.put("nickname", nickname);
        } catch (Exception e) {
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding fails, in which case the caller gets null instead of
        // bytes.
        return null;
    }

    /**
     * Reads id, content, userId and nickname in exactly the order writeToParcel writes them;
     * changing the order on one side only would put values into the wrong fields.
     */
    public RedEnvelopeMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        nickname = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, nickname);
    }

    /**
     * Android uses this factory to rebuild the message from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RedEnvelopeMessage> CREATOR = new Parcelable.Creator<RedEnvelopeMessage>() {
        @Override
        public RedEnvelopeMessage createFromParcel(Parcel source) {
            return new RedEnvelopeMessage(source);
        }

        @Override
        public RedEnvelopeMessage[] newArray(int size) {
            return new RedEnvelopeMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
