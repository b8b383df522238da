/*
 * Runnable that carries one package name to PackageRegistry.remove, so the removal can be queued
 * and run after the broadcast callback returns.
 */
package com.norridor.android.receiver;

import com.norridor.android.manager.PackageRegistry;

/**
 * Removes the package from PackageRegistry. The receiver queues one for every broadcast it
 * handles, whether the package was added or removed.
 */
class PackageRemoveTask implements Runnable {
    
    final PackageInstallReceiver receiver;
    final String packageName;
    
    PackageRemoveTask(PackageInstallReceiver receiver, String packageName) {
        this.receiver = receiver;
        this.packageName = packageName;
    }
    
    @Override
    public void run() {
        // A name that is not registered is simply not found, and the set stays as it was.
        PackageRegistry.getInstance().remove(packageName);
    }
}
