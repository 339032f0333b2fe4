/*
 * Handles the menu from showProtectMenu: item 0 opens the selected app's details, item 1 protects
 * it and item 2 kills it, each acting on the static selectedPackage. The indexes follow the order
 * of the longclickitem1 array, and any other index does nothing.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.DialogInterface;

/**
 * 选项列表（查看、保护、关闭）的点击监听器
 */
class ProtectMenuListener implements DialogInterface.OnClickListener{
	// === 成员变量：外部变量 ===
	/** 页面 */
	final ProcessManagerActivity activity;

	/**
	 * 供上级类调用的构造函数
	 */
	ProtectMenuListener(ProcessManagerActivity processManagerActivity) {
		this.activity = processManagerActivity;
	}
	// === 主要实现 ===

	    @Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// ====  View
			case 0:
				activity.showAppDetails(ProcessManagerActivity.selectedPackage);
				break;
			// ==== Protect
			case 1:
				// 保护
				activity.protectPackage(ProcessManagerActivity.selectedPackage);
				break;
			// ==== KILL
			case 2:
				//  杀掉selectedPackage
				activity.killProcess(ProcessManagerActivity.selectedPackage);
				break;
			default:
				break;
			}
		}
}
