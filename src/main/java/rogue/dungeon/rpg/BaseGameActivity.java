/*
 * Base screen activity that keeps the display awake whenever its window is visible.
 */
package rogue.dungeon.rpg;

import android.os.Bundle;
import android.view.WindowManager;

import com.mc.sdk.ui.base.McBaseActivity;

public class BaseGameActivity extends McBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
