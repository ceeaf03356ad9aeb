/*
 * Stand-in for com.github.jenly1314:camera-scan (CameraScan) and the camera it drives. No camera
 * is here: every FRAME_INTERVAL ms while started, a frame is read from the image file that the
 * system property "camera.image" names (PNG or JPEG), handed to the analyzer, and a result goes to
 * the callback on the main thread.
 */
package com.king.camera.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.king.camera.scan.analyze.Analyzer;

import java.io.File;

public class CameraScan<T> {

    public static final String FRAME_PROPERTY = "camera.image";
    private static final long FRAME_INTERVAL = 100;

    public interface OnScanResultCallback<T> {

        void onScanResultCallback(@NonNull AnalyzeResult<T> result);

        default void onScanResultFailure() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Analyzer<T> analyzer;
    private final OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean started;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (analyzeImage) {
                analyzeFrame();
            }
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public CameraScan(Analyzer<T> analyzer, OnScanResultCallback<T> callback) {
        this.analyzer = analyzer;
        this.callback = callback;
    }

    public void setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
    }

    public void startCamera() {
        if (!started) {
            started = true;
            handler.post(frame);
        }
    }

    public void stopCamera() {
        started = false;
        handler.removeCallbacks(frame);
    }

    private void analyzeFrame() {
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        AnalyzeResult<T> result = analyzer.analyze(pixels, width, height);
        if (result != null) {
            callback.onScanResultCallback(result);
        } else {
            callback.onScanResultFailure();
        }
    }
}
