/*
 * Stand-in for libcocos2dcpp, the cocos2d-x engine and the game's C++ side. It implements the
 * natives that com.obdato.jni.JniTestHelper declares for calls into the game, and logs each call,
 * with its argument, through android.util.Log under the tag "cocos2dcpp".
 */
#include <jni.h>

static void game_log(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID v = (*env)->GetStaticMethodID(env, log, "v", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, v, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_exitApp(JNIEnv *env, jclass cls) {
	game_log(env, "exitApp()");
}

JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_SucessCallBack(JNIEnv *env, jclass cls,
		jboolean success) {
	game_log(env, success ? "SucessCallBack(true)" : "SucessCallBack(false)");
}

JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_CancelCallBack(JNIEnv *env, jclass cls) {
	game_log(env, "CancelCallBack()");
}
