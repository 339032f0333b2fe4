package com.kk.optimizationrabbit.managesystem.data;

/**
 * 判断是否为系统自身的进程
 */
public class SystemProcessFilter {

	/**
	 * The system server ("system") and the platform's own processes ("android.*", "com.android.*")
	 * are important; the list hides them unless the setting shows system processes.
	 */
	public static boolean isImportantProcess(String processName) {
		// The prefixes end in a dot, so "androidapp" doesn't match; "system" must match exactly.
		return processName.equals("system") || processName.startsWith("android.")
				|| processName.startsWith("com.android.");
	}
}
