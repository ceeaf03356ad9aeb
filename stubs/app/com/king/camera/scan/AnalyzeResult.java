/*
 * Stand-in for com.github.jenly1314:camera-scan (AnalyzeResult), whose CameraX base no registry
 * here serves: the result of analysing one camera frame.
 */
package com.king.camera.scan;

public class AnalyzeResult<T> {

    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
