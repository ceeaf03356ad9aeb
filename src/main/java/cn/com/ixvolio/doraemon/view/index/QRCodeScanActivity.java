/*
 * Runs a camera QR scan and returns the first decoded text to the caller. The text comes back with
 * RESULT_OK in an extra whose key is the caller's "type" extra, and the activity then closes.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.com.ixvolio.doraemon.R;

import com.google.zxing.Result;
import com.jaeger.library.StatusBarUtil;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.QRCodeAnalyzer;

public class QRCodeScanActivity extends BarcodeCameraScanActivity {

    private String srcType;
    private LinearLayout back;

    @Override
    public int getLayoutId() {
        StatusBarUtil.setTransparent(this);
        return R.layout.zxl_camera_scan_custom;
    }

    @Override
    public void initUI() {
        super.initUI();
        Intent intent = getIntent();
        // Kept for onScanResultCallback, which uses it as the key of the result extra.
        srcType = intent.getStringExtra("type");

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Analyzer<Result> createAnalyzer() {
        // Decodes QR codes only, within a scan area covering 0.8 of the frame instead of the full
        // image, with no vertical or horizontal offset.
        return new QRCodeAnalyzer(new DecodeConfig()
                .setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0));
    }

    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        // 关闭扫描
        getCameraScan().setAnalyzeImage(false);
        Intent intent = new Intent();
        // getText holds the raw content of the QR code, which MainActivity then passes to
        // OTPQRDecoder.
        intent.putExtra(srcType, result.getResult().getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanResultFailure() {
        super.onScanResultFailure();
    }
}
