/* Stand-in for the native library gamesgreh_img_utils: runs the given convert/jpegoptim argv with
   Debian's ImageMagick 6 (convert-im6.q16) and jpegoptim, returning 1 when the program exits 0. */
#include <jni.h>
#include <stdlib.h>
#include <unistd.h>
#include <sys/wait.h>

static jint run(JNIEnv *env, jobjectArray args, const char *program) {
    jsize n = (*env)->GetArrayLength(env, args);
    if (n < 1) return 0;
    char **argv = calloc(n + 1, sizeof(char *));
    jstring *strings = calloc(n, sizeof(jstring));
    argv[0] = (char *) program;
    for (jsize i = 1; i < n; i++) {
        strings[i] = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        argv[i] = strings[i] ? (char *) (*env)->GetStringUTFChars(env, strings[i], NULL) : "";
    }
    int status = -1;
    pid_t pid = fork();
    if (pid == 0) {
        execvp(program, argv);
        _exit(127);
    }
    if (pid > 0) waitpid(pid, &status, 0);
    for (jsize i = 1; i < n; i++) {
        if (strings[i]) (*env)->ReleaseStringUTFChars(env, strings[i], argv[i]);
    }
    free(strings);
    free(argv);
    return pid > 0 && WIFEXITED(status) && WEXITSTATUS(status) == 0 ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_org_belvavan_imagesizereducer_GamesGrehImgUtils_convertGM(JNIEnv *env, jobject self, jobjectArray args) {
    return run(env, args, "convert-im6.q16");
}

JNIEXPORT jint JNICALL Java_org_belvavan_imagesizereducer_GamesGrehImgUtils_convert(JNIEnv *env, jobject self, jobjectArray args) {
    return run(env, args, "jpegoptim");
}
