/*
 * Takes no arguments, so an implementer reads the new surface from the holder itself.
 */
package eldetia.game.browser.video;

/**
 * Told when a render target's surface is ready.
 */
public interface RenderTargetListener {
    void onRenderTargetCreated();
}
