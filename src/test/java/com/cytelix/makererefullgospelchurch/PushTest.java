/*
 * Starts FullGospelFirebaseMessagingService under Robolectric, feeds it RemoteMessages built from
 * raw FCM-style Bundles and reads the shadow NotificationManager to see what was posted. Setup
 * alone must create the updates channel. A message without data must post nothing, while a message
 * with data posts a notification on that channel that opens MainActivity.
 */
package com.cytelix.makererefullgospelchurch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import com.cytelix.makererefullgospelchurch.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * This is the channel id; the name users see on the channel is a different string.
     */
    private static final String CHANNEL = "Full Gospel Church Updates";

    private static RemoteMessage message(boolean withData) {
        return message(withData, true);
    }

    /**
     * Keys under gcm.notification carry the title and body that RemoteMessage exposes as its
     * notification, while "kind" is an ordinary data entry, so withData alone decides whether the
     * message has a data payload.
     */
    private static RemoteMessage message(boolean withData, boolean withNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "123456789012");
        if (withNotification) {
            bundle.putString("gcm.notification.e", "1");
            bundle.putString("gcm.notification.title", "Sunday service");
            bundle.putString("gcm.notification.body", "Starts at 10am");
        }
        if (withData) bundle.putString("kind", "service");
        return new RemoteMessage(bundle);
    }

    @Test
    public void messageWithDataPostsANotificationThatOpensTheApp() {
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        FullGospelFirebaseMessagingService service = Robolectric.setupService(FullGospelFirebaseMessagingService.class);
        assertEquals("Church updates", manager.getNotificationChannel(CHANNEL).getName().toString());

        // Title and body alone are not enough: with no data entry, nothing is posted.
        service.onMessageReceived(message(false));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(message(true));
        // The service is expected to post under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(CHANNEL, notification.getChannelId());
        assertEquals("Sunday service", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Starts at 10am", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(message(true, false)); // data only: still shown, without a title
        // The data-only message also uses id 1 and replaces the first notification, so id 1 now
        // holds the one without a title.
        assertNull(shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
