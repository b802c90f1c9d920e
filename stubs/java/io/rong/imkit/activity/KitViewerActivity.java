// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
// The kit's viewers behind its intent actions, built in code: picturepagerview and gifrview (extra "message"),
// openfile (extras "FileMessage", "Message", "Progress") and webview (extra "url").
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import io.rong.imkit.utils.KitViews;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

public class KitViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = String.valueOf(getIntent().getAction());
        if (action.endsWith(".webview")) {
            WebView web = new WebView(this);
            web.setWebViewClient(new WebViewClient());
            web.loadUrl(getIntent().getStringExtra("url"));
            setTitle(getIntent().getStringExtra("url"));
            setContentView(web);
        } else if (action.endsWith(".openfile")) {
            final FileMessage file = getIntent().getParcelableExtra("FileMessage");
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            TextView name = KitViews.text(this, 16, 0xff333333);
            name.setText(file.getName() + "\n" + file.getSize() + " B");
            name.setGravity(Gravity.CENTER);
            Button open = new Button(this);
            open.setText("用其他应用打开");
            open.setOnClickListener(v -> {
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(String.valueOf(file.getType()).toLowerCase());
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(file.getFileUrl(), type == null ? "*/*" : type));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
                }
            });
            column.addView(name);
            column.addView(open);
            setTitle(file.getName());
            setContentView(column);
        } else {
            Message m = getIntent().getParcelableExtra("message");
            Uri uri = null;
            if (m != null && m.getContent() instanceof ImageMessage) {
                ImageMessage img = (ImageMessage) m.getContent();
                uri = img.getRemoteUri() != null ? img.getRemoteUri() : img.getLocalUri();
            } else if (m != null && m.getContent() instanceof GIFMessage) {
                GIFMessage gif = (GIFMessage) m.getContent();
                uri = gif.getRemoteUri() != null ? gif.getRemoteUri() : gif.getLocalUri();
            }
            // Only the one image from the extra is shown, with no paging, whereas the kit's
            // picture viewer pages through the conversation's images.
            ImageView image = new ImageView(this);
            image.setBackgroundColor(0xff000000);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            KitViews.load(image, uri, android.R.drawable.ic_menu_gallery);
            image.setOnClickListener(v -> finish());
            setContentView(image);
        }
    }
}
