/*
 * Stand-in for com.github.jenly1314:zxing-lite (QRCodeAnalyzer): decodes a QR code in a frame
 * with zxing core, within the area the DecodeConfig gives.
 */
package com.king.zxing.analyze;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

public class QRCodeAnalyzer implements Analyzer<Result> {

    private final DecodeConfig config;

    public QRCodeAnalyzer(DecodeConfig config) {
        this.config = config;
    }

    /**
     * Frames arrive here as ARGB int pixels and a size, whereas the library's analyzers take a
     * CameraX ImageProxy.
     */
    @Override
    public AnalyzeResult<Result> analyze(int[] pixels, int width, int height) {
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        if (!config.isFullAreaScan()) {
            int size = (int) (Math.min(width, height) * config.getAreaRectRatio());
            int left = (width - size) / 2 + config.getAreaRectHorizontalOffset();
            int top = (height - size) / 2 + config.getAreaRectVerticalOffset();
            source = source.crop(Math.max(0, left), Math.max(0, top), size, size);
        }
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), config.getHints());
            return new AnalyzeResult<>(result);
        } catch (ReaderException e) {
            return null;
        }
    }
}
