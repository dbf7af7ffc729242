/*
 * Stand-in for the game's native library "support" (not served), built by the Maven build with
 * gcc into target/native/libsupport.so. Its init only reports that it ran.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_ru_valrerix_permissions_MainActivity_init(JNIEnv *env, jobject activity) {
    fprintf(stderr, "support: init\n");
}
