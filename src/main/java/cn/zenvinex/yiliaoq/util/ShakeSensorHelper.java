/*
 * Turns accelerometer readings into shake callbacks: any axis whose magnitude passes the threshold
 * counts, and a one-second gap keeps one shake from firing many times. Registration happens in the
 * constructor, so every instance must be released.
 */
package cn.zenvinex.yiliaoq.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction until release() and reports shakes.
 */
public class ShakeSensorHelper implements SensorEventListener {

	public interface ShakeListener {
		void onShake();
	}

	/** Acceleration on one axis, in m/s², above which a movement counts as a shake. */
	private static final float THRESHOLD = 15f;
	/** Shakes closer together than this, in milliseconds, count once. */
	private static final long INTERVAL = 1000;

	private final SensorManager sensorManager;
	private ShakeListener shakeListener;
	private long lastShake;

	public ShakeSensorHelper(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device with no accelerometer the helper never registers and never reports a shake.
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setShakeListener(ShakeListener shakeListener) {
		this.shakeListener = shakeListener;
	}

	public void release() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings include gravity, about 9.8 m/s² on the downward axis, so a phone at rest stays
		// under 15, and only a jerk, say 16 on x, passes.
		float x = Math.abs(event.values[0]);
		float y = Math.abs(event.values[1]);
		float z = Math.abs(event.values[2]);
		if (x > THRESHOLD || y > THRESHOLD || z > THRESHOLD) {
			long now = System.currentTimeMillis();
			// lastShake starts at 0, so the first shake always fires; one 500 ms later is ignored.
			// Wall-clock time is used, so a clock change can shift the gap.
			if (now - lastShake > INTERVAL) {
				lastShake = now;
				if (shakeListener != null) {
					shakeListener.onShake();
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
