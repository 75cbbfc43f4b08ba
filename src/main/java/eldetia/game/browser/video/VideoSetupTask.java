/*
 * Builds the TextureView that VideoReleaseTask later removes; the listener is set before the view
 * is attached, so every surface texture callback for the view reaches it.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Runs on the UI thread: makes the holder's TextureView and adds it to the container at the
 * holder's size.
 */
final class VideoSetupTask implements Runnable {
    private final VideoTextureHolder holder;
    private final TextureView.SurfaceTextureListener listener;

    VideoSetupTask(VideoTextureHolder holder, TextureView.SurfaceTextureListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void run() {
        holder.textureView = new TextureView(holder.context);
        holder.textureView.setSurfaceTextureListener(listener);
        // Size is read from the holder when the task runs, not when it was made; the view is
        // pinned at x 0, y 0.
        holder.container.addView(holder.textureView, new AbsoluteLayout.LayoutParams(holder.width, holder.height, 0, 0));
    }
}
