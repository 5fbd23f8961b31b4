package com.peldato.taxhelp.fcm;

import com.google.auth.oauth2.GoogleCredentials;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * The OAuth bearer token for the FCM HTTP v1 sends, made from the service-account key
 * assets/service-account.json. Blocks on the token request: call it off the main thread.
 */
public class AccessToken {
    /** Where the pushes are sent (FCM HTTP v1); a setting, so a host can point it elsewhere. */
    public static String sendUrl = "https://fcm.googleapis.com/v1/projects/YOUR_PROJECT_ID/messages:send";

    /** The service-account key's name on the class path; a setting like sendUrl. */
    public static String keyFile = "assets/service-account.json";
    private static final String MESSAGING_SCOPE = "https://www.googleapis.com/auth/firebase.messaging";

    public String getAccessToken() throws IOException {
        InputStream key = AccessToken.class.getClassLoader().getResourceAsStream(keyFile);
        if (key == null) {
            throw new FileNotFoundException(keyFile);
        }
        try (InputStream in = key) {
            GoogleCredentials credentials = GoogleCredentials.fromStream(in)
                    .createScoped(Collections.singletonList(MESSAGING_SCOPE));
            credentials.refreshIfExpired();
            return credentials.getAccessToken().getTokenValue();
        }
    }
}
