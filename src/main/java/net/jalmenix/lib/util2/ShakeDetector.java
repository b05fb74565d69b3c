/*
 * Detects shakes from accelerometer readings and calls a listener. The constructor already
 * registers the detector with the sensor service, so start is needed only after stop or pause,
 * both of which unregister it. Each event compares the sum of the three axes with the previous
 * sum. A change larger than shakeGap counts as movement, and the listener fires only when at least
 * shakeInterval milliseconds have passed since the previous movement.
 */
package net.jalmenix.lib.util2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener
{
    private SensorManager sensorManager;
    
    private Sensor sensor;
    
    private ShakeListener listener;
    
    // 触发时间间隔
    private long shakeInterval = 300;
    
    // 触发GAP
    private float shakeGap = 25;
    
    private float lastX;
    
    private float lastY;
    
    private float lastZ;
    
    private long lastShakeTimestamp = 0;
    
    private Context mContext;
    
    public ShakeDetector(Context context)
    {
        mContext = context;
        
        initSensor();
    }
    
    /**
     * 初始化传感器
     */
    public void initSensor()
    {
        
        // 获取传感器管理器
        sensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
        {
            // 获取加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        
        //注册listener，第三个参数是采样频率
        if (sensor != null)
        {
            assert sensorManager != null;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
    
    /**
     * 设置震动监听
     */
    public void setShakeListener(final ShakeListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * 开始
     */
    public void start()
    {
        // 注册传感器监听
        if (sensor != null)
        {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
    
    /**
     * 停止监听
     */
    public void stop()
    {
        // 取消传感器监听
        sensorManager.unregisterListener(this);
    }
    
    /**
     * 暂停监听
     */
    public void pause()
    {
        // 取消传感器监听
        sensorManager.unregisterListener(this);
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    
    }
    
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Sensor timestamps are in nanoseconds, which is why the interval is divided by 1000000
        // below before it is compared with the millisecond shakeInterval.
        long timestamp = event.timestamp;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        
        //两次检测的时间间隔
        long timeInterval = (timestamp - lastShakeTimestamp);
        // An event whose timestamp is not later than the last movement is ignored entirely,
        // including its axis values.
        if (timeInterval > 0)
        {
            //判断摇晃增量的阈值
            if (Float.compare(Math.abs((x + y + z) - lastX - lastY - lastZ), shakeGap) > 0)
            {
                if ((timestamp - lastShakeTimestamp) / 1000000 >= shakeInterval)
                {
                    if (listener != null)
                    {
                        listener.onShake();
                    }
                }
                
                // Updated on every movement over the gap, whether or not the listener fired, so
                // shaking that repeats faster than the interval keeps postponing the callback.
                lastShakeTimestamp = timestamp;
            }
            lastX = x;
            lastY = y;
            lastZ = z;
        }
    }
    
    // 震动响应接口
    public interface ShakeListener
    {
        void onShake();
    }
}
