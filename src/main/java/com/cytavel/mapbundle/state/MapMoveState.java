package com.cytavel.mapbundle.state;

/**
 * Whether the running camera move was started by the code rather than by the user.
 */
public class MapMoveState {
    /**
     * Static, so one flag is shared by every map and screen.
     */
    private static boolean movedByCode;

    public static boolean isMovedByCode() {
        return movedByCode;
    }

    public static void setMovedByCode(boolean movedByCode) {
        MapMoveState.movedByCode = movedByCode;
    }
}
