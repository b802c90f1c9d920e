/*
 * Displays the Rong kit's LocationMessage in conversations. newView inflates the row and keeps its
 * image, title and bubble views in a ViewHolder tag. bindView sets the thumbnail, picks the bubble
 * and title margins from the message direction, and shows the POI text. onItemClick opens
 * AMapActivity with the whole message content and the POI. The Context overload returns [位置] as
 * the summary, while the single-argument overload returns null.
 */
package com.gallero.allchat.bean.rong_custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.page.activity.AMapActivity;

import io.rong.common.RLog;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

/**
 * showReadState asks the kit to show read status on these rows, which the card provider does not
 * request.
 */
@ProviderTag(messageContent = LocationMessage.class, showReadState = true)
public class LocationMessageProvider extends IContainerItemProvider.MessageProvider<LocationMessage> {

    private static final String TAG = "LocationMessageProvider";

    public LocationMessageProvider() {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so layout params declared on the layout's root element are
        // ignored.
        View v = LayoutInflater.from(context).inflate(R.layout.item_message_location, null);
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView) v.findViewById(R.id.rc_img);
        holder.title = (TextView) v.findViewById(R.id.rc_content);
        holder.mLayout = (FrameLayout) v.findViewById(R.id.rc_layout);
        v.setTag(holder);
        return v;
    }

    @Override
    public void onItemClick(View view, int i, LocationMessage
            locationMessage, UIMessage message) {
        // Class.forName throws rather than returning null when the class is missing, so that case
        // ends in the catch below.
        try {
            // Only open the map when the AMap location library is present
            if (null != Class.forName("com.amap.api.netlocation.AMapNetworkLocationClient")) {
                Intent intent = new Intent(view.getContext(), AMapActivity.class);
                // The whole message content goes under "location" and the POI text under
                // "INTENT_ADDRESS"; the activity must read these same keys.
                intent.putExtra("location", message.getContent());
                intent.putExtra("INTENT_ADDRESS", locationMessage.getPoi());
                // NEW_TASK is set because view.getContext() need not be an Activity, and starting
                // an activity from a non-Activity context without it throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, whether a missing class or a failed start, is only logged, and the
            // tap has no further effect.
            RLog.i(TAG, "Not default AMap Location");
            RLog.e(TAG, "onItemClick", e);
        }
    }

    @Override
    public void bindView(View view, int i, LocationMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Only local file URIs are shown as the thumbnail. Other schemes clear the image view so
        // a recycled row does not keep the previous image.
        Uri uri = content.getImgUri();
        RLog.d(TAG, "uri = " + uri);
        if (uri != null && uri.getScheme().equals("file")) {
            holder.img.setImageURI(uri);
        } else {
            holder.img.setImageDrawable(null);
        }

        // Keeps the title's current width but forces wrap_content height and bottom gravity, so
        // the POI text sits at the bottom of the frame. A fresh params object on each bind keeps
        // margins from the other direction from carrying over.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.title.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
            layoutParams.leftMargin = 0;
            // Margins are dp converted to pixels and truncated by the cast. At density 2.0 this
            // gives 7 px; at density 1.5, 3.5 × 1.5 = 5.25 becomes 5 px.
            layoutParams.rightMargin = (int) (3.5 * view.getResources().getDisplayMetrics().density);
            holder.title.setLayoutParams(layoutParams);
        } else {
            // Received rows get a left margin instead; at density 2.0, 6 dp becomes 12 px.
            layoutParams.leftMargin = (int) (6 * view.getResources().getDisplayMetrics().density);
            layoutParams.rightMargin = 0;
            holder.title.setLayoutParams(layoutParams);
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }
        // The same POI text is what onItemClick passes as INTENT_ADDRESS.
        holder.title.setText(content.getPoi());
    }

    @Override
    public Spannable getContentSummary(LocationMessage messageContent) {
        // The single-argument form returns no summary; the text comes from the Context overload
        // below.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, LocationMessage messageContent) {
        // Every location message is summarised the same way, whatever its coordinates or POI.
        return new SpannableString("[位置]");
    }

    /**
     * Holds the views looked up once in newView, so bindView can fetch them from the tag without
     * searching again.
     */
    private static class ViewHolder {
        TextView title;
        ImageView img;
        FrameLayout mLayout;
    }
}
