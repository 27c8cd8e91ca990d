package com.renmelia.etpushsdk.data;

/**
 * A message shown when a region is entered. Location is off in this app, so it carries nothing yet.
 */
public class Message {
}
