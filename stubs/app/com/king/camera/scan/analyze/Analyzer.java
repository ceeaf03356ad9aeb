/*
 * Stand-in for com.github.jenly1314:camera-scan (Analyzer): analyses one camera frame, given as
 * ARGB pixels, and gives null when it finds nothing.
 */
package com.king.camera.scan.analyze;

import com.king.camera.scan.AnalyzeResult;

public interface Analyzer<T> {

    AnalyzeResult<T> analyze(int[] pixels, int width, int height);
}
