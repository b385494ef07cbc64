package com.google.android.gms.games.achievement;

/**
 * Stand-in for a Play Games achievement as the stand-in service keeps it. Only the service knows
 * an achievement's name, so the name reported is its id.
 */
public class Achievement {

    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    final String id;
    int state = STATE_HIDDEN;
    int type = TYPE_STANDARD;
    int currentSteps;

    Achievement(String id) {
        this.id = id;
    }

    public String getAchievementId() {
        return id;
    }

    public String getName() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    public int getTotalSteps() {
        return Achievements.TOTAL_STEPS;
    }
}
