/*
 * Builds, once at class load, an int table sized to the number of TaskType constants, with each of
 * slots 1 to 4 holding its own index.
 */
package app.yolo;

public abstract class TaskTypeOrdinals {
    public static final int[] $SwitchMap$app$yolo$TaskType;

    static {
        // Slot 0 stays 0. Writing slot 4 needs at least five constants; otherwise it throws
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do not handle.
        int[] ordinals = new int[TaskType.values().length];
        try {
            TaskType taskType = TaskType.DETECT;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TaskType taskType = TaskType.DETECT;
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TaskType taskType = TaskType.DETECT;
            ordinals[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            TaskType taskType = TaskType.DETECT;
            ordinals[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$yolo$TaskType = ordinals;
    }
}
