/*
 * Stand-in for libairraid, the game's native library (the game and the Cocos2d-x engine),
 * which is not in this repo. It holds setPlayerUnlocked alone and reports the plane
 * through android.util.Log, so that an unlock is seen.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_mivilor_airraid_AirRaid_setPlayerUnlocked(JNIEnv *env, jclass cls, jint plane)
{
	char text[32];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	snprintf(text, sizeof text, "plane %d unlocked", (int) plane);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "airraid"), (*env)->NewStringUTF(env, text));
}
