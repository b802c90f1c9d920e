// Stand-in for cn.bertsir.zbar.Qr.ScanResult (zBarLibary API), written from the app's calls; not the library's code.
package cn.bertsir.zbar.Qr;

public class ScanResult {
    private final String content;

    public ScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
