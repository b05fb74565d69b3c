/*
 * Feeds ShakeDetector hand-built accelerometer events and counts how often its listener fires.
 */
package net.jalmenix.lib.util2;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    /**
     * Only x is set, and the timestamp is in nanoseconds: 1000 ms becomes 1,000,000,000.
     */
    private static SensorEvent event(float x, long millis) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0f, 0f}).setTimestamp(millis * 1000000).build();
    }

    @Test
    public void oneShakeFiresOnceAndAShakeAfterTheIntervalFiresAgain() {
        final int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(RuntimeEnvironment.getApplication());
        detector.setShakeListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                shakes[0]++;
            }
        });
        // A reading of 30 at 1000 ms fires once and a 0 reading at 1020 ms adds nothing; 30 again
        // at 1400 ms, 400 ms after the first shake, fires a second time.
        detector.onSensorChanged(event(30f, 1000));
        detector.onSensorChanged(event(0f, 1020));
        assertEquals(1, shakes[0]);
        detector.onSensorChanged(event(30f, 1400));
        assertEquals(2, shakes[0]);
    }
}
