// Stand-in for the Mono runtime, which is not to be had here. register binds each entry of a
// wrapper's __md_methods table to its private native method through libmonostub (monostub.c),
// as the real runtime does with JNI RegisterNatives; each call then prints a line and goes to
// the handler, which plays the managed code.
package mono.android;

import java.util.Arrays;

public final class Runtime {
    /** The managed side of the calls. */
    public interface Handler {
        Object invoke(Object peer, String nativeName, Object[] arguments);
    }

    /** Answers every native call; with none, the answer is null (false for a boolean). */
    public static volatile Handler handler;

    static {
        System.loadLibrary("monostub");
    }

    private Runtime() {
    }

    /** A table entry that names no native method of the type fails with NoSuchMethodError. */
    public static void register(String managedType, Class<?> type, String methods) {
        // This stub ignores managedType and each entry's third field, the managed connector that
        // the real Mono runtime uses to find the method each native forwards to.
        for (String entry : methods.split("\n")) {
            if (!entry.isEmpty()) {
                String[] fields = entry.split(":");
                bind(type, fields[0], fields[1]);
            }
        }
    }

    private static native void bind(Class<?> type, String nativeName, String signature);

    // Called by monostub.c for every call of a bound native method.
    static Object dispatch(Object peer, String nativeName, Object[] arguments) {
        System.out.println("runtime <- " + peer.getClass().getName() + "." + nativeName + Arrays.toString(arguments));
        Handler current = handler;
        return current == null ? null : current.invoke(peer, nativeName, arguments);
    }
}
