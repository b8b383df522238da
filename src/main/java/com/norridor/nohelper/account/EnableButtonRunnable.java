/*
 * Re-enables the register button of a RegisterFragment; setRegisterButtonEnabled posts it to run
 * two seconds later.
 */
package com.norridor.nohelper.account;

class EnableButtonRunnable implements Runnable {

    final RegisterFragment fragment;

    EnableButtonRunnable(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.registerButton != null) {
            fragment.registerButton.setEnabled(true);
        }
    }
}
