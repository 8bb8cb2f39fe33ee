/*
 * Counts outstanding tasks and calls onCompleted when leave brings the count back to zero; while
 * no listener is set, enter and leave do nothing.
 */
package com.ralnonex.tvcoresdk.external

class TaskGroup(taskGroupListener: TaskGroupListener?) {

    private var taskGroupListener: TaskGroupListener? = null
    private var count = 0

    init {
        this.taskGroupListener = taskGroupListener
    }

    private fun notifyGroup() {
        if (taskGroupListener == null) return
        // A leave call at count zero stays at zero but still fires onCompleted again.
        if (count <= 0) {
            count = 0
            taskGroupListener?.onCompleted()
        }
    }

    @Synchronized
    fun enter() {
        if (taskGroupListener == null) return
        count++
    }

    @Synchronized
    fun leave() {
        if (taskGroupListener == null) return
        if (count > 0) {
            count--
        }
        notifyGroup()
    }

    fun setTaskGroupListener(taskGroupListener: TaskGroupListener) {
        this.taskGroupListener = taskGroupListener
    }

    interface TaskGroupListener {
        fun onCompleted()
    }

    @Synchronized
    fun cancel() {
        // Later enter and leave calls do nothing until a listener is set again.
        taskGroupListener = null
        count = 0
    }
}
