/*
 * Carries one TasksManagerModel reference, supplied at construction and exposed as a public
 * non-final field.
 */
package com.cysavia.huosuapp.bean;

public class DownInstallSuccessEvent {
    public TasksManagerModel tasksManagerModel;
    public DownInstallSuccessEvent(TasksManagerModel tasksManagerModel){
        this.tasksManagerModel = tasksManagerModel;
    }
}
