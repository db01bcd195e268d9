package com.zenterex.android.phone;

import android.app.Application;

import dagger.ObjectGraph;

/**
 * The app's Application: builds the Dagger object graph from
 * AppModule and injects the objects that ask for it.
 */
public class ZenteRexApplication extends Application {
    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        mObjectGraph = ObjectGraph.create(new AppModule(this));
    }

    public void inject(Object object) {
        mObjectGraph.inject(object);
    }
}
