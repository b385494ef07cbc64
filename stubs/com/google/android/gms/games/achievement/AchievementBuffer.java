package com.google.android.gms.games.achievement;

import java.util.List;

/** Stand-in for Play Games' achievement buffer: a list of the achievements loaded. */
public class AchievementBuffer {

    private final List<Achievement> achievements;

    AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public int getCount() {
        return achievements.size();
    }

    public Achievement get(int i) {
        return achievements.get(i);
    }

    /**
     * Real release frees buffer data.
     */
    public void release() {
    }
}
