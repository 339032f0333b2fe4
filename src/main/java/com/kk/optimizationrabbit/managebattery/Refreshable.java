/*
 * Callback interface with one no-argument method, refresh(), whose effect each implementer
 * defines.
 */
package com.kk.optimizationrabbit.managebattery;

public interface Refreshable {
	public abstract void refresh();
}
