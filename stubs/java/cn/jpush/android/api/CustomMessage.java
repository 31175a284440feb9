package cn.jpush.android.api;

/**
 * Stand-in for the push SDK's CustomMessage, which no registry here serves. The app reads none of its
 * members.
 */
public class CustomMessage {
}
