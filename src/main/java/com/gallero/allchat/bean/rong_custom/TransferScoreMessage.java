/*
 * Custom RongCloud message content with the wire name "TransferScoreMsg", holding an id and a
 * score, both as strings. The byte[] constructor parses the UTF-8 JSON that encode produces, with
 * the keys "id" and "score". The Parcel constructor reads the two strings in the order
 * writeToParcel writes them. The score is never parsed as a number here.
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
 * TransferScoreMessage 积分转让消息封装（由服务端以转让用户的名义发出）
 */
@MessageTag(value = "TransferScoreMsg", flag = 3)
@SuppressLint("ParcelCreator")
public class TransferScoreMessage extends MessageContent {
    /**
     * 转让id
     */
    private String id;

    /**
     * 积分数
     */
    private String score;

    public TransferScoreMessage() {
    }

    public TransferScoreMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a required charset on every Java platform, so this catch is not expected to
            // run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A key is copied only when present, so a missing one leaves the field null instead of
            // an empty string.
            if (jsonObject.has("id")) {
                id = jsonObject.optString("id");
            }
            if (jsonObject.has("score")) {
                score = jsonObject.optString("score");
            }
        } catch (JSONException e) {
            // A parse error comes from the JSONObject constructor, so the message ends up with
            // both fields null and only a log entry.
            LogUtil.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null id or score makes put drop that key, so the decoded copy gets null back.
            jsonObj.put("id", id);
            jsonObj.put("score", score);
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
     * Reads id, then score, matching writeToParcel; swapping either side alone would exchange the
     * two values.
     */
    public TransferScoreMessage(Parcel in) {
        id = ParcelUtils.readFromParcel(in);
        score = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, score);
    }

    /**
     * Rebuilds the message from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TransferScoreMessage> CREATOR = new Parcelable.Creator<TransferScoreMessage>() {
        @Override
        public TransferScoreMessage createFromParcel(Parcel source) {
            return new TransferScoreMessage(source);
        }

        @Override
        public TransferScoreMessage[] newArray(int size) {
            return new TransferScoreMessage[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
