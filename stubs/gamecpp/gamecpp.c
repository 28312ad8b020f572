/*
 * Stand-in for the native game library gamecpp, which cannot be had here. isDebugModeJni answers
 * the environment variable GAMECPP_DEBUG (off when unset or "0"); every other native writes its
 * name and arguments to the Android log under the tag "gamecpp", so a run or a test reads what
 * reached the game.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void logToGame(JNIEnv *env, const char *message) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "gamecpp"),
			(*env)->NewStringUTF(env, message));
}

#define NATIVE(name) JNICALL Java_com_zaldarix_bravelyarchive_NativeMethods_##name
#define LOG_CALL(name) JNIEXPORT void NATIVE(name)(JNIEnv *env, jclass cls) { logToGame(env, #name "()"); }

JNIEXPORT jboolean NATIVE(isDebugModeJni)(JNIEnv *env, jclass cls) {
	const char *debug = getenv("GAMECPP_DEBUG");
	return debug != NULL && *debug != '\0' && strcmp(debug, "0") != 0;
}

JNIEXPORT void NATIVE(setMasterVolumeJni)(JNIEnv *env, jclass cls, jfloat volume) {
	char message[64];
	snprintf(message, sizeof message, "setMasterVolumeJni(%.1f)", volume);
	logToGame(env, message);
}

JNIEXPORT void NATIVE(getChargeItemsFailureJni)(JNIEnv *env, jclass cls, jint errorCode) {
	char message[64];
	snprintf(message, sizeof message, "getChargeItemsFailureJni(%d)", errorCode);
	logToGame(env, message);
}

JNIEXPORT void NATIVE(paymentFailureJni)(JNIEnv *env, jclass cls, jboolean isRestored) {
	logToGame(env, isRestored ? "paymentFailureJni(true)" : "paymentFailureJni(false)");
}

LOG_CALL(getChargeItemsFromGameServerJni)
LOG_CALL(getChargeItemsSuccessJni)
LOG_CALL(purchaseRestoreSuccessJni)
LOG_CALL(purchaseRestoreFailureJni)
LOG_CALL(paymentCanceledJni)

JNIEXPORT void NATIVE(createReceiptJni)(JNIEnv *env, jclass cls, jstring productId, jstring orderId,
		jstring purchaseToken, jboolean isRestored) {
	const char *product = (*env)->GetStringUTFChars(env, productId, NULL);
	const char *order = (*env)->GetStringUTFChars(env, orderId, NULL);
	const char *token = (*env)->GetStringUTFChars(env, purchaseToken, NULL);
	size_t size = strlen(product) + strlen(order) + strlen(token) + 48;
	char *message = malloc(size);
	snprintf(message, size, "createReceiptJni(%s, %s, %s, %s)", product, order, token,
			isRestored ? "true" : "false");
	logToGame(env, message);
	free(message);
	(*env)->ReleaseStringUTFChars(env, productId, product);
	(*env)->ReleaseStringUTFChars(env, orderId, order);
	(*env)->ReleaseStringUTFChars(env, purchaseToken, token);
}
