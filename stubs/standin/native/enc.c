/*
 * STAND-IN for the native library "enc" (libenc.so) that com.zalnevan.enc.ScannerVerifyManager
 * loads with System.loadLibrary("enc"). The real library cannot be had. This is the smallest thing
 * that lets the code run: verifyAndDecode hands back the token it is given, because the stand-in
 * server (stubs/standin/server) sends speech/OCR tokens in clear, not encoded. Built by gcc at test
 * time into target/standin/native (see pom.xml), which is the test JVM's java.library.path.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_zalnevan_enc_ScannerVerifyManager_verifyAndDecode(JNIEnv *env, jobject self, jobject context, jstring src)
{
    (void) env;
    (void) self;
    (void) context;
    return src;
}
