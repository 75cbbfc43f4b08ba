/*
 * Callers register a RenderTargetListener to learn when getSurface can be used, check isFrameReady
 * before reading a frame with captureFrame, and call dispose when done.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * A surface the engine plays video into and reads frames from.
 */
public interface RenderTargetHolder {
    void addListener(RenderTargetListener listener);

    Bitmap captureFrame();

    void dispose();

    Surface getSurface();

    boolean isFrameReady();

    void setWidth(int width);

    void setHeight(int height);

    void setPlayState(int state);

    void setVolume(int volume);
}
