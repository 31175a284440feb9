package cn.jpush.android.api;

/**
 * Stand-in for the push SDK's notification, which no registry here serves: the fields the app's
 * receiver reads. notificationExtras is the notification's JSON extras.
 */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
