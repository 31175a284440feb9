/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.sensorsdata.analytics.android.app.module.eventbus;

public class ProjectEvent {
}
