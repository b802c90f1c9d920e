/*
 * Rong IM message content tagged "RequestMsg" that carries a single int, mode. It converts to and
 * from UTF-8 JSON through encode and the byte-array constructor, and to and from a Parcel through
 * writeToParcel and the Parcel constructor used by CREATOR. Each time an instance is rebuilt from
 * a Parcel, it posts a RongRequestEvent with the mode on the default EventBus, so receiving the
 * message notifies subscribers.
 */
package com.gallero.allchat.bean.rong_custom;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.library.base.util.LogUtil;
import com.gallero.allchat.event.RongRequestEvent;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RequestMsg", flag = 16)
@SuppressLint("ParcelCreator")
public class RongRequestMessage extends MessageContent {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public RongRequestMessage() {
    }

    /**
     * Reads the JSON payload. An absent "mode" key or a parse error leaves mode at the int default
     * 0.
     */
    public RongRequestMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optInt also accepts numeric strings, so "3" gives 3, while a value such as "abc"
            // gives 0.
            if (jsonObj.has("mode"))
                mode = jsonObj.optInt("mode");
        } catch (JSONException e) {
            LogUtil.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // An int is always written, so the encoded JSON always has a "mode" key.
            jsonObj.put("mode", getMode());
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
     * Reads the single int that writeToParcel writes, then posts the event, so every unparcelled
     * instance notifies subscribers.
     */
    public RongRequestMessage(Parcel in) {
        this.mode = ParcelUtils.readIntFromParcel(in);
        Log.i("TAG_REQUEST", mode + "...");
        EventBus.getDefault().post(new RongRequestEvent(mode));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int overload is used, matching readIntFromParcel in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, mode);
    }

    /**
     * Used by Android to rebuild instances, which goes through the event-posting constructor.
     */
    public static final Parcelable.Creator<RongRequestMessage> CREATOR = new Parcelable.Creator<RongRequestMessage>() {

        @Override
        public RongRequestMessage createFromParcel(Parcel source) {
            return new RongRequestMessage(source);
        }

        @Override
        public RongRequestMessage[] newArray(int size) {
            return new RongRequestMessage[size];
        }
    };
}
