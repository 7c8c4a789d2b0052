/*
 * Owns an EGL context created from a parent EGLContext and frees the native EGL resources in
 * release. finalize also calls release, so cleanup still runs if callers never call it.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import coroutines.EglContext;
import coroutines.EglStates;

import kotlin.jvm.JvmOverloads;

public final class EglContextOwner extends EglBase {

	/**
	 * @param context Parent EGLContext
	 * @param flags   Creation flags
	 */
	@JvmOverloads
	public EglContextOwner(EGLContext context, int flags) {
		super(new EglContext(context), flags);
	}

	/**
	 * Repeated calls do no native work, because display is reset to noDisplay at the end of every
	 * call.
	 */
	public void release() {
		// Destroy only if something not destroyed previously
		if (display != EglStates.noDisplay) {
			// The context is unbound from the thread before it is destroyed, and the display is
			// terminated only after the thread's EGL state is released.
			EGL14.eglMakeCurrent(display.nativeDisplay, EglStates.noSurface.nativeSurface, EglStates.noSurface.nativeSurface, EglStates.noContext.nativeContext);
			EGL14.eglDestroyContext(display.nativeDisplay, context.nativeContext);
			EGL14.eglReleaseThread();
			EGL14.eglTerminate(display.nativeDisplay);
		}

		display = EglStates.noDisplay;
		context = EglStates.noContext;
		surface = null;
	}

	@Override
	public final void finalize() {
		release();
	}
}
