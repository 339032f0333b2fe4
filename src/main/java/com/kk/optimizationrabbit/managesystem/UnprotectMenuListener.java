/*
 * Handles the menu from showUnprotectMenu: item 0 opens details, item 1 removes protection and
 * item 2 kills, each acting on ProcessManagerActivity.selectedPackage. The indexes follow the
 * order of longclickitem2, so reordering that array changes which action runs; any other index
 * does nothing.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.DialogInterface;

class UnprotectMenuListener implements DialogInterface.OnClickListener{

	// === 成员变量：外部变量 ===
		/** 页面 */
		final ProcessManagerActivity activity;

		/**
		 * 供上级类调用的构造函数
		 */
		UnprotectMenuListener(ProcessManagerActivity processManagerActivity) {
			this.activity = processManagerActivity;
		}
		// === 成员变量构造结束 ===
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// ==== View
			case 0:
				// 查看
				activity.showAppDetails(ProcessManagerActivity.selectedPackage);
				break;
			// ==== Unprotect
			case 1:
				// 取消保护
				activity.unprotectPackage(ProcessManagerActivity.selectedPackage);
				break;
			// ==== KILL
			case 2:
				// 杀掉selectedPackage
				activity.killProcess(ProcessManagerActivity.selectedPackage);
				break;
			default:
				break;
			}
		}

}
