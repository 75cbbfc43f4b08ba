package rogue.dungeon.rpg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "rogue.dungeon.rpg.jp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Japan";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";

  public static final String GAME_CHANNEL = "mxzcgoogle1000063";
  public static final String BaseUrl = "https://cdn.game.example/game/index_android1.js";
}
