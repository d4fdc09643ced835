/*
 * Replaces Firebase Messaging in Robolectric tests, so that topic calls are kept in memory and
 * never reach the network. The constructor is emptied and getInstance builds the object with all
 * six dependencies null, so getting an instance works without a configured FirebaseApp.
 * Subscribing and unsubscribing each append one entry to the shared temas list, in call order, and
 * return a task that has already succeeded.
 */
package com.talrorel.juradofms;

import com.google.android.datatransport.TransportFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Firebase's push service is the host: the topic calls the app makes are written down here
 * ("+topic" subscribed, "-topic" left) instead of going to Google.
 */
@Implements(FirebaseMessaging.class)
public class SombraMensajeria {

    /**
     * Static, so it keeps entries from every instance and every test in the run; nothing here
     * clears it.
     */
    public static final List<String> temas = new ArrayList<>();

    /**
     * Left empty so the null dependencies passed by getInstance are never touched.
     */
    @Implementation
    protected void __constructor__(FirebaseApp app, FirebaseInstanceId id, UserAgentPublisher agente, HeartBeatInfo latido, FirebaseInstallationsApi instalaciones, TransportFactory transporte) {
    }

    @Implementation
    protected static FirebaseMessaging getInstance() {
        // Each call builds a new FirebaseMessaging; callers get no shared singleton, only the
        // shared temas list.
        return ReflectionHelpers.callConstructor(FirebaseMessaging.class,
                ClassParameter.from(FirebaseApp.class, null), ClassParameter.from(FirebaseInstanceId.class, null),
                ClassParameter.from(UserAgentPublisher.class, null), ClassParameter.from(HeartBeatInfo.class, null),
                ClassParameter.from(FirebaseInstallationsApi.class, null), ClassParameter.from(TransportFactory.class, null));
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String tema) {
        temas.add("+" + tema);
        // An already completed task, so any success listener the app adds runs without waiting on
        // anything.
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String tema) {
        temas.add("-" + tema);
        return Tasks.forResult(null);
    }
}
