package com.sensorsdata.analytics.android.app.model;

import lombok.Data;

/**
 * An entry of CurrentAccount's related_roles. The app reads none of its fields.
 */
@Data
public class Role {
}
