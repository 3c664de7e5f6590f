/* The key library that MovieApp loads. The URL pieces it would unlock stay hidden: every key is empty. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_sysabex_onlinesmuviesfree_MovieApp_getApiKey(JNIEnv *env, jobject self, jint keyno) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_sysabex_onlinesmuviesfree_MovieApp_getAccessNum(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_sysabex_onlinesmuviesfree_MovieApp_getAccessKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
