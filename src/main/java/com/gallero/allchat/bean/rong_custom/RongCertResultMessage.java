/*
 * Rong IM message content tagged "SysMsg" that carries two strings, status and content. It
 * converts to and from UTF-8 JSON through encode and the byte-array constructor, and to and from a
 * Parcel through writeToParcel and the Parcel constructor used by CREATOR, both writing status
 * before content. Each time an instance is rebuilt from a Parcel, it posts a RongCertResultEvent
 * with both values on the default EventBus.
 */
package com.gallero.allchat.bean.rong_custom;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.library.base.util.LogUtil;
import com.gallero.allchat.event.RongCertResultEvent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "SysMsg", flag = 16)
@SuppressLint("ParcelCreator")
public class RongCertResultMessage extends MessageContent {

    private String status;

    /**
     * 其他字段
     */
    private String content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RongCertResultMessage() {
    }

    /**
     * Reads the JSON payload. Missing keys leave their field null, and a JSON parse error is
     * logged, leaving both fields null.
     */
    public RongCertResultMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // The has check keeps an absent key as null; optString on an absent key would give ""
            // instead.
            if (jsonObj.has("status"))
                status = jsonObj.optString("status");

            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }

        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // With org.json, putting a null value removes the key, so a null status or content is left
        // out. Decoding then leaves that field null again.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("status", getStatus());
            //这里可以继续增加你定义的消息内容，我这里只有status和content
            jsonObj.put("content", getContent());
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
     * Reads in the same order writeToParcel writes. Because the event is posted here, subscribers
     * hear about every instance created from a Parcel, not only new network messages.
     */
    public RongCertResultMessage(Parcel in) {
        this.status = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        LogUtil.i("TAG_RONG_CERT", "收到消息" + status + "," + content);
        EventBus.getDefault().post(new RongCertResultEvent(status, content));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the reads in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, content);
    }

    /**
     * Used by Android to rebuild instances, which goes through the event-posting constructor.
     */
    public static final Parcelable.Creator<RongCertResultMessage> CREATOR = new Parcelable.Creator<RongCertResultMessage>() {

        @Override
        public RongCertResultMessage createFromParcel(Parcel source) {
            return new RongCertResultMessage(source);
        }

        @Override
        public RongCertResultMessage[] newArray(int size) {
            return new RongCertResultMessage[size];
        }
    };
}
