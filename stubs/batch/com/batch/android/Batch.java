// Stand-in for the Batch push SDK (a push service, not served by the registries): it keeps the
// configuration, the opt-in state, the installation id and the push settings in memory. No Batch server
// reaches this build, so no message is a Batch push.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import java.util.EnumSet;
import java.util.UUID;

public final class Batch {
    static Config config;
    static boolean optedOut;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static void optIn(Context context) {
        optedOut = false;
    }

    public static void optOut(Context context) {
        optedOut = true;
    }

    public static boolean isOptedOut(Context context) {
        return optedOut;
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }

    public static final class User {
        /**
         * A new id is made each time this class loads, so it changes with every process, unlike
         * Batch, which keeps an installation's id across launches.
         */
        static final String installationId = UUID.randomUUID().toString();
        static String identifier;

        private User() {
        }

        public static String getInstallationID() {
            return installationId;
        }

        public static String getIdentifier() {
            return identifier;
        }

        public static Editor editor() {
            return new Editor();
        }

        public static final class Editor {
            private String pendingIdentifier;

            public Editor setIdentifier(String identifier) {
                pendingIdentifier = identifier;
                return this;
            }

            public void save() {
                User.identifier = pendingIdentifier;
            }
        }
    }

    public static final class Push {
        static int smallIconResourceId;
        static int notificationsColor;
        static Uri sound;
        static EnumSet<PushNotificationType> notificationsType = EnumSet.allOf(PushNotificationType.class);
        static final ChannelsManager channelsManager = new ChannelsManager();

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }

        public static void setNotificationsColor(int color) {
            notificationsColor = color;
        }

        public static void setSound(Uri uri) {
            sound = uri;
        }

        public static void setNotificationsType(EnumSet<PushNotificationType> types) {
            notificationsType = EnumSet.copyOf(types);
        }

        public static ChannelsManager getChannelsManager() {
            return channelsManager;
        }

        public static boolean isBatchPush(RemoteMessage message) {
            return false;
        }
    }

    public static final class ChannelsManager {
        String channelIdOverride;

        public void setChannelIdOverride(String channelId) {
            channelIdOverride = channelId;
        }
    }
}
