/*
 * Callback through which a task reports completion as a boolean flag.
 */
package com.midanor.pos.pospromorder1;

public interface TaskCallback {
    void DoneTaskCallback(boolean done);
}
