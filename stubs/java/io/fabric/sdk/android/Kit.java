// Stand-in for the crash-reporting host's kit type: a kit is only named at start-up.
package io.fabric.sdk.android;

public abstract class Kit {
}
