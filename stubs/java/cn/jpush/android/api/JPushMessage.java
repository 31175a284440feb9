package cn.jpush.android.api;

/**
 * Stand-in for the push SDK's JPushMessage, which no registry here serves. The app reads none of its
 * members.
 */
public class JPushMessage {
}
