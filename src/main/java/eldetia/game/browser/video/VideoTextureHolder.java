/*
 * Wraps a TextureView's surface as a video render target and copies its frames into a reusable
 * bitmap for the caller to read. The constructor sizes the bitmap to the display and posts view
 * setup to the UI thread. When the surface texture becomes available, the listeners are notified.
 * The caller polls isFrameReady and then calls captureFrame, which clears the flag until the next
 * texture update sets it again. Listeners added after the surface exists are not notified.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoTextureHolder
    implements RenderTargetHolder, TextureView.SurfaceTextureListener
{

    public VideoTextureHolder(Context context, AbsoluteLayout container)
    {
        listeners = new ArrayList<>();
        this.context = context;
        this.container = container;
        frameReady = false;
        WindowManager windowmanager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
        // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080x1920 display gives 1080*1920*4 =
        // 8,294,400 bytes.
        frame = Bitmap.createBitmap(displaymetrics.widthPixels, displaymetrics.heightPixels, Bitmap.Config.ARGB_8888);
        ((Activity)context).runOnUiThread(new VideoSetupTask(this, this));
    }

    public final void addListener(RenderTargetListener rendertargetlistener)
    {
        listeners.add(rendertargetlistener);
    }

    /**
     * getBitmap(Bitmap) draws into the existing bitmap, scaled to that bitmap's size, so the same
     * object is returned on every call.
     */
    public final Bitmap captureFrame()
    {
        frameReady = false;
        textureView.getBitmap(frame);
        return frame;
    }

    public final void dispose()
    {
        Log.i("LayaVideo", "[Debug][Video] dispose");
        ((Activity)context).runOnUiThread(new VideoReleaseTask(this));
    }

    public final Surface getSurface()
    {
        return surface;
    }

    public final boolean isFrameReady()
    {
        return frameReady;
    }

    /**
     * Listeners are called in the order they were added, on the thread that delivers this
     * callback.
     */
    public final void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int width, int height)
    {
        surface = new Surface(surfacetexture);
        frameReady = true;
        for(int i = 0; i < listeners.size(); i++)
            listeners.get(i).onRenderTargetCreated();

    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself.
     */
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
    {
        return false;
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int width, int height)
    {
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
    {
        frameReady = true;
    }

    /**
     * The bitmap is reallocated only when the value changes. Setting 720 while width stays 1080
     * gives a new 1080x720 bitmap, and setting 720 again keeps it.
     */
    public final void setHeight(int height)
    {
        if(this.height != height)
        {
            this.height = height;
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public final void setPlayState(int state)
    {
    }

    public final void setVolume(int volume)
    {
    }

    public final void setWidth(int width)
    {
        if(this.width != width)
        {
            this.width = width;
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    TextureView textureView;
    Surface surface;
    private ArrayList<RenderTargetListener> listeners;
    private boolean frameReady;
    int width;
    int height;
    Bitmap frame;
    AbsoluteLayout container;
    Context context;
}
