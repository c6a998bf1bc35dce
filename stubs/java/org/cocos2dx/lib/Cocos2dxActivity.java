// Stand-in for the cocos2d-x engine's Java activity: it shows the view that onCreateView() returns.
// No renderer and no engine start; the game's native side is stubs/jni/cocos2dcpp.c.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
