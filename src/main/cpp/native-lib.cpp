#include <jni.h>

// Key names of the wallet transfer request, in the order type, mobile, amount.
extern "C" JNIEXPORT jstring JNICALL
Java_com_dalvavik_trickseng_Fragment_RequestFragment_WalletJNI(JNIEnv *env, jobject /* this */) {
    return env->NewStringUTF("{\"Wallet\":[\"wallet_type\",\"mobile_no\",\"amount\"]}");
}
