/*
 * Sorts UserAccount objects: the raw compare casts its arguments and hands them to a typed method.
 */
package net.quavavel.android.account;

import java.util.Comparator;

// Orders accounts by timestamp, newest first.
class AccountComparator implements Comparator {
    final UserAccountManager manager;

    AccountComparator(UserAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Returns -1 when first is newer, 1 when older, and 0 for equal timestamps or when any error
     * is thrown, such as a null account.
     */
    public int compareAccounts(UserAccount first, UserAccount second) {
        int i = 0;
        try {
            if (first.getTimestamp() > second.getTimestamp())
                i = -1;
            else if (first.getTimestamp() != second.getTimestamp())
                i = 1;
        } catch (Throwable throwable) {}
        return i;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: an element that is not a UserAccount throws ClassCastException here,
        // outside compareAccounts' catch.
        return compareAccounts((UserAccount) o1, (UserAccount) o2);
    }
}
