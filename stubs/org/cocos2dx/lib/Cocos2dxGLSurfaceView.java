// Stand-in for the Cocos2d-x engine's view, which is not rebuilt here: a plain GLSurfaceView with
// no renderer that takes the key focus, as the engine's view does.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}
}
