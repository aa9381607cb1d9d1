/*
 * Wraps a single TasksManagerModel passed to the constructor in a public field.
 */
package com.cysavia.huosuapp.bean;

public class DownTaskDeleteEvent {
    public TasksManagerModel tasksManagerModel;
    public DownTaskDeleteEvent(TasksManagerModel tasksManagerModel){
        this.tasksManagerModel = tasksManagerModel;
    }
}
