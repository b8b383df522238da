/*
 * Keeps a points total in memory in one shared instance and reports every change to observers,
 * passing the new total as an Integer. setPoints and resetPoints overwrite the total, addPoints
 * raises it, and deductPoints lowers it only when the result stays at or above zero. The total
 * starts at 0 whenever the instance is created, and the methods are not synchronized.
 */
package com.norridor.nohelper.stats;

import android.content.Context;

import java.util.Observable;

public class PointsManager extends Observable {
    private static PointsManager instance = null;
    private int points;
    private Context appContext;
    private final String pointsKey = "points";
    private final String fileKey = "filePoints";
    private final String emptyPrefix = "";
    private final String lapsKey = "laps";
    private final String emptySuffix = "";

    /**
     * Stores whatever context it is given, without converting it to the application context.
     */
    private PointsManager(Context context) {
        try {
            appContext = context;
        } catch (Exception e) {
        }
    }

    public synchronized static PointsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointsManager(context);
        }
        return instance;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;

        // notify observers
        setChanged();
        notifyObservers(this.points);
    }

    public void resetPoints() {
        this.points = 0;

        // notify observers
        setChanged();
        notifyObservers(this.points);
    }

    // add to current points; negative values are ignored
    public void addPoints(int points) {
        try {
            if (points >= 0) {
                // No overflow check: adding to a total near Integer.MAX_VALUE wraps to a negative
                // number. Zero is accepted and still notifies observers.
                this.points += points;

                // notify observers
                setChanged();
                notifyObservers(this.points);
            } else {
                // Caught by the enclosing catch, so the caller sees neither an exception nor a
                // return value.
                throw new IllegalArgumentException("Points must > 0");
            }
        } catch (IllegalArgumentException e) {
        }
    }

    public boolean deductPoints(int points) {
        boolean result = false;
        try {
            // With 10 points, deducting 15 gives -5, so this returns false and nothing changes;
            // deducting 4 leaves 6 and returns true. A negative argument raises the total, for
            // example -5 turns 10 into 15.
            int temp = this.points - points;
            if (temp >= 0) {
                this.points = temp;

                // notify observers
                setChanged();
                notifyObservers(this.points);
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
