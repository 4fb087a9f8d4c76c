/*
 * Holds the app's module container and exposes it to bound clients through a RemoteServiceImpl
 * binder. onCreate saves a static instance, creates the container and binder, hands the container
 * to SignMsgManager and initializes the database before any module is added. initModules runs on
 * every create. The network module is added only when the stored init flag is set and one of three
 * further conditions holds. onDestroy destroys the container and sets that flag back to true.
 */
package com.valvirex.android.service;

import android.app.Service;
import android.content.Intent;
import android.log.L;
import android.os.IBinder;
import android.os.Message;

import com.valvirex.android.business.BusinessModule;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.manager.SignMsgManager;
import com.valvirex.android.module.ActivityProxy;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.utils.config.ClientConfig;

import module.ModuleContainer;

import vulture.module.call.sdk.CallModule;
import vulture.module.network.NetworkStateModule;

public class NemoAppService extends Service {

	/**
	 * Null until onCreate runs, so getInstance can return null before that point.
	 */
	private static NemoAppService instance = null;

	/****
	 * 远端服务实现
	 */
	private RemoteServiceImpl binder = null;

	/**
	 * 模块功能集合
	 */
	private ModuleContainer moduleManager = null;

	public static NemoAppService getInstance(){
		return instance;
	}

	public void initNetworkModule() {
		moduleManager.addModule(new NetworkStateModule(getApplicationContext()));
	}

	public void initModules() {
		L.i("NemoAppService", "initModules");
		// The proxy forwards each Message to binder.sendToClients, so it uses whatever binder the
		// service holds when a message is dispatched.
		moduleManager.addModule(new ActivityProxy(new ActivityProxy.MessageProxy() {
			@Override
			public void dispatch(Message msg) {
				binder.sendToClients(msg);
			}
		}, getApplicationContext()));

		moduleManager.addModule(new CallModule(getApplicationContext()));
		moduleManager.addModule(new BusinessModule(getApplicationContext()));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder.asBinder();
	}

	@Override
	public void onCreate() {
		L.i("NemoAppService onCreate.");
		
		NemoAppService.instance = this;

		this.moduleManager = new ModuleContainer();
		// The binder must be created before initModules, because the ActivityProxy added there
		// sends its messages through it.
		this.binder = new RemoteServiceImpl(moduleManager);

		SignMsgManager.getInstance().setModuleContainer(moduleManager);
		DBManager.init(getApplicationContext());

		int version = CallPreferences.getInstance().getVersionCode();
		boolean initModule = AppConfigPreference.getInstance().isInitNemoServiceModule();
		L.i("NemoAppService", "version ："+version+",initModule: "+initModule);
		initModules();
		if(initModule) {
			// Any stored version of 22900 or lower passes on its own. For example, with version
			// 23000 the network module is added only if service terms are agreed or license info
			// is not shown.
			if(version <= 22900 || AppConfigPreference.getInstance().isAgreeService() || !ClientConfig.getShowLicenseInfo() ) {
				initNetworkModule();
			}
		}

	}

	@Override
	public void onDestroy() {
		L.i("NemoAppService onDestroy.");
		this.moduleManager.destroy();
		// Stores true, so the next onCreate goes on to check the network-module conditions.
		AppConfigPreference.getInstance().setInitNemoServiceModule(true);
	}

}
