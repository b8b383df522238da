/*
 * Shows a new points total in MineGiftFragment's action-bar counter. MineGiftFragment posts it to
 * the UI thread whenever PointsManager notifies it; a value that is not an Integer makes the cast
 * throw, and the catch leaves the text unchanged.
 */
package com.norridor.nohelper.fragment.browse;

class CountUpdateRunnable implements Runnable {
    final MineGiftFragment owner;
    final Object value;

    CountUpdateRunnable(MineGiftFragment owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            if (owner.countView != null) {
                int count = (int) (value);
                owner.countView.setText(Integer.toString(count));
            }
        } catch (Exception ignored) {
        }
    }
}
