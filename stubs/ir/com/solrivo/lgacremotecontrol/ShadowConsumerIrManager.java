// Stand-in for the infrared emitter, a device that Robolectric, the app's host here, does not have:
// a shadow of ConsumerIrManager that records what would have been sent. Compiled with the tests.
package com.solrivo.lgacremotecontrol;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    /**
     * One entry per transmit, oldest first: the carrier frequency followed by the pattern.
     */
    public static final List<int[]> sent = new ArrayList<>();

    /**
     * Robolectric publishes no consumer_ir service; skipping the real lookup lets getSystemService
     * return a manager.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        // Always true here, while the real manager reports whether the device has an infrared
        // emitter.
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        int[] entry = new int[pattern.length + 1];
        entry[0] = carrierFrequency;
        System.arraycopy(pattern, 0, entry, 1, pattern.length);
        synchronized (sent) {
            sent.add(entry);
        }
    }
}
