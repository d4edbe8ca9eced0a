/* Stand-in for the Mono runtime's native side, which is not to be had here. Each native method
 * that mono.android.Runtime.register names is bound to a libffi closure; its one handler boxes
 * the arguments and calls Runtime.dispatch(peer, native name, arguments), and hands the answer
 * back as the native's return. Kinds served: object, int and boolean arguments; object, boolean
 * and void returns. */
#include <ffi.h>
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_ARGUMENTS 8

typedef struct {
    ffi_cif cif;
    ffi_type *types[MAX_ARGUMENTS + 2];
    char kinds[MAX_ARGUMENTS];
    int count;
    char returns;
    jstring name;
} Binding;

static jclass runtime;
static jmethodID dispatch;

static jobject box(JNIEnv *env, char kind, void *argument) {
    if (kind != 'I' && kind != 'Z') {
        return *(jobject *) argument;
    }
    jclass type = (*env)->FindClass(env, kind == 'I' ? "java/lang/Integer" : "java/lang/Boolean");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, type, "valueOf",
            kind == 'I' ? "(I)Ljava/lang/Integer;" : "(Z)Ljava/lang/Boolean;");
    return kind == 'I' ? (*env)->CallStaticObjectMethod(env, type, valueOf, *(jint *) argument)
                       : (*env)->CallStaticObjectMethod(env, type, valueOf, *(jboolean *) argument);
}

static void handle(ffi_cif *cif, void *result, void **arguments, void *data) {
    Binding *binding = data;
    JNIEnv *env = *(JNIEnv **) arguments[0];
    jobject peer = *(jobject *) arguments[1];
    jobjectArray boxed = (*env)->NewObjectArray(env, binding->count,
            (*env)->FindClass(env, "java/lang/Object"), NULL);
    for (int i = 0; i < binding->count; i++) {
        (*env)->SetObjectArrayElement(env, boxed, i, box(env, binding->kinds[i], arguments[i + 2]));
    }
    jobject answer = (*env)->CallStaticObjectMethod(env, runtime, dispatch, peer, binding->name, boxed);
    if (binding->returns == 'L') {
        *(jobject *) result = answer;
    } else if (binding->returns == 'Z') {
        jboolean value = JNI_FALSE;
        if (answer != NULL) {
            jmethodID booleanValue = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, answer), "booleanValue", "()Z");
            value = booleanValue == NULL ? JNI_FALSE : (*env)->CallBooleanMethod(env, answer, booleanValue);
        }
        *(ffi_arg *) result = value;
    }
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass self, jclass type, jstring name,
        jstring signature) {
    if (runtime == NULL) {
        runtime = (*env)->NewGlobalRef(env, self);
        dispatch = (*env)->GetStaticMethodID(env, self, "dispatch",
                "(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    }
    Binding *binding = calloc(1, sizeof *binding);
    binding->name = (*env)->NewGlobalRef(env, name);
    binding->types[0] = binding->types[1] = &ffi_type_pointer;
    const char *jniSignature = (*env)->GetStringUTFChars(env, signature, NULL);
    const char *kind = jniSignature + 1;
    for (; *kind != ')' && binding->count < MAX_ARGUMENTS; kind++, binding->count++) {
        binding->kinds[binding->count] = *kind;
        binding->types[binding->count + 2] =
                *kind == 'I' ? &ffi_type_sint32 : *kind == 'Z' ? &ffi_type_uint8 : &ffi_type_pointer;
        if (*kind == 'L') {
            kind = strchr(kind, ';');
        }
    }
    binding->returns = kind[1];
    ffi_prep_cif(&binding->cif, FFI_DEFAULT_ABI, binding->count + 2,
            binding->returns == 'V' ? &ffi_type_void : binding->returns == 'Z' ? &ffi_type_uint8 : &ffi_type_pointer,
            binding->types);
    void *code;
    ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    ffi_prep_closure_loc(closure, &binding->cif, handle, binding, code);
    const char *nativeName = (*env)->GetStringUTFChars(env, name, NULL);
    JNINativeMethod method = {(char *) nativeName, (char *) jniSignature, code};
    (*env)->RegisterNatives(env, type, &method, 1);
    (*env)->ReleaseStringUTFChars(env, name, nativeName);
    (*env)->ReleaseStringUTFChars(env, signature, jniSignature);
}
