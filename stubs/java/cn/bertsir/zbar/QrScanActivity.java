// Stand-in for the scan screen of zBarLibary (cn.bertsir.zbar), written from the app's calls; not the library's code.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.utils.QRUtils;

/**
 * Scan screen without a camera. A text given as the extra "scan_text" is the scan result; otherwise
 * the album button lets the user pick a picture whose QR code is decoded with zxing. The result goes
 * to the callback of QrManager.startScan; nothing found means no result.
 */
public class QrScanActivity extends Activity {
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    private static final int REQUEST_ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text != null) {
            deliver(text);
            return;
        }
        QrConfig config = QrManager.getInstance().getConfig() != null ? QrManager.getInstance().getConfig()
                : new QrConfig.Builder().create();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (config.showTitle) {
            TextView title = new TextView(this);
            title.setText(config.titleText);
            title.setTextColor(config.titleTextColor);
            title.setBackgroundColor(config.titleBackgroundColor);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
        }
        // The library's scan screen scans from a live camera preview. This stub shows only a text
        // saying the camera cannot be used, followed by the album button when showAlbum is set.
        TextView message = new TextView(this);
        message.setText("当前设备无法使用相机扫描" + (config.showDes && config.desText != null ? "\n" + config.desText : ""));
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(message);
        if (config.showAlbum) {
            Button album = new Button(this);
            album.setText(config.openAlbumText);
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_ALBUM);
                }
            });
            root.addView(album);
        }
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = null;
        try {
            Bitmap bitmap = decode(data.getData());
            // The picture is decoded with zxing through the QRUtils stub, not with the ZBar engine
            // the library is built on.
            text = bitmap == null ? null : QRUtils.getInstance().decodeQRcode(bitmap);
        } catch (Exception e) {
            android.util.Log.w("QrScanActivity", "reading the picture failed", e);
        }
        if (text != null) {
            deliver(text);
        } else {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
    }

    // scaled so its longer side stays near 1024 px
    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 1024) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void deliver(String text) {
        QrManager.OnScanResultCallback callback = QrManager.getInstance().getResultCallback();
        if (callback != null) {
            callback.onScanSuccess(new ScanResult(text));
        }
        finish();
    }
}
