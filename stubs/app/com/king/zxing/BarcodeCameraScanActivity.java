/*
 * Stand-in for com.github.jenly1314:zxing-lite (BarcodeCameraScanActivity): a scan screen that
 * shows getLayoutId(), runs the stand-in CameraScan while resumed and hands each decoded frame to
 * onScanResultCallback.
 */
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;

public abstract class BarcodeCameraScanActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback<Result> {

    private CameraScan<Result> cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
    }

    public abstract int getLayoutId();

    public void initUI() {
        cameraScan = new CameraScan<>(createAnalyzer(), this);
    }

    public abstract Analyzer<Result> createAnalyzer();

    public CameraScan<Result> getCameraScan() {
        return cameraScan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraScan.startCamera();
    }

    @Override
    protected void onPause() {
        cameraScan.stopCamera();
        super.onPause();
    }
}
