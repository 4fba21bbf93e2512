/*
 * Stand-in for the game's native library (libfanren.so) and, built with -DJOYAUDIOSDK, the voice
 * SDK's (libjoyaudiosdk.so). There is no engine: each Java native method that the app calls prints
 * its name and arguments on the JVM's System.out, and that line is what the game receives.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/* Prints "name(arg, arg, ...)"; each argument is written with String.valueOf. */
static void print_call(JNIEnv *env, const char *name, int argc, jobject *argv)
{
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID value_of = (*env)->GetStaticMethodID(env, string_class, "valueOf",
                                                   "(Ljava/lang/Object;)Ljava/lang/String;");
    char line[8192];
    snprintf(line, sizeof line, "%s(", name);
    for (int i = 0; i < argc; i++) {
        jstring text = (jstring) (*env)->CallStaticObjectMethod(env, string_class, value_of, argv[i]);
        const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
        snprintf(line + strlen(line), sizeof line - strlen(line), "%s%s", i ? ", " : "", chars);
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
    snprintf(line + strlen(line), sizeof line - strlen(line), ")");

    jclass system_class = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system_class,
            (*env)->GetStaticFieldID(env, system_class, "out", "Ljava/io/PrintStream;"));
    jclass stream_class = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream_class, "println", "(Ljava/lang/String;)V"),
                           (*env)->NewStringUTF(env, line));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream_class, "flush", "()V"));
}

#ifdef JOYAUDIOSDK

JNIEXPORT void JNICALL Java_joy_audio_JoyAudioLibJNIWrapper_nativeInit(JNIEnv *env, jobject self, jstring package_name)
{
    print_call(env, "JoyAudioLibJNIWrapper.nativeInit", 1, (jobject[]) { package_name });
}

#else

JNIEXPORT void JNICALL Java_com_veltevio_jni_usersystem_UserSystemCallback_nativeCallback(
        JNIEnv *env, jobject self, jobject action, jobject code, jstring result)
{
    print_call(env, "UserSystemCallback.nativeCallback", 3, (jobject[]) { action, code, result });
}

JNIEXPORT void JNICALL Java_com_veltevio_utils_UtilsHelper_initNative(JNIEnv *env, jobject self)
{
    print_call(env, "UtilsHelper.initNative", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_veltevio_utils_UtilsHelper_nativeMemoryWaring(JNIEnv *env, jclass clazz)
{
    print_call(env, "UtilsHelper.nativeMemoryWaring", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_veltevio_jni_exceptionhandler_NativeCrashHandler_nativeInit(
        JNIEnv *env, jclass clazz, jstring dump_dir)
{
    print_call(env, "NativeCrashHandler.nativeInit", 1, (jobject[]) { dump_dir });
}

JNIEXPORT void JNICALL Java_com_veltevio_jni_camera_CameraManager_nativeCapturedNotify(
        JNIEnv *env, jclass clazz, jstring path)
{
    print_call(env, "CameraManager.nativeCapturedNotify", 1, (jobject[]) { path });
}

JNIEXPORT void JNICALL Java_com_veltevio_view_textinput_TextInputPanel_nativeOnTextInput(
        JNIEnv *env, jclass clazz, jstring text)
{
    print_call(env, "TextInputPanel.nativeOnTextInput", 1, (jobject[]) { text });
}

#endif
