/*
 * Process-wide singleton holding a synchronized set of package names. The instance is created
 * eagerly when the class loads, so getInstance never returns null.
 */
package com.norridor.android.manager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Package names the app keeps track of; the install receiver drops a package shortly after the
 * system reports it added or removed.
 */
public class PackageRegistry {

    private static final PackageRegistry instance = new PackageRegistry();

    /**
     * The synchronized wrapper serializes concurrent calls on the HashSet; removing a name that is
     * absent, or null, leaves the set unchanged.
     */
    private final Set<String> packages = Collections.synchronizedSet(new HashSet<String>());

    public static PackageRegistry getInstance() {
        return instance;
    }

    public void remove(String packageName) {
        packages.remove(packageName);
    }
}
