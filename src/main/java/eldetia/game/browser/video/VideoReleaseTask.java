/*
 * Reverses what VideoSetupTask did, working directly on the holder's package-visible container,
 * textureView and surface fields.
 */
package eldetia.game.browser.video;

/**
 * Runs on the UI thread: takes the holder's TextureView out of the container and releases its
 * surface.
 */
final class VideoReleaseTask implements Runnable {
    private final VideoTextureHolder holder;

    VideoReleaseTask(VideoTextureHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.container.removeView(holder.textureView);
        if (holder.surface != null) {
            holder.surface.release();
            // Nulling the field makes a repeated run skip the release.
            holder.surface = null;
        }
    }
}
