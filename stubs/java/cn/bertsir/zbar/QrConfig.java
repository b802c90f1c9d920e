// Stand-in for cn.bertsir.zbar.QrConfig (zBarLibary API), written from the app's calls; not the library's code.
package cn.bertsir.zbar;

import android.graphics.Color;

/** Only the texts and colours of the scan screen are used; the camera settings have no camera here. */
public class QrConfig {
    String titleText = "扫描二维码";
    int titleBackgroundColor = Color.BLACK;
    int titleTextColor = Color.WHITE;
    boolean showTitle = true;
    String desText;
    boolean showDes = true;
    boolean showAlbum = true;
    String openAlbumText = "选择要识别的图片";

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setDesText(String text) {
            config.desText = text;
            return this;
        }

        public Builder setShowDes(boolean show) {
            config.showDes = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            config.showTitle = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            config.showAlbum = show;
            return this;
        }

        public Builder setTitleText(String text) {
            config.titleText = text;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder setOpenAlbumText(String text) {
            config.openAlbumText = text;
            return this;
        }

        /**
         * This setter and the ones below it up to setLooperWaitTime ignore their argument in this
         * stub and change nothing in the config. The library's Builder keeps these values for its
         * camera scan.
         */
        public Builder setShowLight(boolean show) {
            return this;
        }

        public Builder setCornerColor(int color) {
            return this;
        }

        public Builder setLineColor(int color) {
            return this;
        }

        public Builder setLineSpeed(int speed) {
            return this;
        }

        public Builder setScanType(int type) {
            return this;
        }

        public Builder setScanViewType(int type) {
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            return this;
        }

        public Builder setPlaySound(boolean play) {
            return this;
        }

        public Builder setNeedCrop(boolean crop) {
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            return this;
        }

        public Builder setShowZoom(boolean show) {
            return this;
        }

        public Builder setAutoZoom(boolean auto) {
            return this;
        }

        public Builder setFingerZoom(boolean finger) {
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            return this;
        }

        public Builder setDoubleEngine(boolean doubleEngine) {
            return this;
        }

        public Builder setLooperScan(boolean looper) {
            return this;
        }

        public Builder setLooperWaitTime(int millis) {
            return this;
        }

        public QrConfig create() {
            return config;
        }
    }
}
