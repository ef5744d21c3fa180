// Stand-in for uuzuche lib_zxing (not served by any registry): the camera scanner screen; the camera sees the picture file named by the setting kingnew.camera and decodes it with ZXing.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

public class CaptureFragment extends Fragment {

    /** The setting naming the picture (PNG/JPEG file) held in front of the phone's camera. */
    public static final String CAMERA_PROPERTY = "kingnew.camera";
    /** How often the camera looks, in ms of the phone's clock. */
    private static final long FRAME_MS = 500;
    /** The picture (path and time written) last decoded: each picture is read once, when it is put in front of the camera. */
    private static String seen = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback analyzeCallback;
    /** After a result the scanner waits for restartScan, as the library does. */
    private boolean waiting;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!isResumed()) {
                return;
            }
            look();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MS);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(frame);
        super.onPause();
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Sets how often and how long the scanner retries; the stand-in camera looks every frame until a code is read. */
    public void setRetry(int retryCount, int timeoutSeconds) {
    }

    public void restartScan() {
        waiting = false;
    }

    /** The camera's picture shows only while the scanner's preview is on screen (it and every parent shown; in a pager, while its page is the one shown). */
    private boolean onScreen() {
        if (getView() == null || !getView().isShown()) {
            return false;
        }
        for (View view = getView(); view != null && view.getParent() instanceof View; view = (View) view.getParent()) {
            if (view.getParent() instanceof ViewPager) {
                try {
                    Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
                    position.setAccessible(true);
                    return position.getInt(view.getLayoutParams()) == ((ViewPager) view.getParent()).getCurrentItem();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return true;
    }

    /** Decodes a new picture in front of the camera; type 1 is a bar code, 2 a QR code, 3 any other symbol. */
    private void look() {
        String path = System.getProperty(CAMERA_PROPERTY);
        File picture = path == null ? null : new File(path);
        if (waiting || analyzeCallback == null || picture == null || !picture.isFile() || !onScreen()
                || seen.equals(picture.getAbsolutePath() + "@" + picture.lastModified())) {
            return;
        }
        seen = picture.getAbsolutePath() + "@" + picture.lastModified();
        Result result;
        try {
            BufferedImage image = ImageIO.read(picture);
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
        } catch (IOException | ReaderException | RuntimeException e) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        BarcodeFormat format = result.getBarcodeFormat();
        int type = format == BarcodeFormat.QR_CODE ? 2
                : format.name().matches("CODABAR|CODE_.*|EAN_.*|ITF|RSS_.*|UPC_.*") ? 1 : 3;
        waiting = true;
        analyzeCallback.onAnalyzeSuccess(null, result.getText(), type);
    }
}
