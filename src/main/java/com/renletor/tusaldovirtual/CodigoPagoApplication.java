/*
 * Application subclass whose onCreate only calls the superclass and adds no setup of its own.
 */
package com.renletor.tusaldovirtual;

import android.app.Application;

public class CodigoPagoApplication extends Application {

	@Override
	public void onCreate(){
		super.onCreate();
	}
}
