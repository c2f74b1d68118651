/*
 * Tracks the level of the tip now shown so a lower level cannot replace it; reset clears that
 * level, but excluded levels stay.
 */
package com.cytavel.bike.business.main.bottomtip;

import java.util.ArrayList;

/**
 * 底部提示的调度类，用来协调多个tip。每个tip都对应一个BottomTip，并且一个level，level越大优先级越高。
 */
public class BottomTipScheduler {
    private int currentLevel;
    private boolean dismissed;
    private ArrayList<Integer> excludedLevels = new ArrayList<>();


    public void reset() {
        currentLevel = 0;
        dismissed = false;

    }

    public void addExcludedLevel(int level) {
        excludedLevels.add(level);
    }

    /**
     * 该level的tip能否显示，能显示时记为当前level
     */
    public boolean tryShow(int level) {
        // Equal levels pass, so after tryShow(2) a second tryShow(2) succeeds, tryShow(1) fails,
        // and tryShow(3) raises the current level to 3.
        if (currentLevel <= level && !dismissed && !excludedLevels.contains(level)) {
            dismissed = false;
            currentLevel = level;
            return true;
        }
        return false;
    }
}
