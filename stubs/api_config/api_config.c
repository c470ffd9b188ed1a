/*
 * Stand-in for the app's native library "api_config", used because its original is not part of
 * this tree. Each native getter of Utils/Const returns a setting of this machine, read from an
 * environment variable; an unset variable gives empty text. The values that Const Base64-decodes
 * are handed over Base64-encoded (standard alphabet, with padding); the key and terms are plain.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static jstring plain(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

static jstring encoded(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    if (value == NULL) {
        value = "";
    }
    size_t len = strlen(value);
    char *out = malloc(4 * ((len + 2) / 3) + 1);
    if (out == NULL) {
        return NULL;
    }
    const unsigned char *in = (const unsigned char *) value;
    size_t o = 0;
    for (size_t i = 0; i < len; i += 3) {
        unsigned int n = in[i] << 16;
        if (i + 1 < len) n |= in[i + 1] << 8;
        if (i + 2 < len) n |= in[i + 2];
        out[o++] = B64[(n >> 18) & 63];
        out[o++] = B64[(n >> 12) & 63];
        out[o++] = i + 1 < len ? B64[(n >> 6) & 63] : '=';
        out[o++] = i + 2 < len ? B64[n & 63] : '=';
    }
    out[o] = '\0';
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

#define GETTER(method, make, variable) \
    JNIEXPORT jstring JNICALL Java_com_renvirio_movies_1shows_1free_Utils_Const_##method( \
            JNIEnv *env, jclass clazz) { \
        (void) clazz; \
        return make(env, variable); \
    }

GETTER(getApKey, plain, "MOVIES_API_KEY")
GETTER(getTerms, plain, "MOVIES_TERMS_URL")
GETTER(getJonUr, encoded, "MOVIES_SETTINGS_URL")
GETTER(getGuideUr, encoded, "MOVIES_GUIDE_URL")
GETTER(getMovie1, encoded, "MOVIES_SERVER_1")
GETTER(getMovie2, encoded, "MOVIES_SERVER_2")
GETTER(getMovie3, encoded, "MOVIES_SERVER_3")
GETTER(getMovie4, encoded, "MOVIES_SERVER_4")
GETTER(getShow1, encoded, "MOVIES_EPISODE_SERVER_1")
GETTER(getShow2, encoded, "MOVIES_EPISODE_SERVER_2")
GETTER(getShow3, encoded, "MOVIES_EPISODE_SERVER_3")
GETTER(getShow4, encoded, "MOVIES_EPISODE_SERVER_4")
