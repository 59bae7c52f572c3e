package unnamed;

/** Stand-in for the bring-into-view request queue: its tasks. */
public class TaskQueue {
    public final TaskVector tasks = new TaskVector();
}
