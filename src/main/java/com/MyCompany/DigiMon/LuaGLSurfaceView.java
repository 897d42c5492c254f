/*
 * Cocos2dx surface view whose Back key ends the whole process at once; other keys go to the base
 * view's own handling.
 */
package com.MyCompany.DigiMon;

import android.content.Context;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
    public LuaGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
}
