// Stand-in for the game engine's interface to its host app (the engine is not part of this project).
package eldetia.game.IMarket;

public interface IPluginRuntimeProxy {
    /**
     * Folder where the engine keeps its cached game files.
     */
    String getCacheDir();
}
