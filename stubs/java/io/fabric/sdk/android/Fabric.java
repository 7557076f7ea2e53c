// Stand-in for Fabric (not served here): a crash reporting stand-in; with() only keeps the kits,
// nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    private static final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... newKits) {
        kits.addAll(Arrays.asList(newKits));
        return new Fabric();
    }

    /** For observing: the kits passed to with() so far. */
    public static List<Kit> getKits() {
        return Collections.unmodifiableList(kits);
    }
}
