/*
 * Delegate for the scrollable layout that answers whether the header can scroll by asking the
 * fragment's scroll view.
 */
package com.norridor.nohelper.account;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * The detail page's header can scroll itself while its scroll view has more to show.
 */
class HeaderScrollCallback implements CanScrollVerticallyDelegate {
    final AppDetailFragment fragment;

    HeaderScrollCallback(AppDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Negative directions ask about scrolling up and positive ones about scrolling down, as
        // View.canScrollVertically defines.
        return fragment.scrollView.canScrollVertically(direction);
    }
}
