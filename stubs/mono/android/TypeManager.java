// Stand-in for the Mono runtime, which is not to be had here: activation only records which
// managed type each Java peer activated.
package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager {
    /** Each activated peer with the name of its managed type. */
    public static final Map<Object, String> activated = Collections.synchronizedMap(new WeakHashMap<>());

    private TypeManager() {
    }

    public static void Activate(String typeName, String signature, Object instance, Object[] arguments) {
        System.out.println("runtime <- activate " + typeName);
        activated.put(instance, typeName);
    }
}
